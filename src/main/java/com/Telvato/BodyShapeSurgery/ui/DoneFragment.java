/*
 * Shows the finished edit so it can be saved and shared. A ViewSwitcher flips between the single
 * edited image and a frame that holds the original and edited images together. A BottomBar sends
 * the chosen share or save action through handleTabAction. onViewCreated sizes the frame with
 * computeImageSize before the three Glide loads fill it. Every share path comes from getSharePath,
 * which returns newUrl for the single image and otherwise the saved capture of the frame, creating
 * it through saveCollage while savedPath is still null.
 */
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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.activity.BaseActivity;
import com.Telvato.BodyShapeSurgery.util.AppHelper;
import com.Telvato.BodyShapeSurgery.util.FileManager;
import com.bumptech.glide.Glide;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

public class DoneFragment extends Fragment {

    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;
    @BindView(R.id.imgAfter)
    ImageView imgAfter;
    @BindView(R.id.imgBefore)
    ImageView imgBefore;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.contFrame)
    FrameLayout contFrame;

    /**
     * Path of the edited image, read from the arguments; it is shown in tvPath and loaded into
     * imageView and imgAfter.
     */
    private String newUrl;
    private String realUrl;
    private AppHelper shareHelper;
    /**
     * Path of the saved frame capture. It stays null until saveCollage succeeds, and it serves
     * both to skip a second save and as the share path for the combined view.
     */
    private String savedPath;
    /**
     * Set just before the tab listener is registered, so the first onTabSelected call is dropped
     * and attaching the listener starts no share.
     */
    private boolean ignoreNextTabSelect;

    /**
     * These keys must match the ones read back in onCreate(Bundle). realUrl is the original image and
     * newUrl is the edited result.
     */
    public static Bundle createArguments(String realUrl, String newUrl) {
        Bundle args = new Bundle();
        args.putString("real_url", realUrl);
        args.putString("new_url", newUrl);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must hold the bundle built by createArguments; with no arguments set,
        // these calls throw.
        newUrl = getArguments().getString("new_url");
        realUrl = getArguments().getString("real_url");
        shareHelper = AppHelper.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).showTitle(getString(R.string.save_and_share));
        ((MainActivity) getActivity()).setDoneVisible(false);
        ((MainActivity) getActivity()).updateBanner(true);

        View view = inflater.inflate(R.layout.frag_done, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    // compute size for image frame
    public Point computeImageSize(Context context) {
        AppHelper util = AppHelper.getInstance();

        //Get screen parameters
        DisplayMetrics metrics = util.getDisplayMetrics(context);
        int navBarSafeHeight = util.getNavigationBarHeight(context);

        //Retrieve info about selected image
        Bitmap bitmap = FileManager.getInstance().loadScaledBitmap(newUrl, 100, 100, false);
        float imageHeight = bitmap.getHeight();
        // Doubling the width makes the aspect twice as wide as the image: a 100x150 bitmap gives
        // 200/150 ≈ 1.33, so on a 1080-pixel-wide screen the frame becomes 1080x810.
        float imageWidth = bitmap.getWidth() * 2;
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

        // The int casts drop any fraction of a pixel.
        return new Point((int) displayWidth, (int) displayHeight);
    }



    @ Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ignoreNextTabSelect = true;

        // newUrl must already be set by onCreate and must decode to a bitmap, since
        // computeImageSize reads its size.
        Point size = computeImageSize(getActivity());
        ViewGroup.LayoutParams params = contFrame.getLayoutParams();

        params.width = size.x;
        params.height = size.y;
        contFrame.setLayoutParams(params);

        // tvPath starts with the edited image's path; onClick and saveCollage replace it as the
        // view changes or a save succeeds.
        tvPath.setText(newUrl);

        Glide.with(getActivity())
                .load(newUrl)
                .placeholder(R.color.black_alpha)
                .into(imageView);

        Glide.with(getActivity())
                .load(realUrl)
                .placeholder(R.color.black_alpha)
                .into(imgBefore);

        Glide.with(getActivity())
                .load(newUrl)
                .placeholder(R.color.black_alpha)
                .into(imgAfter);

        bottomBar.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelected(int tabId)
            {
                if (ignoreNextTabSelect)
                {
                    ignoreNextTabSelect = false;
                    return;
                }
                handleTabAction(tabId);
            }
        });

        // Reselecting the current tab repeats its action, so the same share can be started again
        // without switching tabs.
        bottomBar.setOnTabReselectListener(new com.roughike.bottombar.OnTabReselectListener()
        {
            @Override
            public void onTabReSelected(int tabId)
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

    private void handleTabAction(int tabId)
    {
        if (tabId == R.id.tab_instagram)
        {
            // The share helpers return false when they cannot share, and that case is reported as
            // a message on imageView.
            if (!shareHelper.shareToInstagram(getActivity(), getSharePath())) shareHelper.showMessage(imageView, getString(R.string.instagram_not_installed));
        }
        else if (tabId == R.id.tab_whatsapp)
        {
            if (!shareHelper.shareToWhatsApp(getActivity(), getSharePath())) shareHelper.showMessage(imageView, getString(R.string.whatsapp_not_installed));
        }
        else if (tabId == R.id.tab_fb)
        {
            if (!shareHelper.shareToFacebook(getActivity(), getSharePath())) shareHelper.showMessage(imageView, getString(R.string.facebook_not_installed));
        }
        else if (tabId == R.id.tab_share)
        {
            shareHelper.shareImage(getActivity(), getSharePath(),null);
        }
        else if (tabId == R.id.tab_save) {
            // Save only acts for the combined view. The single view already has a path, and a
            // combined view with a savedPath was saved before, so both cases show the
            // already-saved message.
            if (viewSwitcher.getCurrentView() == imageView) {
                shareHelper.showMessage(imageView, getString(R.string.alreadySaved));
            } else if (savedPath == null) {
                saveCollage();
            } else {
                shareHelper.showMessage(imageView, getString(R.string.alreadySaved));
            }
        }
    }

    private void saveCollage() {
        // The capture is taken from contFrame as it is laid out on screen, so it holds what the
        // frame currently shows.
        Bitmap bitmap = FileManager.getInstance().captureView(contFrame);
        savedPath = FileManager.getInstance().saveBitmap(bitmap, null);
        viewSwitcher.setVisibility(View.GONE);
        viewSwitcher.setVisibility(View.VISIBLE);
        // If saveBitmap returns null, no message is shown and savedPath stays null, so the next
        // save or share tries again.
        if (savedPath != null)
        {
            tvPath.setText(savedPath);
            shareHelper.showMessage(imageView, getString(R.string.savedSuccessfully));
        }
    }

    @OnClick
    void onClick(View view)
    {
        // The text is set for the view that showNext is about to display. Leaving imageView shows
        // the combined view's saved path or the push-to-save prompt; leaving the combined view
        // shows newUrl again.
        if (view.getId() == R.id.viewSwitcher)
        {
            if (viewSwitcher.getCurrentView() == imageView)
            {
                if (savedPath != null) tvPath.setText(savedPath);
                else tvPath.setText(R.string.pushToSave);
            }
            else tvPath.setText(newUrl);

            viewSwitcher.showNext();
        }
    }

    private String getSharePath()
    {
        // Returns null when the combined view is shown and saveCollage fails, so the share helpers
        // receive null in that case.
        if (viewSwitcher.getCurrentView() == imageView) return newUrl;
        else
        {
            if (savedPath == null) saveCollage();
            return savedPath;
        }
    }

    public void goBack() {
        // Pops the top back-stack entry of the activity's fragment manager, returning to the
        // screen shown before this one.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
