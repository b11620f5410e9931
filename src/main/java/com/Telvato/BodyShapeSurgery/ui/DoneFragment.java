package com.Telvato.BodyShapeSurgery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.e.a.d;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.base.BaseActivity;
import com.Telvato.BodyShapeSurgery.util.AppHelper;
import com.Telvato.BodyShapeSurgery.util.FileManager;
import com.bumptech.glide.b_2;
import com.bumptech.glide.i;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.j;

/**
 * Shows the edited image next to the original and offers saving and sharing. It reads both paths
 * from arguments built by createArguments.
 */
public class DoneFragment extends d {

    @BindView
    ViewSwitcher viewSwitcher;
    @BindView
    ImageView imgAfter;
    @BindView
    ImageView imgBefore;
    @BindView
    ImageView imageView;
    @BindView
    TextView tvPath;
    @BindView
    BottomBar bottomBar;
    @BindView
    FrameLayout contFrame;

    private String newUrl;
    private String realUrl;
    private AppHelper shareHelper;
    private String savedPath;
    private boolean ignoreNextTabSelect;

    /**
     * These keys must match the ones read back in a(Bundle). realUrl is the original image and
     * newUrl is the edited result.
     */
    public static Bundle createArguments(String realUrl, String newUrl) {
        Bundle args = new Bundle();
        args.putString("real_url", realUrl);
        args.putString("new_url", newUrl);
        return args;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        newUrl = k().getString("new_url");
        realUrl = k().getString("real_url");
        shareHelper = AppHelper.getInstance();

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) o()).a().b();
        ((MainActivity) o()).a().a(true);
        ((BaseActivity) o()).showTitle(a(R.string.save_and_share));
        ((MainActivity) o()).setActionButtonVisible(false);
        ((MainActivity) o()).updateBanner(true);

        View view = inflater.inflate(R.layout.frag_done, container, false);
        ButterKnife.a(this, view);
        return view;
    }

    // compute size for image frame
    public Point computeImageSize(Context context) {
        // Sizes the two-image frame so it fills the screen width. If that would be too tall, it
        // fits the available height instead.
        AppHelper util = AppHelper.getInstance();

        //Get screen parameters
        DisplayMetrics metrics = util.getDisplayMetrics(context);
        int navBarSafeHeight = util.getNavigationBarHeight(context);

        //Retrieve info about selected image
        Bitmap bitmap = FileManager.getInstance().decodeBitmap(newUrl, 100, 100, false);
        float imageHeight = bitmap.getHeight();
        // The width is counted twice because the frame is sized for two images side by side. A
        // 100x100 decode gives an aspect of 2.0.
        float imageWidth = bitmap.getWidth() * 2;
        // The bitmap is only needed for its dimensions, so it is released at once. It must not be
        // touched after this line.
        bitmap.recycle();
        float imageAspect = imageWidth / imageHeight;

        //Adjust height of the image to fill the whole width of the screen
        float displayHeight = metrics.widthPixels / imageAspect;
        float displayWidth = metrics.widthPixels;

        //Make sure that the image doesn't overflow the display boundaries
        if (displayHeight > metrics.heightPixels - (navBarSafeHeight * 4) - BaseActivity.instanceCount) {
            displayHeight = (metrics.heightPixels - (navBarSafeHeight * 4) - BaseActivity.instanceCount);
            displayWidth = (displayHeight * imageAspect);
        }

        // Fractions are truncated, so the frame can be up to one pixel smaller than computed.
        return new Point((int) displayWidth, (int) displayHeight);
    }



    @ Override
    public void a(View view, Bundle savedInstanceState)
    {
        super.a(view, savedInstanceState);

        // The first selection callback from the bottom bar is swallowed, so opening the screen
        // never triggers a share or save.
        ignoreNextTabSelect = true;

        // The frame is resized before the images are loaded into it.
        Point size = computeImageSize(o());
        ViewGroup.LayoutParams params = contFrame.getLayoutParams();

        params.width = size.x;
        params.height = size.y;
        contFrame.setLayoutParams(params);

        tvPath.setText(newUrl);

        ((i) b_2.a(o())
                .a(newUrl)
                .a(R.color.black_alpha))
                .a(imageView);

        ((i) b_2.a(o())
                .a(realUrl)
                .a(R.color.black_alpha))
                .a(imgBefore);

        ((i) b_2.a(o())
                .a(newUrl)
                .a(R.color.black_alpha))
                .a(imgAfter);

        bottomBar.setOnTabSelectListener(new j()
        {
            @Override
            public void a(int tabId)
            {
                if (ignoreNextTabSelect)
                {
                    ignoreNextTabSelect = false;
                    return;
                }
                handleTabAction(tabId);
            }
        });

        // Reselecting a tab repeats its action, so the same share can be sent twice in a row.
        bottomBar.setOnTabReselectListener(new com.roughike.bottombar.i()
        {
            @Override
            public void a(int tabId)
            {
                handleTabAction(tabId);
            }
        });

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
            }
        }, 800);
    }

    /**
     * The share helpers return false when the target app can't be used, and a message is shown
     * instead.
     */
    private void handleTabAction(int tabId)
    {
        if (tabId == R.id.tab_instagram)
        {
            if (!shareHelper.shareToInstagram(o(), getSharePath())) shareHelper.showMessage(imageView, a(R.string.instagram_not_installed));
        }
        else if (tabId == R.id.tab_whatsapp)
        {
            if (!shareHelper.shareToWhatsApp(o(), getSharePath())) shareHelper.showMessage(imageView, a(R.string.whatsapp_not_installed));
        }
        else if (tabId == R.id.tab_fb)
        {
            if (!shareHelper.shareToFacebook(o(), getSharePath())) shareHelper.showMessage(imageView, a(R.string.facebook_not_installed));
        }
        else if (tabId == R.id.tab_share)
        {
            shareHelper.shareImage(o(), getSharePath(),null);
        }
        else if (tabId == R.id.tab_save) {
            // While the single result image is shown, the save tab only reports it as already
            // saved. The collage is saved once and never again after savedPath is set.
            if (viewSwitcher.getCurrentView() == imageView) {
                shareHelper.showMessage(imageView, a(R.string.alreadySaved));
            } else if (savedPath == null) {
                saveCollage();
            } else {
                shareHelper.showMessage(imageView, a(R.string.alreadySaved));
            }
        }
    }

    private void saveCollage() {
        // This captures contFrame exactly as it is drawn now. If saving fails, savedPath stays
        // null, so the next save or share tries again.
        Bitmap bitmap = FileManager.getInstance().captureView(contFrame);
        savedPath = FileManager.getInstance().saveBitmap(bitmap, null);
        viewSwitcher.setVisibility(View.GONE);
        viewSwitcher.setVisibility(View.VISIBLE);
        if (savedPath != null)
        {
            tvPath.setText(savedPath);
            shareHelper.showMessage(imageView, a(R.string.savedSuccessfully));
        }
    }

    @OnClick
    void onClick(View view)
    {
        if (view.getId() == R.id.viewSwitcher)
        {
            // The path text describes the view that becomes visible after showNext, not the
            // current one.
            if (viewSwitcher.getCurrentView() == imageView)
            {
                if (savedPath != null) tvPath.setText(savedPath);
                else tvPath.setText(R.string.pushToSave);
            }
            else tvPath.setText(newUrl);

            viewSwitcher.showNext();
        }
    }

    /**
     * Returns newUrl for the single image. For the collage, it saves on first demand and can
     * return null if that save fails.
     */
    private String getSharePath()
    {
        if (viewSwitcher.getCurrentView() == imageView) return newUrl;
        else
        {
            if (savedPath == null) saveCollage();
            return savedPath;
        }
    }

    public void goBack() {
        o().l().b();
    }
}
