package app.auth;

/**
 * Stand-in for Firebase Auth's two-string credential that PairCredentialCreator reads (not
 * served): sign-in is not rebuilt, the values are not kept.
 */
public class PairCredential {
  public PairCredential(String first, String second) {}
}
