package com.Telvato.BodyShapeSurgery.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Telvato.BodyShapeSurgery.BodyShapeApp;
import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.activity.BaseActivity;
import com.Telvato.BodyShapeSurgery.util.AppHelper;
import com.Telvato.BodyShapeSurgery.util.FileManager;
import com.Telvato.BodyShapeSurgery.util.PermissionHelper;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Main application Activity
 */

public class MainActivity extends BaseActivity {
    public static boolean isActive;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.startAppBanner)
    Banner startAppBanner;
    private Uri cameraUri;
    private FileManager fileHelper;
    private AppHelper imagePicker;
    private PermissionHelper permissionHelper;
    BodyShapeApp application;
    /**
     * Callback for libCGE for loading textures
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            // Textures are read only from the APK assets, so name must be a path inside the assets
            // folder.
            AssetManager am = MainActivity.this.getAssets();
            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                // A missing asset gives the native side null instead of a bitmap.
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not close file " + name);
            }
            return bitmap;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            // The library calls this once it is done with the bitmap. It is recycled here, so a
            // bitmap returned by loadImage must not be kept or reused anywhere else.
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    };
    private String pendingAction;
    private String pendingSource;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, getString(R.string.startAppId), true);
        StartAppAd.disableSplash();

        // Prompt the user to rate the app
        new com.rating.app.prompt.dialog.RatingDialogBuilder(this, getPackageName())
                .withDefaults()
                .setSessionCount(3)
                .setSupportEmail(getString(R.string.emailSupport))
                .show();

        setContentView(R.layout.activity_main);
        // Binding must come before updateBanner and setSupportActionBar, because both read fields
        // that ButterKnife fills.
        ButterKnife.bind(this);

        MainActivity.isActive = false;

        application = (BodyShapeApp) getApplication();

        // Update banner state
        updateBanner(true);

        setSupportActionBar(toolbar);

        imagePicker = AppHelper.getInstance();
        permissionHelper = PermissionHelper.getInstance();
        fileHelper = FileManager.getInstance();

        // Set callback for loading textures
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);

        // Show HomeFragment by default
        replaceFragment(HomeFragment.class.getName(), null, null);
    }

    /**
     * Update Banner visibility
     *
     * @param isVisible true if the banner may be shown
     * @return true if banner is shown
     */
    public boolean updateBanner(final boolean isVisible) {
        // Returns true whenever showing is allowed, even when the banner stays hidden because ads
        // were removed.
        if (isVisible && isNetworkConnected()) {
            if (isAppReady()) {
                startAppBanner.hideBanner();
            } else {
                startAppBanner.showBanner();
            }

            return true;
        } else {
            startAppBanner.hideBanner();
        }

        return false;
    }

    /**
     * Start action after system runtime permission dialog
     *
     * @param action you want to perform
     * @param source which will make current action, for example: Spiral, new shape. gallery, camera, etc.
     */
    public void startAction(final String action, final String source) {
        // Stored before the permission check so that a later grant can replay the same request.
        pendingAction = action;
        pendingSource = source;

        // Without permission nothing opens here, and the action runs again from
        // onRequestPermissionsResult. Unrecognised actions do nothing, and action must not be
        // null.
        if (permissionHelper.checkPermissions(this)) {
            if (action.equals("CAMERA")) {
                // Open camera
                cameraUri = imagePicker.openCamera(this);
            } else if (action.equals("GALLERY")) {
                // Open gallery
                imagePicker.openGallery(this);
            } else if (action.equals("ACTION_GALLERY_CREATIONS")) {
                // Show gallery fragment
                replaceFragment(GalleryFragment.class.getName(), HomeFragment.class.getName(), null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
                // Only the first result is checked. An empty array, as Android returns for an
                // interrupted dialog, or a denial drops the pending action silently.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startAction(pendingAction, pendingSource);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        boolean isActivityResultHandled = false;

        // The billing request code goes to the billing helper first and reaches super only if the
        // helper does not handle it. The method returns either way, so the gallery and camera
        // branches never see it.
        if (requestCode == 20121) {
            isActivityResultHandled = ((BodyShapeApp) getApplication()).getBillingHelper().handleActivityResult(requestCode, resultCode, data);

            if (!isActivityResultHandled) {
                super.onActivityResult(requestCode, resultCode, data);
            }

            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            // Picture from library
            if (data != null) {
                final String filePath = fileHelper.getPathFromIntent(this, data);

                // With no recorded source the result is dropped and no ad is shown.
                if (pendingSource == null) {
                    return;
                }

                // Body shape editing takes a file path, while the spiral editor takes the content
                // Uri directly. Any other source, or a picture with no file path, shows nothing but
                // still triggers the ad below.
                if (pendingSource.equals("BODY_SHAPE") && filePath != null) {
                    showMainFragment(filePath, false);
                } else if (pendingSource.equals("SPIRAL")) {
                    showSuperEditFragment(data.getData(), false);
                }

                if (!isAppReady()) {
                    // Show ad
                    StartAppAd.showAd(this);
                }
            }
        } else if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            // Picture from camera
            if (cameraUri != null) {
                final String filePath = fileHelper.saveUriToFile(this, cameraUri, ".jpg");
                // Cleared once copied, so a repeated result for the same request does nothing.
                cameraUri = null;

                showMainFragment(filePath, true);

                if (!isAppReady()) {
                    // Show ad
                    StartAppAd.showAd(this);
                }
            }
        }
    }

    /**
     * Add MainFragment with image path as argument
     *
     * @param imagePath path to the main image
     * @param fromCamera true if the picture came from the camera (unused)
     */
    private void showMainFragment(String imagePath, boolean fromCamera) {
        Bundle arguments = MainFragment.createArguments(imagePath);
        replaceFragment(MainFragment.class.getName(), HomeFragment.class.getName(), arguments);
    }

    /**
     * Add SuperEditFragment with image uri as argument
     *
     * @param imagePath uri of the main image
     * @param fromCamera true if the picture came from the camera (unused)
     */
    private void showSuperEditFragment(Uri imagePath, boolean fromCamera) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("source", imagePath);

        replaceFragment(SuperEditFragment.class.getName(), HomeFragment.class.getName(), arguments);
    }

    /**
     * Define custom action when back button pressed
     * Only for MainFragment, GalleryFragment, DoneFragment and SuperEditFragment
     */
    @Override
    public void onBackPressed() {
        // Back is handled in this order. MainFragment takes it whenever it is attached, even when
        // hidden; the others take it only when visible. Otherwise the default behaviour applies.
        final MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        final GalleryFragment galleryFragment = (GalleryFragment) getSupportFragmentManager().findFragmentByTag(GalleryFragment.class.getName());
        final DoneFragment doneFragment = (DoneFragment) getSupportFragmentManager().findFragmentByTag(DoneFragment.class.getName());
        final SuperEditFragment superEditFragment = (SuperEditFragment) getSupportFragmentManager().findFragmentByTag(SuperEditFragment.class.getName());

        if (fragment != null) {
            fragment.goBack();
        } else if (galleryFragment != null && galleryFragment.isVisible()) {
            galleryFragment.goBack();
        } else if (doneFragment != null && doneFragment.isVisible()) {
            doneFragment.goBack();
        } else if (superEditFragment != null && superEditFragment.isVisible()) {
            superEditFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.isActive = false;
    }
}
