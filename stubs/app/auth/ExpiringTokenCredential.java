package app.auth;

/**
 * Stand-in for Firebase Auth's expiring token credential that ExpiringTokenCredentialCreator reads (not
 * served): sign-in is not rebuilt, the values are not kept.
 */
public class ExpiringTokenCredential {
  public ExpiringTokenCredential(String first, String second, long expiration, String third) {}
}
