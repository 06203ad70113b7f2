package app.auth;

/** Stand-in for Firebase Auth's UserInfo (not served): the profile type FirebaseUser implements. */
public interface UserInfo {}
