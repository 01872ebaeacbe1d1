/*
 * Constants that name ad types; the class cannot be instantiated.
 */
package com.ixlerel.dev498386.app727275;

public final class AdTypes {
    public static final int INTERSTITIAL = 1;

    private AdTypes() {
    }
}
