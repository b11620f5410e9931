package com.Telvato.BodyShapeSurgery.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks the storage permission the picture jobs need. Android 13 and later replace the storage
 * permission with READ_MEDIA_IMAGES, so that one is asked for there.
 */
public class PermissionHelper {
    private static final int REQUEST_PERMISSIONS = 101;

    private static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Returns true when the permission is granted. Otherwise it asks for it with request code 101,
     * whose answer reaches the activity's onRequestPermissionsResult, and returns false.
     */
    public boolean checkPermissions(Activity activity) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PERMISSIONS);
        return false;
    }
}
