/*
 * Reads a PasswordCredential from a SafeParcel Parcel: strings at fields 1 to 4 and a boolean at
 * field 5, any other field skipped. Missing strings stay null and a missing flag stays false; all
 * five go to the constructor in field order.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PasswordCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String first = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String second = null;
        String third = null;
        String fourth = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits select the field; the rest of the header tells the reader how
            // many bytes the value spans.
            int i = (char) header;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                flag = SafeParcelReader.readBoolean(parcel, header);
                            }
                        } else {
                            fourth = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        third = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    second = SafeParcelReader.createString(parcel, header);
                }
            } else {
                first = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading stopped before or after end, so a mis-sized field is not silently
        // accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PasswordCredential(first, second, third, fourth, flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PasswordCredential[i];
    }
}
