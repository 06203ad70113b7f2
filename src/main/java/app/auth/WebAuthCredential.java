/*
 * Holds a web sign-in credential in final fields: six strings, with idToken passed through
 * zzag.zzb, and a nested zzagt. writeToParcel writes them as SafeParcel fields 1 to 7, and
 * WebCredentialCreator reads the same ids back into the constructor. fromWebCredential builds one
 * from a zzagt alone, and copy builds another from the same field values.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.internal.firebase_auth_api.zzagt;

/**
 * Wraps web-based provider credentials.
 *
 */
@SafeParcelable.Class
public class WebAuthCredential extends WebCredentialBase {

  public static final Parcelable.Creator<WebAuthCredential> CREATOR = new WebCredentialCreator();

  /**
   * Field ids 1 to 7 follow declaration order here; writeToParcel and WebCredentialCreator must
   * agree on them.
   */
  @SafeParcelable.Field
  public final String idToken;

  @SafeParcelable.Field
  public final String accessToken;

  @SafeParcelable.Field
  public final String secret;

  @SafeParcelable.Field
  public final zzagt webCredential;

  @SafeParcelable.Field
  public final String pendingToken;

  @SafeParcelable.Field
  public final String tenantId;

  @SafeParcelable.Field
  public final String refreshToken;

  @Override
  public void writeToParcel(Parcel parcel, int flags) {

    // Opens the header, and finishObjectHeader patches the length at the end.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, idToken, false);
    SafeParcelWriter.writeString(parcel, 2, accessToken, false);
    SafeParcelWriter.writeString(parcel, 3, secret, false);
    // Writes the nested zzagt with the caller's flags; the reader rebuilds it through
    // zzagt.CREATOR.
    SafeParcelWriter.writeParcelable(parcel, 4, webCredential, flags, false);
    SafeParcelWriter.writeString(parcel, 5, pendingToken, false);
    SafeParcelWriter.writeString(parcel, 6, tenantId, false);
    SafeParcelWriter.writeString(parcel, 7, refreshToken, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  @SafeParcelable.Constructor
  public WebAuthCredential(
      @SafeParcelable.Param String idToken,
      @SafeParcelable.Param String accessToken,
      @SafeParcelable.Param String secret,
      @SafeParcelable.Param zzagt webCredential,
      @SafeParcelable.Param String pendingToken,
      @SafeParcelable.Param String tenantId,
      @SafeParcelable.Param String refreshToken) {

    // Only idToken goes through zzag.zzb; the other arguments are stored as given.
    this.idToken = zzag.zzb(idToken);
    this.accessToken = accessToken;
    this.secret = secret;
    this.webCredential = webCredential;
    this.pendingToken = pendingToken;
    this.tenantId = tenantId;
    this.refreshToken = refreshToken;
  }

  /** Creates a {@link WebAuthCredential} from the {@link zzagt} instance. */
  public static WebAuthCredential fromWebCredential(zzagt webCredential) {
    // Throws NullPointerException with the given message if webCredential is null; every other
    // field is null.
    return new WebAuthCredential(
        /* idToken= */ null,
        /* accessToken= */ null,
        /* secret = */ null,
        Preconditions.checkNotNull(webCredential, "Must specify a non-null webSignInCredential"),
        /* pendingToken= */ null,
        /* tenantId= */ null,
        /* refreshToken= */ null);
  }

  @Override
  public String getProviderId() {
    return this.idToken;
  }

  public final Credential copy() {
    // The new instance shares the same String and zzagt references, and idToken passes through
    // zzag.zzb again.
    return new WebAuthCredential(idToken, accessToken, secret, webCredential, pendingToken, tenantId, refreshToken);
  }
}
