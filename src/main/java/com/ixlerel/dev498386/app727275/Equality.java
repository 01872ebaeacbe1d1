/*
 * Static equality check where two nulls count as equal.
 */
package com.ixlerel.dev498386.app727275;

public final class Equality {

    private Equality() {
    }

    /** Null-safe equals. */
    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
