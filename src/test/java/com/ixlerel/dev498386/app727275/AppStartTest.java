/*
 * Runs the app under Robolectric. The package manager's launch intent picks the starting activity,
 * so the manifest decides which one starts. The test then finds the ListView by walking the decor
 * view tree. It checks that there is one row per entry of R.array.activity_000_classes, that the
 * rows carry the expected titles in order, and that a tap on each row starts the activity named by
 * that entry. NATIVE graphics mode lets drawing produce real pixels for the saved picture.
 */
package com.ixlerel.dev498386.app727275;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the launch intent's activity. Prints the screen's title and
 * entries, saves the screen as target/start.png, then taps each entry.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherListsTheGalleriesAndOpensEachOne() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start and resume, and visible attaches the window, so the views are
        // laid out with real sizes for the screenshot.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        View root = activity.getWindow().getDecorView();
        ListView list = findList(root);
        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
        saveScreen(root, new File("target/start.png"));

        String[] classes = app.getResources().getStringArray(R.array.activity_000_classes);
        String[] titles = {"Mosques", "Calligraphy", "Landscapes", "Patterns"};
        assertEquals(classes.length, list.getCount());
        for (int i = 0; i < classes.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
            // performItemClick calls the activity's onItemClick, which records the started intent
            // on the shadow instead of leaving the screen.
            list.performItemClick(list.getChildAt(i), i, i);
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
            // only the intent from its own tap.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(app.getPackageName() + "." + classes[i], started.getComponent().getClassName());
        }
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its laid-out size and writes it as a PNG,
     * creating parent directories as needed.
     */
    static void saveScreen(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
