package app.auth;

/**
 * Stand-in for Firebase Auth's one-token credential that SingleTokenCredentialCreator reads (not
 * served): sign-in is not rebuilt, the values are not kept.
 */
public class SingleTokenCredential {
  public SingleTokenCredential(String value) {}
}
