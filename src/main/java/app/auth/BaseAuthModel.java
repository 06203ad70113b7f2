package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Empty parcelable base type.
 */
public abstract class BaseAuthModel extends AbstractSafeParcelable { }
