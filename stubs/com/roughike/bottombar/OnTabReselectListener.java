package com.roughike.bottombar;

/**
 * Stand-in for the BottomBar library (not served by any registry here): told the id of the
 * selected tab when it is tapped again.
 */
public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
