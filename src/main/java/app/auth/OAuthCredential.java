/*
 * AuthCredential subtype built from a provider id and access token.
 */
package app.auth;

public class OAuthCredential extends AuthCredential {

    public OAuthCredential(String providerId, String accessToken) {
        super(providerId, accessToken);
    }
}
