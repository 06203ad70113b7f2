package tb;

/**
 * Stand-in for the Firebase Auth type that app/auth's FirebaseUser.getProviderInfo() returns (not
 * served).
 */
public interface ProviderInfo {}
