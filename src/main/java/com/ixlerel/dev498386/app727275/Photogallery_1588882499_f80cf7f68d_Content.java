/*
 * Shows a swipeable gallery of bundled asset photos, one PhotoViewerFragment per entry in the
 * photo file string array, with menus to toggle captions, share the current photo or set it as
 * wallpaper. The adapter builds each page from parallel file, title and caption arrays and keeps
 * weak references to its pages, so a caption toggle can reach every live page. The shared
 * captionState field is saved across recreation. Sharing copies the asset into private storage and
 * exposes it through a content URI. Setting a wallpaper first checks storage permission, then
 * either saves the asset to public Pictures and offers a set-as chooser, or writes it straight to
 * WallpaperManager, with a broadcast receiver confirming the change.
 */
package com.ixlerel.dev498386.app727275;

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
import android.view.MenuInflater;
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
 * Listens to its own pager (registered in onCreate) so captions stay in sync as pages scroll.
 */
public class Photogallery_1588882499_f80cf7f68d_Content extends AndromoActivity
		implements ViewPager.OnPageChangeListener {
	/**
	 * Pager adapter that keeps weak references to the fragments it creates.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Weak references to the fragments created by this adapter, by position.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs =
				new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// After the superclass detaches the page, the weak reference is cleared so the caption
			// toggle loop skips it; the map entry stays with a null referent.
			super.destroyItem(container, position, object);
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public int getCount() {
			// The page count comes from the file array alone, so the title and caption arrays need
			// at least as many entries for getItem to index them.
			return getResources()
					.getStringArray(R.array.Photogallery_1588882499_f80cf7f68d_photo_files)
					.length;
		}

		@Override
		public Fragment getItem(int position) {
			Resources r = getResources();
			if (r != null) {
				String[] photoFiles = r.getStringArray(R.array.Photogallery_1588882499_f80cf7f68d_photo_files);
				String[] photoTitles = r.getStringArray(R.array.Photogallery_1588882499_f80cf7f68d_photo_titles);
				String[] photoCaptions = r.getStringArray(R.array.Photogallery_1588882499_f80cf7f68d_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// The asset path matches getPhotoAssetPath, e.g. file "pic.jpg" becomes
					// "Photogallery_1588882499_f80cf7f68d/gallery_3/pic.jpg". The current
					// captionState and the shared imageCache are passed in, so a newly created
					// page starts with the present caption visibility.
					return PhotoViewerFragment.newInstance("Photogallery_1588882499_f80cf7f68d" + "/" + "gallery_3" + "/" + photoFiles[position],
							photoTitles[position], photoCaptions[position], captionState, imageCache);
				}
			}

			// Reached only when resources or one of the three arrays are unavailable.
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass either returns the fragment already held for this position or creates
			// one via getItem; the cast relies on getItem producing PhotoViewerFragment.
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					ref.clear();
				}

				// Re-registering on every instantiate keeps the map pointing at the fragment
				// currently attached at each position, which is what onOptionsItemSelected
				// iterates.
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return obj;
		}
	}

	int selectedPosition = -1;
	private static AndromoActivity.ThemeHelper themeHelper = new AndromoActivity.ThemeHelper();

	private static final String CAPTION_STATE_KEY = "CaptionState";
	private boolean extraIndexEnabled = true;
	/**
	 * Decided once per instance; when false the wallpaper menu entries are removed and every
	 * wallpaper path returns without acting.
	 */
	private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsEnabledByDefault = true;
	private final BroadcastReceiver wallpaperSetReceiver = new WallpaperSetReceiver();
	/**
	 * Set before a direct WallpaperManager write and cleared on failure or by the receiver, so the
	 * success toast appears only for changes made through that path.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Set to 2 before the rationale dialog's listener reads it; onRequestPermissionsResult acts
	 * only on code 2.
	 */
	private int permissionRequestCode;
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	/**
	 * Caption visibility shared by every page; onCreate replaces it from saved state when there is
	 * any.
	 */
	private boolean captionState = captionsEnabledByDefault;
	/**
	 * Assigned in onCreate before the adapter is attached, because getItem hands it to each page
	 * it creates.
	 */
	private ImageCache imageCache = null;

	/**
	 * Saves the selected asset to local storage.
	 * @param position the index of asset to save to local storage
	 * @param isForWallpaper whether the file is saved under the wallpaper name
	 * @return an instance of android.net.Uri representing the saved file
	 * or <b>null</b> in case of any error
	 */
	private Uri saveAssetToPictures(int position, boolean isForWallpaper) {
		final String assetName = getPhotoAssetPath(position);
		// An empty path means the position is out of range or its file entry is empty, so nothing
		// is saved.
		if (assetName == "") {
			return null;
		}

		Uri uri = Uri.parse(assetName);
		if (uri == null) {
			return null;
		}

		final String fullName = uri.getLastPathSegment();
		// The extension runs from the last dot, e.g. "sunset.jpg" gives ".jpg"; a name with no dot
		// gives "".
		final String extension = fullName.substring(fullName.lastIndexOf(".") < 0 ? fullName.length() : fullName.lastIndexOf("."));
		String name;
		String ext;
		// Wallpaper saves are named "wallpaper" plus the original extension, so repeated saves
		// become wallpaper.jpg, wallpaper1.jpg and so on through uniqueFilePath.
		if (isForWallpaper) {
			if (fullName != null && !"".equals(fullName)) {
				ext = fullName.substring(fullName.lastIndexOf(".") < 0 ? fullName.length() : fullName.lastIndexOf("."));
				name = "wallpaper";
			} else {
				name = "wallpaper";
				ext = ".jpg";
			}
		} else {
			if (fullName != null && !"".equals(fullName)) {
				name = fullName;
				ext = extension;
			} else {
				name = "image";
				ext = ".jpg";
			}
		}

		File folder;
		// Froyo and later use the public Pictures directory API; older builds assemble the same
		// Pictures subfolder path under the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Islamic Wallpapers");
		} else {
			folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Islamic Wallpapers");
		}

		if (!folder.exists()) {
			folder.mkdirs();
		}

		File file = null;
		String path = folder.getAbsolutePath();
		if (path != null) {
			path = uniqueFilePath(path, name, ext);
		}

		if (path != null) {
			uri = Uri.parse(path);
			if (uri != null) {
				file = new File(uri.getPath());
			}
		} else {
			uri = null;
		}

		if (file != null) {
			try {
				// Any IOException from opening the asset or copying it lands in the catch, which
				// shows the failure toast and returns null.
				AssetFileDescriptor afd = getResources().getAssets().openFd(assetName);
				copyStream(afd, file);
				// tell the world about this file
				Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
				sendBroadcast(mediaIntent);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return null;
			}
		}

		return uri;
	}

	/**
	 * Looks up the media store entry for the given file, inserting one if none exists.
	 */
	private static Uri findMediaUri(Context context, File sourceFile) {
		Uri result = null;
		String origFilename = sourceFile.getAbsolutePath();
		// Matches the row whose DATA column equals the absolute path; the scan broadcast is
		// asynchronous, so the row may be missing and the insert branch covers that.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{origFilename}, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id =
					cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			// Inserts a row only for a file that exists; otherwise null is returned and
			// setAsPicture starts nothing.
			if (sourceFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, origFilename);
				result = context.getContentResolver()
						.insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);
			}
		}
		// The cursor is closed whichever branch ran.
		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	/**
	 * Generates unique file path string.
	 * @param path The folder where file should reside.
	 * @param name The desired file name.
	 * @param ext The desired file extension.
	 * @return file path as String.
	 */
	private static String uniqueFilePath(String path, String name, String ext) {
		StringBuilder sb = new StringBuilder();
		sb.append(name).append(ext);
		File file = new File(path, sb.toString());
		int i = 0;
		while (file.exists()) {
			i++;
			sb.setLength(0);
			sb.append(name).append(i).append(ext);
			file = new File(path, sb.toString());
		}
		return "file://" + path + File.separator + sb.toString();
	}

	/**
	 * Requests external storage write permission, if needed.
	 */
	private void requestWallpaperPermission() {
		// Stored in the field so the dialog's later click uses the same code that
		// onRequestPermissionsResult checks.
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				showPermissionDialog(
						getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// The same listener serves both buttons; only the positive one
								// requests the permission, and cancelling leaves the wallpaper
								// unset.
								if (id == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1588882499_f80cf7f68d_Content.this,
											new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						});
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			// With the permission already held, the wallpaper is set for the page on screen.
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * Updates caption visibility of the PhotoViewerFragment at the given position.
	 * @param position The page position index.
	 * @param visible Whether or not caption should be visible.
	 * @param animate Whether or not caption should be animated.
	 */
	private void updateFragmentCaption(int position, boolean visible, boolean animate) {
		// The bounds check lets onPageScrolled pass position + 1 on the last page without effect.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment;
			// Returns the fragment the adapter holds for this position, creating it if needed, so
			// its captions can be changed directly.
			fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(visible, animate);
			}
		}
	}

	private static void copyStream(AssetFileDescriptor afd, File target) throws IOException {
		InputStream ins = null;
		OutputStream os = null;
		try {
			// Copies in 8 KB chunks until read returns -1.
			byte[] buffer = new byte[8192];
			int length;
			ins = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(target));
			while ((length = ins.read(buffer)) != -1) {
				os.write(buffer, 0 , length);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown so saveAssetToPictures reports the failure and returns null.
			throw e;
		} finally {
			try {
				// The input is closed before the output.
				if (ins != null) ins.close();
				if (os != null) os.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds and displays permission request dialog.
	 * @param message The message text.
	 * @param listener The on click listener.
	 */
	private void showPermissionDialog(String message,
	                                  DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Both buttons share the listener, which tells them apart by the id it receives.
		builder.setMessage(message)
			.setPositiveButton(android.R.string.ok, listener)
			.setNegativeButton(android.R.string.cancel, listener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private Intent buildShareIntent(int position) {
		if (!shareEnabled) {
			return null;
		}

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");

		final String assetName = getPhotoAssetPath(position);
		if (assetName != "") {
			// The extension is taken from the asset path the same way as in saveAssetToPictures.
			final String extension = assetName.substring(assetName.lastIndexOf(".") < 0 ? assetName.length() : assetName.lastIndexOf("."));
			// The copy is named with the current millisecond count plus the extension, e.g. a
			// number followed by ".png", so each share writes a new file.
			final String baseName = System.currentTimeMillis() + extension;
			// The file sits in private storage, so it is exposed through a content URI below
			// rather than a file path.
			File file = new File(getFilesDir(), baseName);
			InputStream is = null;
			FileOutputStream os = null;
			try {
				// open content input stream
				is = getAssets().open(assetName);
				// open file output stream
				os = new FileOutputStream(file);
				// copy content
				byte[] data = new byte[1024];
				int count = 0;
				while ((count = is.read(data, 0, 1024)) > 0) {
					os.write(data, 0, count);
				}
				// close streams
				os.close();
				is.close();

				// The authority is the package name plus ".provider"; the receiving app reads the
				// file through that provider using the read grant added next.
				final Uri uri = FileProviderWrapper.getUriForFile(
						getApplicationContext(),
						getPackageName() + ".provider",
						file);

				// add flag for granting read uri permission
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// set uri
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				return shareIntent;
			} catch (Exception e) {
				// Any failure while opening, copying or building the URI yields null, and the
				// callers then start nothing.
				return null;
			} finally {
				// On success the streams were already closed; closing again here covers the
				// failure paths, and errors from these closes are ignored.
				try {
					if (os != null) {
						os.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException ignored) {
				}
			}
		}

		return null;
	}

	private Intent createShareChooser(int position) {
		if (shareEnabled) {
			Intent shareIntent = buildShareIntent(position);
			// Wraps the send intent in a chooser titled with share_using; a null intent stays
			// null.
			return shareIntent != null ? Intent.createChooser(shareIntent,
					getString(R.string.share_using)) : null;
		} else {
			return null;
		}
	}

	private String getPhotoAssetPath(int position) {
		final Resources r = getResources();
		String[] photoFiles = r.getStringArray(R.array.Photogallery_1588882499_f80cf7f68d_photo_files);
		// Out-of-range positions and empty entries return "", which every caller treats as nothing
		// to act on.
		if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
			return "Photogallery_1588882499_f80cf7f68d" + "/" + "gallery_3" + "/" + photoFiles[position];
		} else {
			return "";
		}
	}

	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// Gingerbread and later, or devices where the helper prefers it, go through the set-as
			// chooser; otherwise the asset is written straight to WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsChooser()) {
				setAsPicture(position);
			} else {
				final String assetName = getPhotoAssetPath(position);
				if (assetName != "") {
					try {
						// Set before the write because the receiver only confirms a change when
						// this flag is true.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetName);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						try {
							manager.setStream(is);
						} finally {
							// The inner finally closes the asset stream even when setStream
							// throws.
							is.close();
						}
						getActivityTitleForAnalytics();
						Analytics.trackEvent("Photo", "Set as wallpaper", assetName);
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void setAsPicture(int position) {
		if (wallpaperEnabled) {
			final String assetName = getPhotoAssetPath(position);
			if (assetName != "") {
				// wallpaperEnabled is true inside this branch, so the file is always saved under
				// the "wallpaper" name.
				Uri uri = saveAssetToPictures(position, wallpaperEnabled);
				// The chooser needs a media store content URI, so the saved file's path is looked
				// up or inserted there.
				Uri mediaUri = uri == null ? null : findMediaUri(this, new File(uri.getPath()));
				if (mediaUri != null) {
					// ATTACH_DATA with an image type lets the user pick an app to use the picture;
					// the "mimeType" extra repeats the type alongside the data.
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					Analytics.trackEvent("Photo", "Set picture as", assetName);
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException ex) {
						// With no app to handle the chooser, the system wallpaper picker is tried,
						// and failing that the asset is written directly as in setAsWallpaper.
						if (WallpaperHelper.canOpenWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							try {
								if (assetName != "") {
									try {
										wallpaperPending = true;
										InputStream is = getResources().getAssets().open(assetName);
										WallpaperManager manager = WallpaperManager.getInstance(this);
										try {
											manager.setStream(is);
										} finally {
											is.close();
										}
										getActivityTitleForAnalytics();
										Analytics.trackEvent("Photo", "Set as wallpaper", assetName);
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
	}

	/**
	 * Keeps the captions of the current and the next page in sync while scrolling.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe both the current page and the next one are visible, so both are updated
		// without animation.
		updateFragmentCaption(position, captionState, false);
		updateFragmentCaption(position + 1, captionState, false);
	}

	@Override
	public void onPageSelected(int position) {
		pager.pendingState = null;
		updateFragmentCaption(position, captionState, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1588882499_f80cf7f68d_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected int getDetailOverridesResId() {
		int result = super.getDetailOverridesResId();
		// Unpinned detail styles are swapped for their pinned variants; any other style passes
		// through.
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
			result = R.style.DetailOverrides_PinnedNoImage;
		}

		return result;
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
		// The parent is reachable only when the theme matches "material".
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
		int position = pager.getCurrentItem();
		if (position != -1) {
			// Group ids match those added in onCreateContextMenu: 1 sets the wallpaper, 3 shares,
			// and 2 is consumed with no action.
			switch (item.getGroupId()) {
				case 1: // Set as wallpaper
					if (wallpaperEnabled) {
						requestWallpaperPermission();
					}
					return true;
				case 2:
					return true;
				case 3: // Share
					if (shareEnabled) {
						Intent shareIntent = createShareChooser(position);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					return true;
			}
		}

		// Items from any other group go to the superclass.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1588882499_f80cf7f68d_activity_title);
		if (savedInstanceState != null) {
			// A missing key defaults to showing captions.
			captionState = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
		} else {
			captionState = captionsEnabledByDefault;
		}

		imageCache = ImageCache.getInstance(this);

		// Wallpaper receiver
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperSetReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// The 16 dp margin is converted to pixels, e.g. 32 px at a density of 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		// Jump to the position passed in the intent extras, if any.
		if (extraIndexEnabled) {
			Bundle extras = getIntent().getExtras();
			// The "index_position" extra selects the starting page; -1 or no extras keep the first
			// page.
			int position = extras != null ? extras.getInt("index_position", -1) : -1;
			if (position != -1) {
				pager.setCurrentItem(position, false);
			}
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// The group id is what onContextItemSelected switches on.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// The caption toggle is offered only when captions are on by default.
			if (!captionsEnabledByDefault) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// Share is added in code with its icon and always shown in the toolbar.
			MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperSetReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share:
				Intent shareChooser = createShareChooser(pager.getCurrentItem());
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				return true;
			case R.id.captions:
				// Flips the shared state first so pages created later by getItem also receive the
				// new value.
				captionState = !captionState;

				// Update fragment above immediately
				int position = pager.getCurrentItem();
				// The visible page changes with animation; the rest change instantly.
				updateFragmentCaption(position, captionState, true);

				// Update all others
				for (int i = 0; i < pagerAdapter.getCount(); ++i) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null) {
						fragment = ref.get();
					}
					PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
					if (i != position && frag != null) {
						frag.setCaptionsVisible(captionState, false);
					}
				}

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
	public void onRequestPermissionsResult(int requestCode,
	                                         String permissions[],
	                                         int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Once granted, the wallpaper is set for the page on screen.
					setAsWallpaper(pager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the view hierarchy
		if (savedInstanceState != null) {
			// Reads the same key as onCreate with the same default of true.
			captionState = savedInstanceState.getBoolean(CAPTION_STATE_KEY, true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Always call the superclass so it can save the view hierarchy state
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Written under the key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean(CAPTION_STATE_KEY, captionState);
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

	@Override
	protected void setContentView() {
		// The layout must contain the pager and the contentAdLayout views that onCreate looks up.
		setContentView(R.layout.photo_main);
	}

	/**
	 * Shows a confirmation once a pending wallpaper change has been applied.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Other wallpaper changes leave the flag false and pass silently; the flag is cleared
			// so the toast shows once per change.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
