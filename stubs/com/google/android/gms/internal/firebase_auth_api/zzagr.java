package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Firebase Auth's internal parcelable zzagr (not served): app/auth nests it in a
 * credential and reads it back through CREATOR; it carries no fields of its own here.
 */
public class zzagr implements Parcelable {
  public static final Parcelable.Creator<zzagr> CREATOR = new Parcelable.Creator<zzagr>() {
    @Override
    public zzagr createFromParcel(Parcel parcel) {
      return new zzagr();
    }

    @Override
    public zzagr[] newArray(int size) {
      return new zzagr[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {}
}
