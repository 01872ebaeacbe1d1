package com.ixlerel.dev498386.app727275;

import java.util.Arrays;

public final class HashCodes {

    private HashCodes() {
    }

    /**
     * Folds a value's hash into seed; an array counts by its contents, as Arrays.equals compares.
     */
    public static int combine(int seed, Object value) {
        int hash = value instanceof Object[] ? Arrays.hashCode((Object[]) value)
                : value == null ? 0 : value.hashCode();
        return 31 * seed + hash;
    }
}
