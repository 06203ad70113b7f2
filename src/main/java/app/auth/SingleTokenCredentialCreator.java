/*
 * Reads a SingleTokenCredential from a SafeParcel Parcel, taking field 1 as its string value and
 * skipping any other field.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SingleTokenCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String value = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Compares only the low 16 bits, the field id; if field 1 repeats, the last value
            // wins.
            if (((char) header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // value stays null if field 1 is absent.
        return new SingleTokenCredential(value);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SingleTokenCredential[i];
    }
}
