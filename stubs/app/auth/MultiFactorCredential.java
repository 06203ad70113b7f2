package app.auth;

import com.google.android.gms.internal.firebase_auth_api.zzagr;

/**
 * Stand-in for Firebase Auth's multi-factor credential that MultiFactorCredentialCreator reads
 * (not served): sign-in is not rebuilt, the values are not kept.
 */
public class MultiFactorCredential {
  public MultiFactorCredential(String first, String second, long timestamp, zzagr info) {}
}
