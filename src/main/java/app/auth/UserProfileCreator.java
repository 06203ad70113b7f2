/*
 * Reads a UserProfileData from a SafeParcel Parcel. The low 16 bits of each field header choose
 * which local receives the value: strings at ids 1 to 4, 6, 8 and 10, booleans at 5 and 7, and an
 * int at 9; other ids are skipped. The locals are then passed to the constructor in id order.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserProfileCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        String third = null;
        String fourth = null;
        String fifth = null;
        String seventh = null;
        String sixth = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int number = 0;
        // Missing ids keep their defaults: null strings, false flags and 0 for the int.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    third = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    fourth = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    // Id 6 fills fifth because id 5 is a flag; the string names count strings
                    // only, so id 8 goes to sixth and id 10 to seventh.
                    fifth = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    sixth = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    number = SafeParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    seventh = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows field ids 1 through 10, so a new id must be placed here by
        // number, not by local name.
        return new UserProfileData(first, second, third, fourth, firstFlag, fifth, secondFlag, sixth, number, seventh);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UserProfileData[i];
    }
}
