/*
 * Stand-in for the push-notification service's SDK, which no registry serves and which needs a
 * push server that can't be had here. It holds only the members that OneSignalSetup calls, under
 * the names it calls them by, and keeps what it is given so that the app's own code can run.
 */
package com.onesignal;

import android.content.Context;

public final class ai {

    /** The settings that ai.b(Context) hands out and ai.a(settings) starts the service with. */
    public static final class a {
        public final Context context;
        /** Called when the user opens a notification. */
        public i b;
        /** How a notification that arrives while the app is in focus is shown. */
        public k i;
        public boolean f;

        a(Context context) {
            this.context = context;
        }
    }

    public interface i {
        void a(ab notification);
    }

    public enum k {
        c
    }

    /** The object behind ai.c(), whose field h OneSignalSetup sets. */
    public static final class g {
        public boolean h = true;
    }

    private static final g options = new g();
    private static a started;
    private static boolean subscribed;
    private static boolean sound;
    private static boolean vibrate;

    public static a b(Context context) {
        return new a(context);
    }

    public static void a(a settings) {
        started = settings;
    }

    public static g c() {
        return options;
    }

    public static void c(boolean subscription) {
        subscribed = subscription;
    }

    public static void b(boolean enabled) {
        sound = enabled;
    }

    public static void a(boolean enabled) {
        vibrate = enabled;
    }

    public static a started() {
        return started;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static boolean isSoundEnabled() {
        return sound;
    }

    public static boolean isVibrateEnabled() {
        return vibrate;
    }

    /** Hands an opened notification to the handler of the started service, as a push would. */
    public static void open(ab notification) {
        if (started != null && started.b != null) {
            started.b.a(notification);
        }
    }
}
