package com.ixlerel.dev498386.app727275.ads;

/**
 * Where on a screen an ad goes.
 */
public enum AdPlacement {
    CONTENT
}
