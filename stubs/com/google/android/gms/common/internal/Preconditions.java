package com.google.android.gms.common.internal;

/**
 * Stand-in for Play services' Preconditions (not served), with the checks app/auth calls.
 */
public final class Preconditions {
  private Preconditions() {}

  /** Throws IllegalArgumentException with the message unless the expression holds. */
  public static void checkArgument(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /** Returns the string, or throws IllegalArgumentException when it is null or empty. */
  public static String checkNotEmpty(String string) {
    if (string == null || string.isEmpty()) {
      throw new IllegalArgumentException("Given String is empty or null");
    }
    return string;
  }

  /** Returns the reference, or throws NullPointerException with the message when it is null. */
  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }
}
