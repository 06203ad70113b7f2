/*
 * Reads a TokenCredential from a SafeParcel Parcel, keeping the string at field 1 and skipping
 * every other field by its size.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String value = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the header's low 16 bits; a repeated field 1 overwrites the earlier
            // value.
            if (((char) header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Passes null when field 1 is missing.
        return new TokenCredential(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenCredential[i];
    }
}
