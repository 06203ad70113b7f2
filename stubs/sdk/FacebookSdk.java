package sdk;

import android.content.Context;

import com.mivevo.CallerId.application.ICallApplication;

/** Stand-in for the Facebook SDK's entry point (not served): its context is the app's. */
public final class FacebookSdk {
  public static Context getApplicationContext() {
    // No initialisation check here; the SDK throws when uninitialised.
    return ICallApplication.getContext();
  }
}
