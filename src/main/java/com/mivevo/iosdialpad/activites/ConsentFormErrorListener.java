package com.mivevo.iosdialpad.activites;

import db.e_2;

public final class ConsentFormErrorListener implements db.b_2.a_2
{
    public final ss_SplashScreenActivity activity;

    public ConsentFormErrorListener(ss_SplashScreenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a(e_2 adError)
    {
        // Hands the form error on to the splash activity given at construction.
        ss_SplashScreenActivity.handleConsentUpdate(activity, adError);
    }
};
