package com.mivevo.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle adapter for HR_AppOpenManager.
 */
public class HR_AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final HR_AppOpenManager mReceiver;

    public HR_AppOpenManager_LifecycleAdapter(HR_AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onlyMethodsWithoutCalledFlag,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // This observer has no methods for the "without called flag" pass, so that pass does
        // nothing.
        if (onlyMethodsWithoutCalledFlag) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // Record the call and skip it if it was already made. Bit 1 marks onStart as
                // already called through this logger, so one dispatch invokes it at most once.
                if (!logger.approveCall("onStart", 1)) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
