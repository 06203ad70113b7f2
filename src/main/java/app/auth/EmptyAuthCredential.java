/*
 * A credential with no fields, written to a Parcel as an empty SafeParcel object that
 * EmptyCredentialCreator reads back.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class
public class EmptyAuthCredential extends AbstractSafeParcelable {

    @SafeParcelable.Constructor
    public EmptyAuthCredential() {
    }

    public static final Parcelable.Creator<EmptyAuthCredential> CREATOR = new EmptyCredentialCreator();
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Opening and at once closing the header gives a zero-length body, but the recorded size
        // still lets readers skip it.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
