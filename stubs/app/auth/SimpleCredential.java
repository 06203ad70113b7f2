package app.auth;

/**
 * Stand-in for Firebase Auth's two-string credential that SimpleCredentialCreator reads (not
 * served): sign-in is not rebuilt, the values are not kept.
 */
public class SimpleCredential {
  public SimpleCredential(String first, String second) {}
}
