/*
 * Reads a PhoneAuthCredential from a SafeParcel Parcel, mapping fields 1, 2, 4, 5 and 6 to
 * sessionInfo, smsCode, temporaryProof, verified and phoneNumber, the ids writeToParcel uses.
 * Other ids, including 3, are skipped by size.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PhoneAuthCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String sessionInfo = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String smsCode = null;
        String temporaryProof = null;
        String phoneNumber = null;
        // Defaults to false when field 5 is absent.
        boolean verified = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The header's low 16 bits give the field id.
            int i = (char) header;
            if (i != 1) {
                if (i != 2) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                phoneNumber = SafeParcelReader.createString(parcel, header);
                            }
                        } else {
                            verified = SafeParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        temporaryProof = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    smsCode = SafeParcelReader.createString(parcel, header);
                }
            } else {
                sessionInfo = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor rejects the result unless sessionInfo and smsCode, or temporaryProof and
        // phoneNumber, are both non-empty, so a parcel holding only a phone number throws here.
        return new PhoneAuthCredential(sessionInfo, smsCode, temporaryProof, verified, phoneNumber);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PhoneAuthCredential[i];
    }
}
