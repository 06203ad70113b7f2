/*
 * Reads a MultiFactorCredential from a SafeParcel Parcel: two strings at fields 1 and 2, a long at
 * field 3 and a nested zzagr at field 4, skipping unknown fields. Values not present keep their
 * defaults, null or 0, and are passed to the constructor in that order.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzagr;

public final class MultiFactorCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String first = null;
        zzagr info = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 if field 3 is missing; the constructor then receives 0, not an absent value.
        long timestamp = 0;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int i = (char) header;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            // The nested object is rebuilt by zzagr.CREATOR from the bytes inside
                            // this field's size.
                            info = SafeParcelReader.createParcelable(parcel, header,
                                zzagr.CREATOR);
                        }
                    } else {
                        timestamp = SafeParcelReader.readLong(parcel, header);
                    }
                } else {
                    second = SafeParcelReader.createString(parcel, header);
                }
            } else {
                first = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MultiFactorCredential(first, second, timestamp, info);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MultiFactorCredential[i];
    }
}
