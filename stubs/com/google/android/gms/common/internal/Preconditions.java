package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' Preconditions (not served), under the one-letter names app/auth
 * calls.
 */
public final class Preconditions {
  private Preconditions() {}

  /** Throws IllegalArgumentException with the message unless the expression holds. */
  public static void b(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /** Returns the string, or throws IllegalArgumentException when it is null or empty. */
  public static String e(String string) {
    if (string == null || string.isEmpty()) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return string;
  }

  /** Returns the reference, or throws NullPointerException with the message when it is null. */
  public static <T> T i(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }
}
