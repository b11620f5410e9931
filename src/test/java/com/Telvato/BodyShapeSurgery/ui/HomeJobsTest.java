/*
 * Drives MainActivity under Robolectric and checks Home's visible results after each step. Each
 * test builds activities through start(). After any click the main looper is idled, so posted
 * fragment transactions and handlers run before the assertions. goOffline marks the connectivity
 * shadow's networks disconnected, and every check made after it sees no connection.
 */
package com.Telvato.BodyShapeSurgery.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.Telvato.BodyShapeSurgery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Home's banner, the rating prompt, the games and privacy links, and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The URL the games button must open, both in the browser tab and in the in-app web view.
     */
    private static final String GAMES = "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID";

    /**
     * Builds a fresh MainActivity that has been created, started and resumed. The rating test
     * counts on each call adding one launch to a count that outlives the activity.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static HomeFragment home(MainActivity a) {
        // Home is looked up by its class-name tag, so this finds it only if the activity adds
        // HomeFragment under that tag; otherwise it returns null.
        return (HomeFragment) a.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
    }

    private static void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // A click may only post a fragment transaction, so idling lets it run before the caller
        // looks for the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are set disconnected, so whichever type the app checks reports no
        // connection.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void bannerShowsOnlineAndHidesOffline() {
        MainActivity a = start();
        assertEquals(View.VISIBLE, home(a).startAppBanner.getVisibility());
        // The activity's own banner field stays gone while Home's shows, so only one banner is on
        // screen.
        assertEquals(View.GONE, a.startAppBanner.getVisibility());
        goOffline();
        // Going offline does not update the view by itself; the banner is hidden only once
        // refreshBanner runs, or when a new Home is built as in the last check.
        home(a).refreshBanner();
        assertEquals(View.GONE, home(a).startAppBanner.getVisibility());
        assertEquals(View.GONE, home(start()).startAppBanner.getVisibility());
    }

    @Test
    public void ratingPromptShowsOnThirdSessionAndOpensTheStorePage() {
        start();
        start();
        // Two launches build no dialog at all, so the latest dialog is still null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity a = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the prompt starts a view intent for the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.Telvato.BodyShapeSurgery",
                shadowOf(a).getNextStartedActivity().getDataString());
        start();
        // The fourth launch builds no new dialog, because the latest dialog is still the one from
        // the third launch.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gamesOpensChromeTabElseWebviewAndPrivacyNeedsABrowser() {
        MainActivity a = start();
        click(a, R.id.games);
        Intent tab = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(GAMES, tab.getDataString());

        // With activity checking on, an intent that no activity resolves is not started, so the
        // tab cannot open and games falls back to the web view.
        shadowOf(a.getApplication()).checkActivities(true);
        click(a, R.id.games);
        WebviewFrag web = (WebviewFrag) a.getSupportFragmentManager().findFragmentByTag(WebviewFrag.class.getName());
        assertEquals(GAMES, shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.GONE, web.tvNoInternet.getVisibility());
        assertEquals(a.getString(R.string.games), a.getSupportActionBar().getTitle());

        // Back pops the web view, so the next click adds a new WebviewFrag that the tag lookup
        // finds.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        goOffline();
        click(a, R.id.games);
        web = (WebviewFrag) a.getSupportFragmentManager().findFragmentByTag(WebviewFrag.class.getName());
        // Offline, the web view shows its no-internet text and loads nothing.
        assertEquals(View.VISIBLE, web.tvNoInternet.getVisibility());
        assertNull(shadowOf(web.webView).getLastLoadedUrl());

        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(a, R.id.privacy);
        // Activity checking is still on and nothing resolves the privacy link, so no activity
        // starts.
        assertNull(shadowOf(a).getNextStartedActivity());
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://legal-pages.example/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Main";
        // Registering a resolver for the view intent lets the second privacy click start it; only
        // the data URI is compared.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(browse, browser);
        click(a, R.id.privacy);
        assertEquals(browse.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void backAndUpFromGalleryReturnHome() {
        // The permission is granted up front so the Creations button opens the gallery instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity a = start();
        click(a, R.id.bCreations);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName()).isVisible());
        assertEquals(a.getString(R.string.my_work), a.getSupportActionBar().getTitle());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName()));
        assertTrue(home(a).isVisible());

        click(a, R.id.bCreations);
        // Up arrives as the android.R.id.home menu item; it must pop the gallery and not finish
        // the activity.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName()));
        assertFalse(a.isFinishing());
    }
}
