package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Wraps Github provider credentials.
 *
 */
@SafeParcelable.Class
public class GithubAuthCredential extends Credential {

  public static final Parcelable.Creator<GithubAuthCredential> CREATOR = new GithubAuthCredentialCreator();

  @SafeParcelable.Field
  public String token;

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Opens the object header; the returned position is needed to back-patch the size in
    // finishObjectHeader.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    // Written as field 1, matching the id GithubAuthCredentialCreator reads.
    SafeParcelWriter.writeString(parcel, 1, token, false);
    // Patches the total length so readers can skip the object.
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  @SafeParcelable.Constructor
  public GithubAuthCredential(@SafeParcelable.Param String token) {
    // Preconditions.checkNotEmpty rejects the token before it is stored, so a parcel without
    // field 1 fails here.
    this.token = Preconditions.checkNotEmpty(token);
  }

  @Override
  public String getProviderId() {
    return "github.com";
  }
}
