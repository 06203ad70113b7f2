/*
 * Reads a PairCredential from a SafeParcel Parcel, taking strings from fields 1 and 2 and skipping
 * any other field until the object's end.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PairCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String first = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the header's low 16 bits, so headers that differ only in their upper
            // bits still pick the same branch.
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
        return new PairCredential(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PairCredential[i];
    }
}
