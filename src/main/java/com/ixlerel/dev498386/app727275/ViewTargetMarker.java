/*
 * Marker interface that extends BaseTargetMarker and declares nothing further.
 */
package com.ixlerel.dev498386.app727275;

@SuppressWarnings("unused")
public interface ViewTargetMarker extends BaseTargetMarker {
}
