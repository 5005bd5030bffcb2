package datastore;

import com.google.android.gms.internal.ads.jc1;

public abstract class ValueIndexes {
    public static final int[] indexes;

    static {
        // Sized by jc1._values$1(). Slots 0 to 7 get 1 to 8 in the order below, and any further
        // slots stay 0.
        int[] iArr = new int[jc1._values$1().length];
        iArr[0] = 1;
        iArr[1] = 2;
        iArr[6] = 3;
        iArr[2] = 4;
        iArr[3] = 5;
        iArr[4] = 6;
        iArr[5] = 7;
        iArr[7] = 8;
        indexes = iArr;
    }
}
