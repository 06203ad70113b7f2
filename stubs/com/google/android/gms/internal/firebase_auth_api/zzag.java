package com.google.android.gms.internal.firebase_auth_api;

/** Stand-in for Firebase Auth's internal string helper zzag (not served). */
public final class zzag {
  private zzag() {}

  /** Returns null for an empty string, else the string itself. */
  public static String zzb(String string) {
    return string == null || string.isEmpty() ? null : string;
  }
}
