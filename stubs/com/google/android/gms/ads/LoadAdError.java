package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError: what every load of the stand-in SDK answers. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Not an SDK member: the stand-in's one answer to an ad request, no ad to show. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
