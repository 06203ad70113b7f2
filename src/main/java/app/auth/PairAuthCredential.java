package app.auth;

public final class PairAuthCredential extends AuthCredential {

    /**
     * Passes both values straight to the superclass unchanged.
     */
    public PairAuthCredential(String providerId, String accessToken) {
        super(providerId, accessToken);
    }
}
