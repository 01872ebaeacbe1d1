/*
 * Shows a swipeable gallery of photos bundled as app assets, one pager page per entry of a
 * string-array resource, with a caption toggle that reaches every live page. The activity hosts a
 * ViewPager fed by PhotoPagerAdapter, which builds one PhotoViewerFragment per position and keeps
 * weak references to them so caption changes can be pushed to pages already on screen. Menu and
 * context-menu actions share or set the current photo as wallpaper. Sharing copies the asset into
 * internal storage and sends a file-provider URI. Setting a wallpaper first asks for
 * external-storage write permission, then either streams the asset to WallpaperManager or exports
 * it to the public Pictures folder and offers an attach-data chooser. A receiver registered in
 * onCreate and unregistered in onDestroy shows a success toast only while wallpaperPending is set.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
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

/**
 * Acts as its own page-change listener, so swiping and page selection keep caption visibility in
 * sync on the pages involved.
 */
public class Photogallery_1588879834_4179c492ad_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	PhotoPagerAdapter adapter;
	PhotoViewPager pager;

	int selectedIndex = -1;
	private boolean scrollToIntentIndex = true;

	/**
	 * Computed once when the activity is constructed; it gates the menu entries as well as
	 * setAsWallpaper and setPictureAs.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set true just before a direct WallpaperManager.setStream call and cleared on failure or by
	 * WallpaperSetReceiver, so the success toast only follows wallpaper changes started here.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Starts from captionsEnabled, is overwritten from saved state in onCreate and
	 * onRestoreInstanceState, and is handed to every fragment the adapter creates.
	 */
	private boolean captionsVisible = captionsEnabled;

	private ImageCache imageCache = null;

	/**
	 * Holds the request code used by the rationale dialog's callback; it must equal the case
	 * handled in onRequestPermissionsResult.
	 */
	private int storageRequestCode;

	private static ThemeHelper helper = new ThemeHelper();

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1588879834_4179c492ad_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Maps each unpinned detail style to its pinned counterpart; for example UnpinnedNoImage
	 * becomes PinnedNoImage, and any other style is returned unchanged.
	 */
	@Override
	protected int getDetailOverridesResId() {
		int overridesRes = super.getDetailOverridesResId();
		if (overridesRes == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			overridesRes = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (overridesRes == R.style.DetailOverrides_UnpinnedNoImage) {
			overridesRes = R.style.DetailOverrides_PinnedNoImage;
		}
		return overridesRes;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * The up/parent navigation is offered only when the current theme matches "material".
	 */
	@Override
	protected boolean isParentReachable() {
		return helper.matchesTheme(this, "material");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Group ids here match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. A
	 * current item of -1 or an unknown group falls through to the superclass; the other cases
	 * report the item as handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentItem = pager.getCurrentItem();

		boolean fallThrough = false;
		if (currentItem != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled)
						requestWallpaperPermission();
					break;
				// onCreateContextMenu never adds group 2, and it is consumed with no action.
				case 2:
					break;
				case 3:
					if (shareEnabled) {
						Intent intent = createShareChooser(currentItem);
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				default:
					fallThrough = true;
			}
		} else {
			fallThrough = true;
		}

		if (fallThrough) {
			return super.onContextItemSelected(item);
		} else {
			return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1588879834_4179c492ad_activity_title);

		// A saved bundle without the "CaptionState" key shows captions by default.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
		imageCache = ImageCache.getInstance(this);

		// listen for wallpaper set events
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// This registration must be paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, intentFilter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Converts 16dp to pixels for the gap between pages; at a display density of 2.0 this
		// gives 32 pixels.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		// The adapter has to be attached before setCurrentItem below, or there would be no pages
		// to jump to.
		pager.setAdapter(adapter);

		pager.setOnPageChangeListener(this);

		// set current item position from intent parameters
		if (scrollToIntentIndex) {
			Bundle extras = getIntent().getExtras();

			// A local that shadows the field; -1 means the intent gave no index and the pager
			// stays on page 0. Passing false jumps directly instead of animating through the pages
			// in between.
			int selectedIndex = -1;
			if (extras != null)
				selectedIndex = extras.getInt("index_position", -1);

			if (selectedIndex != -1) {
				pager.setCurrentItem(selectedIndex, false);
			}
		}

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Group ids 1 and 3 are the values onContextItemSelected switches on.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items for disabled features are removed after inflation, and share is added in code with
		// id R.id.share so that onOptionsItemSelected handles it.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			if (!captionsEnabled)
				menu.removeItem(R.id.captions);
			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (shareEnabled) {
			MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (shareMenuItem != null) {
				shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareMenuItem != null) {
					shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		// Reloads the ad into the same contentAdLayout used in onCreate.
		super.onDelayedAdLoad();
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout, AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.captions:
				// Flips the shared state first, because refreshFragment, the loop below and later
				// getItem calls all read it.
				captionsVisible = !captionsVisible;
				final int currentItem = pager.getCurrentItem();
				// Only the current page is refreshed with animate true. The other pages are
				// updated with false below.
				refreshFragment(currentItem, captionsVisible, true);
				// toggle all other fragments in left-right direction
				PhotoViewerFragment photoFragment;
				for (int i = 0; i < adapter.getCount(); i++) {
					Fragment fragment = null;
					// Pages that were never created, or whose fragment has been destroyed or
					// collected, yield null and are skipped. They pick up the new state from
					// getItem or from the refreshes in onPageScrolled.
					WeakReference<Fragment> frRef = adapter.fragmentRefs.get(i);
					if (frRef != null)
						fragment = frRef.get();
					photoFragment = (PhotoViewerFragment) fragment;
					if (i != currentItem && photoFragment != null)
						photoFragment.setCaptionsVisible(captionsVisible, false);
				}
				return true;
			case R.id.share:
				final int itemIndex = pager.getCurrentItem();
				Intent shareChooser = createShareChooser(itemIndex);
				if (shareChooser != null)
					startActivity(shareChooser);
				return true;
			case R.id.set_as_wallpaper:
				requestWallpaperPermission();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe both the left page (position) and the right page (position + 1) are
		// visible. On the last page position + 1 equals the count and refreshFragment ignores it.
		refreshFragment(position, captionsVisible, false);
		refreshFragment(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position) {
		// Clears the pager's pendingState on every selection before applying the current caption
		// state to the selected page.
		pager.pendingState = null;
		refreshFragment(position, captionsVisible, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Code 2 is the value requestWallpaperPermission passes. An empty grantResults array,
			// as delivered when the request is interrupted, leads to no action.
			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					final int currentItem = pager.getCurrentItem();
					setAsWallpaper(currentItem);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Uses the same key and default as onCreate, so the value written by onSaveInstanceState
		// wins.
		if (savedInstanceState != null)
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null)
			outState.putBoolean("CaptionState", captionsVisible);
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
		setContentView(R.layout.photo_main);
	}

	private Uri exportPhotoToPictures(int index, boolean isWallpaper) {
		String photoPath = getPhotoAssetPath(index);
		if (photoPath != "") {
			String fileName, fileExt;
			File outputFolder;

			Uri fileUri = Uri.parse(photoPath);
			if (fileUri != null) {
				String photoName = fileUri.getLastPathSegment();
				// Takes everything from the last dot onward, or an empty string when there is no
				// dot; for example "gallery_1/sunset.png" gives ".png".
				String extension = photoName.substring(photoName.lastIndexOf(".") < 0 ? photoName.length() : photoName.lastIndexOf("."));
				if (!isWallpaper) {
					if (photoName == null || "".equals(photoName)) {
						fileName = "image";
						fileExt = ".jpg";
					} else {
						fileName = photoName;
						fileExt = extension;
					}
				} else {
					if (photoName == null || "".equals(photoName)) {
						fileName = "wallpaper";
						fileExt = ".jpg";
					} else {
						// In wallpaper mode the base name is always "wallpaper" with the asset's
						// own extension, so repeated exports become wallpaper.png, wallpaper1.png,
						// and so on.
						fileName = "wallpaper";
						fileExt = extension;
					}
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					outputFolder = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES),
							File.separator + "Islamic Wallpapers");
				else
					outputFolder = new File(Environment.getExternalStorageDirectory() +
							File.separator + "Pictures" + File.separator + "Islamic Wallpapers");
				// Creates the folder and any missing parents before uniqueFilePath probes for free
				// names in it.
				if (!outputFolder.exists())
					outputFolder.mkdirs();

				String newPath = outputFolder.getAbsolutePath(); // folder path
				if (newPath != null) {
					newPath = uniqueFilePath(newPath, fileName, fileExt);
				}
				Uri newUri = null;
				if (newPath != null) {
					newUri = Uri.parse(newPath);
				}
				File newFile = null;
				if (newUri != null) {
					newFile = new File(newUri.getPath());
				}
				if (newFile != null) {
					try {
						// try to execute copy operation
						AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
						copyAssetToFile(afd, newFile);

						// try to notify media scanner and update database
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						return null;
					}
				}
				return newUri;
			}
		}
		return null;
	}

	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
	 * its content URI with the row id appended. If there is no row, a new one is inserted, but
	 * only when the file exists. Otherwise it returns null. The cursor is closed on both branches.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		ContentResolver contentResolver = context.getContentResolver();

		Cursor cursor = contentResolver.query(Media.EXTERNAL_CONTENT_URI, new String[] { Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int idColIndex = cursor.getColumnIndex(Media._ID);
			int id = cursor.getInt(idColIndex);
			cursor.close();
			return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (cursor != null)
				cursor.close();
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(Media.DATA, filePath);
				return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		return null;
	}

	/**
	 * instantiateItem returns the fragment already held for the position or creates one, so
	 * calling it here both looks up and builds pages. Out-of-range indexes are ignored.
	 */
	@SuppressWarnings("deprecation")
	private void refreshFragment(int index, boolean captionsVisible, boolean animate) {
		if (index >= 0 && index < adapter.getCount()) {
			PhotoViewerFragment photoFragment = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
			if (photoFragment != null) {
				photoFragment.setCaptionsVisible(captionsVisible, animate);
			}
		}
	}

	/**
	 * If write permission is already held, the current page is set as wallpaper at once. Otherwise
	 * the permission is requested, after a rationale dialog when the system says one should be
	 * shown, and onRequestPermissionsResult continues with code 2.
	 */
	private void requestWallpaperPermission() {
		storageRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation to the user *asynchronously*
				showPermissionRationale(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancel closes the dialog without requesting, so nothing further
								// happens.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1588879834_4179c492ad_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											storageRequestCode);
								}
							}
						});
			} else {
				// Request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			// Permission has already been granted
			final int currentItem = pager.getCurrentItem();
			setAsWallpaper(currentItem);
		}
	}

	/**
	 * Streams through an 8 KB buffer and closes both streams in finally. IOExceptions are rethrown
	 * so exportPhotoToPictures can show its failure toast and return null.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File out) throws IOException {
		InputStream in = null;
		OutputStream os = null;

		try {
			byte[] buffer = new byte[8192];
			int read;

			in = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(out));

			while ((read = in.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener dialogClickListener) {
		// Both buttons share one listener, which is why that listener checks which button was
		// pressed.
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, dialogClickListener)
				.setNegativeButton(android.R.string.cancel, dialogClickListener)
				.create().show();
	}

	// appends an increasing number to the file name until it is free
	private static String uniqueFilePath(String imageFileFolder, String imageFileName, String imageFileExt) {
		File file = new File(imageFileFolder, imageFileName + imageFileExt);
		for (int i = 1; file.exists(); i++) {
			file = new File(imageFileFolder, imageFileName + i + imageFileExt);
		}
		return "file://" + imageFileFolder + File.separator + file.getName();
	}

	/**
	 * Copies the asset into the app's internal files directory under a millisecond timestamp plus
	 * the original extension, for example "<millis>.png". It then wraps that file in a
	 * file-provider URI whose authority is the package name plus ".provider". Any exception
	 * returns null, and callers then start nothing.
	 */
	private Intent buildShareIntent(int index) {
		if (shareEnabled) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");

			String photoPath = getPhotoAssetPath(index);
			if (photoPath != "") {
				String extension = photoPath.substring(photoPath.lastIndexOf(".") < 0 ? photoPath.length() : photoPath.lastIndexOf("."));
				String newName = System.currentTimeMillis() + extension;

				InputStream inputStream = null;
				FileOutputStream outputStream = null;
				try {
					File cacheFile = new File(getFilesDir(), newName);
					inputStream = getAssets().open(photoPath);
					int size = 0;
					byte[] buffer = new byte[1024];

					outputStream = new FileOutputStream(cacheFile);

					// Copies in 1 KB chunks until read reports no more bytes.
					while ((size = inputStream.read(buffer, 0, 1024)) > 0) {
						outputStream.write(buffer, 0, size);
					}
					outputStream.close();
					inputStream.close();

					Uri myUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", cacheFile);

					// Without this read grant the receiving app could not open the provider URI.
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);

					return shareIntent;
				} catch (Exception e) {
					return null;
				} finally {
					try {
						if (outputStream != null)
							outputStream.close();
						if (inputStream != null)
							inputStream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the send intent in a titled chooser; a null from buildShareIntent is passed on, which
	 * is why both callers check for null.
	 */
	private Intent createShareChooser(int photoIndex) {
		if (shareEnabled) {
			Intent shareIntent = buildShareIntent(photoIndex);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Returns an empty string for an out-of-range index or a blank array entry, and callers test
	 * for that. Otherwise the entry is prefixed with the gallery folder, so "a.jpg" becomes
	 * "Photogallery_1588879834_4179c492ad/gallery_1/a.jpg".
	 */
	private String getPhotoAssetPath(int index) {
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1588879834_4179c492ad_photo_files);
		if (index >= 0 && index < photoFiles.length) {
			if (!"".equals(photoFiles[index])) {
				return "Photogallery_1588879834_4179c492ad/gallery_1/" + photoFiles[index];
			}
		}
		return "";
	}

	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			// Below Gingerbread, and unless the helper prefers a chooser, the asset is streamed
			// straight to WallpaperManager; every other case goes through setPictureAs.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsChooser()) {
				String photoPath = getPhotoAssetPath(index);
				if (photoPath != "") {
					try {
						// Set before setStream so that the resulting wallpaper-changed broadcast
						// produces the success toast.
						wallpaperPending = true;

						InputStream inputStream = getResources().getAssets().open(photoPath);

						WallpaperManager manager = WallpaperManager.getInstance(this);
						try {
							manager.setStream(inputStream);
						} finally {
							inputStream.close();
						}

						getActivityTitleForAnalytics();
						Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setPictureAs(index);
			}
		}
	}

	private void setPictureAs(int index) {
		if (wallpaperEnabled) {
			String photoPath = getPhotoAssetPath(index);
			if (photoPath != "") {
				// wallpaperEnabled is always true here because of the guard above, so the export
				// uses the "wallpaper" base name.
				Uri newUri = exportPhotoToPictures(index, wallpaperEnabled);
				if (newUri == null)
					return;
				File newFile = new File(newUri.getPath());
				Uri mediaUri = findOrInsertMediaUri(this, newFile);

				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
							Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent,
							getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					Analytics.trackEvent("Photo", "Set picture as", photoPath);
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// When no activity handles the chooser, the system wallpaper picker is
						// opened if it is available. Otherwise the code falls back to the same
						// direct setStream path as setAsWallpaper.
						if (WallpaperHelper.canOpenWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						}
						else {
							try {
								if (photoPath != "") {
									try {
										wallpaperPending = true;

										InputStream inputStream = getResources().getAssets().open(photoPath);

										WallpaperManager manager = WallpaperManager.getInstance(this);
										try {
											manager.setStream(inputStream);
										} finally {
											inputStream.close();
										}

										getActivityTitleForAnalytics();
										Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e2) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Receives every wallpaper-changed broadcast, whatever its source. It toasts only while
	 * wallpaperPending is set and then clears the flag, so each attempt gives at most one toast.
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

	/**
	 * The page count is the length of the photo-files array. getItem indexes the titles and
	 * captions arrays by the same position, so they need at least as many entries as the files
	 * array.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		// stores references to each fragment by position
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			Fragment resultFragment = null;
			String photoPath;
			String photoTitle;
			String photoCaption;
			Resources res = getResources();

			if (res != null) {
				String[] photoFiles = res.getStringArray(R.array.Photogallery_1588879834_4179c492ad_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Photogallery_1588879834_4179c492ad_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Photogallery_1588879834_4179c492ad_photo_captions);

				if (photoFiles != null
						&& photoTitles != null
						&& photoCaptions != null) {
					// Builds the same asset path as getPhotoAssetPath but does not check for a
					// blank entry.
					photoPath = "Photogallery_1588879834_4179c492ad" + "/" + "gallery_1" + "/" + photoFiles[position];
					photoTitle = photoTitles[position];
					photoCaption = photoCaptions[position];
					// Passes the caption state current at creation time, so pages built after a
					// toggle start out correct.
					resultFragment = PhotoViewerFragment.newInstance(photoPath, photoTitle, photoCaption, captionsVisible, imageCache);
				}
			}
			return resultFragment;
		}

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Photogallery_1588879834_4179c492ad_photo_files).length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Runs for both newly created and existing fragments, so the map always holds the
			// fragment currently shown for this position.
			Object instantiatedItem = super.instantiateItem(container, position);
			if (instantiatedItem != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) instantiatedItem;
				// update fragment reference in map
				WeakReference<Fragment> frRef = fragmentRefs.get(position);
				if (frRef != null)
					frRef.clear();
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return instantiatedItem;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// nullify fragment reference in map
			WeakReference<Fragment> frRef = fragmentRefs.get(position);
			if (frRef != null)
				frRef.clear();
		}
	}
}
