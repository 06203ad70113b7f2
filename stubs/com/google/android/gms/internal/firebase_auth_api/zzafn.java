package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Firebase Auth's internal zzafn (not served): the user metadata type FirebaseUser
 * names.
 */
public class zzafn {}
