package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' SafeParcelWriter (not served), under the one-letter names app/auth
 * calls. Each field is a header int (id in the low 16 bits, size in the high 16 bits, or 0xFFFF
 * there with the size in the next int) followed by its data; SafeParcelReader reads it back.
 */
public final class SafeParcelWriter {
  private SafeParcelWriter() {}

  /** Opens a field (or the object header) of unknown size; returns where its data starts. */
  public static int m(Parcel parcel, int id) {
    parcel.writeInt(0xFFFF0000 | id);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  /** Closes what m opened by writing its size in front of its data. */
  public static void n(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  /** Writes a string field; null is written as an empty field only when writeNull is set. */
  public static void h(Parcel parcel, int id, String value, boolean writeNull) {
    if (value == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = m(parcel, id);
    parcel.writeString(value);
    n(parcel, start);
  }

  /** Writes a nested parcelable field; null as in h. */
  public static void g(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    if (value == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = m(parcel, id);
    value.writeToParcel(parcel, flags);
    n(parcel, start);
  }
}
