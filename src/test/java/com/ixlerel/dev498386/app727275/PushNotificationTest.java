/*
 * Checks where tapping a push notification leads and how the notification settings are read. Each
 * open case builds an ab from an in-focus flag and a launch link, passes it to ai.open, and
 * inspects which activity the application started, if any. The preference case writes the three
 * settings keys to the default shared preferences and reads them back through ai's static checks.
 */
package com.ixlerel.dev498386.app727275;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.onesignal.ab;
import com.onesignal.ai;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The push handler that PhotoGalleryApplication registers, and the notification preferences. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Started flags are masked with this value, so extra flags pass but both of these must be
     * present.
     */
    private static final int NEW_TASK_REORDER =
            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private Intent open(boolean appInFocus, String launchUrl) {
        ai.open(new ab(appInFocus, launchUrl));
        // Returns null when nothing was started.
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void webLinkOpensInBrowser() {
        Intent started = open(false, "https://example.com/page?x=1");

        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/page?x=1"), started.getData());
        // Only the browser's view intent should start.
        assertNull("nothing else starts", shadowApp.getNextStartedActivity());
    }

    @Test
    public void appLinkOpensTheNamedGalleryIgnoringCase() {
        // The link's lower-case host must match a class name that contains capitals, so the lookup
        // is expected to ignore case.
        Intent started = open(false, "andromo://photogallery_1588880951_28af8ee0e8");

        assertEquals(Photogallery_1588880951_28af8ee0e8.class.getName(),
                started.getComponent().getClassName());
        assertEquals(NEW_TASK_REORDER, started.getFlags() & NEW_TASK_REORDER);
        assertNull("no launch-intent fallback", shadowApp.getNextStartedActivity());
    }

    @Test
    public void otherwiseFallsBackToLaunchIntentOnlyWhenAppNotInFocus() {
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .getComponent().getClassName();

        // Both an unknown gallery and a missing link fall back to the package's launch activity
        // when the app is not in focus. The link is passed as the assertion message so a failure
        // shows which case broke.
        for (String link : new String[] {"andromo://NoSuchGallery", null}) {
            Intent started = open(false, link);
            assertEquals(link, launcher, started.getComponent().getClassName());
            assertEquals(link, NEW_TASK_REORDER, started.getFlags() & NEW_TASK_REORDER);
        }
        // With the app in focus, neither case starts anything.
        assertNull(open(true, null));
        assertNull(open(true, "andromo://NoSuchGallery"));
    }

    @Test
    public void savedPreferencesTurnEachSettingOff() {
        // With nothing saved, every setting defaults to on.
        assertTrue(ai.isSubscribed());
        assertTrue(ai.isSoundEnabled());
        assertTrue(ai.isVibrateEnabled());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        // commit() writes synchronously, so the next read sees the new value.
        prefs.edit().putBoolean("notification_enabled", false).commit();
        assertFalse(ai.isSubscribed());
        assertTrue(ai.isSoundEnabled());

        // apply() writes asynchronously. Idling the main looper lets the write finish before it is
        // read.
        prefs.edit().putBoolean("notification_sound", false).apply();
        shadowOf(app.getMainLooper()).idle();
        assertFalse(ai.isSoundEnabled());
        assertTrue(ai.isVibrateEnabled());

        prefs.edit().putBoolean("notification_vibrate", false).commit();
        assertFalse(ai.isVibrateEnabled());
    }
}
