/*
 * Drives purchases through BodyShapeApp and the AngleTracker test hooks. A product can be bought
 * only after grantForTest marks it, and resetForTest clears every grant before and after each test
 * so none leaks into the next. Offers are child fragments of their host, Home or MainFragment,
 * under the tag purchase_fragment. An offer appears when a locked feature is tapped or after
 * Home's delay. The main looper is idled after every purchase or refresh before the toast, the
 * views and the four purchase flags are read.
 */
package com.Telvato.BodyShapeSurgery.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.Telvato.BodyShapeSurgery.BodyShapeApp;
import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.exception.AngleTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Purchases: the offer on Home and in body shape, the stand-in store's answers, the flags in prefs. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private BodyShapeApp app;

    @Before
    public void setUp() {
        // Clearing grants first means no product starts out owned.
        AngleTracker.resetForTest();
        app = (BodyShapeApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AngleTracker.resetForTest();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The purchase screen the host shows now (a closed one stays in the back stack, not added). */
    private static PurchaseFragment offer(Fragment host) {
        Fragment f = host.getChildFragmentManager().findFragmentByTag("purchase_fragment");
        return f != null && f.isAdded() ? (PurchaseFragment) f : null;
    }

    /** Home's body shape button, a picture made here picked, then hip tapped. */
    private MainFragment openHip(MainActivity a) throws Exception {
        // Without the media permission, the body shape button would not reach the picture picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File f = new File(app.getCacheDir(), "pic.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A real 60 by 80 JPEG is written so that the picked picture can be decoded.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        a.findViewById(R.id.bCamera).performClick();
        // Answers the picker intent started by the click with this file's URI, as a picker would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
        idle();
        MainFragment main = (MainFragment) a.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        // Hip is still locked, so tapping it opens the purchase offer inside MainFragment.
        main.getView().findViewById(R.id.hip).performClick();
        idle();
        return main;
    }

    @Test
    public void unpaidBuyCannotBuyAndHipStaysLocked() throws Exception {
        MainFragment main = openHip(Robolectric.buildActivity(MainActivity.class).setup().get());
        PurchaseFragment p = offer(main);
        // The button label joins the feature's name with the app's fallback price.
        assertEquals("Unlock Hip Feature $0.99", p.adfree.getText().toString());
        // No grant was made, so the store refuses: a cannot_buy toast, the flag stays false, the
        // badge stays on and the same offer stays shown.
        p.adfree.performClick();
        idle();
        assertEquals(app.getString(R.string.cannot_buy), ShadowToast.getTextOfLatestToast());
        assertFalse(app.isHipPurchased());
        assertEquals(View.VISIBLE, main.badge1.getVisibility());
        assertSame(p, offer(main));
    }

    @Test
    public void grantedHipUnlocksHipAndHidesItsOffer() throws Exception {
        MainFragment main = openHip(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The grant comes before the click, so this purchase succeeds.
        AngleTracker.grantForTest(app.hipProductId);
        offer(main).adfree.performClick();
        idle();
        assertEquals(app.getString(R.string.thanksfor), ShadowToast.getTextOfLatestToast());
        assertTrue(app.isHipPurchased());
        assertEquals(View.GONE, main.badge1.getVisibility());
        // A successful purchase closes the offer.
        assertNull(offer(main));
        // Breast is still locked, so it opens a new offer; in this state that offer hides adfree
        // and shows featurefree.
        main.getView().findViewById(R.id.breast).performClick();
        idle();
        assertEquals(View.GONE, offer(main).adfree.getVisibility());
        assertEquals(View.VISIBLE, offer(main).featurefree.getVisibility());
    }

    @Test
    public void homeOffersPurchaseOnceAfterDelayUnlessPurchased() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // Home's offer appears between 1.1 and 1.2 seconds after launch: none at 1100 ms, one at
        // 1200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(offer(home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Once cancelled, the offer does not come back on a timer even 5 seconds later; only the
        // cart button reopens it.
        offer(home).cancel.performClick();
        idle();
        assertNull(offer(home));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(offer(home));
        home.cart.performClick();
        idle();
        assertNotNull(offer(home));

        AngleTracker.grantForTest(app.oneTimeProductId);
        // The refresh records the one-time purchase. A new Home then shows no offer after 2
        // seconds, and its cart and banner are both hidden.
        app.refreshPurchases();
        idle();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) a.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(offer(home));
        assertEquals(View.GONE, home.cart.getVisibility());
        assertEquals(View.GONE, home.startAppBanner.getVisibility());
    }

    private boolean[] flags() {
        // The order is hip, breast, one-time, features, the same order as skus, so index i matches
        // skus[i].
        return new boolean[]{app.isHipPurchased(), app.isBreastPurchased(), app.isOneTimePurchased(), app.isFeaturesPurchased()};
    }

    @Test
    public void eachPurchaseSetsItsFlagAndEveryRefreshRewritesAllFour() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] skus = {app.hipProductId, app.breastProductId, app.oneTimeProductId, app.featuresProductId};
        List<Object> answers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AngleTracker.grantForTest(skus[i]);
            // answers::add collects what the purchase callback passes back.
            app.startPurchase(a, skus[i], false, answers::add);
            idle();
            // remove(0) checks the answer and also empties the list for the next round.
            assertEquals(true, answers.remove(0));
            boolean[] only = new boolean[4];
            only[i] = true;
            assertArrayEquals(only, flags());
            AngleTracker.resetForTest();
            // After the grants are reset, a refresh clears the flag again, so a refresh rewrites
            // all four flags from the store instead of only adding to them.
            app.refreshPurchases();
            idle();
            assertArrayEquals(new boolean[4], flags());
        }
        // With all four granted, one refresh sets all four flags.
        for (String sku : skus) AngleTracker.grantForTest(sku);
        app.refreshPurchases();
        idle();
        assertArrayEquals(new boolean[]{true, true, true, true}, flags());
        // No store prices: the app's fallbacks stand. A second query while one runs is refused.
        assertEquals("$0.99 $0.99 $1.49", app.getHipPrice() + " " + app.getBreastPrice() + " " + app.getOneTimePrice());
        // There is no idle between the two calls, so the first query is still running when the
        // second one starts.
        app.refreshPurchases();
        app.refreshPurchases();
        assertEquals("Error querying inventory. Another async operation in progress.", ShadowToast.getTextOfLatestToast());
    }
}
