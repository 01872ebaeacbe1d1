package com.ixlerel.dev498386.app727275;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Base of every activity: lays out the subclass's content, sets up the action bar and handles Up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether the app's theme is of a given kind, by its style name.
     */
    public static final class ThemeHelper {
        /**
         * True when the name of the application's theme style holds the given name, ignoring case.
         */
        public boolean matchesTheme(Context context, String themeName) {
            int theme = context.getApplicationInfo().theme;
            if (theme == 0) {
                return false;
            }
            String styleName = context.getResources().getResourceEntryName(theme);
            return styleName.toLowerCase(Locale.US).contains(themeName.toLowerCase(Locale.US));
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * Sets the activity's layout; runs in onCreate before the subclass's own onCreate code.
     */
    protected abstract void setContentView();

    /**
     * The style laid over a detail activity's theme.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * A hook for subclasses that load their ads again later.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }

        // Recorded only when the screen opens, not when it is recreated.
        if (savedInstanceState == null) {
            Analytics.trackEvent("Screen", getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isDetailActivity()) {
                finish();
            } else {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(launchIntent);
                }
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
