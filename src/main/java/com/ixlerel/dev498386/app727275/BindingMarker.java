/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.ixlerel.dev498386.app727275;

@SuppressWarnings("unused")
public interface BindingMarker {
}
