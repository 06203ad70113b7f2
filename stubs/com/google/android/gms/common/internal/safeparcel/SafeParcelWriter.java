package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' SafeParcelWriter (not served), with the methods app/auth calls.
 * Each field is a header int (id in the low 16 bits, size in the high 16 bits, or 0xFFFF there
 * with the size in the next int) followed by its data; SafeParcelReader reads it back.
 */
public final class SafeParcelWriter {
  private SafeParcelWriter() {}

  /** Opens the object header (id 20293); returns where its data starts. */
  public static int beginObjectHeader(Parcel parcel) {
    return beginVariableData(parcel, 20293);
  }

  /** Opens a field of unknown size; returns where its data starts. */
  private static int beginVariableData(Parcel parcel, int id) {
    parcel.writeInt(0xFFFF0000 | id);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  /** Closes what beginObjectHeader or a field opened by writing its size in front of its data. */
  public static void finishObjectHeader(Parcel parcel, int start) {
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  /** Writes a string field; null is written as an empty field only when writeNull is set. */
  public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
    if (value == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = beginVariableData(parcel, id);
    parcel.writeString(value);
    finishObjectHeader(parcel, start);
  }

  /** Writes a nested parcelable field; null as in writeString. */
  public static void writeParcelable(
      Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
    if (value == null) {
      if (writeNull) {
        parcel.writeInt(id);
      }
      return;
    }
    int start = beginVariableData(parcel, id);
    value.writeToParcel(parcel, flags);
    finishObjectHeader(parcel, start);
  }
}
