/*
 * Shows a grid of photo thumbnails taken from app assets and lets the user open a photo, set it as
 * wallpaper, or share it. The adapter takes thumbnail names from one string array and loads them
 * through a shared image cache. The activity takes full-size names from a second array, by the
 * same position, when it acts on a photo. Wallpaper requests first need the storage write
 * permission. A receiver registered in onCreate and unregistered in onDestroy shows a success
 * toast only while wallpaperChangePending is set.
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
import java.io.OutputStream;

/**
 * Photo index list.
 */

public class Photogallery_1588880951_28af8ee0e8 extends AndromoActivity implements PhotoClickListener {

    /**
     * Computed once when the class loads and shared by the view holders and the activity; it gates
     * the wallpaper menu item and every wallpaper path below.
     */
    private static boolean wallpaperAllowed = !(DeviceCapabilities.isWallpaperUnsupported());
    /**
     * Set to true and not changed in the shown code, so holders install the context-menu listener
     * and the share item is added.
     */
    private static boolean shareAllowed = true;
    /**
     * Used only by isParentReachable to test the current theme.
     */
    private static AndromoActivity.ThemeHelper navigationHelper = new AndromoActivity.ThemeHelper();

    /**
     * Binds one square thumbnail per entry of the index array; its view holders forward taps and
     * context-menu creation back to the activity.
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        @Override
        public final int getItemCount() {
            // The count is the length of the index array read in the constructor; an empty array
            // gives an empty grid.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final PhotoViewHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                // The adapter position is also used later to look up the full-size array in
                // getPhotoPath, so both arrays must list photos in the same order.
                final String fullPath = "Photogallery_1588880951_28af8ee0e8/gallery_2/" + photoFiles[position];
                ThumbnailLoadTask task = new ThumbnailLoadTask(holder.thumbnail, fullPath);
                // The tag records which asset path this recycled view expects.
                holder.thumbnail.setTag(fullPath);
                // A non-null result is shown at once and the tag is cleared. On null the view
                // keeps its tag, and the task handed to the cache is left to supply the image.
                final BitmapDrawable bmp = imageCache.loadDrawable(fullPath, task);
                if (bmp != null) {
                    holder.thumbnail.setImageDrawable(bmp);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, thumbnailPx, listener);
        }

        /**
         * Holds the thumbnail view of a grid entry and provides its click and context menu handling.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * Null when the inflated layout has no thumbnail view; binding then skips the entry.
             */
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * The thumbnail is forced to a square of thumbnailPx on each side. The context-menu
             * listener is installed only when at least one menu item could be added.
             */
            public PhotoViewHolder(View v, int thumbnailPx, PhotoClickListener clickListener) {
                super(v);
                this.clickListener = clickListener;
                v.setOnClickListener(this);
                if ((wallpaperAllowed) || (shareAllowed)) {
                    v.setOnCreateContextMenuListener(this);
                }
                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailPx, thumbnailPx));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The adapter position serves as the photo index for the detail screen.
                    clickListener.openPhotoContent(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the menu item id, and onContextItemSelected reads it
                // back with getItemId. Group 1 means wallpaper and group 3 means share.
                final int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Shared instance obtained in the constructor and used by every bind.
         */
        private ImageCache imageCache = null;
        String[] photoFiles;
        Resources resources;
        private final LayoutInflater inflater;
        private int thumbnailPx;
        private PhotoClickListener listener;
        /**
         * Names the thumbnail array; full-size names come from a different array in getPhotoPath.
         */
        int photoArrayId = R.array.Photogallery_1588880951_28af8ee0e8_photo_index_files;

        public PhotoAdapter(Context context, int thumbnailPx, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            this.thumbnailPx = thumbnailPx;
            this.listener = listener;
        }
    }

    /**
     * An inner class, so it reads and clears the activity's pending flag. Wallpaper-change
     * broadcasts that arrive while the flag is false produce no toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperChangePending = false;
            }
        }
    }

    /**
     * Set to 2 before a request so that onRequestPermissionsResult can match it.
     */
    int permissionRequestCode;
    /**
     * Keeps the chosen photo index across the permission dialog, so the wallpaper step can resume
     * once the result arrives.
     */
    private int pendingItemId;

    private Uri copyAssetToPictures(int index, boolean asWallpaper) {
        String path = this.getPhotoPath(index);
        Uri outFileUri = null;
        if (path != "") {
            Uri inFileUri = Uri.parse(path);
            if (inFileUri != null) {
                String inFileName = inFileUri.getLastPathSegment();
                // The extension runs from the last dot. For example, "sunset.png" gives ".png",
                // and a name without a dot gives "".
                String ext = inFileName.substring(inFileName.lastIndexOf(".") < 0 ? inFileName.length() : inFileName.lastIndexOf("."));
                String name;
                if (asWallpaper) {
                    if (inFileName == null || "".equals(inFileName)) {
                        name = "wallpaper";
                        ext = ".jpg";
                    } else {
                        // For a wallpaper copy the base name is replaced, so "sunset.png" becomes
                        // "wallpaper.png", or "wallpaper1.png" if that is taken.
                        ext = inFileName.substring(inFileName.lastIndexOf(".") < 0 ? inFileName.length() : inFileName.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (inFileName == null || "".equals(inFileName)) {
                        name = "image";
                        ext = ".jpg";
                    } else {
                        name = inFileName;
                    }
                }
                File dir = null;
                // Uses the public Pictures directory API where the platform has it, and otherwise
                // builds the same path from the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Islamic Wallpapers");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Islamic Wallpapers");
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String uniquePath = dir.getAbsolutePath();
                if (uniquePath != null) {
                    uniquePath = uniqueFilePath(uniquePath, name, ext);
                }

                File outFile = null;
                if (uniquePath != null) {
                    outFileUri = Uri.parse(uniquePath);
                    if (outFileUri != null) {
                        outFile = new File(outFileUri.getPath());
                    }
                }

                if (outFile != null) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed and throws
                        // otherwise. On any IOException the failure is shown and null is returned.
                        copyStream(getResources().getAssets().openFd(path), outFile);
                        // The scan broadcast lets the media index pick up the new file, which
                        // findOrInsertMediaUri then looks up.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outFileUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return null;
                    }
                }
            }
        }
        return outFileUri;
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content Uri. If there is no row but the file exists, it inserts a row holding only that
     * path. This covers a scan that has not yet run. It returns null if the file is missing.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filePath}, null);
        // The finally block closes the cursor on each return path.
        try {
            if (c != null && c.moveToFirst()) {
                // The row id is appended to the external images Uri, giving a content Uri for that
                // single image.
                int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static String uniqueFilePath(String fileDir, String fileName, String fileExt) {
        String uniqueName = fileName + fileExt;
        File file = new File(fileDir, uniqueName);

        int i = 0;
        while (file.exists()) {
            i++;
            uniqueName = fileName + i + fileExt;
            file = new File(fileDir, uniqueName);
        }

        return "file://" + fileDir + File.separator + uniqueName;
    }

    /**
     * Copies the asset's bytes to outFile in 8 KB chunks and closes both streams. An IOException
     * is logged and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor fd, File outFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(fd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            int n = 0;
            // read returns -1 at the end of the stream. Only n bytes are written because the last
            // chunk can be short.
            while (-1 != (n = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, n);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (null != inputStream)
                    inputStream.close();

                // Closing the buffered output flushes its remaining bytes, so a failure here is
                // rethrown like a copy failure.
                if (null != outputStream)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the asset-relative path of the full-size photo at index, or "" when that array entry
     * is empty. Callers treat "" as "no photo". For example, entry "x.jpg" gives
     * "Photogallery_1588880951_28af8ee0e8/gallery_2/x.jpg".
     */
    private String getPhotoPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1588880951_28af8ee0e8_photo_files);
        return !"".equals(photoFiles[index]) ? "Photogallery_1588880951_28af8ee0e8/gallery_2/" + photoFiles[index] : "";
    }

    /**
     * Sets selected photo as wallpaper.
     */
    private void setAsWallpaper(int index) {
        // Streams the asset to WallpaperManager only below Gingerbread when the helper does not
        // prefer a chooser. Otherwise it hands off to setPictureAs.
        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsChooser()) {
                final String path = this.getPhotoPath(index);
                if (path != "") {
                    try {
                        // Set before setStream so that the broadcast caused by the change shows
                        // the success toast. It is reset in the catch block when the change fails.
                        wallpaperChangePending = true;
                        // Define an input stream and wallpaper manager
                        InputStream ins = getResources().getAssets().open(path);
                        WallpaperManager mng = WallpaperManager.getInstance(this);
                        try {
                            mng.setStream(ins);
                        } finally {
                            // Closed in finally so the asset stream is released even if setStream
                            // throws.
                            ins.close();
                        }
                        getActivityTitleForAnalytics();
                        Analytics.trackEvent("Photo", "Set as wallpaper", path);
                    } catch (IOException e) {
                        wallpaperChangePending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setPictureAs(index);
            }
        }
    }

    /**
     * Copies the photo to Pictures, resolves its MediaStore Uri and offers it through a "set
     * picture as" chooser. If the copy or the lookup yields null, nothing further happens.
     */
    private void setPictureAs(int index) {
        if (wallpaperAllowed) {
            final String path = this.getPhotoPath(index);
            if (path != "") {
                // wallpaperAllowed is true inside this branch, so the copy is named "wallpaper"
                // plus the asset's extension.
                final Uri fileUri = copyAssetToPictures(index, wallpaperAllowed);
                final Uri attachedUri = fileUri == null ? null : findOrInsertMediaUri(this, new File(fileUri.getPath()));
                if (attachedUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(attachedUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the chosen app access to the MediaStore Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set picture as", path);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // When no activity can take the chooser, the system wallpaper picker is
                        // tried before falling back to the direct stream below.
                        if (WallpaperHelper.canOpenWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                        } else {
                            // No app handles the chooser, so set the wallpaper directly.
                            try {
                                if (path != "") {
                                    try {
                                        // Same pending-flag handling as setAsWallpaper, so the
                                        // receiver can report success.
                                        wallpaperChangePending = true;
                                        InputStream ins = getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(ins);
                                        } finally {
                                            ins.close();
                                        }
                                        getActivityTitleForAnalytics();
                                        Analytics.trackEvent("Photo", "Set as wallpaper", path);
                                    } catch (IOException e) {
                                        wallpaperChangePending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created in onCreate only when the layout has a recycler view.
     */
    PhotoAdapter adapter;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public final void openPhotoContent(int index) {
        try {
            // The detail activity is looked up by name at runtime. If it is missing, the tap does
            // nothing.
            final Class<?> activityClass = Class.forName("com.ixlerel.dev498386.app727275.Photogallery_1588880951_28af8ee0e8_Content");
            final Intent intent = new Intent(this, activityClass);
            // CLEAR_TOP reuses an existing detail activity in the task. index_position carries the
            // tapped position.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException ignored) {}
    }

    /**
     * Overridden methods.
     */

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588880951_28af8ee0e8_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isParentReachable() {
        // Parent navigation is offered only when the theme matches "material".
        return navigationHelper.matchesTheme(this, "material");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Context items carry the adapter position as their id. Group 1 starts the permission-checked
     * wallpaper flow, group 3 shares, group 2 is consumed, and anything else goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int index = item.getItemId();
        if (index != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        permissionRequestCode = 2;
                        pendingItemId = index;
                        // With the permission already granted, the wallpaper is set at once.
                        // Otherwise the request result arrives later in
                        // onRequestPermissionsResult, which reads pendingItemId.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String dialogMessage = getString(R.string.file_save_permission_request);
                                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                                // Permission has not been granted and must be requested.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1588880951_28af8ee0e8.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                dialogBuilder.setMessage(dialogMessage)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create().show();
                            } else {
                                // Uses the literal 2, which matches permissionRequestCode and the
                                // case in onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    // The item is reported as handled even while the permission request is still
                    // pending.
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareAllowed) {
                        Intent intent = null;
                        if (shareAllowed) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String path = this.getPhotoPath(index);
                            if (path != "") {
                                // The asset-relative path is appended to the FileAssetProvider
                                // authority, so the receiving app reads the photo through that
                                // provider. The type is image/jpeg for every photo.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev498386.app727275.provider.FileAssetProvider/" + path));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
                case 0:
                    break;
            }
            return super.onContextItemSelected(item);
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Holds the index resolved in onCreate; -1 means not yet resolved.
     */
    int contentId = -1;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IntentFilter flt = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        registerReceiver(wallpaperReceiver, flt);

        // -1 marks contentId as unresolved, so it is resolved once per instance.
        if (contentId == -1) {
            contentId = ContentIdResolver.resolveIndex(this);
        }
        setToolbarTitle(R.string.Photogallery_1588880951_28af8ee0e8_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start at a third of the shorter screen side, then the column count is
            // rounded up and the size recomputed to fill the width. For example, 1080x1920 gives
            // 360, 3 columns and 360. In landscape, 1920x1080 gives 360, 1920/360 = 5 rounded up
            // to 6 columns, and 1920/6 = 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Round the column count up when the width is not an exact multiple of the thumbnail size.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);
            // layoutType is 1 in the shown code, so a grid with columnCount columns is used. Value
            // 0 and any other value give a single-column list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }

        // The ad goes into the contentAdLayout container. onDelayedAdLoad repeats the load into
        // the same container.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Both are computed in onCreate from the display size before the adapter is built.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a linear list and 1 a grid, as read by onCreate.
     */
    private int layoutType = 1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty grantResults array means the request was cancelled, so nothing is set.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Resumes the wallpaper step with the index saved before the request.
                    setAsWallpaper(pendingItemId);
                }
                break;
            }
            default:
                // Request codes other than 2 are passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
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

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setContentView() {
        // The layout is expected to hold the recycler and contentAdLayout views. onCreate skips
        // the grid setup if the recycler view is absent.
        setContentView(R.layout.photo_index_main);
    }

    private int lastSelectedIndex = -1;

    /**
     * Set just before the app changes the wallpaper, and cleared by the receiver once the toast is
     * shown or by the failure path.
     */
    private boolean wallpaperChangePending = false;

}
