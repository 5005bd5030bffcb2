package datastore;

public abstract class ValueIndexes {
    public static final int[] indexes;

    static {
        // Sized by ValueCase.values(). Slots 0 to 7 get 1 to 8 in the order below, and any further
        // slots stay 0.
        int[] iArr = new int[ValueCase.values().length];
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
