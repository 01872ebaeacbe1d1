package com.ixlerel.dev498386.app727275;

/**
 * A top-level screen: not a detail activity, with nothing above it to go Up to.
 */
public abstract class DashboardActivity extends AndromoActivity {

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
