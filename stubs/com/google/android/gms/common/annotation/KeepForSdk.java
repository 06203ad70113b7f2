package com.google.android.gms.common.annotation;

/** Stand-in for Play services' KeepForSdk marker annotation (not served). */
public @interface KeepForSdk {}
