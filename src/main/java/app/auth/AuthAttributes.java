package app.auth;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

/**
 * Holds only the attribute map; the json string is not kept.
 */
public class AuthAttributes {
  public Map<String, Object> attributes;

  // Only the map is kept; the first argument is ignored.
  @KeepForSdk
  public AuthAttributes(String json, Map<String, Object> data) {
    // The map is stored by reference, so later changes by the caller are visible here.
    this.attributes = data;
  }
}
