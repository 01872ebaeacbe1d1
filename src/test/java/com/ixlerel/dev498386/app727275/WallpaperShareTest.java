/*
 * Exercises set-as-wallpaper and share for every gallery, from a grid cell's long-press menu and
 * from the viewer's menu and photo long-press. Parameters come from GalleryTest.galleries(), so
 * both test classes run over the same galleries. Set-as is expected to copy the asset into a
 * folder under the public Pictures directory, register it with MediaStore and offer an ATTACH_DATA
 * chooser; without the storage permission a request or rationale dialog comes first. Share is
 * expected to send a content URI whose bytes equal the asset. setUp installs a media provider that
 * keeps file paths and clears FileProvider's cache, so each test starts from its own folders.
 */
package com.ixlerel.dev498386.app727275;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Set as wallpaper and share, from each gallery's grid and viewer.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperShareTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        // Reuses GalleryTest's rows, so the constructor takes the same four values.
        return GalleryTest.galleries();
    }

    /**
     * Same asset folder layout as in GalleryTest: the gallery name followed by /gallery_ and the
     * index.
     */
    private final String folder;
    private final Class<? extends Activity> grid;
    private final Class<? extends Activity> content;
    private final Application app = RuntimeEnvironment.getApplication();

    public WallpaperShareTest(String name, int index, Class<? extends Activity> grid, Class<? extends Activity> content) {
        this.folder = name + "/gallery_" + index + "/";
        this.grid = grid;
        this.content = content;
    }

    @Before
    public void setUp() {
        // Registers the fake provider under the MediaStore authority, so the app's inserts and
        // queries reach it.
        Robolectric.setupContentProvider(LegacyMediaProvider.class, MediaStore.AUTHORITY);
        // FileProvider keeps each authority's roots in a static cache; each test has new folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * MediaStore as an app with legacy storage (target 28) sees it: a row keeps the _data path it
     * is given. Robolectric's own fake refuses _data, as later versions do.
     */
    public static final class LegacyMediaProvider extends ContentProvider {
        /**
         * Row ids are list index plus one, so the first insert gets id 1.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns a single _ID column with one row for each stored path equal to the first
            // selection argument. args must be non-null and hold at least one element.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            for (int i = 0; i < paths.size(); i++) {
                if (paths.get(i).equals(args[0])) {
                    cursor.addRow(new Object[]{i + 1});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The returned URI is the table URI with the new id appended, for example /2 for the
            // second insert.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void setAsWallpaperCopiesThePhotoIntoPicturesAndOffersTheSetAsChooser() throws Exception {
        // The permission is granted first so no dialog interrupts the set-as flow.
        shadowOf(app).grantPermissions(STORAGE);
        Activity gridActivity = Robolectric.buildActivity(grid).setup().visible().get();
        // Cell 1 holds the second photo, so photo_2.jpg is expected, copied as wallpaper.jpg.
        chooseFromContextMenu(cell(gridActivity, 1), R.string.photo_context_menu_wallpaper);
        assertSetAsChooser(gridActivity, "wallpaper.jpg", "photo_2.jpg");

        Activity viewer = Robolectric.buildActivity(content, viewerIntent(2)).setup().visible().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Within one test the copies are named wallpaper.jpg, wallpaper1.jpg and wallpaper2.jpg in
        // turn. The viewer opened at index 2 shows photo_3.jpg.
        assertSetAsChooser(viewer, "wallpaper1.jpg", "photo_3.jpg");
        chooseFromContextMenu(photo(viewer, 2), R.string.photo_context_menu_wallpaper);
        assertSetAsChooser(viewer, "wallpaper2.jpg", "photo_3.jpg");

        boolean logged = false;
        // Any Analytics line that names the set-as action and this gallery's third photo path is
        // enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            logged |= item.msg.contains("Set picture as") && item.msg.contains(folder + "photo_3.jpg");
        }
        assertTrue(logged);
    }

    @Test
    public void withoutThePermissionTheRationaleOrRequestShowsAndAGrantGoesOn() throws Exception {
        Activity gridActivity = Robolectric.buildActivity(grid).setup().visible().get();
        // Without the permission, the long-press action is expected to request it with request
        // code 2.
        chooseFromContextMenu(cell(gridActivity, 0), R.string.photo_context_menu_wallpaper);
        assertPermissionRequested(gridActivity);
        shadowOf(app).grantPermissions(STORAGE);
        // Calling onRequestPermissionsResult directly stands in for the system's reply. After a
        // grant, the pending set-as carries on.
        gridActivity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(gridActivity, "wallpaper.jpg", "photo_1.jpg");

        shadowOf(app).denyPermissions(STORAGE);
        // When a rationale is due, the viewer shows an explanation dialog instead of requesting at
        // once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Activity viewer = Robolectric.buildActivity(content, viewerIntent(1)).setup().visible().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Declining the rationale must request nothing.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GalleryTest.idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        // Accepting the rationale goes on to the permission request.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GalleryTest.idle();
        assertPermissionRequested(viewer);
        shadowOf(app).grantPermissions(STORAGE);
        viewer.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // This copy is wallpaper1.jpg because the grid earlier in the same test already wrote
        // wallpaper.jpg.
        assertSetAsChooser(viewer, "wallpaper1.jpg", "photo_2.jpg");
    }

    @Test
    public void withNoAppForSetAsTheWallpaperPickerOpens() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes starting an unresolvable intent fail. Only
        // ACTION_SET_WALLPAPER is given a handler, so the set-as chooser is expected to fail and
        // the code to fall back to the picker.
        shadowOf(app).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);

        Activity gridActivity = Robolectric.buildActivity(grid).setup().visible().get();
        chooseFromContextMenu(cell(gridActivity, 0), R.string.photo_context_menu_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gridActivity).getNextStartedActivity().getAction());

        Activity viewer = Robolectric.buildActivity(content, viewerIntent(0)).setup().visible().get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
    }

    @Test
    public void belowApi9ThePhotoIsSetDirectlyAndTheChangeToastsOnce() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Activity gridActivity = Robolectric.buildActivity(grid).setup().visible().get();
        Activity viewer = Robolectric.buildActivity(content, viewerIntent(1)).setup().visible().get();
        // SDK_INT is saved and restored in finally, so a failure cannot leave the faked level set
        // for other tests.
        int sdk = Build.VERSION.SDK_INT;
        // At level 8 the photo is expected to go to WallpaperManager directly instead of through
        // an activity.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
        try {
            chooseFromContextMenu(cell(gridActivity, 0), R.string.photo_context_menu_wallpaper);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts must produce only one toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        GalleryTest.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersAStreamThatReadsAsThePhoto() throws Exception {
        Activity gridActivity = Robolectric.buildActivity(grid).setup().visible().get();
        // Cell 2 holds photo_3.jpg.
        chooseFromContextMenu(cell(gridActivity, 2), R.string.photo_context_menu_share);
        assertSharedPhoto(shadowOf(gridActivity).getNextStartedActivity(), "photo_3.jpg");

        Activity viewer = Robolectric.buildActivity(content, viewerIntent(1)).setup().visible().get();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharedPhoto(shadowOf(viewer).getNextStartedActivity(), "photo_2.jpg");
        chooseFromContextMenu(photo(viewer, 1), R.string.photo_context_menu_share);
        assertSharedPhoto(shadowOf(viewer).getNextStartedActivity(), "photo_2.jpg");
    }

    @Test
    public void aShareCopyThatFailsStartsNothing() throws Exception {
        Activity viewer = Robolectric.buildActivity(content, viewerIntent(0)).setup().visible().get();
        File files = viewer.getFilesDir();
        // Replacing the files directory with a plain file makes the share copy fail, and then no
        // activity may start.
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    private static void assertPermissionRequested(Activity activity) {
        // Robolectric records a permission request as a started ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private void assertSharedPhoto(Intent chooser, String file) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Reading through the content resolver checks that the URI resolves through a provider to
        // exactly the asset's bytes.
        assertArrayEquals(asset(file), GalleryTest.read(app.getContentResolver().openInputStream(stream)));
    }

    private void assertSetAsChooser(Activity activity, String copy, String file) throws Exception {
        // The copy is expected at the given name inside a fixed folder under the public Pictures
        // directory.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Islamic Wallpapers/" + copy);
        assertArrayEquals(asset(file), GalleryTest.read(new FileInputStream(picture)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Strips the trailing /id so only the collection URI is compared, since the id depends on
        // insert order.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(setAs.getData().toString().replaceFirst("/\\d+$", "")));
    }

    private byte[] asset(String file) throws Exception {
        return GalleryTest.read(app.getAssets().open(folder + file));
    }

    private Intent viewerIntent(int index) {
        return new Intent(app, content).putExtra("index_position", index);
    }

    private static View cell(Activity gridActivity, int position) {
        return ((RecyclerView) gridActivity.findViewById(R.id.recycler)).getChildAt(position);
    }

    private static View photo(Activity viewer, int position) {
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        // The same lookup as GalleryTest.page, but without the null check on the view.
        PhotoViewerFragment page = (PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, position);
        return page.getView().findViewById(R.id.photo_image);
    }

    /** Long-presses the view and picks the item of that title from the context menu shown. */
    private void chooseFromContextMenu(View view, int titleId) {
        // performLongClick returns true only if a listener handled it. The menu is then expected
        // to be the latest dialog, an AlertDialog with a ListView.
        assertTrue(view.performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) dialog).getListView();
        String title = app.getString(titleId);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by their displayed text, not by position.
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                // Idling runs the work the choice posted before the caller checks its results.
                GalleryTest.idle();
                return;
            }
        }
        throw new AssertionError("no " + title + " in the context menu");
    }
}
