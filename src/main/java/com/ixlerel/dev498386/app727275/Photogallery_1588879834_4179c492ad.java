/*
 * Shows the bundled gallery photos as a grid of square thumbnails, opens a tapped photo in its
 * content activity, and offers a long-press menu to set a photo as wallpaper or share it. onCreate
 * sizes the cells from the display, then builds a PhotoAdapter that reads asset file names from a
 * string-array resource and hands taps back through PhotoClickListener. Context menu entries carry
 * the adapter position as the item ID and the action as the group ID. The wallpaper action first
 * passes a storage permission check, then copies the asset into the public Pictures folder,
 * registers it in MediaStore and opens a "Set picture as" chooser, with a direct WallpaperManager
 * write as fallback. The wallpaperPending flag is shared with WallpaperResultReceiver, which is
 * registered in onCreate and unregistered in onDestroy, so a success toast appears only for
 * wallpaper changes this activity started.
 */
package com.ixlerel.dev498386.app727275;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
 * An Activity class that displays a list of Photos using the
 * {@link android.support.v7.widget.RecyclerView} and opens a clicked Photo
 * in its content activity.
 * @see com.ixlerel.dev498386.app727275.Photogallery_1588879834_4179c492ad_Content
 */
public class Photogallery_1588879834_4179c492ad extends AndromoActivity implements PhotoClickListener {

    /**
     * Looked up from R.id.recycler in onCreate; when the layout lacks it, no layout manager or
     * adapter is attached.
     */
    protected RecyclerView recyclerView;
    /**
     * Grid or linear, chosen in onCreate from layoutType.
     */
    protected RecyclerView.LayoutManager layoutManager;

    PhotoAdapter adapter;

    int intentIndex = -1;
    private int pendingIndex = -1;
    /**
     * Set to 2 just before the rationale dialog can fire a permission request;
     * onRequestPermissionsResult only acts on code 2.
     */
    int storageRequestCode;

    /**
     * Set to true just before a direct WallpaperManager write and cleared on IOException or once
     * the receiver has shown its toast, so unrelated wallpaper changes show no success message.
     */
    private boolean wallpaperPending = false;
    /**
     * Static and computed once when the class loads; the static PhotoViewHolder reads it to decide
     * which context menu entries to add.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    private static boolean shareEnabled = true;

    // Helper used to decide whether the parent is reachable.
    private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

    // context menu entry selected position.
    private int selectedPosition;

    // broadcast receiver for wallpaper operation result.
    private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();

    // properties used to calculate recycler view item with.
    private int itemWidth = 0;
    /**
     * Number of grid columns, derived in onCreate together with itemWidth.
     */
    private int spanCount = 0;

    // 0 = LinearLayoutManager, 1 = GridLayoutManager
    private int layoutType = 1;

    /**
     * An adapter class for the recycler view used to display rows of Photos.
     * @see android.support.v7.widget.RecyclerView
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        /**
         * One file name per grid cell; its length is the item count. The same position also
         * indexes the photo_files array read by getPhotoAssetPath, so both arrays must have
         * matching order and length.
         */
        String[] photoFiles;
        Resources resources;
        int photoIndexArrayId = R.array.Photogallery_1588879834_4179c492ad_photo_index_files;
        /**
         * Edge length in pixels of each square thumbnail, passed in from onCreate.
         */
        private int itemSize;
        private PhotoClickListener clickListener;

        /**
         * The file name array is read once here; later resource changes are not picked up by this
         * adapter instance.
         */
        public PhotoAdapter(Context context, int photoSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoIndexArrayId);
            this.itemSize = photoSize;
            clickListener = listener;
        }

        /**
         * An view holder class used to hold an instance of a list entry view.
         * @see android.support.v7.widget.RecyclerView.ViewHolder
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * The thumbnail gets fixed square layout params of itemSize by itemSize, so every cell
             * has the same size whatever the image proportions. The context menu listener is
             * attached only if at least one menu action is enabled.
             */
            public PhotoViewHolder(View v, int itemSize, PhotoClickListener listener) {
                super(v);
                this.clickListener = listener;
                v.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled)
                    v.setOnCreateContextMenuListener(this);

                thumbnail = v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The holder's current adapter position is forwarded as is to
                    // openPhotoContent.
                    final int position = getAdapterPosition();
                    clickListener.openPhotoContent(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item ID so onContextItemSelected can tell which
                // photo was pressed; group 1 means wallpaper and group 3 means share.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Thumbnails live under the same asset folder prefix that getPhotoAssetPath uses
                // for full photos.
                String photoPath = "Photogallery_1588879834_4179c492ad/gallery_1/" + photoFiles[position];
                ThumbnailLoadTask task = new ThumbnailLoadTask(viewHolder.thumbnail, photoPath);
                // The tag records which path this view asked for while a load may be pending; it
                // is cleared when the cache returns a drawable at once.
                viewHolder.thumbnail.setTag(photoPath);
                // Only a non-null result is applied here; when it is null the view is left as is
                // and the task handed to the cache holds the view and path.
                BitmapDrawable drawable = imageCache.loadDrawable(photoPath, task);
                if (drawable != null) {
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, itemSize, clickListener);
        }

        /**
         * @return size of the photo list.
         */
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        Resources resources = this.getResources();
        // Class names read from activity_000_classes, returned for the base activity's parent
        // lookup.
        return resources.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1588879834_4179c492ad_activity_title);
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
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Indicates whether to show the parent menu item in the toolbar.
     * @return <code>true</code> when the "material" theme check succeeds
     */
    @Override
    protected boolean isParentReachable() {
        // The parent item shows only when the theme helper reports the "material" theme.
        return themeHelper.matchesTheme(this, "material");
    }

    /**
     * Indicates whether to show the toolbar or not.
     * @return <code>true</code>
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Handles child click.
     * @param index recycler view entry position clicked
     */
    @Override
    public final void openPhotoContent(int index) {
        try {
            final String photoClassName = "com.ixlerel.dev498386.app727275.Photogallery_1588879834_4179c492ad_Content";
            // The content activity is loaded by name; if the class is absent,
            // ClassNotFoundException is swallowed and the tap does nothing.
            final Class photoClass = Class.forName(photoClassName);

            Intent i = new Intent(this, photoClass);
            // CLEAR_TOP finishes any activities above an existing content activity in the task
            // instead of stacking another copy.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped adapter position travels in the "index_position" extra.
            i.putExtra("index_position", index);

            ActivityLauncher.launch(this, i);
        } catch (ClassNotFoundException e) {
            ;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles context menu activation.
     * @param item menu item clicked
     * @return <code>true</code> when the menu item clicked SHOULD successfully process the
     * request, <code>false</code> will result in the system to consume the event.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item ID is the adapter position stored by onCreateContextMenu;
        // RecyclerView.NO_POSITION goes to the base class.
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION)
            return super.onContextItemSelected(item);

        // Group 1 sets a wallpaper and group 3 shares; group 2 does nothing but still returns
        // true, and any other group goes to the base class.
        switch (item.getGroupId()) {
            case 1:
                // set as wallpaper menu entry selected.
                if (wallpaperEnabled) {
                    // The request code and position are kept in fields because the permission
                    // answer arrives later in onRequestPermissionsResult, which must know which
                    // photo to use.
                    storageRequestCode = 2;
                    selectedPosition = position;
                    // Write access is needed because setPictureAs copies the asset into the public
                    // Pictures folder.
                    int storagePermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(storagePermissionStatus != PackageManager.PERMISSION_GRANTED) {
                        // True when the user has denied the permission before without choosing not
                        // to be asked again; the dialog explains the reason before asking.
                        if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button requests the permission; Cancel closes
                                // the dialog and no wallpaper is set.
                                if(which == DialogInterface.BUTTON_POSITIVE)
                                    ActivityCompat.requestPermissions(Photogallery_1588879834_4179c492ad.this, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, storageRequestCode);
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            // Uses literal 2, the same value stored in storageRequestCode above.
                            ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 2);
                        }
                    } else {
                        // Permission already held, so the wallpaper flow starts at once.
                        setAsWallpaper(selectedPosition);
                    }
                }
                break;
            case 2:
                break;
            case 3:
                // share menu entry selected.
                if (shareEnabled) {
                    Intent shareIntent = null;

                    if (shareEnabled) {
                        // Sharing makes no copy and asks for no storage permission; the photo is
                        // addressed by its asset path under the app's FileAssetProvider authority.
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        String photoPath = getPhotoAssetPath(position);
                        // A blank entry in the photo_files array yields "", which leaves
                        // shareIntent null so nothing is started.
                        if (photoPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.ixlerel.dev498386.app727275.provider.FileAssetProvider/" + photoPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }

                    if (shareIntent != null)
                        startActivity(shareIntent);
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        // Returning true marks the menu event as handled.
        return true;
    }

    /**
     * Method to sets a photo as the system wallpaper.
     *
     * @param position recycler view photo index
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled)
            return;

        // Use the "Set Picture As..." chooser on Gingerbread and later or when the WallpaperHelper asks for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            // On GINGERBREAD (API 9) or later the chooser route is always taken, so the direct
            // stream code below runs only on older releases where WallpaperHelper does not prefer
            // the chooser.
            setPictureAs(position);
            return;
        } else if (WallpaperHelper.prefersSetAsChooser())
        {
            setPictureAs(position);
            return;
        }

        String photoPath = getPhotoAssetPath(position);
        if (photoPath != "") {
            try {
                // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that follows is
                // recognised by the receiver.
                wallpaperPending = true;
                InputStream ins = getResources().getAssets().open(photoPath);
                try {
                    WallpaperManager.getInstance(this).setStream(ins);
                } finally {
                    // Closed in finally so the asset stream is released even if setStream throws.
                    ins.close();
                }
                getActivityTitleForAnalytics();
                Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
            } catch (IOException e) {
                // Cleared on failure so a later unrelated wallpaper change does not show the
                // success toast.
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Provides a chooser dialog for the "Set Picture As..." functionality.
     *
     * @param position index
     */
    private void setPictureAs(int position) {
        if (!wallpaperEnabled)
            return;

        String photoPath = getPhotoAssetPath(position);
        if (photoPath != "") {
            // Copy asset photo to pictures folder and scan the file.
            Uri destUri = exportPhotoToPictures(position, wallpaperEnabled);
            if (destUri == null)
                return;
            File photoFile = new File(destUri.getPath());

            // ACTION_ATTACH_DATA is given a MediaStore content URI rather than the file URI, so
            // the receiving app reads the image through the media provider.
            Uri uri = findOrInsertMediaUri(this, photoFile);
            if (uri != null) {
                Intent callIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                callIntent.setDataAndType(uri, "image/*");
                callIntent.putExtra("mimeType", "image/*");
                // The grant flags let the chosen app read the URI without holding storage
                // permission itself.
                callIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(callIntent, getString(R.string.set_as_chooser_title));
                // NEW_TASK starts the chooser in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                // The event is logged before startActivity, so it is recorded even when no chooser
                // target exists.
                Analytics.trackEvent("Photo", "Set picture as", photoPath);

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException ex) {
                    // With no activity for the chooser, the system wallpaper picker is tried next;
                    // otherwise the asset is streamed straight to WallpaperManager as in
                    // setAsWallpaper.
                    if (WallpaperHelper.canOpenWallpaperPicker()) {
                        WallpaperHelper.openWallpaperPicker(this);
                    } else {
                        // No chooser target available, set the wallpaper directly.
                        try {
                            if (photoPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream ins = getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(ins);
                                    } finally {
                                        ins.close();
                                    }
                                    getActivityTitleForAnalytics();
                                    Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e) {
                            // ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * Method which looks up the <code>MediaStore.Images.Media.EXTERNAL_CONTENT_URI</code> for the
     * specified file object or creates one for the entry.
     *
     * @param context instance
     * @param file file to find or create a Media URI
     * @return content URI for the file or <code>null</code> otherwise
     * @see android.provider.MediaStore.Images.Media
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        // The lookup matches the DATA column exactly against this absolute path.
        final String absPath = file.getAbsolutePath();

        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {absPath}, null);

        Uri uri = null;
        // An existing row is turned into a URI from its _ID; for example ID 42 gives
        // EXTERNAL_CONTENT_URI followed by "/42".
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absPath);
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both branches; a null cursor from query is tolerated.
        if (cursor != null)
            cursor.close();

        return uri;
    }

    /**
     * Helper method to generate unique file paths if the file already exists in the picture folder.
     *
     * @param picturesPath root path
     * @param fileName actual file name
     * @param fileExtension image extension
     * @return unique path if the file exists otherwise a file path
     */
    private static String uniqueFilePath(String picturesPath, String fileName, String fileExtension) {
        int fileCount = 0;
        String result = fileName + fileExtension;
        File lastFile = new File(picturesPath, result);

        while (lastFile.exists()) {
            fileCount++;
            result = fileName + fileCount + fileExtension;
            lastFile = new File(picturesPath, result);
        }

        return "file://" + picturesPath + File.separator + result;
    }

    /**
     * Creates an input stream to the asset photo file which will be written to the output stream.
     *
     * @param fd Asset file descriptor
     * @param destinationFile file to copy the asset photo to
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File destinationFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int read;
            // Copies in 8 KB chunks; read returns -1 at end of stream.
            byte[] buffer = new byte[8192];

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            // O NOES! An exception occurred.
            ex.printStackTrace();
            // Rethrown after logging so exportPhotoToPictures can show its failure toast and
            // return null.
            throw ex;
        } finally {
            // Closing the buffered output stream flushes its last bytes, so a close failure is
            // rethrown because the file may then be incomplete.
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
     * Copies a given photo asset to the pictures folder of the external storage
     * and returns the exported image file URI.
     *
     * @param position of the asset list item
     * @param isWallpaper <code>true</code> for copy as wallpaper, <code>false</code> for clean picture path
     * @return file URI where the Photo was exported to, or <code>null</code> if the copy failed
     */
    private Uri exportPhotoToPictures(int position, boolean isWallpaper) {
        // Copy asset photo to pictures folder and scan the file.
        Uri photoUri = null;
        // A "" path (blank resource entry) makes the export return null right away.
        String photoPath = getPhotoAssetPath(position);
        if (photoPath != "") {
            photoUri = Uri.parse(photoPath);
        } else {
            return null;
        }
        if (photoUri == null) {
            return null;
        }

        // Parsing the relative asset path and taking the last segment gives the bare file name,
        // e.g. ".../gallery_1/a.jpg" gives "a.jpg".
        String photoName = photoUri.getLastPathSegment();
        // The extension includes the last dot: "a.jpg" gives ".jpg", and a name with no dot gives
        // "" because substring starts at the length.
        String photoExt = photoName.substring(photoName.lastIndexOf(".") < 0 ? photoName.length() : photoName.lastIndexOf("."));

        // Wallpaper copies are renamed to "wallpaper" with the original extension, e.g. "a.jpg"
        // becomes "wallpaper.jpg"; otherwise the asset name is kept.
        if (isWallpaper) {
            if (photoName == null || "".equals(photoName)) {
                photoName = "wallpaper";
                photoExt = ".jpg";
            } else {
                photoExt = photoName.substring(photoName.lastIndexOf(".") < 0 ? photoName.length() : photoName.lastIndexOf("."));
                photoName = "wallpaper";
            }
        } else {
            if (photoName == null || "".equals(photoName)) {
                photoName = "image";
                photoExt = ".jpg";
            }
        }

        File wallpaperPath;
        // FROYO (API 8) and later use the public Pictures directory; older builds build the same
        // Pictures path from the storage root. Both add the same fixed subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            wallpaperPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Islamic Wallpapers");
        } else {
            wallpaperPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Islamic Wallpapers");
        }

        // Make sure that the pictures directory exists.
        if (!wallpaperPath.exists()) {
            // If mkdirs fails, opening the output file throws an IOException, which the catch
            // below turns into a toast and a null result.
            wallpaperPath.mkdirs();
        }

        String newPath = wallpaperPath.getAbsolutePath();
        String absPath = null;
        if (newPath != null) {
            absPath = uniqueFilePath(newPath, photoName, photoExt);
        }

        Uri fileUri = null;
        File saveFile = null;

        if (absPath != null) {
            fileUri = Uri.parse(absPath);
            if (fileUri != null) {
                saveFile = new File(fileUri.getPath());
            }
        }

        if (saveFile != null) {
            // Copy asset photo to the location of the new wallpaper
            // and send the MEDIA_SCANNER broadcast to index the wallpaper directory.
            try {
                // openFd works only for assets stored uncompressed in the APK; a compressed asset
                // throws an IOException that lands in the catch below.
                AssetFileDescriptor fd = getResources().getAssets().openFd(photoPath);
                copyAssetToFile(fd, saveFile);
                // The media scanner broadcast makes the gallery index the new file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                // null tells setPictureAs to stop; the failure toast has already been shown.
                return null;
            }
        }

        return fileUri;
    }

    /**
     * Non-static inner class, so it reads and clears the activity's wallpaperPending flag. It
     * receives every ACTION_WALLPAPER_CHANGED while registered, but toasts only while a request
     * from this activity is pending, and clears the flag so each request shows one toast.
     */
    final class WallpaperResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Reads the photo_files array on every call. An index outside the array throws
     * ArrayIndexOutOfBoundsException; a blank entry returns "", which callers check for. For
     * example, entry "b.jpg" gives "Photogallery_1588879834_4179c492ad/gallery_1/b.jpg".
     */
    private String getPhotoAssetPath(int index) {
        String[] photoNames = getResources().getStringArray(R.array.Photogallery_1588879834_4179c492ad_photo_files);
        if (!"".equals(photoNames[index])) {
            return "Photogallery_1588879834_4179c492ad/gallery_1/" + photoNames[index];
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Wallpaper
        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // The index is resolved only while it still holds its initial -1.
        if (this.intentIndex == -1)
            this.intentIndex = ContentIdResolver.resolveIndex(this);

        setToolbarTitle(R.string.Photogallery_1588879834_4179c492ad_activity_title);

        recyclerView = this.findViewById(R.id.recycler);

        if (recyclerView != null) {
            // get the display metrics from the activity.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // calculate the entry size based on the min width/height independent from the orientation.
            this.itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Integer division rounded up to whole columns. For 1080 / 360 = 3 with no remainder,
            // the count stays 3; for landscape 1920 / 360 = 5, and 5 < 5.33, so it becomes 6.
            spanCount = display.getWidth() / itemWidth;
            if (spanCount < (double) display.getWidth() / itemWidth)
                spanCount += 1;

            // The width is then split evenly over the columns so they fill the row: 1920 / 6 = 320
            // pixels; any remainder pixels are dropped.
            itemWidth = (display.getWidth() / spanCount);

            recyclerView.setHasFixedSize(true);

            // Setup the layout manager and the adapter of the content.
            switch (this.layoutType) {
                case 1:
                    // A grid with spanCount columns is used when layoutType is 1; any other value
                    // falls back to a single vertical list.
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case 0:
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, itemWidth, this);

            if (layoutType == 1) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout layout = this.findViewById(R.id.contentAdLayout);
        // Loads the content ad into contentAdLayout; onDelayedAdLoad repeats this call.
        AdLoader.loadAd(this, layout, AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout layout = this.findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, layout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        super.onDestroy();
        // Wallpaper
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode)
        {
            case 2:
                // Proceeds only if the first result is a grant, using the position saved in
                // onContextItemSelected; a denial does nothing.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setAsWallpaper(selectedPosition);
                }
                break;
            default:
                // Other request codes are passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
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

}
