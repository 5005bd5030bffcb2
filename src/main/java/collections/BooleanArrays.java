package collections;

import java.util.Collection;

public final class BooleanArrays {
    private BooleanArrays() {
    }

    /** The values of a collection of Integers, in its order. */
    public static int[] toIntArray(Collection<Integer> values) {
        int[] array = new int[values.size()];
        int i = 0;
        for (Integer value : values) array[i++] = value;
        return array;
    }
}
