/*
 * Checks the cold start under Robolectric. The application is BodyShapeApp and the launcher entry
 * points at SplashActivity. The splash then starts MainActivity and finishes itself. MainActivity
 * shows HomeFragment with its six buttons visible. The clock moves in two steps, so the splash
 * delay is held to more than 2.9 s and at most 3.1 s.
 */
package com.Telvato.BodyShapeSurgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.Telvato.BodyShapeSurgery.ui.HomeFragment;
import com.Telvato.BodyShapeSurgery.ui.MainActivity;
import com.Telvato.BodyShapeSurgery.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsSplashThenHomeWithItsButtons() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The running application must be the manifest's own class, not a plain Application.
        assertTrue(ctx instanceof BodyShapeApp);
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Nothing may start in the first 2900 ms. The following 200 ms must bring the start of
        // MainActivity, which pins the delay between these two moments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the very intent the splash sent. Idling then runs posted work
        // such as a pending fragment commit, so Home can be found by its class-name tag.
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
        // Each of the six Home buttons must be on screen, not hidden or gone.
        for (int id : new int[] {R.id.bGallery, R.id.bCamera, R.id.bCreations, R.id.cart, R.id.games, R.id.privacy}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }
}
