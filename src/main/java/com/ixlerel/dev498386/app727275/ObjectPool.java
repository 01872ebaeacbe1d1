package com.ixlerel.dev498386.app727275;

/**
 * Hands out kept objects before new ones, and keeps up to MAX_KEPT objects given back, each reset.
 */
public abstract class ObjectPool {

    private static final int MAX_KEPT = 10;

    private Object[] kept;
    private int keptCount;

    protected abstract Object createObject();

    protected abstract void resetObject(Object o);

    protected abstract Object[] newArray(int size);

    public Object acquire() {
        if (keptCount > 0) {
            Object o = kept[--keptCount];
            kept[keptCount] = null;
            return o;
        }
        return createObject();
    }

    public void release(Object o) {
        if (kept == null) {
            kept = newArray(MAX_KEPT);
        }
        if (keptCount < kept.length) {
            resetObject(o);
            kept[keptCount++] = o;
        }
    }
}
