package app.auth;

/**
 * Stand-in for Firebase Auth's credential base that OAuthCredential extends
 * (not served): sign-in is not rebuilt, the values are not kept.
 */
public class AuthCredential {
  public AuthCredential(String providerId, String accessToken) {}
}
