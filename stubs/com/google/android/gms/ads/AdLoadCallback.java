package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdLoadCallback: told when a full-screen ad loads or fails to. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
