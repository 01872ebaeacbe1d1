/*
 * Fixed-capacity array of Palette values indexed by position, allocated on the first store. size
 * is one past the highest index that has ever held a non-null value.
 */
package com.ixlerel.dev498386.app727275;

import android.support.v7.graphics.Palette;

import java.util.Arrays;

public final class SwatchSparseArray implements SwatchCollection {

    int size;
    Palette[] swatches;
    private int capacity;

    public SwatchSparseArray() {
        this(10);
    }

    public SwatchSparseArray(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public Palette getSwatch(int index) {
        return (index >= 0 && index < size && swatches != null) ? swatches[index] : null;
    }

    @Override
    public void setSwatch(int index, Palette value) {
        // Indices outside 0 to capacity-1 are ignored without error. With capacity 10,
        // setSwatch(3, p) makes size 4, and a later setSwatch(3, null) leaves size at 4.
        if (index >= 0 && index < capacity) {
            if (swatches == null) {
                swatches = new Palette[capacity];
            }
            swatches[index] = value;
            if (value != null && index >= size) {
                size = index + 1;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o == null)
            return false;
        if (!getClass().equals(o.getClass()))
            return false;

        final SwatchSparseArray other = (SwatchSparseArray) o;
        // The array comparison covers every slot up to capacity. An instance that never stored
        // anything has a null array, so it differs from one whose slots were all cleared.
        return Equality.equal(size, other.size) &&
                Arrays.equals(swatches, other.swatches);
    }

    @Override
    public int hashCode() {
        int result = 23;
        result = HashCodes.combine(result, size);
        result = HashCodes.combine(result, swatches);
        return result;
    }

    @Override
    public String toString() {
        String ret = getClass().getName() + '{';
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                ret += ", ";
            }
            ret += (swatches[i] == null ? i + ":null" : i + ":" + swatches[i].toString());
        }
        return ret + '}';
    }
}
