/*
 * Drives the photo editor end to end under Robolectric. Each test calls open(), which starts
 * MainActivity, taps the gallery button, grants the permission request and answers the picker with
 * a PNG registered on the content resolver, then finds the editing fragment by its class-name tag.
 * The helpers click a row or view and then drain the main looper, so posted work has run before
 * anything is asserted. The 40 x 20 picture, black on its left half and white on its right, gives
 * known pixels to check after rotating, blurring and sketching.
 */
package com.Telvato.BodyShapeSurgery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.util.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SuperEditFragmentTest {
    /**
     * Set only by open(), so each test must call open() before any helper that reads them.
     */
    private MainActivity activity;
    private SuperEditFragment edit;

    /**
     * Runs every task queued on the main looper; without it, fragment transactions and posted
     * handler work would still be pending when the asserts run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home's spiral button, the permission granted, the picker answering with a 40 x 20 picture: left half black. */
    private void open() {
        // setup() runs create, start and resume, so the gallery button exists before it is
        // clicked.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bGallery).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The same request code is passed back below, so the activity matches the answer to its
        // own request.
        assertEquals(101, asked.requestCode);
        // Robolectric does not call the permission callback itself, so the grant is recorded on
        // the shadow application and then delivered by hand.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant must have started an activity for result; its intent is kept so the answer can
        // be delivered to it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        // Columns 0 to 19 become black in all 20 rows, so x = 19 is the last black column and x =
        // 20 the first white one.
        for (int y = 0; y < 20; y++) for (int x = 0; x < 20; x++) picture.setPixel(x, y, Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Opening this uri through the resolver now yields the PNG bytes, so the app decodes the
        // test picture.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        // The fragment is added under its class name as tag, which is how it is found here.
        edit = (SuperEditFragment) activity.getSupportFragmentManager().findFragmentByTag(SuperEditFragment.class.getName());
        assertNotNull(edit);
    }

    private void pick(RecyclerView list, int position) {
        // Scrolling first binds the row; findViewHolderForAdapterPosition returns null for a
        // position with no bound view.
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (row.findViewById(R.id.frame) != null ? row.findViewById(R.id.frame) : row).performClick();
        idle();
    }

    private void click(int id) {
        edit.getView().findViewById(id).performClick();
        idle();
    }

    private MenuItem doneItem() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_done);
    }

    private Bitmap picture() {
        // Assumes iv_image holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) edit.iv_image.getDrawable()).getBitmap();
    }

    @Test
    public void spiralJobSavesTheEditedPictureAndOpensDone() throws Exception {
        open();
        assertEquals(40, picture().getWidth());
        assertTrue(doneItem().isVisible());

        // Spiral row 1 sets the background overlay, which the saved image includes.
        pick(edit.rvSpiral, 1);
        assertNotNull(edit.iv_bk_spiral.getDrawable());
        edit.tabLayout.getTabAt(4).select();
        // Fit row 1 makes the frame square, which is why the saved JPEG is checked for equal
        // sides.
        pick(edit.rvRatio, 1);
        assertTrue(edit.flMain.getWidth() > 0);
        assertEquals(edit.flMain.getWidth(), edit.flMain.getHeight());
        edit.tabLayout.getTabAt(5).select();
        click(R.id.iv_rotater);
        // 40 x 20 becomes 20 x 40, and the black half ends up on top, which fits a clockwise
        // quarter turn that sends each column x to row x.
        assertEquals(20, picture().getWidth());
        assertEquals(40, picture().getHeight());
        assertEquals(Color.BLACK, picture().getPixel(10, 5)); // the black left half is now on top
        assertEquals(Color.WHITE, picture().getPixel(10, 30));

        // Done starts the save; idling lets the file write and the switch to DoneFragment finish.
        activity.onOptionsItemSelected(doneItem());
        idle();
        DoneFragment done = (DoneFragment) activity.getSupportFragmentManager().findFragmentByTag(DoneFragment.class.getName());
        String saved = done.getArguments().getString("new_url");
        // new_url must name a file directly in the save directory that was also handed to the
        // media scanner.
        assertEquals(FileManager.getInstance().getSaveDirectory(), new File(saved).getParentFile());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(head);
        }
        // Masking with 0xFF turns each signed byte into 0 to 255 before the two are joined; 0xFF
        // then 0xD8 is the JPEG start-of-image marker.
        assertEquals(0xFFD8, (head[0] & 0xFF) << 8 | head[1] & 0xFF); // JPEG
        Bitmap jpeg = BitmapFactory.decodeFile(saved);
        assertEquals(jpeg.getWidth(), jpeg.getHeight());
        assertTrue(new File(done.getArguments().getString("real_url")).exists());
    }

    @Test
    public void eachTabShowsItsPanel() {
        open();
        // Panels are in tab order; viewText, at index 6, has no tab and shows together with Tools.
        View[] panels = {edit.rvSpiral, edit.llsquareblur, edit.rv_list, edit.llSketchEdit, edit.rvRatio, edit.tools, edit.viewText};
        String[] titles = {"Spiral", "Blur", "Background", "Sketch", "Fit", "Tools"};
        assertEquals(titles.length, edit.tabLayout.getTabCount());
        for (int tab = 0; tab < titles.length; tab++) {
            edit.tabLayout.getTabAt(tab).select();
            assertEquals(titles[tab], edit.tabLayout.getTabAt(tab).getText());
            for (int i = 0; i < panels.length; i++) {
                // Since && binds tighter than ||, tab 5 expects panels 5 and 6 to be visible and
                // every other tab expects only its own panel.
                assertEquals(titles[tab] + " " + i, i == tab || tab == 5 && i == 6, panels[i].getVisibility() == View.VISIBLE);
            }
        }
        // Text tools tab 2 swaps the colour list for the opacity slider.
        edit.tlTextTools.getTabAt(2).select();
        assertEquals(View.VISIBLE, edit.sb_text_opacity.getVisibility());
        assertEquals(View.GONE, edit.rv_textcolor.getVisibility());
    }

    @Test
    public void overlayAndBackgroundPicks() {
        open();
        // Row 3 fills both the back and the front overlay, and row 0 clears both.
        pick(edit.rvSpiral, 3);
        assertNotNull(edit.iv_bk_spiral.getDrawable());
        assertNotNull(edit.iv_frnt_spiral.getDrawable());
        pick(edit.rvSpiral, 0);
        assertNull(edit.iv_bk_spiral.getDrawable());
        assertNull(edit.iv_frnt_spiral.getDrawable());

        edit.tabLayout.getTabAt(2).select();
        pick(edit.rv_list, 1);
        assertEquals("White", edit.tv_bgtitle.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) edit.ivBg.getDrawable()).getColor());
        pick(edit.rv_list, 3); // Color: its list, a pick fills ivBg, cancel puts White back
        assertEquals(View.VISIBLE, edit.rv_color.getVisibility());
        assertEquals(View.GONE, edit.rvBgList.getVisibility());
        pick(edit.rv_color, 4);
        assertEquals(edit.getResources().getIntArray(R.array.editor_colors)[4], ((ColorDrawable) edit.ivBg.getDrawable()).getColor());
        click(R.id.iv_cancel);
        assertEquals(Color.WHITE, ((ColorDrawable) edit.ivBg.getDrawable()).getColor());
        assertEquals(View.VISIBLE, edit.rv_list.getVisibility());
        assertEquals(View.GONE, edit.bg_sub_tools.getVisibility());
        pick(edit.rv_list, 4); // Gradient: a texture fills ivBg
        assertEquals(View.VISIBLE, edit.rvBgList.getVisibility());
        pick(edit.rvBgList, 2);
        assertTrue(edit.ivBg.getDrawable() instanceof BitmapDrawable);
        click(R.id.iv_bgdone);
        pick(edit.rv_list, 2); // Blur bg: the picture blurred, its black and white halves meet in grey
        Bitmap blurred = ((BitmapDrawable) edit.ivBg.getDrawable()).getBitmap();
        // The centre pixel lies where the black and white halves meet, so a red value strictly
        // between 0 and 255 shows they were mixed.
        int mid = Color.red(blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2));
        assertTrue(mid > 0 && mid < 255);
    }

    @Test
    public void sketchModesDrawTheEdgeAsTheirTitlesSay() {
        open();
        edit.tabLayout.getTabAt(3).select();
        // Sketch colour 3 becomes the line colour, read back below from the same array.
        pick(edit.rv_sketchColor, 3);
        int b = Color.BLACK, w = Color.WHITE, line = edit.getResources().getIntArray(R.array.editor_colors)[3];
        // mode, then the pixels at x = 5 (black half), 19 (the edge), 20 (white half)
        int[][] modes = {
                {1, w, b, w}, // black and white
                {2, b, w, b}, // white and black
                {3, w, line, w}, // No image
                {4, b, w, w}, // White line
                {5, b, line, w}, // Colored
                {6, w, w, line}, // Mirror
                {7, w, line, line}, // Dual mirror
        };
        // Each row picks a mode, and the three sampled pixels in row 5 must match the table.
        for (int[] mode : modes) {
            pick(edit.rvSketchModes, mode[0]);
            Bitmap sketch = ((BitmapDrawable) edit.iv_sketchy.getDrawable()).getBitmap();
            assertEquals("mode " + mode[0], mode[1], sketch.getPixel(5, 5));
            assertEquals("mode " + mode[0], mode[2], sketch.getPixel(19, 5));
            assertEquals("mode " + mode[0], mode[3], sketch.getPixel(20, 5));
        }
        pick(edit.rvSketchModes, 9); // Blur bg: lines over the blurred picture
        Bitmap sketch = ((BitmapDrawable) edit.iv_sketchy.getDrawable()).getBitmap();
        assertEquals(line, sketch.getPixel(19, 5));
        // At x = 15, inside the black half near the edge, the blur yields a grey that is neither
        // pure black nor white.
        assertTrue(Color.red(sketch.getPixel(15, 5)) > 0 && Color.red(sketch.getPixel(15, 5)) < 255);
        pick(edit.rvSketchModes, 1);
        // With the line slider at 0, the edge pixel in mode 1 turns from black to white, so no
        // line is drawn.
        edit.sb_sketchline.setProgress(0);
        assertEquals(w, ((BitmapDrawable) edit.iv_sketchy.getDrawable()).getBitmap().getPixel(19, 5));
        pick(edit.rvSketchModes, 0);
        // Mode 0 leaves a drawable whose bitmap is null, not an empty bitmap.
        assertNull(((BitmapDrawable) edit.iv_sketchy.getDrawable()).getBitmap());
    }

    @Test
    public void ratioReshapesTheFrameInsideItsArea() {
        open();
        edit.tabLayout.getTabAt(4).select();
        // The frame is sized inside its parent, so the parent's size is the bound.
        View area = (View) edit.flMain.getParent();
        DisplayMetrics screen = edit.getResources().getDisplayMetrics();
        float[] ratios = {1.7777778f, 0.75f, screen.widthPixels / (float) screen.heightPixels};
        int[] picks = {4, 3, 0}; // 16:9 fills the width, 3:4 the height, Screen takes the display's shape
        for (int i = 0; i < picks.length; i++) {
            pick(edit.rvRatio, picks[i]);
            // The width is capped by the area's width and by its height times the ratio, and the
            // height is the width divided by the ratio, both cut to int. For an area 480 wide and
            // 300 high, 16:9 gives min(480, 533.3) = 480 and a height of 270, while 3:4 gives
            // min(480, 225) = 225 and a height of 300.
            float width = Math.min(area.getWidth(), area.getHeight() * ratios[i]);
            assertEquals((int) width, edit.flMain.getWidth());
            assertEquals((int) (width / ratios[i]), edit.flMain.getHeight());
        }
    }
}
