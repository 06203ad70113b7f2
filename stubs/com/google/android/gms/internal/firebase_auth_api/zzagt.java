package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Firebase Auth's internal parcelable zzagt (not served): app/auth nests it in a
 * credential and reads it back through CREATOR; it carries no fields of its own here.
 */
public class zzagt implements Parcelable {
  public static final Parcelable.Creator<zzagt> CREATOR = new Parcelable.Creator<zzagt>() {
    @Override
    public zzagt createFromParcel(Parcel parcel) {
      return new zzagt();
    }

    @Override
    public zzagt[] newArray(int size) {
      return new zzagt[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {}
}
