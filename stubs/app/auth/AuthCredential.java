package app.auth;

/**
 * Stand-in for Firebase Auth's credential base that OAuthCredential and TripleAuthCredential
 * extend (not served): sign-in is not rebuilt, the values are not kept.
 */
public class AuthCredential {
  public AuthCredential(String providerId, String accessToken) {}
}
