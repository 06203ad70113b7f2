package app.auth;

/**
 * Stand-in for Firebase Auth's one-token credential that TokenCredentialCreator reads (not served):
 * sign-in is not rebuilt, the values are not kept.
 */
public class TokenCredential {
  public TokenCredential(String value) {}
}
