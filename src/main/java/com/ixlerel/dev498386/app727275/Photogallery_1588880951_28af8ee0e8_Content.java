/*
 * Shows a swipeable full-screen photo gallery whose pages come from a string-array of asset file
 * names, and lets the user share the current photo or set it as wallpaper. The pager adapter
 * builds one viewer fragment per array entry and keeps weak references to the fragments it hands
 * out, so the caption toggle can reach pages that are already built. Page callbacks reapply the
 * shared captionsVisible flag as pages come into view. Setting a wallpaper first secures
 * permission to write external storage, then copies the asset into the public Pictures folder,
 * registers it with the media store and offers a "set as" chooser, falling back to the wallpaper
 * picker or to WallpaperManager. Sharing copies the asset into private storage and attaches a
 * provider URI for it.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1588880951_28af8ee0e8_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
  /**
   * Shared by every instance of this activity; isParentReachable uses it only to test whether the
   * current theme matches "material".
   */
  private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();
  PhotoViewPager pager;
  PhotoPagerAdapter pagerAdapter;
  int currentPosition = -1;
  private boolean useIntentIndex = true;
  /**
   * Computed once, when the activity is constructed, from device capabilities. When it is false,
   * the wallpaper menu and context entries are never offered, and both setAsWallpaper and
   * setPictureAs return at once.
   */
  private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
  /**
   * Set just before this screen writes a wallpaper and cleared by the receiver or on IOException,
   * so the success toast appears only for changes started here and not for wallpaper changes made
   * elsewhere.
   */
  private boolean wallpaperPending = false;
  /**
   * Starts from captionsEnabled, is replaced in onCreate and onRestoreInstanceState from saved
   * state, and is flipped by the captions menu item; new fragments read it in getItem.
   */
  private boolean captionsVisible = captionsEnabled;
  private ImageCache imageCache = null;
  /**
   * Stored before the rationale dialog is shown so that the dialog's click callback requests
   * permission with the same code (2) that onRequestPermissionsResult handles.
   */
  private int permissionRequestCode;

  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  protected boolean isDetailActivity() {
    return true;
  }

  protected boolean isParentReachable() {
    return themeHelper.matchesTheme(this, "material");
  }

  protected boolean isToolbarEnabled() {
    return true;
  }

  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  /**
   * Swaps each unpinned detail style for its pinned twin, for example UnpinnedNoImage becomes
   * PinnedNoImage; any other style passes through unchanged.
   */
  protected int getDetailOverridesResId() {
    int defaultOverrides = super.getDetailOverridesResId();
    if (defaultOverrides == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      return R.style.DetailOverrides_PinnedWithBackgroundImage;
    else if (defaultOverrides == R.style.DetailOverrides_UnpinnedNoImage)
      return R.style.DetailOverrides_PinnedNoImage;
    return defaultOverrides;
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_main);
  }

  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1588880951_28af8ee0e8_activity_title);
  }

  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setToolbarTitle(R.string.Photogallery_1588880951_28af8ee0e8_activity_title);
    // On recreation the caption flag is read back under "CaptionState", defaulting to true if the
    // key is absent; on a first launch it comes from captionsEnabled.
    captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

    imageCache = ImageCache.getInstance(this);

    //register wallpaper change receiver so we can toast when wallpaper is set
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy; the receiver toasts only while wallpaperPending
    // is set.
    registerReceiver(wallpaperChangeReceiver, filter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
    pager = findViewById(R.id.pager);
    // Converts 16dp to pixels for the current screen density, so a density-2.0 display gets a 32px
    // gap between pages.
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        16, getResources().getDisplayMetrics());
    pager.setPageMargin(margin);
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(this);
    if (useIntentIndex) {
      Bundle extras = getIntent().getExtras();
      // An optional "index_position" extra picks the starting page; missing extras or -1 leave the
      // pager on page 0, and false jumps there without scrolling animation.
      int indexPosition = extras != null ? extras.getInt("index_position", -1) : -1;
      if (indexPosition != -1) {
        pager.setCurrentItem(indexPosition, false);
      }
    }
    LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
  }

  public void onStart() {
    super.onStart();
  }

  public void onPause() {
    super.onPause();
  }

  public void onResume() {
    super.onResume();
  }

  public void onStop() {
    super.onStop();
  }

  public void onDestroy() {
    super.onDestroy();

    //unregister wallpaper change receiver
    unregisterReceiver(wallpaperChangeReceiver);
  }

  @Override
  protected void onRestoreInstanceState(Bundle state) {
    // Reapplies the saved flag here as well as in onCreate, using the same key and the same
    // default of true.
    if (state != null)
      captionsVisible = state.getBoolean("CaptionState", true);
    super.onRestoreInstanceState(state);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if (outState != null) {
      outState.putBoolean("CaptionState", captionsVisible);
    }
  }

  // page scrolled
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // During a drag, position is the page on the left and position + 1 is the page sliding in, so
    // both visible pages get the current caption state without animation. On the last page,
    // position + 1 is dropped by the bounds check.
    updateFragmentCaptions(position, captionsVisible, false);
    updateFragmentCaptions(position + 1, captionsVisible, false);
  }

  /**
   * Positions outside 0..getCount()-1 are ignored. instantiateItem returns the adapter's fragment
   * for that position, creating one if needed, and also refreshes its weak reference in
   * fragmentRefs.
   */
  private void updateFragmentCaptions(int position, boolean visible, boolean withAnimation) {
    if (position >= 0 && position < pagerAdapter.getCount()) {
      PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
      if (fragment != null) {
        fragment.setCaptionsVisible(visible, withAnimation);
      }
    }
  }

  // page selected
  @Override
  public final void onPageSelected(int position) {
    // Clears the pager's pendingState on every selection before syncing captions on the newly
    // selected page.
    pager.pendingState = null;
    updateFragmentCaptions(position, captionsVisible, false);
  }

  // page scroll state changed
  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

    // Menu items are pruned to match the feature flags; the share item is added here in code
    // rather than in the menu resource, with its icon always shown.
    if (menu != null) {
      if (!captionsEnabled)
        menu.removeItem(R.id.captions);
      if (!wallpaperEnabled)
        menu.removeItem(R.id.set_as_wallpaper);
    }
    if (shareEnabled) {
      MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if (menuItem != null) {
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (menuItem != null) {
          menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  public void onCreateContextMenu(ContextMenu menu, View v,
                                  ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperEnabled) {
      // Context entries are told apart by group id (1 for wallpaper, 3 for share) because every
      // item uses id 0; onContextItemSelected switches on getGroupId.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onContextItemSelected(final MenuItem item) {
    int pagerPosition = pager.getCurrentItem();
    // With no current page there is nothing to act on, so the item goes to the base class.
    if (pagerPosition == -1)
      return super.onContextItemSelected(item);
    switch (item.getGroupId()) {
      case 1:
        if (wallpaperEnabled)
          requestWallpaperPermission();
        return true;
      case 2:
        // Group 2 is consumed without any action.
        return true;
      case 3:
        if (shareEnabled) {
          Intent shareIntent = createShareChooser(pagerPosition);
          if (shareIntent != null) {
            startActivity(shareIntent);
          }
        }
        return true;
      default:
        break;
    }
    return super.onContextItemSelected(item);
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.set_as_wallpaper:
        requestWallpaperPermission();
        return true;
      case R.id.share:
        Intent chooser = createShareChooser(pager.getCurrentItem());
        if (chooser != null)
          startActivity(chooser);
        return true;
      case R.id.captions:
        // Flips the flag, animates the change on the visible page, then walks the weak references
        // to update every other fragment that is still alive without animation. Fragments that
        // were collected or never built are skipped; those built later get the flag through
        // getItem.
        captionsVisible = !captionsVisible;
        int pos = pager.getCurrentItem();
        updateFragmentCaptions(pos, captionsVisible, true);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          Fragment cached = null;
          WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
          if (fragmentRef != null) {
            cached = fragmentRef.get();
          }
          PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
          if ((i != pos) && (fragment != null))
            fragment.setCaptionsVisible(captionsVisible, false);
        }
        return true;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private void requestWallpaperPermission() {
    permissionRequestCode = 2;
    // If permission is already granted, the wallpaper is set at once. Otherwise a rationale dialog
    // or a direct request is made, both with code 2, and onRequestPermissionsResult continues the
    // flow.
    int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
      // Should we show an explanation?
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        String message = getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Only the positive button requests permission; cancel shares this listener and does
            // nothing.
            if (which == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(Photogallery_1588880951_28af8ee0e8_Content.this,
                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                  permissionRequestCode);
            }
          }
        };

        showPermissionRationale(message, listener);
      } else {
        // No explanation needed, we can request the permission.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            2);
      }
    } else {
      setAsWallpaper(pager.getCurrentItem());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
          // permission was granted
          setAsWallpaper(pager.getCurrentItem());
        }
      }
      break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  private void setAsWallpaper(int pagerPosition) {
    if (!wallpaperEnabled) {
      return;
    }
    // On Gingerbread and later, or when the helper prefers a chooser, the photo goes through
    // setPictureAs; otherwise the asset is streamed straight into WallpaperManager.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsChooser()) {
      setPictureAs(pagerPosition);
    } else {
      //old approach for pre-GB devices
      String assetPath = getPhotoAssetPath(pagerPosition);
      if (assetPath != "") {
        InputStream inputStream;
        try {
          // Raised before setStream so that the ACTION_WALLPAPER_CHANGED broadcast it causes shows
          // the success toast; reset on failure so a later external change is not reported.
          wallpaperPending = true;
          inputStream = getResources().getAssets().open(assetPath);
          try {
            WallpaperManager.getInstance(this).setStream(inputStream);
          } finally {
            // The asset stream is closed whether or not setStream throws.
            inputStream.close();
          }
          // track wallpaper set with Analytics
          getActivityTitleForAnalytics();
          Analytics.trackEvent("Photo", "Set as wallpaper", assetPath);
        } catch (IOException e) {
          wallpaperPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  private void setPictureAs(int pagerPosition) {
    if (!wallpaperEnabled) {
      return;
    }
    String assetPath = getPhotoAssetPath(pagerPosition);
    if (assetPath != "") {
      // exportImage copies the asset to a public file and findMediaUri turns that path into a
      // media-store content URI; if either yields null, nothing further happens.
      Uri wallpaperExportUri = exportImage(pagerPosition, wallpaperEnabled);
      Uri mediaUri = wallpaperExportUri == null ? null : findMediaUri(this, new File(wallpaperExportUri.getPath()));
      if (mediaUri != null) {
        // ACTION_ATTACH_DATA with an image type lets the user pick which app applies the picture,
        // with read and write access granted on the URI.
        Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        attachIntent.setDataAndType(mediaUri, "image/*");
        attachIntent.putExtra("mimeType", "image/*");
        attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // track set-as with Analytics
        getActivityTitleForAnalytics();
        Analytics.trackEvent("Photo", "Set picture as", assetPath);
        try {
          startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
          if (WallpaperHelper.canOpenWallpaperPicker()) {
            WallpaperHelper.openWallpaperPicker(this);
          } else {
            try {
              if (assetPath != "") {
                try {
                  wallpaperPending = true;
                  InputStream inputStream = getResources().getAssets().open(assetPath);
                  try {
                    WallpaperManager.getInstance(this).setStream(inputStream);
                  } finally {
                    inputStream.close();
                  }
                  // track wallpaper set with Analytics
                  getActivityTitleForAnalytics();
                  Analytics.trackEvent("Photo", "Set as wallpaper", assetPath);
                } catch (IOException ignore) {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
              }
            } catch (NullPointerException ignore) {
            }
          }
        }
      }
    }
  }

  /**
   * Searches the media store for a row whose DATA column equals the absolute path and, if found,
   * builds a content URI from its _ID; an id of 42 gives EXTERNAL_CONTENT_URI/42. If no row
   * matches but the file exists, a row holding only the path is inserted and its URI returned; a
   * missing file gives null. The cursor is closed on every branch.
   */
  private static Uri findMediaUri(final Context context, final File imageFile) {
    String filePath = imageFile.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{MediaStore.Images.Media._ID},
        MediaStore.Images.Media.DATA + "=? ",
        new String[]{filePath}, null);
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    } else {
      if (cursor != null)
        cursor.close();
      if (imageFile.exists()) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      } else {
        return null;
      }
    }
  }

  private Uri exportImage(int pagerPosition, boolean asWallpaper) {
    String assetPath = getPhotoAssetPath(pagerPosition);
    File imageFile = null;
    if (assetPath == "")
      return null;
    Uri fileUri = Uri.parse(assetPath);
    if (fileUri == null)
      return null;
    // The last segment of the asset path, so ".../gallery_2/sunset.png" yields "sunset.png".
    String fileName = fileUri.getLastPathSegment();
    // The extension keeps its leading dot, and a name with no dot has none.
    String extension = fileName.substring(fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf("."));
    // For wallpapers the base name is replaced by "wallpaper" while the extension is kept, so
    // sunset.png becomes wallpaper.png, and an empty name becomes wallpaper.jpg. Other exports
    // keep their name unless it is empty, in which case they become image.jpg.
    if (asWallpaper) {
      if (fileName != null && !"".equals(fileName)) {
        extension = fileName.substring(fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf("."));
        fileName = "wallpaper";
      } else {
        fileName = "wallpaper";
        extension = ".jpg";
      }
    } else if (fileName == null || "".equals(fileName)) {
      fileName = "image";
      extension = ".jpg";
    }
    File path = null;
    // Froyo and later use the public Pictures directory API; older builds assemble the same
    // location by hand. Both branches end in the same subfolder.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
      path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
          File.separator + "Islamic Wallpapers");
    else
      path = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
          + File.separator + "Islamic Wallpapers");
    if (!path.exists())
      path.mkdirs();
    String imgPathStr = path.getAbsolutePath();
    if (imgPathStr != null) {
      // Picks a file name that does not exist yet, so earlier exports are never overwritten.
      imgPathStr = uniqueFilePath(imgPathStr, fileName, extension);
    }
    fileUri = null;
    if (imgPathStr != null) {
      fileUri = Uri.parse(imgPathStr);
      if (fileUri != null)
        imageFile = new File(fileUri.getPath());
    }
    if (imageFile != null) {
      try {
        copyStream(getResources().getAssets().openFd(assetPath), imageFile);
        // Asks the media scanner to index the new file so gallery apps can see it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
      } catch (IOException e) {
        e.printStackTrace();
        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        return null;
      }
    }
    return fileUri;
  }

  private static String uniqueFilePath(String path, String prefix, String postfix) {
    int count = 0;
    String results = prefix + postfix;
    File file = new File(path, results);
    while (file.exists()) {
      count++;
      results = prefix + count + postfix;
      file = new File(path, results);
    }
    return "file://" + path + File.separator + results;
  }

  private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
    // Both buttons share one listener, which uses its which argument to tell them apart.
    new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
  }

  /**
   * Copies in 8 KiB chunks through buffered streams until read returns -1, overwriting dst. Both
   * streams are closed in finally, and each IOException is logged and rethrown so exportImage can
   * show its failure toast. AssetManager.openFd throws for compressed assets, which ends up on
   * that same path.
   */
  private static void copyStream(AssetFileDescriptor assetFileDescriptor, File dst) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      byte[] buffer = new byte[8 * 1024];
      int bufferSize;
      in = new BufferedInputStream(assetFileDescriptor.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dst));
      while ((bufferSize = in.read(buffer)) != -1) {
        out.write(buffer, 0, bufferSize);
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
   * Wraps the share intent in a titled chooser, or returns null when sharing is off or the share
   * intent could not be built.
   */
  private Intent createShareChooser(int pagerPosition) {
    if (shareEnabled) {
      Intent share = buildShareIntent(pagerPosition);
      if (share != null)
        return Intent.createChooser(share, getString(R.string.share_using));
    }
    return null;
  }

  private Intent buildShareIntent(int pagerPosition) {
    if (shareEnabled) {
      final Intent share = new Intent(Intent.ACTION_SEND);
      share.setType("image/*");
      String assetPath = getPhotoAssetPath(pagerPosition);
      if (assetPath != "") {
        // Takes the extension from the full asset path, so "…/sunset.png" gives ".png" and a name
        // with no dot gives "".
        String extension = assetPath.substring(assetPath.lastIndexOf(".") < 0 ? assetPath.length() : assetPath.lastIndexOf("."));
        // A timestamp-based name such as "12345.png" keeps successive shares from reusing the same
        // private file.
        String tmpImgName = System.currentTimeMillis() + extension;
        File localImgFile = new File(getFilesDir(), tmpImgName);
        //copy asset wallpaper into tmp file to share
        InputStream input = null;
        FileOutputStream output = null;
        try {
          input = getAssets().open(assetPath);
          byte[] buffer = new byte[1024];
          int read;
          output = new FileOutputStream(localImgFile);
          // Copies 1 KiB at a time until read stops returning a positive count.
          while ((read = input.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, read);
          }
          // Closed here so the file is complete before its URI is handed out; the second close in
          // finally is then harmless.
          output.close();
          input.close();
          Context context = getApplicationContext();
          // The URI is built for the authority formed by the package name plus ".provider", and
          // the receiving app gets read access through the grant flag.
          Uri shareUri = FileProviderWrapper.getUriForFile(context,
              getPackageName() + ".provider", localImgFile);
          share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          share.putExtra(Intent.EXTRA_STREAM, shareUri);
        } catch (Exception ignore) {
          return null;
        } finally {
          try {
            if (output != null)
              output.close();
            if (input != null)
              input.close();
          } catch (IOException ignore) {
          }
        }
      } else {
        return null;
      }
      return share;
    }
    return null;
  }

  /**
   * Joins the gallery folder prefix to the array entry at this position, so entry "a.jpg" at
   * position 0 gives "…/gallery_2/a.jpg". Out-of-range positions and empty entries return "",
   * which callers treat as "no photo".
   */
  private String getPhotoAssetPath(int pagerPosition) {
    String photoAssetPath = "";
    String[] photoAssetNames = getResources().getStringArray(R.array.Photogallery_1588880951_28af8ee0e8_photo_files);
    if (pagerPosition >= 0 && pagerPosition < photoAssetNames.length && !"".equals(photoAssetNames[pagerPosition]))
      photoAssetPath =
          "Photogallery_1588880951_28af8ee0e8/gallery_2/" + photoAssetNames[pagerPosition];
    return photoAssetPath;
  }

  /**
   * Reads and clears the activity's wallpaperPending flag. It receives every wallpaper-change
   * broadcast but toasts only when this screen started the change.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps each pager position to its fragment. The references are weak so this map never keeps a
     * fragment alive; the captions toggle reads them.
     */
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int pagerPosition) {
      Resources res = getResources();
      if (res == null)
        return null;
      String[] photoAssetNames = res.getStringArray(R.array.Photogallery_1588880951_28af8ee0e8_photo_files);
      String[] photoTitles = res.getStringArray(R.array.Photogallery_1588880951_28af8ee0e8_photo_titles);
      String[] photoSubtitles = res.getStringArray(R.array.Photogallery_1588880951_28af8ee0e8_photo_captions);
      if (photoAssetNames == null || photoTitles == null || photoSubtitles == null)
        return null;
      String photoAssetPath =
          "Photogallery_1588880951_28af8ee0e8/gallery_2/" + photoAssetNames[pagerPosition];
      return PhotoViewerFragment.newInstance(photoAssetPath,
          photoTitles[pagerPosition],
          photoSubtitles[pagerPosition],
          captionsVisible,
          imageCache);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The base adapter returns the existing fragment or a new one; any older reference for the
      // position is cleared and replaced, so the map always points at the fragment now in use.
      Object item = super.instantiateItem(container, position);
      if (item != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) item;
        WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
        if (fragmentRef != null) {
          fragmentRef.clear();
        }
        fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
      }
      return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The map entry stays after destruction, but its cleared reference makes get() return null,
      // so the captions toggle skips it.
      super.destroyItem(container, position, object);
      WeakReference<Fragment> ref = fragmentRefs.get(position);
      if (ref != null) {
        ref.clear();
      }
    }

    @Override
    public int getCount() {
      // The page count is the length of the files array, including any empty entries.
      return getResources().getStringArray(R.array.Photogallery_1588880951_28af8ee0e8_photo_files).length;
    }
  }
}
