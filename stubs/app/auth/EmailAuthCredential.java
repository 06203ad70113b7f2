package app.auth;

/**
 * Stand-in for Firebase Auth's email credential that EmailCredentialCreator reads (not served):
 * sign-in is not rebuilt, the values are not kept.
 */
public class EmailAuthCredential {
  public EmailAuthCredential(String first, String second, boolean firstFlag, boolean secondFlag) {}
}
