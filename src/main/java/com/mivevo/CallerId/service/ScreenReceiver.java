package com.mivevo.CallerId.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener of every broadcast it is registered for (screen on/off, media button).
 */
public class ScreenReceiver extends BroadcastReceiver {

    public interface ScreenEventListener {
        void onScreenEvent();
    }

    public final ScreenEventListener listener;

    public ScreenReceiver(ScreenEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so screen on, screen off and media button events look the same
        // to the listener.
        listener.onScreenEvent();
    }
}
