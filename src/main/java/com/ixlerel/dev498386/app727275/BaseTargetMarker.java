package com.ixlerel.dev498386.app727275;

/**
 * Marks a target type; declares no members.
 */
public interface BaseTargetMarker {
}
