package com.Telvato.BodyShapeSurgery.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Random;

/**
 * Device and intent helpers: screen sizes, the picture picker and camera, and sharing. Files
 * leave the app through the FileProvider "<package>.provider" declared in the manifest.
 */
public class AppHelper {
    private static final int REQUEST_GALLERY = 201;
    private static final int REQUEST_CAMERA = 202;

    private static final String PACKAGE_INSTAGRAM = "com.instagram.android";
    private static final String PACKAGE_WHATSAPP = "com.whatsapp";
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";

    private static AppHelper instance;
    private Random random;

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * Prepares the helper for a screen: a fresh random source for randomInt.
     */
    public void init(Context context) {
        random = new Random();
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    // Reads a dimension of the android package by name, 0 when the system has none.
    private int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(name, "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    public int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A random number from min to max, both included. init must have run before.
     */
    public int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Starts the camera on a new file in the external cache and returns the Uri it writes to.
     */
    public Uri openCamera(Activity activity) {
        File file = new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = getFileUri(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return uri;
    }

    /**
     * Sends the picture at path to the app packageName, or through the system chooser when
     * packageName is null.
     */
    public void shareImage(Activity activity, String path, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }

    public boolean shareToInstagram(Activity activity, String path) {
        return shareToApp(activity, path, PACKAGE_INSTAGRAM);
    }

    public boolean shareToWhatsApp(Activity activity, String path) {
        return shareToApp(activity, path, PACKAGE_WHATSAPP);
    }

    public boolean shareToFacebook(Activity activity, String path) {
        return shareToApp(activity, path, PACKAGE_FACEBOOK);
    }

    // Returns false, sharing nothing, when the app is not installed.
    private boolean shareToApp(Activity activity, String path, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        shareImage(activity, path, packageName);
        return true;
    }

    public void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    private Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
