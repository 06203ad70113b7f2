package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stand-in for Firebase Auth's credential base (not served): each credential names its provider.
 */
public abstract class Credential extends AbstractSafeParcelable {
  public abstract String getProviderId();
}
