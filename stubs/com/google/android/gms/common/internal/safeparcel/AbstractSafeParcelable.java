package com.google.android.gms.common.internal.safeparcel;

/**
 * Stand-in for Play services' AbstractSafeParcelable (not served): the base of app/auth's
 * parcelables; each subclass writes itself with SafeParcelWriter.
 */
public abstract class AbstractSafeParcelable implements SafeParcelable {
  @Override
  public final int describeContents() {
    return 0;
  }
}
