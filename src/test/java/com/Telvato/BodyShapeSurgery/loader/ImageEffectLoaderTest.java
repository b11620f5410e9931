package com.Telvato.BodyShapeSurgery.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The four effects as MainFragment's loader runs them: each changes only its marked area, leaves
 * its source as it was, and strength 0 gives the picture back unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEffectLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void effectsChangeOnlyTheirRegionAndStrengthZeroChangesNothing() {
        // Red grows to the right, green downwards, so any moved pixel shows.
        Bitmap src = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 60; x++) {
                src.setPixel(x, y, 0xff000000 | (x * 4) << 16 | (y * 3) << 8);
            }
        }
        int[] before = pixels(src);
        Rect rect = new Rect(10, 20, 50, 60);
        Rect oval2 = new Rect(36, 4, 56, 20);

        for (int mode = 1; mode <= 3; mode++) {
            int max = mode == 3 ? 8 : 15;
            assertArrayEquals(before, pixels(run(mode, src, 0, rect, oval2)));
            Bitmap out = run(mode, src, max, rect, oval2);
            int[] after = pixels(out);
            assertArrayEquals(before, pixels(src));
            int changed = 0;
            for (int i = 0; i < after.length; i++) {
                int x = i % 60, y = i / 60;
                boolean inside = rect.contains(x, y) || mode == 3 && oval2.contains(x, y);
                if (!inside) {
                    assertEquals("mode " + mode + " at " + x + "," + y, before[i], after[i]);
                } else if (after[i] != before[i]) {
                    changed++;
                }
            }
            assertTrue("mode " + mode, changed > 100);
            // Left of the centre, on the middle row: waist reads from further out (less red),
            // hip and breast from nearer the centre (more red).
            int red = out.getPixel(20, 40) >> 16 & 0xff;
            assertTrue("mode " + mode, mode == 1 ? red < 80 : red > 80);
        }

        // Height: rows 20 to 60 stretch by 12; rows above stay, rows below move down by 12.
        assertArrayEquals(before, pixels(new ImageEffectLoader(context, 0, src, null, 0, 20, 20).process()));
        Bitmap taller = new ImageEffectLoader(context, 0, src, null, 12, 20, 20).process();
        assertEquals(92, taller.getHeight());
        assertArrayEquals(before, pixels(src));
        for (int x = 0; x < 60; x++) {
            assertEquals(src.getPixel(x, 19), taller.getPixel(x, 19));
            assertEquals(src.getPixel(x, 60), taller.getPixel(x, 72));
            assertEquals(src.getPixel(x, 79), taller.getPixel(x, 91));
        }
        assertNotEquals(src.getPixel(5, 40), taller.getPixel(5, 40));
    }

    private Bitmap run(int mode, Bitmap src, int strength, Rect r, Rect r2) {
        return new ImageEffectLoader(context, mode, src, null, strength, r.left, r.top, r.width(), r.height(),
                r2.left, r2.top, r2.width(), r2.height()).process();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
