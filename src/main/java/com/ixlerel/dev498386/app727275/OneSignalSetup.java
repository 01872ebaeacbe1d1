/*
 * Connects the OneSignal SDK to the app. init must run first: it keeps the context in appContext,
 * configures the SDK with notificationHandler, applies three notification preferences, and
 * registers a listener that applies them again on later changes. notificationHandler reads a URI
 * from the notification and starts a browser view for http links, an app activity named through
 * resolveActivityName for the custom scheme, or otherwise the app's launch intent.
 */
package com.ixlerel.dev498386.app727275;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;

@SuppressWarnings({"WeakerAccess", "PointlessBooleanExpression"})
public final class OneSignalSetup {
    // Held in a static field so the registered listener stays reachable while the class is loaded.
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    // Set only by init, and notificationHandler needs it, so init must run before any notification
    // is handled.
    private static Context appContext;

    private static final com.onesignal.ai.i notificationHandler = new com.onesignal.ai.i() {
        @Override
        public void a(com.onesignal.ab notification) {
            boolean shown = false;
            // The URI is notification.a.d.k. A null link in that chain, an empty string, or a URI
            // starting with neither prefix starts nothing here.
            if (notification.a != null && notification.a.d != null) {
                String uri = notification.a.d.k;
                if (uri != null && !uri.isEmpty()) {
                    // The prefix test also matches https, so both schemes open in a VIEW intent;
                    // NEW_TASK is needed because appContext need not be an activity.
                    if (uri.startsWith("http")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(i);
                        shown = true;
                    } else if (uri.startsWith("andromo://")) {
                        // For a URI ending in "://news" the split gives two parts and nameInDB is
                        // "news"; a URI with nothing after "://" splits into one part and nameInDB
                        // becomes "".
                        String[] uriSplit = uri.split("://");
                        String nameInDB = uriSplit.length > 1 ? uriSplit[1] : "";
                        // An unmatched or missing name comes back as "". loadClass then throws, and
                        // the catch falls through to the default launch.
                        String componentName = resolveActivityName(appContext, nameInDB);
                        try {
                            Class<Activity> type = Activity.class;
                            ClassLoader classLoader = appContext.getClassLoader();
                            Class activityClass = classLoader.loadClass(componentName);
                            if (type.isAssignableFrom(activityClass)) {
                                Intent i = new Intent(appContext, activityClass);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                appContext.startActivity(i);
                                shown = true;
                            }
                        } catch (Throwable ignored) {
                            // fall through to the default launch below
                        }
                    }
                }
            }
            // Runs only when nothing was started above and notification.a.a is false, or there is
            // no notification.a. A null launch intent means nothing opens.
            if ((notification.a == null || notification.a.a == false) && shown == false) {
                PackageManager pm = appContext.getPackageManager();
                String packageName = appContext.getPackageName();
                Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    appContext.startActivity(launchIntent);
                }
            }
        }
    };

    // Looks nameInDB up, ignoring case, among the class names in the activity_000_classes string
    // array, and returns the package name, a dot and the stored spelling. For the entry "News" and
    // the name "news", the result is the package name plus ".News". The loop bounds cover that one
    // array only, and no match gives "".
    static String resolveActivityName(Context context, String nameInDB) {
        int start = 0;
        int end = 0;
        final int[] arrayIds = {R.array.activity_000_classes};
        for (int i = start; i <= end; i++) {
            int id = arrayIds[i];
            String[] activityClasses = context.getResources().getStringArray(id);
            for (String className : activityClasses) {
                if (className.equalsIgnoreCase(nameInDB)) {
                    return context.getPackageName() + "." + className;
                }
            }
        }
        return "";
    }

    public static void init(Context context) {
        appContext = context;
        com.onesignal.ai.a config = com.onesignal.ai.b(context);
        config.b = notificationHandler;
        config.i = com.onesignal.ai.k.c;
        com.onesignal.ai.c().h = false;
        config.f = true;
        com.onesignal.ai.a(config);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        applyPreferences(prefs);
        // The listener ignores which key changed and applies all three values again, so a change
        // to an unrelated key also triggers it.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                applyPreferences(prefs);
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private static void applyPreferences(SharedPreferences prefs) {
        final String NOTIFICATION_ENABLED = "notification_enabled";
        final String NOTIFICATION_SOUND = "notification_sound";
        final String NOTIFICATION_VIBRATE = "notification_vibrate";

        // Each flag defaults to true when its key is absent, so notifications, sound and vibration
        // start out on.
        boolean enabled = prefs.getBoolean(NOTIFICATION_ENABLED, true);
        boolean sound = prefs.getBoolean(NOTIFICATION_SOUND, true);
        boolean vibrate = prefs.getBoolean(NOTIFICATION_VIBRATE, true);

        com.onesignal.ai.c(enabled);
        com.onesignal.ai.b(sound);
        com.onesignal.ai.a(vibrate);
    }
}
