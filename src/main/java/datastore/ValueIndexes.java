package datastore;

public abstract class ValueIndexes {
    public static final int[] indexes;

    static {
        // Sized by ValueCase.values(). Slots 0 to 7 get 1 to 8 in the order below, and any further
        // slots stay 0.
        int[] mapping = new int[ValueCase.values().length];
        mapping[0] = 1;
        mapping[1] = 2;
        mapping[6] = 3;
        mapping[2] = 4;
        mapping[3] = 5;
        mapping[4] = 6;
        mapping[5] = 7;
        mapping[7] = 8;
        indexes = mapping;
    }
}
