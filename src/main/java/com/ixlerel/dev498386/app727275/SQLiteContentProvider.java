/*
 * Abstract ContentProvider base keeping a separate Boolean flag for each calling thread.
 */
package com.ixlerel.dev498386.app727275;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
	private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
