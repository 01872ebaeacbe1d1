/*
 * Reports an item count; the type parameter T appears in no method.
 */
package com.ixlerel.dev498386.app727275;

public interface ItemCountSource<T> {
    int getItemCount();
}
