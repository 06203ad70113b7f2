/*
 * Rebuilds an ExpiringTokenCredential from a safe-parcel by reading fields by id up to the end
 * position given in the object header, then checking that reading stopped there. newArray supplies
 * typed arrays to the Parcelable machinery.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ExpiringTokenCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String first = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps its default here: null for the strings and 0 for
        // the expiration.
        long expiration = 0;
        String second = null;
        String third = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits as the field id: 1, 2 and 4 are
            // strings, 3 the expiration, and any other id is skipped so it does not stop the read.
            int i = (char) header;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            third = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        expiration = SafeParcelReader.readLong(parcel, header);
                    }
                } else {
                    second = SafeParcelReader.createString(parcel, header);
                }
            } else {
                first = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that the read stopped exactly at end; a mismatch throws instead of returning a
        // partial credential.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field order 1, 2, then the expiration from field 3, then field 4.
        return new ExpiringTokenCredential(first, second, expiration, third);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ExpiringTokenCredential[i];
    }
}
