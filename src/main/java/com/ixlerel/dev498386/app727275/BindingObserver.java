package com.ixlerel.dev498386.app727275;

/**
 * Observes a binding view holder; declares no members.
 */
public interface BindingObserver {
}
