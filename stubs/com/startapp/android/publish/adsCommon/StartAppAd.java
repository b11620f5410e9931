package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK's interstitial and splash ads: there is no ad network here, so
 * no splash is ever shown and an interstitial shows nothing.
 */
public class StartAppAd {

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
