/*
 * Walks from launch to the first real screen without naming either activity class. The launcher
 * class comes from the package manager and the next class from the splash's started intent. NATIVE
 * graphics mode makes drawing yield real pixels, and the qualifiers fix a 360 x 640 dp screen at
 * xhdpi. So the picture and the text dump reflect a phone-sized layout.
 */
package com.Telvato.BodyShapeSurgery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start with Robolectric as its Android host (not a test: surefire's default includes skip it).
 * Creates the application and the manifest's launcher activity, lets the splash delay pass, starts the
 * activity the splash asks for, prints the visible texts and writes target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // Class.forName with asSubclass turns the launcher's class name into an Activity class. A
        // name that is not an Activity makes asSubclass throw ClassCastException.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Three seconds cover the splash delay. Only after that does getNextStartedActivity hold
        // the intent the splash fired; before then it gives null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== started " + next.getComponent().flattenToShortString() + " ===");
        // The decor view is the window's root, so both the dump and the picture take in everything
        // the window draws.
        View decor = activity.getWindow().getDecorView();
        dump(decor, 0);
        // At xhdpi one dp is two pixels, so a full-screen decor gives a 720 x 1280 bitmap.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The relative path resolves against the working directory. If target/ does not exist
        // there, FileOutputStream throws FileNotFoundException.
        File out = new File("target/start-app.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("=== screenshot: " + out.getAbsolutePath() + " ===");
    }

    /**
     * Prints each visible TextView that has text, Buttons included, indented two spaces per level.
     * A view that is not VISIBLE skips its whole subtree, since its children cannot be seen
     * either.
     */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
