/*
 * Reads a SimpleCredential from a SafeParcel Parcel, taking strings from fields 1 and 2 and
 * skipping any other field until the object's end.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SimpleCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String first = null;
        // Position just past this object; reading stops there, and ensureAtEnd checks it was
        // reached exactly.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int i = (char) header;
            if (i != 1) {
                if (i != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    second = SafeParcelReader.createString(parcel, header);
                }
            } else {
                first = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Either string is null if its field was absent.
        return new SimpleCredential(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SimpleCredential[i];
    }
}
