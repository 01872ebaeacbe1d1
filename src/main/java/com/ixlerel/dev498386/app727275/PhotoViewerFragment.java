/*
 * Shows one page of the photo viewer. The arguments hold the asset path, title, caption and
 * caption visibility, so they survive the fragment being recreated. The ImageCache is handed over
 * directly and is fetched again when it is missing. onCreateView tags the ImageView with the path
 * and asks the cache for the image; on a miss, a ThumbnailLoadTask fills the view later if the tag
 * still matches. setCaptionsVisible first writes the new state into the arguments, so a view built
 * later starts with it, and then changes the panel if a view exists.
 */
package com.ixlerel.dev498386.app727275;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so it is lost when the system recreates the
        // fragment; onCreateView handles that case.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle args = getArguments();
        String path = args.getString(ARG_PATH);

        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.photo_caption_panel);
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        // A page the pager restores after a restart was not handed the cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        ImageView image = view.findViewById(R.id.photo_image);
        // The tag lets a load that finishes late check that this view still shows this path before
        // setting the image.
        image.setTag(path);
        // On a cache miss this returns null and the task sets the image itself when decoding
        // finishes.
        BitmapDrawable drawable = imageCache.loadDrawable(path, new ThumbnailLoadTask(image, path));
        if (drawable != null) {
            image.setImageDrawable(drawable);
        }
        // A long-press opens the activity's wallpaper and share menu.
        registerForContextMenu(image);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the panel cleared, setCaptionsVisible only records the state while no view exists.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption, fading when animate is true.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        final View panel = captionPanel;
        if (panel == null) {
            return;
        }
        // Cancelling first keeps a running fade-out's end action from hiding a panel that is about
        // to be shown, since the end action runs only when an animation ends normally.
        panel.animate().cancel();
        if (!animate) {
            // Alpha is reset to 1 because a cancelled fade may have left the panel partly
            // transparent.
            panel.setAlpha(1f);
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            // Setting alpha to 0 before the panel becomes visible makes the fade-in start from
            // nothing instead of flashing fully opaque.
            panel.setAlpha(0f);
            panel.setVisibility(View.VISIBLE);
            panel.animate().alpha(1f);
        } else {
            // The panel stays VISIBLE while it fades and becomes GONE only once the fade ends, so
            // it doesn't vanish mid-animation.
            panel.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    panel.setVisibility(View.GONE);
                }
            });
        }
    }
}
