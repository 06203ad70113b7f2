/*
 * Abstract SafeParcelable base type with no members of its own.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class BaseCredential extends AbstractSafeParcelable {}
