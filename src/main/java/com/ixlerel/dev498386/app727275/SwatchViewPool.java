/*
 * Pool of SwatchSparseArray objects, each created with capacity 10; resetObject empties one for
 * reuse.
 */
package com.ixlerel.dev498386.app727275;

import android.support.v7.widget.RecyclerView;

public final class SwatchViewPool extends ObjectPool {

    public RecyclerView.AdapterDataObserver observer;

    private int maxPoolSize = 10;

    @Override
    protected Object createObject() {
        return new SwatchSparseArray(maxPoolSize);
    }

    @Override
    protected void resetObject(Object o) {
        SwatchSparseArray item = (SwatchSparseArray) o;
        if (item.swatches != null) {
            // Clearing slots size-1 down to 0 empties the array, because every non-null slot lies
            // below size; size ends at 0 and the array stays allocated.
            while (item.size > 0) {
                item.swatches[--item.size] = null;
            }
        }
    }

    @Override
    protected Object[] newArray(int size) {
        return new SwatchSparseArray[size];
    }
}
