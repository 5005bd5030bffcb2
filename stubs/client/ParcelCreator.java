// Stand-in for Play services' parcel reader (SafeParcelReader), which is not served here.
package client;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import ads.AdOverlayRequest;

/**
 * Reads back what ParcelWriter wrote; kind 3 makes an AdOverlayRequest. Fields with an unknown id are
 * skipped by their length.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String[] strings = new String[7];
        Intent intent = null;
        IBinder listener = null;
        boolean closeOnTap = false;
        // The object header is read and dropped here without a check, unlike Play services'
        // SafeParcelReader, which throws a ParseException when it is not an object header.
        parcel.readInt();
        int end = parcel.readInt() + parcel.dataPosition();
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt() & 0xFFFF;
            int length = parcel.readInt();
            int next = parcel.dataPosition() + length;
            if (id >= 2 && id <= 8) {
                strings[id - 2] = parcel.readString();
            } else if (id == 9) {
                intent = Intent.CREATOR.createFromParcel(parcel);
            } else if (id == 10) {
                listener = parcel.readStrongBinder();
            } else if (id == 11) {
                closeOnTap = parcel.readInt() != 0;
            }
            parcel.setDataPosition(next);
        }
        return new AdOverlayRequest(strings[0], strings[1], strings[2], strings[3], strings[4], strings[5], strings[6], intent, listener, closeOnTap);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdOverlayRequest[size];
    }
}
