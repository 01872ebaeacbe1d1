/*
 * Shows a grid of photo thumbnails bundled as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square thumbnails from the display and hands them to ThumbnailAdapter, whose view holders pass
 * taps and menu creation back to this activity. The menu item ids carry the adapter position.
 * Setting a wallpaper first checks storage write permission, then either hands a copied file to a
 * "set as" chooser through a MediaStore URI or streams the asset straight into WallpaperManager.
 * wallpaperPending is shared with WallpaperReceiver, so a success toast appears only after a
 * wallpaper change that this screen started.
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

public class Photogallery_1588877483_6d0037aad5 extends AndromoActivity implements PhotoClickListener {
    /**
     * Computed once at class load; it gates the wallpaper menu entry, the context-menu listener
     * and both wallpaper methods.
     */
    private static final boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private static final boolean shareEnabled = true;
    /**
     * Used only by isParentReachable.
     */
    private static final AndromoActivity.ThemeHelper parentReachability = new AndromoActivity.ThemeHelper();

    /**
     * -1 means not yet resolved; onCreate resolves it once.
     */
    int contentId = -1;

    /**
     * pendingPosition keeps the position chosen in the context menu while the asynchronous
     * permission request runs, so onRequestPermissionsResult can resume with it.
     */
    private int pendingPosition, lastPosition = -1;
    /**
     * Raised just before a direct WallpaperManager write and cleared on failure or by
     * WallpaperReceiver once the change broadcast arrives.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * this activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * thumbnailSize and columnCount are filled in by onCreate. layoutMode picks the layout
     * manager: 0 is a list, 1 is a spaced grid, and any other value falls back to a list.
     */
    private int thumbnailSize = 0, columnCount = 0, layoutMode = 1;
    /**
     * Read later by the rationale dialog's click handler, which runs after this method has
     * returned.
     */
    int permissionRequestCode;

    protected RecyclerView recyclerView;
    ThumbnailAdapter thumbnailAdapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * From Gingerbread on, or when WallpaperHelper prefers a chooser, work goes to setPhotoAs.
     * Otherwise the asset is streamed straight into the system wallpaper.
     */
    private void setAsWallpaper(final int position) {
        if (!wallpaperEnabled) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsChooser()) {
            setPhotoAs(position);
        } else {
            final String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                try {
                    // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that follows
                    // finds it true and shows the success toast.
                    wallpaperPending = true;
                    final InputStream stream = getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } finally {
                        // Closed in finally so the asset stream is released even when setStream
                        // throws.
                        stream.close();
                    }
                    getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                } catch (final IOException e) {
                    // Cleared on failure so a later wallpaper change made elsewhere does not show
                    // a success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the asset into the public Pictures folder, resolves a MediaStore content URI for the
     * copy, and offers it to any app that handles ACTION_ATTACH_DATA. If that fails it falls back
     * to the system wallpaper picker and then to a direct write.
     */
    private void setPhotoAs(final int position) {
        if (!wallpaperEnabled) return;
        final String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            // wallpaperEnabled is necessarily true here, so the copy is named wallpaper,
            // wallpaper1 and so on, rather than after the asset.
            final Uri photoUri = copyAssetToPictures(position, wallpaperEnabled);
            // ACTION_ATTACH_DATA is given a MediaStore content URI rather than the file path. If
            // the copy failed or no MediaStore entry is found or created, nothing is launched.
            final Uri contentUri = photoUri == null ? null : findOrInsertMediaUri(this, new File(photoUri.getPath()));
            if (contentUri != null) {
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(contentUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grant flags let the chosen app read the media entry through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                Analytics.trackEvent("Photo", "Set picture as", photoPath);
                try {
                    startActivity(chooser);
                } catch (final ActivityNotFoundException e) {
                    // Reached when startActivity finds no activity for the chooser. The wallpaper
                    // picker is preferred; a direct write is the last resort.
                    if (WallpaperHelper.canOpenWallpaperPicker()) {
                        WallpaperHelper.openWallpaperPicker(this);
                    } else {
                        // No activity handles "set as": set the wallpaper directly
                        try {
                            if (photoPath != "") {
                                wallpaperPending = true;
                                final InputStream stream = getResources().getAssets().open(photoPath);
                                try {
                                    WallpaperManager.getInstance(this).setStream(stream);
                                } finally {
                                    stream.close();
                                }
                                getActivityTitleForAnalytics();
                                Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                            }
                        } catch (final IOException e2) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        } catch (final NullPointerException ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED. It toasts only while wallpaperPending is set, then
     * clears the flag so changes made by other apps stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToPictures(final int position, final boolean wallpaper) {
        final String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            File output = null;
            final Uri resultUri;
            final Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // The extension keeps its dot: "sunset.png" gives ".png". With no dot, substring
                // starts at the name's length, so the extension is "".
                String fileType = fileName.substring(fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf("."));
                if (wallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileType = fileName.substring(fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf("."));
                        // For wallpapers only the extension survives: "sunset.png" becomes base
                        // "wallpaper" with ".png", so uniqueFilePath tries wallpaper.png first.
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileType = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileType = ".jpg";
                }
                File directory;
                // Froyo and later use the public Pictures directory API. Older builds build the
                // same Pictures/subfolder path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Islamic Wallpapers");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Islamic Wallpapers");
                }
                // Creates the subfolder and any missing parents the first time it is used.
                if (!directory.exists()) directory.mkdirs();
                String filePath = directory.getAbsolutePath();
                if (filePath != null) filePath = uniqueFilePath(filePath, fileName, fileType);
                if (filePath != null) {
                    resultUri = Uri.parse(filePath);
                    if (resultUri != null) {
                        output = new File(resultUri.getPath());
                    }
                } else resultUri = null;
                if (output != null) {
                    try {
                        // AssetManager.openFd works only on assets stored uncompressed in the
                        // package. Otherwise it throws an IOException, which the catch below turns
                        // into a toast and a null result.
                        copyAssetFile(getResources().getAssets().openFd(photoPath), output);
                        // Asks the media scanner to index the new file so gallery apps, and the
                        // MediaStore query in findOrInsertMediaUri, can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
                    } catch (final IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        // Returning null on failure makes setPhotoAs launch nothing.
                        return null;
                    }
                }
                return resultUri;
            }
        }
        return null;
    }

    /**
     * Copies the asset in 8 KB chunks. Any IOException is logged and rethrown, so the caller sees
     * the failure.
     */
    private static void copyAssetFile(final AssetFileDescriptor source, final File destination) throws IOException {
        InputStream istream = null;
        OutputStream ostream = null;
        try {
            final byte[] buffer = new byte[8192];
            int read;
            istream = new BufferedInputStream(source.createInputStream());
            ostream = new BufferedOutputStream(new FileOutputStream(destination));

            while ((read = istream.read(buffer)) != -1) ostream.write(buffer, 0, read);
        } catch (final IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the BufferedOutputStream flushes its last buffered bytes, so the file is
            // complete only after this block. If closing the input throws, the output close is
            // skipped.
            try {
                if (istream != null) istream.close();
                if (ostream != null) ostream.close();
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Appends an increasing counter to the name until no file of that name exists
    private static String uniqueFilePath(final String path, final String name, final String ext) {
        // Example: name "wallpaper" and ext ".jpg" try wallpaper.jpg, then wallpaper1.jpg,
        // wallpaper2.jpg and so on, and stop at the first name not on disk.
        final StringBuilder fileName = new StringBuilder().append(name).append(ext);
        int i = 0;
        File file = new File(path, fileName.toString());

        while (file.exists()) {
            fileName.setLength(0);
            fileName.append(name).append(++i).append(ext);
            file = new File(path, fileName.toString());
        }

        return "file://" + path + File.separator + fileName.toString();
    }

    /**
     * Looks for a MediaStore image row whose DATA column equals the file's absolute path and
     * returns EXTERNAL_CONTENT_URI with that row's _ID appended. If there is no row but the file
     * exists, it inserts a row holding just the path and returns the new URI. Otherwise it returns
     * null.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File file) {
        final String filePath = file.getAbsolutePath();
        final String[] columns = new String[] { MediaStore.Images.Media._ID };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        } finally {
            // The finally closes the cursor on every return path, including the insert branch.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * position indexes the photo_files string array; a position outside it throws
     * ArrayIndexOutOfBoundsException. An empty entry gives "", which callers treat as no photo.
     * Example: entry "a.jpg" gives "Photogallery_1588877483_6d0037aad5/gallery_0/a.jpg".
     */
    private String getPhotoPath(final int position) {
        final Resources resources = getResources();
        final String[] assets = resources.getStringArray(R.array.Photogallery_1588877483_6d0037aad5_photo_files);
        if (!"".equals(assets[position]))
            return "Photogallery_1588877483_6d0037aad5/gallery_0/" + assets[position];
        return "";
    }

    /**
     * Looks up the detail activity by class name and starts it with the tapped position as
     * "index_position". CLEAR_TOP brings an existing instance in the back stack to the front. If
     * the class cannot be found, the tap does nothing.
     */
    @Override
    public final void openPhotoContent(final int position) {
        try {

            final Class<?> cls = Class
                    .forName("com.ixlerel.dev498386.app727275.Photogallery_1588877483_6d0037aad5_Content");
            final Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (final ClassNotFoundException ignored) {}
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1588877483_6d0037aad5_activity_title);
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
        // Parent activity class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent counts as reachable only when ThemeHelper reports the "material" theme for
        // this activity.
        return parentReachability.matchesTheme(this, "material");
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
     * Each menu item's id holds the adapter position and its group id picks the action: 1 sets the
     * wallpaper and 3 shares. Both are set in ThumbnailViewHolder.onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int position = item.getItemId();

        // NO_POSITION is stored when the holder had no adapter position as the menu was built, so
        // there is no photo to act on.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The request code and position are stored first because the permission
                    // result, or the dialog click, arrives later in a separate callback.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final String rationale = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    // Only the positive button requests the permission; Cancel
                                    // leaves the action dropped.
                                    if (which == DialogInterface.BUTTON_POSITIVE)
                                        ActivityCompat.requestPermissions(Photogallery_1588877483_6d0037aad5.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, handler).setNegativeButton(android.R.string.cancel, handler).create().show();
                        } else {
                            // The literal 2 matches permissionRequestCode, so
                            // onRequestPermissionsResult handles this request the same way as the
                            // dialog path.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // The permission is already held, so the action runs at once.
                        setAsWallpaper(pendingPosition);
                    }
                }

                return true;
            case 2:

                return true;
            case 3:

                Intent intent = null;
                if (shareEnabled) {
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    final String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        // The stream is a content URI under the app's FileAssetProvider authority
                        // with the asset path appended, so the receiving app reads the asset
                        // through that provider. The MIME type is image/jpeg for every photo.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev498386.app727275.provider.FileAssetProvider/".concat(String.valueOf(photoPath))));
                        intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                    }
                }
                if (intent != null)
                    startActivity(intent);

                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Binds one square thumbnail per name in photo_index_files and builds view holders that report
     * taps and menu requests back to the listener.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private PhotoClickListener listener;
        private ImageCache imageCache = null;
        /**
         * Thumbnails come from photo_index_files, but the activity resolves taps and menu actions
         * through photo_files at the same position. Both arrays must therefore list the same
         * photos in the same order.
         */
        int arrayResId = R.array.Photogallery_1588877483_6d0037aad5_photo_index_files;
        Resources resources;
        private final LayoutInflater inflater;
        String[] photoNames;
        private int thumbSize;

        public ThumbnailAdapter(Context context, int imageWidth, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(arrayResId);
            // Passed to every view holder as the side length of its square ImageView.
            thumbSize = imageWidth;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;

            // Bails out when the layout has no thumbnail view.
            if (viewHolder == null || viewHolder.thumbnail == null) return;

            final String photoPath = "Photogallery_1588877483_6d0037aad5/gallery_0/" + photoNames[position];
            final ThumbnailLoadTask task = new ThumbnailLoadTask(viewHolder.thumbnail, photoPath);

            // The tag records the path this view was last bound to. When the cache already holds
            // the drawable, it is shown at once and the tag is cleared; otherwise the task is
            // handed to the cache for a later load.
            viewHolder.thumbnail.setTag(photoPath);
            final BitmapDrawable drawable = imageCache.loadDrawable(photoPath, task);

            if (drawable != null) {
                viewHolder.thumbnail.setImageDrawable(drawable);
                viewHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, thumbSize, listener);
        }

        /**
         * Sends a click as openPhotoContent on the listener, and fills a long-press menu whose
         * item ids carry this holder's adapter position.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener listener;
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);

                // shareEnabled is true, so the context-menu listener is always registered.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square of thumbnailSize pixels on each side.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // The adapter position is passed on unchecked, so it can be NO_POSITION if the
                    // item is being removed or rebound.
                    int position = getAdapterPosition();
                    listener.openPhotoContent(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id, and the group ids 1 and 3 tell
                // onContextItemSelected which action was chosen.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before any wallpaper action can start, so a pending change is
        // never missed.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (contentId == -1)
            contentId = ContentIdResolver.resolveIndex(this);

        setToolbarTitle(R.string.Photogallery_1588877483_6d0037aad5_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display defaultDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Example: on a 1080x1920 display the size is min(360, 640) = 360, giving 3 columns
            // and a final size of 1080/3 = 360. On a 1000x1800 display it is 333, 1000/333 = 3 is
            // less than 3.003 so there are 4 columns, and the size becomes 1000/4 = 250, so the
            // columns fill the width exactly.
            thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);

            columnCount = defaultDisplay.getWidth() / thumbnailSize;
            if (columnCount < (double) defaultDisplay.getWidth() / thumbnailSize)
                columnCount++;
            thumbnailSize = defaultDisplay.getWidth() / columnCount;

                   // Item sizes never depend on content, so RecyclerView can skip relayout of the
                   // whole list on item changes.
                   recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0: layoutManager = new LinearLayoutManager(this); break;
                case 1: layoutManager = new GridLayoutManager(this, columnCount); break;
                default: layoutManager = new LinearLayoutManager(this); break;
            }
            recyclerView.setLayoutManager(layoutManager);

            thumbnailAdapter = new ThumbnailAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4f));
            }
            recyclerView.setAdapter(thumbnailAdapter);
        }

        final LinearLayout layout = findViewById(R.id.contentAdLayout);
        // Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call.
        AdLoader.loadAd(this, layout, AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, layout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Code 2 resumes the wallpaper action with the position saved in onContextItemSelected. An
     * empty result, as from a cancelled request, or a denial does nothing. Other codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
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

    @Override
    protected void setContentView() {
        // Supplies the layout where onCreate looks up the recycler and contentAdLayout views.
        setContentView(R.layout.photo_index_main);
    }

}
