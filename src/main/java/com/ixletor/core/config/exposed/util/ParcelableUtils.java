package com.ixletor.core.config.exposed.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Stores a {@link Parcelable} as a string and reads it back.
 */
public final class ParcelableUtils {

    private ParcelableUtils() {
    }

    /**
     * @return the marshalled bytes of the parcelable, Base64-encoded
     */
    public static String marshallToString(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * @return a parcel holding the bytes of {@link #marshallToString(Parcelable)}, positioned at
     *         its start, for the parcelable's CREATOR
     */
    public static Parcel unmarshallFromString(String value) {
        byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }
}
