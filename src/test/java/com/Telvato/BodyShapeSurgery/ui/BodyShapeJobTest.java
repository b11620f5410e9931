/*
 * Drives MainActivity and MainFragment through the picker, the camera, each shape tool, purchases,
 * permission answers and saving. It checks both what is shown and what lands on disk. Pictures
 * come in as generated JPEGs: through the media store or the camera's output Uri, or via
 * openPicture straight as a cache file. Effects finish off the main thread, so awaitEffect polls
 * until the seek bar is enabled again. Idling after each click lets posted work and fragment
 * transactions run. tearDown undoes the product grants, because AngleTracker keeps them across
 * tests.
 */
package com.Telvato.BodyShapeSurgery.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.Telvato.BodyShapeSurgery.BodyShapeApp;
import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.component.OvalView;
import com.Telvato.BodyShapeSurgery.component.WaistView;
import com.Telvato.BodyShapeSurgery.exception.AngleTracker;
import com.Telvato.BodyShapeSurgery.util.FileManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * The body-shape job through MainActivity: Home's bCamera, the permission, the picker's answer,
 * MainFragment's height edit, Done to keep it and Done again to save it.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyShapeJobTest {

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing re-enable clicks for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Undoes grantForTest, so a product unlocked in one test leaves hip and breast locked in
        // the next.
        AngleTracker.resetForTest();
    }

    /**
     * The whole height job from Home: pick, mark the band, slide to the end, keep, save. The saved
     * JPEG must be 120 x 213, and the picture it came from stays at 200 rows.
     */
    @Test
    public void heightEditFromHomeIsSavedAsTallerJpeg() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granted before the click, so the permission check passes and the picker starts at once.
        // On this SDK level the permission asked for is READ_MEDIA_IMAGES.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity.findViewById(R.id.bCamera).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // 201 marks the picker request. The camera uses 202 in the next test, so each answer can
        // be told apart.
        assertEquals(201, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The picture the user picks (120 x 200), stored in the media store as the picker finds it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The media store insert yields a content Uri like the one a gallery picker hands back.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // receiveResult routes the picker's answer to the activity's result handling for request
        // 201. Idling then lets MainFragment be added.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();

        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainFragment.class.getName());
        View root = fragment.getView();
        ImageView imageView = root.findViewById(R.id.imageView);
        // The bitmap in the ImageView keeps the picked picture's 200 rows before any edit.
        assertEquals(200, shown(imageView).getHeight());

        // Height: drag the upper marker down, Start, then slide to the end and let go.
        root.findViewById(R.id.height).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View viewHip = root.findViewById(R.id.viewHip);
        // Touch coordinates are in the marker's own space, so moving from y 10 to 50 drags it down
        // by 40.
        drag(viewHip, 60, 10, 60, 50);
        assertEquals(40f, viewHip.getTranslationY(), 0f);
        root.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar seekBar = root.findViewById(R.id.seekBar);
        // Dragging from x 0 to the full width takes the slider to its last step. The seek bar
        // stays disabled until the effect's result is shown.
        drag(seekBar, 0, 10, seekBar.getWidth(), 10);
        awaitEffect(seekBar);
        // The slider's 20 steps cover height / 15 pixels: 13 rows more.
        assertEquals(213, shown(imageView).getHeight());

        // The first Done keeps the edit and brings the bottom bar of body parts back. The second
        // Done saves and opens DoneFragment.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        assertEquals(View.VISIBLE, root.findViewById(R.id.bottomBar).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_done);
        shadowOf(Looper.getMainLooper()).idle();

        DoneFragment done = (DoneFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DoneFragment.class.getName());
        // new_url is the saved edit and real_url the picture it started from, which must still be
        // 200 rows high.
        String saved = done.getArguments().getString("new_url");
        assertEquals(200, BitmapFactory.decodeFile(done.getArguments().getString("real_url")).getHeight());
        // The edit is written straight into the save directory, not into a subfolder or the cache.
        assertEquals(FileManager.getInstance().getSaveDirectory(), new File(saved).getParentFile());
        // The media scanner was asked to index the saved path, so the picture can appear in the
        // system gallery.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        byte[] jpeg = Files.readAllBytes(new File(saved).toPath());
        // A JPEG starts with the bytes FF D8. Read low byte first, they give 0xd8ff.
        assertEquals(0xd8ff, (jpeg[0] & 0xff) | (jpeg[1] & 0xff) << 8);
        Bitmap result = BitmapFactory.decodeFile(saved);
        assertEquals(120, result.getWidth());
        assertEquals(213, result.getHeight());
    }

    /**
     * A camera shot opens in MainFragment at its own 90 x 160 size, with no picker involved.
     */
    @Test
    public void cameraPictureOpensInMainFragment() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Starts the camera action directly rather than through a Home button. The granted
        // permission lets it go ahead at once.
        activity.startAction("CAMERA", "BODY_SHAPE");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // 202 marks the camera request. Its intent carries an EXTRA_OUTPUT Uri for the camera to
        // write into.
        assertEquals(202, camera.requestCode);

        // The camera writes its picture (90 x 160) to the Uri it was handed.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera answers with no data intent, so the shown picture can only come from the Uri
        // handed out.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MainFragment.class.getName());
        Bitmap shown = shown(fragment.getView().findViewById(R.id.imageView));
        assertEquals(90, shown.getWidth());
        assertEquals(160, shown.getHeight());
    }

    /**
     * Back and Done pressed while the effect still runs, followed by the presses made after it
     * shows. The job must still end at the adjust step with the original, or with the full edit
     * saved.
     */
    @Test
    public void doneAndBackWaitForTheRunningEffect() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openPicture bypasses the picker, so this test grants no permission.
        View root = openPicture(activity, 120, 200).getView();
        ImageView imageView = root.findViewById(R.id.imageView);
        SeekBar seekBar = root.findViewById(R.id.seekBar);
        root.findViewById(R.id.height).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Back while the effect runs, then Back once it shows: the adjust step with the original.
        drag(seekBar, 0, 10, seekBar.getWidth(), 10);
        activity.onBackPressed();
        awaitEffect(seekBar);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnStart).getVisibility());
        // The original 200 rows are on screen again, so the finished effect was not kept.
        assertEquals(200, shown(imageView).getHeight());

        // Done while the effect runs, then Done twice once it shows: the edit is kept and saved.
        root.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drag(seekBar, 0, 10, seekBar.getWidth(), 10);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        awaitEffect(seekBar);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        shadowOf(Looper.getMainLooper()).idle();
        DoneFragment done = (DoneFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DoneFragment.class.getName());
        // 213 rows, as in the first test: the slider ran to its end again and that edit is what
        // got saved.
        assertEquals(213, BitmapFactory.decodeFile(done.getArguments().getString("new_url")).getHeight());
    }

    /**
     * The waist frame keeps its translation matched to its scale, and the breast frame's rotation
     * carries on from the previous turn.
     */
    @Test
    public void shapeFramesTurnOnAndStayInsideWhenEnlarged() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BodyShapeApp app = (BodyShapeApp) activity.getApplication();
        // Breast is locked without its product. grantForTest plus refreshPurchases unlock it
        // before the picture opens.
        AngleTracker.grantForTest(app.breastProductId);
        app.refreshPurchases();
        View root = openPicture(activity, 120, 200).getView();

        // Waist: the half-size frame pushed against the right edge, then enlarged to 0.9 by its handle.
        root.findViewById(R.id.waist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WaistView waist = root.findViewById(R.id.waistView);
        // A drag far past the right edge pushes the frame as far right as it may go.
        drag(waist, 10, 10, 1000, 10);
        // Starting from half size, stretching the handle's distance by 1.8 gives 0.5 * 1.8 = 0.9.
        dragHandle(waist, 1.8f, 0);
        assertEquals(0.9f, waist.getScaleX(), 0.01f);
        // With the pivot at the centre, a 0.9 scale frees 0.05 of the width on each side. A
        // translation of that amount puts the scaled frame's right edge where the unscaled frame's
        // right edge was.
        assertEquals(waist.getWidth() * 0.1f / 2, waist.getTranslationX(), 1f);

        // Breast: a second turn of the handle goes on from the first.
        activity.onBackPressed();
        root.findViewById(R.id.breast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OvalView oval = root.findViewById(R.id.ovalView1);
        // The first turn is 30 degrees at unchanged size. The second adds 20, so the first child's
        // rotation must total 50.
        dragHandle(oval, 1, 30);
        shadowOf(Looper.getMainLooper()).idle();
        dragHandle(oval, 1, 20);
        // (r % 360 + 360) % 360 folds any angle into 0 to 360, negatives too: -310 gives 50, as
        // does 410.
        assertEquals(50f, (oval.getChildAt(0).getRotation() % 360 + 360) % 360, 0.5f); // a whole turn looks the same
    }

    /**
     * Picked document Uris that yield no file path must leave Home in place, with no MainFragment
     * opened.
     */
    @Test
    public void pickedDocumentsWithNoPathOpenNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        for (String authority : new String[]{"com.android.providers.downloads.documents", "com.android.providers.media.documents"}) {
            // DocumentsContract only treats a Uri as a document Uri when its authority belongs to
            // a provider with the documents PROVIDER_INTERFACE filter. So each authority gets such
            // a provider.
            ProviderInfo provider = new ProviderInfo();
            provider.authority = authority;
            provider.packageName = activity.getPackageName();
            provider.name = authority;
            shadowOf(activity.getPackageManager()).addOrUpdateProvider(provider);
            shadowOf(activity.getPackageManager()).addIntentFilterForProvider(new ComponentName(provider.packageName, provider.name),
                    new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        // A download whose id is not a number, and a media document that is no image, video or audio.
        for (String picked : new String[]{"content://com.android.providers.downloads.documents/document/msf%3A12",
                "content://com.android.providers.media.documents/document/document%3A5"}) {
            activity.findViewById(R.id.bCamera).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
            shadowOf(Looper.getMainLooper()).idle();
            // No MainFragment shows the unresolvable pick was dropped rather than opened with no
            // picture.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()));
        }
    }

    /**
     * Hip and breast show lock badges. They open the purchase screen in place of their adjust step
     * until their own product is owned.
     */
    @Test
    public void hipAndBreastStayLockedWithoutTheirPurchase() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment fragment = openPicture(activity, 90, 160);
        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.badge1).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.badge2).getVisibility());

        for (int part : new int[]{R.id.hip, R.id.breast}) {
            root.findViewById(part).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragment.getChildFragmentManager().findFragmentByTag("purchase_fragment") instanceof PurchaseFragment);
            assertEquals(View.VISIBLE, root.findViewById(R.id.bottomBar).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.btnStart).getVisibility());
            // Pops the purchase screen so the next part is tried from the same state.
            fragment.getChildFragmentManager().popBackStackImmediate();
        }

        // With the hip product owned, hip opens its adjust step while breast stays locked.
        BodyShapeApp app = (BodyShapeApp) activity.getApplication();
        // grantForTest followed by refreshPurchases makes the app see the hip product as bought.
        // Idling lets the badges update.
        AngleTracker.grantForTest(app.hipProductId);
        app.refreshPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(R.id.hip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("purchase_fragment"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btnStart).getVisibility());
        // Back leaves the hip adjust step before breast is tapped.
        activity.onBackPressed();
        root.findViewById(R.id.breast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getChildFragmentManager().findFragmentByTag("purchase_fragment") instanceof PurchaseFragment);
    }

    /**
     * Without the permission, bCamera only asks for it. A denial starts nothing, and a later grant
     * starts the picker after all.
     */
    @Test
    public void permissionDenialDropsTheActionAndAGrantReplaysIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.bCamera).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 101 is the request code of the permission check.
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        // The only activity started is the permission dialog.
        assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // No picker was started next to the permission dialog, so the action waits for the answer.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A denied answer drops the stored action, and no activity is started.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A granted answer replays the stored action, starting the picker with request 201.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(201, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    /**
     * Writes a blank JPEG of the given size into the cache and opens MainFragment on its path
     * through replaceFragment. This skips the permission and the picker.
     */
    private static MainFragment openPicture(MainActivity activity, int width, int height) throws Exception {
        File file = new File(activity.getCacheDir(), "picture.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        activity.replaceFragment(MainFragment.class.getName(), HomeFragment.class.getName(),
                MainFragment.createArguments(file.getAbsolutePath()));
        shadowOf(Looper.getMainLooper()).idle();
        return (MainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 s, idling the main looper each time so the
     * effect's result can be posted back. The seek bar turning enabled marks the end.
     */
    private static void awaitEffect(SeekBar seekBar) throws InterruptedException {
        for (int i = 0; i < 500 && !seekBar.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(seekBar.isEnabled());
    }

    /** Drags a frame's corner handle: its distance from the handle's pivot grows by factor and turns by degrees. */
    private static void dragHandle(FrameLayout frame, float factor, double degrees) {
        View handle = frame.getChildAt(1);
        float px = (frame.getLeft() + frame.getRight()) / 2f - handle.getX();
        float py = (frame.getTop() + frame.getBottom()) / 2f - handle.getY();
        double a = Math.toRadians(degrees);
        // The handle is moved to the pivot plus (-px, -py), turned by degrees and scaled by
        // factor. With 0 degrees and factor 1.8, a handle 50 px left of and above the pivot goes
        // to -40, -40, now 90 px from it on each axis.
        drag(handle, 0, 0, (float) (px + factor * (py * Math.sin(a) - px * Math.cos(a))),
                (float) (py - factor * (px * Math.sin(a) + py * Math.cos(a))));
    }

    private static Bitmap shown(ImageView view) {
        // The ImageView's drawable is expected to be a BitmapDrawable; any other drawable type
        // makes the cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Down, one move and up, 10 ms apart, in the view's own coordinates, so the whole gesture
        // is a single jump to the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
