/*
 * A fixed-size List<Integer> over part of an int array, sharing the array rather than copying it.
 * Reads and writes go to values[start + index], and its size is end - start.
 */
package primitives;

import java.util.AbstractList;
import java.util.RandomAccess;

/** A fixed-size list view of values[start, end), as boxed ints; set writes through to the array. */
public final class IntRange extends AbstractList<Integer> implements RandomAccess {
    public final int[] values;
    public final int start;
    public final int end;

    public IntRange(int start, int end, int[] values) {
        this.values = values;
        this.start = start;
        this.end = end;
    }

    @Override
    public Integer get(int index) {
        // The index is relative to start, so with start 2, index 0 reads values[2]; it is checked
        // against size first.
        app.util.GeneralUtils.checkElementIndex(index, size());
        return values[start + index];
    }

    @Override
    public Integer set(int index, Integer value) {
        app.util.GeneralUtils.checkElementIndex(index, size());
        int old = values[start + index];
        // Unboxing a null value throws before the array changes.
        values[start + index] = value;
        return old;
    }

    @Override
    public int size() {
        return end - start;
    }
}
