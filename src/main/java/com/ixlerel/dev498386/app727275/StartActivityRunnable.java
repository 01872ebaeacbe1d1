/*
 * Runnable that starts the stored intent from the stored context each time run is called, so the
 * launch can be handed off and performed later.
 */
package com.ixlerel.dev498386.app727275;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
