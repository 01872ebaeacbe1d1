/*
 * Stand-in for the push-notification service's opened-notification result (see ai.java): the
 * notification a, with its in-focus flag a and its payload d, whose launch link is k.
 */
package com.onesignal;

public final class ab {

    public static final class Notification {
        /** True when the app was in focus as the notification was opened. */
        public boolean a;
        public Payload d;
    }

    public static final class Payload {
        /** The launch link that came with the notification, or null. */
        public String k;
    }

    public final Notification a;

    public ab(boolean appInFocus, String launchUrl) {
        a = new Notification();
        a.a = appInFocus;
        a.d = new Payload();
        a.d.k = launchUrl;
    }
}
