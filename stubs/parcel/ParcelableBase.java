// Stand-in for Play services' AbstractSafeParcelable, which is not served here.
package parcel;

import android.os.Parcelable;

/**
 * A Parcelable whose contents hold no file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
