/*
 * Shows a swipeable pager of photos bundled as app assets, one page per entry of a resource string
 * array, and lets the user toggle captions, share the current photo or set it as wallpaper. The
 * inner pager adapter builds each page from three parallel arrays (files, titles, captions) and
 * keeps weak references by position, so the activity can push caption visibility to pages that are
 * still alive. Sharing copies the asset into the app's files directory and offers a provider URI
 * through a chooser. Setting a wallpaper first checks the storage write permission, then copies
 * the asset into the public Pictures folder, resolves a MediaStore URI and opens a "Set as"
 * chooser, with the wallpaper picker or WallpaperManager as fallbacks. Caption visibility survives
 * recreation under the "CaptionState" key.
 */
package com.ixlerel.dev498386.app727275;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixlerel.dev498386.app727275.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1588877483_6d0037aad5_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by all instances; only isParentReachable uses it, to allow up navigation only under
     * the "material" theme.
     */
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    /**
     * Being a state pager adapter, it destroys off-screen fragments and saves their state, so the
     * activity can't hold them directly and goes through fragmentRefs instead.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position. References are cleared rather than removed, so a lookup may
         * return a reference whose get() is null; callers must check both.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The files array sets the page count, so the titles and captions arrays must be at
            // least as long, or getItem indexes past their end.
            return getResources().getStringArray(R.array.Photogallery_1588877483_6d0037aad5_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {

            Resources res = getResources();
            if (res != null) {

                String[] photoFiles = res.getStringArray(R.array.Photogallery_1588877483_6d0037aad5_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1588877483_6d0037aad5_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1588877483_6d0037aad5_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Built the same way as getPhotoPath, e.g. file "a.jpg" becomes
                    // "Photogallery_1588877483_6d0037aad5/gallery_0/a.jpg"; unlike getPhotoPath it
                    // does not skip empty file entries.
                    String path = "Photogallery_1588877483_6d0037aad5/gallery_0" + "/" + photoFiles[position];
                    // The current captionsVisible is passed in, so pages created later while
                    // swiping start in the state the user last chose; imageCache is set in
                    // onCreate before this adapter is created.
                    return PhotoViewerFragment.newInstance(path, photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
                }
            }
            // Reached only when resources or one of the arrays is null.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already added for this position, or calls
            // getItem to make one; updateFragmentCaptions relies on this to reach a page's
            // fragment.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                // Any earlier reference for this position is cleared before being replaced, so the
                // map never points at a stale fragment.
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After removal the entry is cleared, so the caption loop in onOptionsItemSelected
            // skips destroyed pages.
            super.destroyItem(container, position, object);

            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
    }

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int pendingPosition = -1;

    /**
     * When true, onCreate opens the pager at the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;

    /**
     * Computed once when the activity is constructed; it gates the wallpaper menu entries and both
     * wallpaper methods.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();

    private boolean shareEnabled = true;

    /**
     * When false, the captions menu item is removed; it is also the default caption state when
     * nothing was saved.
     */
    private boolean captionsAvailable = true;

    /**
     * Shows the success toast only while wallpaperPending is set, which happens just before a
     * direct setStream call, so wallpaper changes made elsewhere produce no toast. Resetting the
     * flag limits it to one toast per request.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private boolean wallpaperPending = false;
    /**
     * Field initializers run in textual order, so captionsAvailable is already set when this
     * copies it.
     */
    private boolean captionsVisible = captionsAvailable;

    private Uri copyAssetToPictures(int position, boolean wallpaper) {

        Uri imageUri = null;
        String filename = null;

        String photoPath = getPhotoPath(position);
        if (photoPath != "") {

            String extension = null;

            Uri assetUri = Uri.parse(photoPath);
            if (assetUri == null) {
                return null;
            }

            filename = assetUri.getLastPathSegment();
            // The extension keeps its dot, e.g. "sunset.jpg" gives ".jpg"; a name with no dot
            // gives "", because substring starts at the string's length.
            extension = filename.substring(filename.lastIndexOf(".") < 0 ? filename.length() : filename.lastIndexOf("."));

            if (wallpaper) {
                if (filename != null && !"".equals(filename)) {
                    // Only the base name changes, so repeated saves produce "wallpaper.jpg",
                    // "wallpaper1.jpg" and so on via uniqueFilePath.
                    extension = filename.substring(filename.lastIndexOf(".") < 0 ? filename.length() : filename.lastIndexOf("."));
                    filename = "wallpaper";
                } else {
                    filename = "wallpaper";
                    extension = ".jpg";
                }
            } else {
                if (filename != null && !"".equals(filename)) {
                    // Keep.
                } else {
                    filename = "image";
                    extension = ".jpg";
                }
            }

            File outDir;
            // getExternalStoragePublicDirectory exists from API 8 (FROYO); older builds compose
            // the same Pictures path by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Islamic Wallpapers");
            } else {
                outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Islamic Wallpapers");
            }

            if (!outDir.exists()) {
                // The result of mkdirs is ignored; if the folder can't be made, opening the output
                // stream throws an IOException, which the catch below reports.
                outDir.mkdirs();
            }

            String outPath = null;
            String outDirPath = outDir.getAbsolutePath();
            if (outDirPath != null) {

                String uniqueFilePath = uniqueFilePath(outDirPath, filename, extension);
                if (uniqueFilePath != null) {
                    imageUri = Uri.parse(uniqueFilePath);
                    if (imageUri != null)
                        outPath = imageUri.getPath();
                }
            }

            File destFile = null;
            if (outPath != null) {
                destFile = new File(outPath);
            }

            if (destFile != null) {
                try {

                    final AssetManager am = getResources().getAssets();
                    // openFd only works on assets stored uncompressed in the package. Otherwise it
                    // throws, and the catch below reports the failure and returns null.
                    final AssetFileDescriptor afd = am.openFd(photoPath);

                    copyAssetFile(afd, destFile);

                    // Tell the media scanner about the new file.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                    mediaScanIntent.setData(imageUri);
                    sendBroadcast(mediaScanIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return null;
                }
            }
        }
        return imageUri;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content URI, e.g. _ID 42 gives the external images URI with "/42" appended. With
     * no row and an existing file, it inserts a row holding only DATA and returns the inserted
     * URI; otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {

        String imagePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=? ",
                new String[]{imagePath},
                null);

        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int id = cursor.getInt(idIndex);
            // The cursor is closed on both branches before anything is returned.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }

            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imagePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return null;
    }

    private static String uniqueFilePath(String parentDir,
                                         String name, String ext) {
        String fileName = name + ext;
        File file = new File(parentDir, fileName);
        int index = 0;
        while (file.exists()) {
            fileName = name + (++index) + ext;
            file = new File(parentDir, fileName);
        }
        return "file://" + parentDir + File.separator + fileName;
    }

    /**
     * Streams the asset into destFile in 8 KB chunks. Any IOException is printed and rethrown to
     * the caller, and the finally block closes the input, then the output.
     */
    private static void copyAssetFile(AssetFileDescriptor source, File destFile)
            throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(source.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            int n = 0;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null)
                    is.close();

                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private ImageCache imageCache = null;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588877483_6d0037aad5_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {

        int resId = super.getDetailOverridesResId();
        // Unpinned detail styles are swapped for their pinned counterparts; any other style id is
        // returned unchanged.
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return themeHelper.matchesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Whichever context action is picked applies to the page showing now, not the one that was
        // long-pressed.
        int index = viewPager.getCurrentItem();
        if (index != -1) {
            // Group ids match those used in onCreateContextMenu (1 wallpaper, 3 share); both items
            // have id 0, so only the group tells them apart. Group 2 is consumed without action.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        setWallpaperWithPermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent shareChooser = createShareChooser(index);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
                default:
                    break;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both views found below are taken from the layout, so it must already be set by the time
        // these lookups run.
        setToolbarTitle(R.string.Photogallery_1588877483_6d0037aad5_activity_title);

        // Restore the captions visible state.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

        // Obtained before the adapter is built, so every page created by getItem receives it.
        imageCache = ImageCache.getInstance(this);

        // Listen for wallpaper changes.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with unregisterReceiver in onDestroy, or the receiver outlives the
        // activity.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);

        // Page margin
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        viewPager.setAdapter(pagerAdapter);
        // Routes scroll and selection events to onPageScrolled and onPageSelected below, which
        // keep the visible pages' captions in step.
        viewPager.setOnPageChangeListener(this);

        // Handle intent arguments.
        if (useIntentIndex) {
            int startIndex = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // -1 is both the default and the "no extra" marker, so an explicit -1 also leaves
                // the pager on its first page.
                startIndex = extras.getInt("index_position", -1);
            }

            if (startIndex != -1) {
                viewPager.setCurrentItem(startIndex, false);
            }
        }

        // onDelayedAdLoad repeats this same call into the same layout.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Only enabled actions are offered; both use item id 0 and are told apart by group id in
        // onContextItemSelected.
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // The inflated menu holds the captions and wallpaper items, which are removed below when
        // their feature is off; share is added in code instead.
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Given the R.id.share id so onOptionsItemSelected handles it, and shown as a toolbar
            // action with an icon.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.captions:

                // Toggle change the captions visible state.
                captionsVisible = !captionsVisible;
                int currentItem = viewPager.getCurrentItem();
                // The current page animates its change; the loop below switches the others without
                // animation.
                updateFragmentCaptions(currentItem, captionsVisible, true);

                // Update captions on all other fragments aside the current fragment.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Update captions of the current and the next page while scrolling.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {

        // Reset the pager's per-page state on page change.
        viewPager.pendingState = null;

        // Reapplies the state without animation, in case the selected page was created after the
        // last toggle.
        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the one used by setWallpaperWithPermission. Only the first result is
            // checked, since only one permission is requested; a denial does nothing.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted: set the wallpaper.
                    setAsWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restore the captions visible state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Save captions visible state.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * On API 9 and above, or when the helper prefers it, this hands off to the "Set as" chooser.
     * Otherwise it streams the asset straight into WallpaperManager. Failures on the direct path
     * clear wallpaperPending and show a toast.
     */
    private void setAsWallpaper(int position) {

        if (wallpaperEnabled) {

            boolean setPhotoAs = false;
            // From API 9 on, the "Set as" chooser is always used; setStream is used directly only
            // below that when WallpaperHelper.prefersSetAsChooser() is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsChooser()) {
                setPhotoAs = true;
            }

            if (setPhotoAs) {
                setPhotoAs(position);
            } else {

                String photoPath = getPhotoPath(position);
                if (photoPath != "") {

                    try {
                        // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast this
                        // triggers finds it and shows the success toast.
                        wallpaperPending = true;

                        InputStream is = getResources().getAssets().open(photoPath);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(is);
                        } finally {
                            // Closed in an inner finally, so the asset stream is released even
                            // when setStream throws.
                            is.close();
                        }

                        getActivityTitleForAnalytics();
                        Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                    } catch (IOException e) {
                        wallpaperPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Copies the asset into Pictures, resolves a MediaStore URI and offers an ACTION_ATTACH_DATA
     * chooser for the image. If no activity can handle it, it opens the wallpaper picker when one
     * exists, else sets the wallpaper directly as setAsWallpaper does. When the copy or URI lookup
     * fails, nothing is launched.
     */
    private void setPhotoAs(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {

                // The flag passed is wallpaperEnabled, which is true inside this branch, so the
                // copy is always saved under the "wallpaper" base name.
                Uri outUri = copyAssetToPictures(position, wallpaperEnabled);
                Uri mediaUri = outUri == null ? null : findOrInsertMediaUri(this, new File(outUri.getPath()));
                if (mediaUri != null) {
                    final Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(mediaUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // The grant flags let the app chosen from the chooser read the MediaStore URI.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set picture as", photoPath);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.canOpenWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {

                            try {
                                if (photoPath != "") {

                                    try {
                                        wallpaperPending = true;

                                        InputStream is = getResources().getAssets().open(photoPath);
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        try {
                                            manager.setStream(is);
                                        } finally {
                                            is.close();
                                        }

                                        getActivityTitleForAnalytics();
                                        Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                                    } catch (IOException e1) {
                                        wallpaperPending = false;

                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e1) {
                                // Ignored.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If the storage write permission is already granted, it sets the wallpaper at once. Otherwise
     * it requests the permission, first showing a rationale dialog when the system says one is
     * due. The answer comes back in onRequestPermissionsResult under code 2.
     */
    private void setWallpaperWithPermission() {
        // Storage permission is needed to save the wallpaper image.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel shares this listener, so only the positive button triggers the
                        // request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1588877483_6d0037aad5_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Copies the asset into the app's private files directory and builds an ACTION_SEND intent
     * carrying a provider URI for the copy. It returns null when sharing is off, the path is empty
     * or any step throws.
     */
    private Intent buildShareIntent(int position) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String photoPath = getPhotoPath(position);
            if (photoPath != "") {

                // Copy the asset to a private file so it can be shared.
                String extension = photoPath.substring(photoPath.lastIndexOf(".") < 0 ? photoPath.length() : photoPath.lastIndexOf("."));
                // The current time in milliseconds plus the asset's extension, e.g. a PNG asset
                // gives a name ending in ".png"; the time keeps successive copies from overwriting
                // each other.
                String uniqueFilename = System.currentTimeMillis() + extension;

                File fileOut = new File(getFilesDir(), uniqueFilename);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = getAssets().open(photoPath);
                    byte[] buffer = new byte[1024];

                    fos = new FileOutputStream(fileOut);
                    int length;
                    // read returns -1 at end of stream, which ends the loop; chunks are 1 KB.
                    while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                    // Closed here before the copy is exposed; the finally block closes them again,
                    // which has no effect on streams already closed.
                    fos.close();
                    is.close();

                    // Share the copy through the file provider.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", fileOut);

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception ex) {
                    return null;
                } finally {
                    try {
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (IOException ignored) {
                    }
                }
                return intent;
            }
        }
        return null;
    }

    /**
     * Wraps buildShareIntent in a chooser; both callers check for null, which comes back when
     * sharing is off or the intent couldn't be built.
     */
    private Intent createShareChooser(int position) {

        if (shareEnabled) {

            Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {

                // Create share chooser.
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Returns "" for an index outside the files array or an empty file entry, and callers test for
     * that. Index 0 with entry "a.jpg" gives "Photogallery_1588877483_6d0037aad5/gallery_0/a.jpg".
     */
    private String getPhotoPath(int index) {
        Resources res = getResources();

        String pathPrefixOrFullPath = "Photogallery_1588877483_6d0037aad5/gallery_0";

        String photoPath = "";
        String[] photoFiles = res.getStringArray(R.array.Photogallery_1588877483_6d0037aad5_photo_files);
        if (index >= 0 && index < photoFiles.length) {
            if (!"".equals(photoFiles[index])) {
                photoPath = pathPrefixOrFullPath + '/' + photoFiles[index];
            }
        }
        return photoPath;
    }

    /**
     * One listener serves both buttons, so the caller must check which button was pressed.
     */
    private void showPermissionRationale(String rationaleMessage, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(rationaleMessage)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    /**
     * Set to 2 in setWallpaperWithPermission before any request that reads it.
     */
    private int permissionRequestCode;

    /**
     * Applies caption visibility to the page at a position. It fetches the page through the
     * adapter's instantiateItem, which returns the fragment already in place or creates one, and
     * also refreshes its weak reference.
     */
    private void updateFragmentCaptions(int position, boolean visible, boolean anim) {

        // Check for positions out of bounds, just to be sure to avoid exceptions!
        if (position < 0 || position >= pagerAdapter.getCount())
            return;

        PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
        if (photoViewerFragment != null) {
            photoViewerFragment.setCaptionsVisible(visible, anim);
        }
    }
}
