/*
 * Forwards the dismissal of the consent form, with its FormError, to
 * ss_SplashScreenActivity.handleConsentUpdate, together with the splash activity given at
 * construction.
 */
package com.mivevo.iosdialpad.activites;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormErrorListener implements ConsentForm.OnConsentFormDismissedListener
{
    public final ss_SplashScreenActivity activity;

    public ConsentFormErrorListener(ss_SplashScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError)
    {
        ss_SplashScreenActivity.handleConsentUpdate(activity, formError);
    }
};
