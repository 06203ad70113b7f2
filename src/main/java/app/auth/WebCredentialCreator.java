/*
 * Reads a WebAuthCredential from a SafeParcel Parcel, the inverse of its writeToParcel. The low 16
 * bits of each field header pick the target: ids 1 to 3 and 5 to 7 are strings, id 4 is a nested
 * zzagt, and others are skipped by size. After checking that reading stopped exactly at the
 * object's end, it passes all seven values to the constructor in id order.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

public final class WebCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String idToken = null;
        zzagt webCredential = null;
        // End offset from the object header; the loop reads fields until the position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String accessToken = null;
        String secret = null;
        String pendingToken = null;
        String tenantId = null;
        String refreshToken = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    idToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    accessToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    secret = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    // The nested value is parsed by zzagt.CREATOR within this field's byte span;
                    // it stays null if id 4 is absent.
                    webCredential = SafeParcelReader.createParcelable(parcel, header,
                        zzagt.CREATOR);
                    break;
                case 5:
                    pendingToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    tenantId = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    refreshToken = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Missing fields arrive as null, and idToken still passes through zzag.zzb in the
        // constructor.
        return new WebAuthCredential(idToken, accessToken, secret, webCredential, pendingToken, tenantId, refreshToken);
    }

    @Override
    public final Object[] newArray(int i) {
        return new WebAuthCredential[i];
    }
}
