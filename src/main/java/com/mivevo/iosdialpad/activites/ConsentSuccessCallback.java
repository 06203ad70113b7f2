package com.mivevo.iosdialpad.activites;

import b9.w_2;

import h7.j2_2;
import h7.l2_2;
import h7.v0_2;

public final class ConsentSuccessCallback implements
        db.c_2.b_2,
        w_2.a_2
{
    public final Object t;

    public ConsentSuccessCallback(Object t)
    {
        this.t = t;
    }

    @Override
    public void invoke(Object t)
    {
        // For invoke, t holds a j2_2 state whose field m is passed on to the argument.
        j2_2 state  = (j2_2) this.t;
        l2_2.d_2 it = (l2_2.d_2) t;
        int ignored = v0_2.k0;

        it.x(state.m);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Once consent info has updated, the splash activity goes on to load the consent form.
        ss_SplashScreenActivity.loadConsentForm((ss_SplashScreenActivity) t);
    }
}
