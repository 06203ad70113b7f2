/*
 * Abstract SafeParcelable giving a provider id and its data as a JSONObject.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONObject;

public abstract class ProviderUserInfo extends AbstractSafeParcelable {
  public abstract String getProviderId();
  public abstract JSONObject getJsonData();
}
