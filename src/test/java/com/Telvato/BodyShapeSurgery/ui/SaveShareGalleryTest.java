/*
 * Runs save, share, the creations grid and the photo viewer on a live MainActivity. Pictures are
 * written into FileManager's save directory and dated with setLastModified, so the gallery's order
 * can be checked. The helpers find fragments by their class-name tags, click by id and idle the
 * main looper. idleUntil polls with real sleeps for results that one idle does not bring, such as
 * the grid's items. Dialog and toast text is checked by flattening every TextView under a view
 * into one bar-separated string. confirm presses the positive button of whichever AlertDialog
 * class is showing.
 */
package com.Telvato.BodyShapeSurgery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.model.GalleryImage;
import com.Telvato.BodyShapeSurgery.util.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/** DoneFragment's save and share, My creations (GalleryFragment) and the photo viewer, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareGalleryTest {
    /**
     * start() sets this field. openCreations builds an activity only when the field is still null,
     * so later calls in the same test reuse it.
     */
    private MainActivity activity;

    // --- jobs ---

    @Test
    public void doneSharesToMissingAppAndSavesCollageOnce() throws Exception {
        View done = openDone();
        // The share tab for an app that is not installed shows a message instead of starting
        // anything.
        click(done, R.id.tab_instagram);
        assertTrue(shows("Instagram is not installed"));

        click(done, R.id.viewSwitcher);          // to the before/after collage
        click(done, R.id.tab_save);
        // There are two files: edited.jpg and the new collage. The real picture sits in the cache
        // directory and is not counted.
        assertEquals(2, FileManager.getInstance().getSaveDirectory().listFiles().length);
        assertTrue(shows("Saved successfully"));
        // tvPath shows the collage's path, and a nonzero length proves its bytes were written.
        String collage = ((TextView) done.findViewById(R.id.tvPath)).getText().toString();
        assertTrue(new File(collage).length() > 0);

        click(done, R.id.tab_save);              // reselect: no second collage
        assertTrue(shows("Already saved"));
        // Saving again leaves the count at two.
        assertEquals(2, FileManager.getInstance().getSaveDirectory().listFiles().length);
    }

    @Test
    public void creationsListNewestFirstAndDeleteSelected() throws Exception {
        // old is only a file, while recent is also indexed in the media store, so deleting recent
        // must remove its row too. recent's date of 2e9 ms is newer than 1e9, so it comes first.
        File old = picture("old.jpg", 1_000_000_000L), recent = indexedPicture("recent.jpg", 2_000_000_000L);
        RecyclerView grid = openCreations(2);
        assertEquals(recent.getPath(), pathAt(grid, 0));
        assertEquals(old.getPath(), pathAt(grid, 1));

        // A long press selects the first item, recent, which makes the toolbar's delete item
        // visible.
        grid.getChildAt(0).performLongClick();
        activity.onOptionsItemSelected(toolbarMenu().findItem(R.id.action_delete));
        confirm("Do you want to delete?");
        assertFalse(recent.exists());
        // No media store row with recent's path is left.
        assertEquals(0, mediaStoreRows(recent));
        assertTrue(old.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // After the delete, the selection is cleared and the delete item is hidden.
        assertFalse(deleteItemVisible());
    }

    @Test
    public void viewerShowsPositionAndDeletesPage() throws Exception {
        File old = picture("old.jpg", 1_000_000_000L), recent = picture("recent.jpg", 2_000_000_000L);
        RecyclerView grid = openCreations(2);
        // Child 1 is old, the older picture, so the viewer opens on the second of two pages.
        click(grid.getChildAt(1), R.id.cont);
        View viewer = fragment(PhotoViewFragment.class).getView();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.txtPhotoPos)).getText().toString());

        // This deletes the current page, which is old.
        click(viewer, R.id.btnDelete);
        confirm("Do you want to delete?");
        assertFalse(old.exists());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());

        // The last page deleted, share and delete have nothing left to act on.
        click(viewer, R.id.btnDelete);
        // The second delete removes recent, the last page left.
        confirm("Do you want to delete?");
        assertFalse(recent.exists());
        click(viewer, R.id.btnShare);
        click(viewer, R.id.btnDelete);
        assertTrue(fragment(PhotoViewFragment.class).isVisible());
    }

    // --- rules ---

    @Test
    public void saveOnTheSinglePictureAnswersAlreadySaved() throws Exception {
        // Without switching to the collage, the edited picture is already in the save directory,
        // so save writes nothing and the count stays at 1.
        View done = openDone();
        click(done, R.id.tab_save);
        assertTrue(shows("Already saved"));
        assertEquals(1, FileManager.getInstance().getSaveDirectory().listFiles().length);
    }

    @Test
    public void galleryDateOrderEmptyTextSelectionAndBack() throws Exception {
        openCreations(0);
        // An empty save directory shows the empty text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
        activity.onBackPressed();
        // Back leaves the gallery. The test waits until its fragment is removed before adding
        // pictures.
        idleUntil(() -> fragment(GalleryFragment.class) == null);

        // names in another order than dates
        picture("b.jpg", 3_000_000_000L);
        picture("c.jpg", 1_000_000_000L);
        picture("a.jpg", 2_000_000_000L);
        // Sorting by date, newest first, gives b (3e9), a (2e9), c (1e9), which is not
        // alphabetical order.
        RecyclerView grid = openCreations(3);
        assertTrue(pathAt(grid, 0).endsWith("b.jpg") && pathAt(grid, 1).endsWith("a.jpg") && pathAt(grid, 2).endsWith("c.jpg"));

        // A long press starts selection mode on item 0.
        grid.getChildAt(0).performLongClick();
        assertTrue(deleteItemVisible());
        assertTrue(overlay(grid, 0));
        click(grid.getChildAt(1), R.id.cont);      // a tap now toggles instead of opening
        assertTrue(overlay(grid, 1));
        assertTrue(fragment(PhotoViewFragment.class) == null);
        // A second tap deselects item 1, but the delete item stays visible because item 0 is still
        // selected.
        click(grid.getChildAt(1), R.id.cont);
        assertFalse(overlay(grid, 1));
        assertTrue(deleteItemVisible());

        activity.onBackPressed();                 // clears the selection first
        idle();
        assertFalse(overlay(grid, 0));
        assertFalse(deleteItemVisible());
        assertTrue(fragment(GalleryFragment.class) != null);
        activity.onBackPressed();                 // then leaves
        idleUntil(() -> fragment(GalleryFragment.class) == null);
    }

    // --- helpers ---

    private View openDone() throws Exception {
        start();
        // The real picture goes to the cache directory and only the edited one goes to the save
        // directory, which keeps the save-directory counts at 1 or 2.
        File real = picture(activity.getCacheDir(), "real.jpg", 1_000_000_000L);
        File edited = picture(FileManager.getInstance().getSaveDirectory(), "edited.jpg", 1_000_000_000L);
        // Done is opened directly with the two paths, without going through editing.
        activity.replaceFragment(DoneFragment.class.getName(), MainFragment.class.getName(),
                DoneFragment.createArguments(real.getPath(), edited.getPath()));
        idle();
        return fragment(DoneFragment.class).getView();
    }

    /**
     * For zero items, the wait is for the empty text instead, because a grid with no children
     * would pass the count check before loading had even run.
     */
    private RecyclerView openCreations(int count) throws Exception {
        if (activity == null) {
            // The permission is granted before the first start, so opening Creations does not stop
            // at a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            start();
        }
        // Searching from the decor view finds the Creations button wherever it sits in the window.
        click(activity.getWindow().getDecorView(), R.id.bCreations);
        idleUntil(() -> fragment(GalleryFragment.class) != null && fragment(GalleryFragment.class).getView() != null);
        RecyclerView grid = fragment(GalleryFragment.class).getView().findViewById(R.id.recycler_view);
        if (count > 0) idleUntil(() -> grid.getChildCount() == count);
        else idleUntil(() -> activity.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        return grid;
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the work the activity posts at startup run.
        idle();
    }

    private static File picture(String name, long date) throws Exception {
        return picture(FileManager.getInstance().getSaveDirectory(), name, date);
    }

    private static File picture(File dir, String name, long date) throws Exception {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            writeJpeg(out);
        }
        // The gallery orders pictures by this millisecond timestamp, newest first.
        file.setLastModified(date);
        return file;
    }

    /** A picture indexed as an app does it on a device: the media store chooses its file. */
    private static File indexedPicture(String name, long date) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/BodyShape");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The insert creates the row. The media store picks the real file from the relative path
        // and display name.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            writeJpeg(out);
        }
        File file;
        // The file's path is read back from the row's DATA column.
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The date is set after the bytes are written, because writing updates the modified time.
        file.setLastModified(date);
        return file;
    }

    private static int mediaStoreRows(File file) {
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()}, null)) {
            return rows.getCount();
        }
    }

    private static void writeJpeg(OutputStream out) {
        // A red 40 by 30 bitmap at JPEG quality 90 gives a small, non-empty, decodable file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    private void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checks that the title text appears anywhere in the dialog's view tree.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(title));
        // The app may show either the AppCompat or the framework AlertDialog, and each one exposes
        // its button through its own class.
        View ok = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        ok.performClick();
        idle();
    }

    private Menu toolbarMenu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private boolean deleteItemVisible() {
        return toolbarMenu().findItem(R.id.action_delete).isVisible();
    }

    private static String pathAt(RecyclerView grid, int i) {
        // Each grid child carries its GalleryImage as the view tag.
        return ((GalleryImage) grid.getChildAt(i).getTag()).getPath();
    }

    private static boolean overlay(RecyclerView grid, int i) {
        // A visible view_alpha overlay marks a selected item.
        return grid.getChildAt(i).findViewById(R.id.view_alpha).getVisibility() == View.VISIBLE;
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private void click(View root, int id) {
        (root.getId() == id ? root : root.findViewById(id)).performClick();
        idle();
    }

    private boolean shows(String text) {
        // The bars force a match on whole texts: "|Saved|" would not match a view whose text is
        // "Saved successfully".
        return texts(activity.getWindow().getDecorView()).contains("|" + text + "|");
    }

    private static String texts(View view) {
        // Each TextView adds its text and a bar, and groups recurse into their children. For
        // example, a group holding TextViews "A" and "B" gives "||A||B|".
        StringBuilder all = new StringBuilder("|");
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of an idle and a 10 ms sleep, about two seconds in all, then the
        // condition must hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
