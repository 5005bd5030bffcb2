// Stand-in for Play services' parcel writer (SafeParcelWriter), which is not served here.
package common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes tagged parcel fields: each field starts with an int holding 0xFFFF0000 and its id, then
 * an int with its length in bytes. A null value writes no field.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeString(value);
            finishHeader(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            finishHeader(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeStrongBinder(value);
            finishHeader(parcel, start);
        }
    }

    /**
     * This always writes the long header with a length int; Play services' SafeParcelWriter writes
     * a boolean with a short header, its length 4 packed into the header's upper half.
     */
    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        int start = beginHeader(parcel, id);
        parcel.writeInt(value ? 1 : 0);
        finishHeader(parcel, start);
    }
}
