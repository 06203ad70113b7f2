package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' SafeParcelReader (not served), with the methods app/auth calls:
 * reads what SafeParcelWriter writes. Each header int holds the field id in its low 16 bits.
 */
public final class SafeParcelReader {
  private SafeParcelReader() {}

  private static int size(Parcel parcel, int header) {
    return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
  }

  /** Reads the object header (id 20293); returns the position where the object ends. */
  public static int validateObjectHeader(Parcel parcel) {
    int header = parcel.readInt();
    int size = size(parcel, header);
    int start = parcel.dataPosition();
    if ((char) header != 20293) {
      throw new BadParcelableException("Not an object header: " + header);
    }
    // The real reader also throws when this end passes the data size.
    return start + size;
  }

  /** Reads a string field. */
  public static String createString(Parcel parcel, int header) {
    int size = size(parcel, header);
    int position = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    String value = parcel.readString();
    parcel.setDataPosition(position + size);
    return value;
  }

  /** Reads a boolean field. */
  public static boolean readBoolean(Parcel parcel, int header) {
    // Size goes unchecked here and below; the real reader demands 4, 8 for long.
    size(parcel, header);
    return parcel.readInt() != 0;
  }

  /** Reads an int field. */
  public static int readInt(Parcel parcel, int header) {
    size(parcel, header);
    return parcel.readInt();
  }

  /** Reads a long field. */
  public static long readLong(Parcel parcel, int header) {
    size(parcel, header);
    return parcel.readLong();
  }

  /** Reads a nested parcelable field with its creator. */
  public static <T extends Parcelable> T createParcelable(
      Parcel parcel, int header, Parcelable.Creator<T> creator) {
    int size = size(parcel, header);
    int position = parcel.dataPosition();
    if (size == 0) {
      return null;
    }
    T value = creator.createFromParcel(parcel);
    parcel.setDataPosition(position + size);
    return value;
  }

  /** Skips a field this reader does not know. */
  public static void skipUnknownField(Parcel parcel, int header) {
    int size = size(parcel, header);
    parcel.setDataPosition(parcel.dataPosition() + size);
  }

  /** Fails unless reading stopped exactly at the object's end. */
  public static void ensureAtEnd(Parcel parcel, int end) {
    if (parcel.dataPosition() != end) {
      throw new BadParcelableException("Overread allowed size end=" + end);
    }
  }
}
