package app.auth;

/**
 * Stand-in for Firebase Auth's credential that PasswordCredentialCreator reads (not served): sign-in
 * is not rebuilt, the values are not kept.
 */
public class PasswordCredential {
  public PasswordCredential(String first, String second, String third, String fourth,
      boolean flag) {}
}
