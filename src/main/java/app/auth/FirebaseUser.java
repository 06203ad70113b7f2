/*
 * Abstract user contract over SafeParcelable: subclasses expose identity, email, phone and
 * provider data, and take metadata and multi-factor info through setters.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzafn;

import java.util.List;

import tb.ProviderInfo;

public abstract class FirebaseUser extends AbstractSafeParcelable implements UserInfo {

  public abstract ProviderInfo getProviderInfo();
  public abstract List<? extends UserInfo> getProviderList();
  public abstract String getUid();
  public abstract String getEmail();
  public abstract boolean isEmailVerified();
  /**
   * Returns a FirebaseUser for the given provider list; whether that is this instance or a new one
   * is left to the subclass.
   */
  public abstract FirebaseUser withProviderList(List<? extends UserInfo> list);
  public abstract void setMetadata(zzafn metadata);
  public abstract FirebaseUser detachUser();
  public abstract zzafn getMetadata();

  public abstract void setMfaInfo(List<ProviderUserInfo> list);
  public abstract List<String> getSupportedFactors();

  public abstract String getDisplayName();

  public abstract String getPhoneNumber();
}
