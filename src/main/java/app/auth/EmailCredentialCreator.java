/*
 * Rebuilds an EmailAuthCredential from a SafeParcel-encoded Parcel. It reads the object header to
 * find where the object ends, then walks each field header, keeping two strings and two booleans
 * by field id and skipping the rest, and hands them to the constructor.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmailCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String second = null;
        // End offset of this object; the loop stops there so any data after it is left for the
        // caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean firstFlag = false;
        boolean secondFlag = false;
        String first = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The header's low 16 bits are the field id; id 1 is not read here and falls through
            // to skipUnknownField.
            int i = (char) header;
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    }
                } else {
                    second = SafeParcelReader.createString(parcel, header);
                }
            } else {
                first = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow ids 2, 3, 4, 5; an absent string stays null and an absent flag stays
        // false.
        return new EmailAuthCredential(first, second, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EmailAuthCredential[i];
    }
}
