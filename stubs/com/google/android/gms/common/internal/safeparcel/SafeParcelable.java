package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for Play services' SafeParcelable (not served): a Parcelable with the marker annotations
 * that app/auth's credential classes carry.
 */
public interface SafeParcelable extends Parcelable {
  @interface Class {}

  /**
   * Unlike the real annotation, this takes no elements such as id.
   */
  @interface Field {}

  @interface Param {}

  @interface Constructor {}
}
