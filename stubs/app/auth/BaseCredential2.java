package app.auth;

/**
 * Stand-in for Firebase Auth's credential base that TripleAuthCredential extends (not served):
 * sign-in is not rebuilt, the values are not kept.
 */
public class BaseCredential2 {
  public BaseCredential2(String providerId, String accessToken) {}
}
