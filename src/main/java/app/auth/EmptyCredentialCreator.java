/*
 * Reads an empty SafeParcel object back into an EmptyAuthCredential.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmptyCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any fields present are skipped by their header size, so ensureAtEnd passes and a new
        // empty credential is returned.
        while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmptyAuthCredential();
    }

    @Override
    public final Object[] newArray(int i) {
        return new EmptyAuthCredential[i];
    }
}
