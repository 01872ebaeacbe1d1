/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, set it as
 * the wallpaper or share it. onCreate sizes square grid cells from the display and hands them to
 * PhotoAdapter. Its view holders report taps to openPhotoContent and build a long-press menu whose
 * group id (1 wallpaper, 3 share) and item id (adapter position) drive onContextItemSelected.
 * Setting a wallpaper needs storage-write permission; the chosen position waits in pendingItemId
 * across the permission request and is finished in onRequestPermissionsResult. setAsPicture copies
 * the asset into the public Pictures folder, finds or adds its MediaStore row and offers an
 * attach-data chooser, falling back to the wallpaper picker or a direct WallpaperManager stream,
 * whose success WallpaperChangeReceiver reports through the shared wallpaperPending flag.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev498386.app727275.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes itself to PhotoAdapter as the PhotoClickListener, so taps on thumbnails come back to
 * openPhotoContent.
 */
public class Photogallery_1588882499_f80cf7f68d extends AndromoActivity
        implements PhotoClickListener {
    /**
     * Starts at -1 as an unresolved marker; onCreate asks ContentIdResolver only while it is still
     * -1.
     */
    int contentId = -1;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int lastPosition = -1;
    /**
     * Set just before a direct WallpaperManager stream and cleared on failure or when the
     * wallpaper-changed broadcast arrives, so the success toast appears only for wallpapers this
     * activity streamed itself.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Filled in onCreate: columnCount is the number of grid columns and columnWidth the side of
     * each square thumbnail in pixels.
     */
    private int columnWidth = 0;
    private int columnCount = 0;

    /**
     * Static so the static nested adapter and view holder can read it; it gates the wallpaper menu
     * entry and every wallpaper path in this class.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * Nothing in this class changes it, so the share menu entry is offered on every long-press
     * menu.
     */
    private static boolean shareEnabled = true;

    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    /**
     * Nothing in this class changes it, so onCreate builds the grid layout with its spacing
     * decoration.
     */
    private int layoutType = 1;

    /**
     * Adapter position of the photo whose wallpaper request is waiting on the storage permission;
     * read back by onRequestPermissionsResult.
     */
    private int pendingItemId;
    /**
     * Request code used by the rationale dialog's OK button; set to 2 so the result reaches the
     * case 2 branch of onRequestPermissionsResult.
     */
    int dialogRequestCode;

    private Uri saveAssetToPictures(int itemId, boolean asWallpaper) {
        String assetPath = getPhotoAssetPath(itemId);
        String fileName = "";
        String fileExt;
        String uniquePath = null;
        File sdCardFile = null;
        Uri uri = null;

        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                fileName = assetUri.getLastPathSegment();
                // Takes everything from the last dot, so sunset.jpg gives .jpg; a name with no dot
                // starts the substring at its own length and gets no extension.
                fileExt = fileName.substring(fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf("."));

                // setAsPicture passes wallpaperEnabled, which is true wherever it makes this call,
                // so from there this branch is always taken.
                if (asWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExt = fileName.substring(fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf("."));

                        fileName = "wallpaper";
                    } else {
                        // fall back name
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        // fall back name
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File rootSdDir = null;
                // From FROYO on the public Pictures directory is available directly; older
                // releases build the same location from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    rootSdDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Islamic Wallpapers");
                } else {
                    rootSdDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Islamic Wallpapers");
                }

                // mkdirs also creates missing parents; if it cannot, the failure shows up as an
                // IOException when the copy opens the destination file.
                if (!rootSdDir.exists()) {
                    rootSdDir.mkdirs();
                }

                String rootSdDirPath = rootSdDir.getAbsolutePath();
                if (rootSdDirPath != null)
                    uniquePath = uniqueFilePath(rootSdDirPath, fileName, fileExt);

                if (uniquePath != null) {
                    uri = Uri.parse(uniquePath);
                    if (uri != null) {
                        sdCardFile = new File(uri.getPath());
                    }
                }

                if (sdCardFile != null) {
                    try {
                        // The uri was set before the copy; when the copy throws, null is returned
                        // instead.
                        copyStream(getResources().getAssets().openFd(assetPath), sdCardFile);

                        // send a broadcast to let the Media Scanner detect that we have just made a new file on disk
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure toast uses the wallpaper text because the only caller here,
                        // setAsPicture, is on the wallpaper path.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return null;
                    }
                }
            }
        }

        return uri;
    }

    /**
     * Returns a content Uri for the image file: the id of the first MediaStore row whose DATA
     * column equals the file's absolute path, or else a newly inserted row for that path when the
     * file exists. Returns null when nothing matches and the file is absent, or when the insert
     * yields no Uri.
     */
    private static Uri findMediaUri(Context context, File fileToFind) {
        String path = fileToFind.getAbsolutePath();
        Uri result = null;
        int mediaId;
        String[] projection = new String[] { MediaStore.Images.Media._ID };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mediaId = cursor.getInt(cursor.getColumnIndex(projection[0]));
                result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
            }
            cursor.close();
        }
        // No existing row, for example because the scanner broadcast sent after the copy may not
        // have been processed yet, so a row is inserted directly for the file.
        if (result == null && fileToFind.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return result;
    }

    /**
     * Appends 1, 2, 3 and so on before the extension until the name is free: if wallpaper.jpg and
     * wallpaper1.jpg both exist, the result ends in wallpaper2.jpg. The name is free only at the
     * time of the check, since writing happens later in a separate step.
     */
    private static String uniqueFilePath(String basePath, String fileName, String extension) {
        String uniqueFileName = fileName + extension;
        File file = new File(basePath, uniqueFileName);
        int version = 0;

        while (file.exists()) {
            version++;
            uniqueFileName = fileName + version + extension;

            file = new File(basePath, uniqueFileName);
        }

        return "file://" + basePath + File.separator + uniqueFileName;
    }

    /**
     * Copies the asset descriptor's bytes to the destination in 8 KB chunks, creating or
     * truncating the file. Both streams are closed in finally, and any IOException is logged and
     * rethrown so saveAssetToPictures can return null.
     */
    private static void copyStream(AssetFileDescriptor sourceFile, File destinationFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(sourceFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int read;
            // read returns -1 only at end of stream, and each chunk writes just the count read, so
            // a final short read of 3000 bytes writes 3000 bytes, not 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();

                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to the full asset path through the photo_files array; a blank entry
     * yields an empty path that callers test before using it. The grid draws its thumbnails from
     * photo_index_files and the same position indexes both arrays, so a position past the end of
     * photo_files throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int itemId) {
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Photogallery_1588882499_f80cf7f68d_photo_files);
        String assetPath = "";

        if (!"".equals(photoFiles[itemId])) {
            assetPath = "Photogallery_1588882499_f80cf7f68d/gallery_3/" + photoFiles[itemId];
        }

        return assetPath;
    }

    /**
     * Sets the wallpaper for the photo at itemId and does nothing when wallpapers are disabled. On
     * GINGERBREAD and later, or when WallpaperHelper prefers the chooser, it hands over to
     * setAsPicture; otherwise it streams the asset straight into WallpaperManager.
     */
    private void setAsWallpaper(int itemId) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsChooser()) {
                setAsPicture(itemId);
            } else {
                String assetPath = getPhotoAssetPath(itemId);

                if (assetPath != "") {
                    try {
                        // Raised before setStream so the wallpaper-changed broadcast that follows
                        // shows the success toast; lowered again if opening or streaming the asset
                        // fails.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(is);
                        } finally {
                            // Closed in finally so the asset stream is released whether setStream
                            // succeeds or throws.
                            is.close();
                        }

                        getActivityTitleForAnalytics();
                        Analytics.trackEvent("Photo", "Set as wallpaper", assetPath);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves the photo into Pictures, resolves a MediaStore Uri for it and offers an attach-data
     * chooser so the user picks which app applies it. If no activity handles the chooser, it opens
     * the system wallpaper picker when WallpaperHelper reports one, and otherwise streams the
     * asset into WallpaperManager. When the save or the lookup gives no Uri, nothing is shown.
     */
    @SuppressWarnings("deprecation")
    private void setAsPicture(int itemId) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoAssetPath(itemId);
            if (assetPath != "") {
                Uri uri = saveAssetToPictures(itemId, wallpaperEnabled);

                // A null save result short-circuits here, so findMediaUri is never handed a file
                // built from a null path.
                Uri mediaUri = uri == null ? null : findMediaUri(this, new File(uri.getPath()));

                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // These grant flags give the receiving app read and write access to the
                    // MediaStore Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app's activity start in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set picture as", assetPath);

                    try {
                        startActivity(chooserIntent);
                        // Returning here skips the fallbacks, which run only when startActivity
                        // throws ActivityNotFoundException.
                        return;
                    } catch (ActivityNotFoundException ex) {
                        // intent could not be resolved
                        if (WallpaperHelper.canOpenWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                            return;
                        }

                        // fallback
                        try {
                            if (assetPath != "") {
                                try {
                                    // Same flag handling as the direct path in setAsWallpaper:
                                    // raised before the stream, cleared on IOException.
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(assetPath);
                                    WallpaperManager wm = WallpaperManager.getInstance(this);
                                    try {
                                        wm.setStream(is);
                                    } finally {
                                        is.close();
                                    }

                                    getActivityTitleForAnalytics();
                                    Analytics.trackEvent("Photo", "Set as wallpaper", assetPath);
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped photo, passing its adapter position as
     * index_position; CLEAR_TOP closes any activities above an existing instance of that screen in
     * the task. The class is looked up by name, and when it cannot be found the tap has no effect.
     */
    @Override
    public final void openPhotoContent(int adapterPosition) {
        try {
            Class contentClass = Class.forName("com.ixlerel.dev498386.app727275.Photogallery_1588882499_f80cf7f68d_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", adapterPosition);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588882499_f80cf7f68d_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        Resources resources = getResources();
        return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Parent navigation is offered only when the theme helper matches the material theme.
     */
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

    /**
     * Handles the long-press menu built in PhotoViewHolder: the group id picks the action and the
     * item id is the photo's adapter position. An item id equal to NO_POSITION means the holder
     * had no position when the menu was built, so the event goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (item.getItemId() == RecyclerView.NO_POSITION ? -1 : item.getGroupId()) {
            case -1:
                return super.onContextItemSelected(item);

            // Wallpaper: the position is stored first because a permission request finishes in
            // onRequestPermissionsResult, which reads pendingItemId rather than this local.
            case 1:
                if (wallpaperEnabled) {
                    pendingItemId = itemId;
                    dialogRequestCode = 2;

                    // Check if we have write permission
                    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // When the user has denied before, a rationale dialog explains the need;
                        // only its OK button sends the request, using dialogRequestCode, while
                        // Cancel just closes the dialog.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String rationaleMessage = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface,
                                        int which
                                ) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1588882499_f80cf7f68d.this,
                                                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                dialogRequestCode);
                                    }
                                }
                            };

                            new AlertDialog.Builder(this)
                                    .setMessage(rationaleMessage)
                                    .setPositiveButton(android.R.string.ok, clickListener)
                                    .setNegativeButton(android.R.string.cancel, clickListener)
                                    .create()
                                    .show();
                        }
                        else {
                            // On a first request, or after the user chose not to be asked again,
                            // the request goes out at once with code 2, matching the case in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    }
                    else {
                        // Permission is already held, so the wallpaper is set right away.
                        setAsWallpaper(pendingItemId);
                    }
                }

                return true;

            // Group 2 is consumed without any action; the menu built in PhotoViewHolder adds only
            // groups 1 and 3.
            case 2:
                return true;

            // Share: the photo is offered through a content Uri made of the app's
            // FileAssetProvider authority plus the asset path, so receiving apps read the asset
            // through that provider.
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;

                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is fixed at image/jpeg whatever the asset's extension is.
                        shareIntent.setType("image/jpeg");
                        String assetPath = getPhotoAssetPath(itemId);

                        if (assetPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev498386.app727275.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }

                return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver, resolves contentId, sizes the grid and attaches the
     * adapter, then loads the content ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (contentId == -1) {
            contentId = ContentIdResolver.resolveIndex(this);
        }

        setToolbarTitle(R.string.Photogallery_1588882499_f80cf7f68d_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // Cells start at a third of the shorter display side, the column count is rounded up,
            // and the width is then shared out evenly. On 1080x1920 this gives 360, then 3 columns
            // of 360; on 1920x1080 it gives 360, then 1920/360 = 5 rounded up to 6, and columns of
            // 320.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // Comparing the integer quotient with the exact one rounds the count up whenever the
            // division leaves a remainder.
            if (columnCount < (double) display.getWidth() / columnWidth)
                columnCount++;

            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutType picks the layout: 1 gives a grid of columnCount columns,
            // and 0 or any other value gives a single-column list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // columnWidth becomes each thumbnail's square side, and the activity is passed in as
            // the click listener.
            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // The spacing decoration is added only in grid mode, with 4.0 as its spacing
                // argument.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call later.
        AdLoader.loadAd(this, adLayout, AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reloads the content ad into the same layout when the superclass signals a delayed load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs the registerReceiver call in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Finishes a wallpaper request deferred by onContextItemSelected: for request code 2 it sets
     * the wallpaper for pendingItemId when the first result is granted, and does nothing on denial
     * or on an empty result array, which comes back when the request is interrupted. Other codes
     * go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // contextual dialog
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pendingItemId);
                }
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds one thumbnail per entry of photo_index_files, each in a square cell of itemSize
     * pixels. Being static nested, it reads only the outer class's static flags and reports back
     * through the PhotoClickListener it is given.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        String[] photoFiles;
        Resources resources;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;

        int photoFilesArrayId = R.array.Photogallery_1588882499_f80cf7f68d_photo_index_files;
        private int itemSize;

        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int itemSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);

            this.itemSize = itemSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // One cell per array entry, blank entries included.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder thumbnailHolder = (PhotoViewHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Uses the same folder prefix as getPhotoAssetPath, but with names from the index
                // array rather than photo_files.
                String assetPath = "Photogallery_1588882499_f80cf7f68d/gallery_3/" + photoFiles[position];
                ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnailHolder.thumbnail, assetPath);
                // The tag holds the asset path only while no bitmap has been set on the view. It
                // is cleared once loadDrawable returns one immediately.
                thumbnailHolder.thumbnail.setTag(assetPath);
                // A non-null drawable from the cache is applied at once; on null nothing is set
                // here and the view is left to the task handed to loadDrawable.
                final BitmapDrawable drawable = imageCache.loadDrawable(assetPath, task);

                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, so the RecyclerView adds the view itself; the holder
            // then resizes its thumbnail.
            View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(photoView, itemSize, clickListener);
        }

        /**
         * Holds a square thumbnail view and forwards taps and long-presses for its cell. Both
         * handlers read getAdapterPosition at event time, so they report the item's current
         * position, which can be NO_POSITION.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int itemSize, PhotoClickListener clickListener) {
                super(itemView);

                this.clickListener = clickListener;

                itemView.setOnClickListener(this);

                // The long-press menu is attached only when at least one of its entries will be
                // added, so an empty menu is never built.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square params with itemSize on both sides, so every thumbnail matches the
                    // column width computed in onCreate.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            itemSize,
                            itemSize
                    );

                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    int position = getAdapterPosition();

                    clickListener.openPhotoContent(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id, with group 1 for wallpaper and group 3
                // for share; onContextItemSelected decodes them the same way.
                int itemId = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED; it is an inner class so it can read and clear the
     * activity's wallpaperPending flag.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
            super();
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Clearing the flag after the toast means a later wallpaper change made elsewhere
            // shows nothing.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
