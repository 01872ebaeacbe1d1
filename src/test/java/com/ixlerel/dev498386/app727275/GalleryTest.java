/*
 * Runs once per gallery over the four rows from galleries(), building each gallery's grid and
 * viewer activities under Robolectric with native graphics so real pixels can be compared. Each
 * row supplies a resource-name prefix, an index that joins the prefix to form the asset folder,
 * and the grid and viewer activity classes. The tests drive the activities as a user would: they
 * wait for thumbnails, tap a cell, page through photos, toggle captions and press Up, then check
 * the views, intents and log lines that result. WallpaperShareTest also uses the static helpers
 * idle, waitFor and read, so changing their timing or behaviour affects both classes.
 */
package com.ixlerel.dev498386.app727275;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/**
 * The grid and the viewer of each of the four galleries, as a user meets them.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * The {0} template labels each run with the gallery name. WallpaperShareTest returns this same
     * list, so adding a row here also adds runs there.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        // The values in each row match the constructor's parameters in order: name, index, grid
        // class, viewer class.
        return Arrays.asList(new Object[][]{
                {"Photogallery_1588877483_6d0037aad5", 0,
                        Photogallery_1588877483_6d0037aad5.class, Photogallery_1588877483_6d0037aad5_Content.class},
                {"Photogallery_1588879834_4179c492ad", 1,
                        Photogallery_1588879834_4179c492ad.class, Photogallery_1588879834_4179c492ad_Content.class},
                {"Photogallery_1588880951_28af8ee0e8", 2,
                        Photogallery_1588880951_28af8ee0e8.class, Photogallery_1588880951_28af8ee0e8_Content.class},
                {"Photogallery_1588882499_f80cf7f68d", 3,
                        Photogallery_1588882499_f80cf7f68d.class, Photogallery_1588882499_f80cf7f68d_Content.class}});
    }

    private final String name;
    /**
     * Asset folder built as the gallery name followed by /gallery_ and the index. For the second
     * row that is its name then /gallery_1/.
     */
    private final String folder;
    private final Class<? extends Activity> grid;
    private final Class<? extends Activity> content;
    /**
     * The tests read assets, string arrays and identifiers through this one application instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    public GalleryTest(String name, int index, Class<? extends Activity> grid, Class<? extends Activity> content) {
        this.name = name;
        this.folder = name + "/gallery_" + index + "/";
        this.grid = grid;
        this.content = content;
    }

    @Test
    public void gridShowsASquareCellOfEachPhotosColourAndATapOpensItsViewer() throws Exception {
        // setup() takes the activity through create, start and resume. visible() attaches its
        // window so the RecyclerView lays out children and the thumbnails get real sizes.
        Activity activity = Robolectric.buildActivity(grid).setup().visible().get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The later loop indexes files() by cell position, so each gallery's photo_files array is
        // expected to list its three photos in cell order.
        assertEquals(3, recycler.getChildCount());
        // Thumbnails load off the main thread, so the test polls until every cell's ImageView has
        // a drawable rather than checking at once.
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                for (int i = 0; i < recycler.getChildCount(); i++) {
                    if (thumbnail(recycler, i).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            }
        });
        String[] files = files();
        for (int i = 0; i < files.length; i++) {
            ImageView thumbnail = thumbnail(recycler, i);
            assertTrue(thumbnail.getWidth() > 0);
            assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
            // The cast expects the loader to set a BitmapDrawable on the thumbnail.
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // Each asset is expected to be a single flat colour, so pixel (10, 10) of the source
            // and the centre of the scaled or cropped thumbnail should match.
            Bitmap photo = BitmapFactory.decodeStream(app.getAssets().open(folder + files[i]));
            assertEquals(photo.getPixel(10, 10), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        }
        // Ads are off: the ad layout stays empty.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());

        // Clicking the third cell should start the viewer with index_position 2. The -1 default
        // makes a missing extra fail the check.
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(content.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void viewerPagesThroughEveryPhotoWithItsTitleAndCaption() {
        // Starting at index 1 rather than 0 shows that the pager honours index_position and does
        // not just open the first page.
        Activity activity = Robolectric.buildActivity(content, viewerIntent(1)).setup().visible().get();
        PhotoViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // Title and caption arrays are found by name, for example the gallery name followed by
        // _photo_titles.
        String[] titles = app.getResources().getStringArray(arrayId("photo_titles"));
        String[] captions = app.getResources().getStringArray(arrayId("photo_captions"));
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // A smooth scroll posts its work to the main looper. idle() runs that work so the
            // page's fragment has a view before page() reads it.
            pager.setCurrentItem(i, true);
            idle();
            View page = page(pager, i);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
            assertEquals(captions[i], ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.photo_caption_panel).getVisibility());
        }
    }

    @Test
    public void captionsMenuItemHidesAndShowsCaptionsOnEveryPageAcrossARestart() {
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(content, viewerIntent(1)).setup().visible();
        // The first toggle is expected to hide the caption panel on every page.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        idle();
        assertCaptions(controller.get(), View.GONE);

        // recreate() destroys the activity and builds a new one, which controller.get() then
        // returns. Panels that are still GONE show that the hidden state survives the restart.
        controller.recreate();
        idle();
        assertCaptions(controller.get(), View.GONE);

        // A second toggle on the recreated activity brings the panels back.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        idle();
        assertCaptions(controller.get(), View.VISIBLE);
    }

    @Test
    public void toolbarShowsTheTitleAndUpLeavesForTheParent() {
        AppCompatActivity gallery = (AppCompatActivity) Robolectric.buildActivity(grid).setup().get();
        // The string name is the gallery name followed by _activity_title. If no such string
        // exists, getIdentifier returns 0 and getString then throws.
        String title = app.getString(app.getResources().getIdentifier(name + "_activity_title", "string", app.getPackageName()));
        assertEquals(title, gallery.getSupportActionBar().getTitle().toString());
        // The first Analytics log line is expected to be the screen line for this grid, ending in
        // its title.
        assertEquals("Screen / Photo Index / " + title, ShadowLog.getLogsForTag("Analytics").get(0).msg);
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Up on the grid is expected to start MainActivity.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());

        // Up on the viewer is expected to finish it and start nothing.
        Activity viewer = Robolectric.buildActivity(content, viewerIntent(0)).setup().get();
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
        assertNull(shadowOf(viewer).getNextStartedActivity());

        // A theme whose name doesn't say material: no Up arrow.
        app.getApplicationInfo().theme = R.style.Theme_AppCompat_Light_DarkActionBar;
        // The application theme is changed before both activities are built, so each reads the new
        // theme during setup.
        for (Class<? extends Activity> type : Arrays.asList(grid, content)) {
            AppCompatActivity other = (AppCompatActivity) Robolectric.buildActivity(type, viewerIntent(0)).setup().get();
            assertFalse((other.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        }
    }

    /**
     * Jumps to each page without animation and checks its caption panel. The page count comes from
     * the adapter, so this works for any number of photos.
     */
    private void assertCaptions(Activity activity, int visibility) {
        PhotoViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            idle();
            assertEquals(visibility, page(pager, i).findViewById(R.id.photo_caption_panel).getVisibility());
        }
    }

    private Intent viewerIntent(int index) {
        return new Intent(app, content).putExtra("index_position", index);
    }

    /**
     * The cast expects every page to be a PhotoViewerFragment. assertNotNull makes a page whose
     * view does not exist yet fail with a clear message rather than a NullPointerException later.
     */
    private static View page(PhotoViewPager pager, int position) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, position);
        assertNotNull(fragment.getView());
        return fragment.getView();
    }

    /**
     * getChildAt indexes laid-out children, which equals adapter position only while the list is
     * unscrolled, as it is in these tests.
     */
    private static ImageView thumbnail(RecyclerView recycler, int position) {
        return recycler.getChildAt(position).findViewById(R.id.thumbnail);
    }

    /**
     * Returns 0 when no array of that name exists, which makes getStringArray throw.
     */
    private int arrayId(String suffix) {
        return app.getResources().getIdentifier(name + "_" + suffix, "array", app.getPackageName());
    }

    private String[] files() {
        return app.getResources().getStringArray(arrayId("photo_files"));
    }

    /**
     * Copies the whole stream into a byte array in chunks of up to 4096 bytes, then closes the
     * stream.
     */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static void idle() {
        // Advances the fake clock by two seconds and runs every main-looper task that falls due in
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Runs the main looper until the background image loads have landed. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with a real 10 ms sleep each time, about five seconds in all,
        // because the loads run on real threads. Each round also idles the looper so results
        // posted back to the main thread are delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The final check fails the test if the condition never became true.
        assertTrue(condition.getAsBoolean());
    }
}
