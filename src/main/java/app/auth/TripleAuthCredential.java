/*
 * AuthCredential subtype whose constructor passes provider id and access token upward.
 */
package app.auth;

public final class TripleAuthCredential extends AuthCredential {
    public TripleAuthCredential(String providerId, String accessToken, String secret) {
        super(providerId, accessToken);
    }
}
