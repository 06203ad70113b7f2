package app.auth;

/**
 * Stand-in for Firebase Auth's user profile that UserProfileCreator reads (not served): sign-in is
 * not rebuilt, the values are not kept.
 */
public class UserProfileData {
  public UserProfileData(String first, String second, String third, String fourth,
      boolean firstFlag, String fifth, boolean secondFlag, String sixth, int number,
      String seventh) {}
}
