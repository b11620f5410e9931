/*
 * Shows a photo for body-shape editing and drives the menu, adjust and compare steps for four
 * modes: height, waist, hip and breast. onViewCreated loads a scaled bitmap, sizes the frame to
 * its aspect ratio and places the overlay views after the first layout. Pressing Start converts
 * the overlay positions from view to bitmap pixels. Releasing the slider then runs
 * ImageEffectLoader in the background on originalBitmap. Done from an edit step copies
 * editedBitmap into originalBitmap, so later edits build on it. Done from the main menu saves
 * originalBitmap and opens DoneFragment.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Telvato.BodyShapeSurgery.BodyShapeApp;
import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.activity.BaseActivity;
import com.Telvato.BodyShapeSurgery.component.DragTouchListener;
import com.Telvato.BodyShapeSurgery.component.OvalView;
import com.Telvato.BodyShapeSurgery.component.WaistView;
import com.Telvato.BodyShapeSurgery.loader.ImageEffectLoader;
import com.Telvato.BodyShapeSurgery.util.AppHelper;
import com.Telvato.BodyShapeSurgery.util.FileManager;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class MainFragment extends Fragment {
    /**
     * Bundle key under which createArguments stores the image path and onCreate reads it back.
     */
    private static final String EXTRA_URL = "url";

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.waistView)
    WaistView waistView;
    @BindView(R.id.ovalView1)
    OvalView breastView1;
    @BindView(R.id.ovalView2)
    OvalView breastView2;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.bottomBar)
    LinearLayout bottomBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewHip)
    View viewHip;
    @BindView(R.id.viewAnkle)
    View viewAnkle;
    @BindView(R.id.imgCompare)
    View imgCompare;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.badge1)
    ImageView badge1;
    @BindView(R.id.badge2)
    ImageView badge2;

    private AppHelper deviceHelper;
    private FileManager imageHelper;
    private String imageUrl;
    /**
     * Selected edit mode, set by selectPart: 0 height, 1 waist, 2 hip, 3 breast; runShapeEffect,
     * the Start handler and showAdjustControls branch on it.
     */
    private int mode;

    /**
     * Result of the last effect run; showAdjustControls may recycle it while the field still
     * points to it, so readers check isRecycled first.
     */
    private Bitmap editedBitmap;
    /**
     * Working base image: loaded in onViewCreated, replaced on Done with a mutable copy of the
     * edit, and the bitmap saved from the main menu.
     */
    private Bitmap originalBitmap;
    private boolean imageLoaded;
    private boolean edited;
    /**
     * Top and bottom of the height band in bitmap pixels, set by the Start handler; heightBottom
     * is measured up from the bitmap's bottom edge.
     */
    float heightTop;
    float heightBottom;
    /**
     * Slider maximum in height mode; raised to a fifteenth of the bitmap height when that is
     * larger, so it is never below 20.
     */
    private int heightDivisor = 20;
    BodyShapeApp app;
    // [region fragment life cycle]
    public static Bundle createArguments(String url) {
        // onCreate reads this key without a null check, so the fragment must get its arguments
        // from this method.
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        imageUrl = arguments.getString(EXTRA_URL);
        deviceHelper = AppHelper.getInstance();
        imageHelper = FileManager.getInstance();
        // Application object that answers the purchase queries used for the badges and for gating
        // hip and breast.
        app = (BodyShapeApp)(getActivity().getApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).updateBanner(false);

        // [region inflate view]
        View view = inflater.inflate(R.layout.frag_main, container, false);
        // Binds the @BindView fields and the @OnClick handler to the inflated view; no bound field
        // may be used before this.
        ButterKnife.bind(this, view);
        return view;
    }
    // [endregion]

    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).setDoneVisible(false);
        // Hides the activity's Done action so it does not outlive this screen's views.
        super.onDestroyView();
    }


    // [region on view created]
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageLoaded = true;
        // Decodes the image scaled to fit within 1500 by 1500; resizeFrame must come after this,
        // since computeImageSize reads originalBitmap's size.
        originalBitmap = imageHelper.loadScaledBitmap(imageUrl, 1500, 1500, false);
        resizeFrame();

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(originalBitmap);
        // Each overlay gets the image view as its bounds reference.
        waistView.boundsView = imageView;
        breastView1.boundsView = imageView;
        breastView2.boundsView = imageView;

        // These steps only register one-shot layout listeners; the positioning happens after the
        // next layout pass, when view sizes are known.
        alignAnkleToView(imageView);
        positionOverlay(waistView);
        positionOverlay(breastView1);
        positionOverlay(breastView2);
        // Keeps the height slider's range in line with the bitmap: a 1500 px tall bitmap gives
        // 1500 / 15 = 100, which replaces 20; a 240 px bitmap gives 16, so 20 stays.
        if (heightDivisor < originalBitmap.getHeight() / 15f) {
            heightDivisor = (int) (originalBitmap.getHeight() / 15f);
        }
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        viewHip.setOnTouchListener(new DragTouchListener(imageView));
        viewAnkle.setOnTouchListener(new DragTouchListener(imageView));

        refreshBadgeTwo();
        refreshBadgeOne();
        showMainMenu();
        // Follows showMainMenu, which sets GONE. INVISIBLE still takes part in layout, so
        // viewAnkle has a measured height when alignAnkleToView's listener reads it.
        viewAnkle.setVisibility(View.INVISIBLE);
        imgCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Pressing the compare view shows the original, and releasing it shows the edited
                // bitmap again.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (originalBitmap != null && !originalBitmap.isRecycled()) {
                        imageView.setImageBitmap(originalBitmap);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (editedBitmap != null && !editedBitmap.isRecycled()) {
                        imageView.setImageBitmap(editedBitmap);
                    }
                }

                // Returning true keeps the gesture, so the ACTION_UP that restores the edited
                // image is delivered here.
                return true;
            }
        });

    }
    public void refreshBadgeTwo() {
        // Badge two stays visible unless a one-time, features or breast purchase exists, the same
        // test that gates the breast button in onClick.
        if (!(app.isOneTimePurchased() || app.isFeaturesPurchased() || app.isBreastPurchased()))
            showBadgeTwo();
        else
            hideBadgeTwo();
    }
    public void refreshBadgeOne() {
        // Badge one follows the hip purchase the same way; the banner update is the same in both
        // branches.
        if (!(app.isOneTimePurchased() || app.isFeaturesPurchased() || app.isHipPurchased())) {
            showBadgeOne();
            ((MainActivity) getActivity()).updateBanner(false);
        } else {
            hideBadgeOne();
            ((MainActivity) getActivity()).updateBanner(false);
        }
    }

    // [endregion]

    // [region private method]
    private void resizeFrame() {
        Point size = computeImageSize(getActivity());

        // The frame and image view get the same size, so both have the bitmap's aspect ratio and
        // one height ratio later converts both x and y.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        frameLayoutParams.width = size.x;
        frameLayoutParams.height = size.y;
        frameLayout.setLayoutParams(frameLayoutParams);

        FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageViewParams.width = size.x;
        imageViewParams.height = size.y;
        imageView.setLayoutParams(imageViewParams);
    }

    private void selectPart(int resId) {
        // Each branch sets mode, the slider range (heightDivisor for height, 15 for waist and hip,
        // 8 for breast) and the slider thumb, then opens the adjust step.
        if (resId == R.id.height) {
            mode = 0;
            seekBar.setMax(heightDivisor);
            seekBar.setThumb(ContextCompat.getDrawable(getActivity(), R.mipmap.height_thumb));
            showAdjustControls();
        } else if (resId == R.id.waist) {
            mode = 1;
            seekBar.setMax(15);
            seekBar.setThumb(ContextCompat.getDrawable(getActivity(), R.mipmap.waist_thumb));
            showAdjustControls();
        } else if (resId == R.id.hip) {
            mode = 2;
            seekBar.setMax(15);
            seekBar.setThumb(ContextCompat.getDrawable(getActivity(), R.mipmap.hip_thumb));
            showAdjustControls();
        } else if (resId == R.id.breast) {
            mode = 3;
            seekBar.setMax(8);
            seekBar.setThumb(ContextCompat.getDrawable(getActivity(), R.mipmap.breast_thumb));
            showAdjustControls();
        }

    }

    public Point computeImageSize(Context context) {
        AppHelper deviceHelper = AppHelper.getInstance();
        DisplayMetrics displayMetrics = deviceHelper.getDisplayMetrics(context);
        int statusBarHeight = deviceHelper.getStatusBarHeight(context);

        // Fits the bitmap to the screen width at its aspect ratio. Example: on a 1080 px wide
        // screen, an 800x1600 bitmap has ratio 0.5, giving a height of 2160. If that exceeds the
        // limit L (screen height minus three status bar heights minus BaseActivity.instanceCount),
        // the height becomes L and the width L * 0.5.
        int height = originalBitmap.getHeight();
        float ratio = originalBitmap.getWidth() / ((float) height);
        float imageHeight = displayMetrics.widthPixels / ratio;
        float imageWidth = displayMetrics.widthPixels;
        if (imageHeight > displayMetrics.heightPixels - statusBarHeight * 3 - BaseActivity.instanceCount) {
            imageHeight = displayMetrics.heightPixels - statusBarHeight * 3 - BaseActivity.instanceCount;
            imageWidth = imageHeight * ratio;
        }
        return new Point((int) imageWidth, (int) imageHeight);
    }

    private void alignAnkleToView(final View view) {
        if (view == null)
            return;
        // Waits for the first layout because getHeight is zero before the views are measured.
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from JELLY_BEAN; older releases only
                    // have removeGlobalOnLayoutListener. Removing the listener makes it run once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // Moves the ankle marker down so its bottom edge meets the image view's bottom
                    // edge.
                    viewAnkle.setTranslationY(view.getHeight() - viewAnkle.getHeight());
                }
            });
        }
    }

    private void positionOverlay(final View view) {
        if (view == null)
            return;
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // One listener serves the three overlays, keyed by identity. The two breast
                    // ovals get the same scale, 0.2, and opposite offsets of a quarter of the
                    // image width.
                    if (view == waistView) {
                        waistView.scaleAt(0.5f, 0.0f);
                    } else if (view == breastView1) {
                        breastView1.scaleAt(0.2f, -(float) imageView.getWidth() / 4);
                    } else if (view == breastView2) {
                        breastView2.scaleAt(0.2f, (float) imageView.getWidth() / 4);
                    }
                }
            });
        }
    }
    // [endregion]

    // [region effect run in background]
    private void runShapeEffect(final int value) {
        ((BaseActivity) getActivity()).getSupportLoaderManager().initLoader(0, new Bundle(), new androidx.loader.app.LoaderManager.LoaderCallbacks<Bitmap>() {
            @Override
            public androidx.loader.content.Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                // The slider stays disabled until the loader finishes or resets; goBack and
                // onDoneClicked ignore input while it is disabled.
                progressBar.setVisibility(View.VISIBLE);
                seekBar.setEnabled(false);
                if (mode == 0) {
                    // Maps slider steps to pixels, so the full range always gives height / 15
                    // pixels. For a 1500 px bitmap, scale = 100 / 100 = 1; for a 240 px bitmap,
                    // scale = 16 / 20 = 0.8, so progress 20 gives 16.
                    float scale = originalBitmap.getHeight() / 15f / heightDivisor;
                    return new ImageEffectLoader(getActivity(), mode, originalBitmap, editedBitmap, (int) (value * scale), (int) heightTop, (int) heightBottom);
                } else if (mode == 1) {
                    return new ImageEffectLoader(getActivity(), mode, originalBitmap, editedBitmap, value, waistView.regionLeft, waistView.regionTop, waistView.regionWidth, waistView.regionHeight);
                } else if (mode == 2) {
                    // Hip uses the same waistView overlay and region fields as waist; only the
                    // mode differs.
                    return new ImageEffectLoader(getActivity(), mode, originalBitmap, editedBitmap, value, waistView.regionLeft, waistView.regionTop, waistView.regionWidth, waistView.regionHeight);
                } else {
                    // Breast mode passes both oval regions, the first and then the second.
                    return new ImageEffectLoader(getActivity(), mode, originalBitmap, editedBitmap, value, breastView1.regionLeft, breastView1.regionTop,
                            breastView1.regionWidth, breastView1.regionHeight, breastView2.regionLeft, breastView2.regionTop, breastView2.regionWidth, breastView2.regionHeight);
                }
            }

            @Override
            public void onLoadFinished(androidx.loader.content.Loader<Bitmap> loader, Bitmap data) {
                // Returns before touching views when getActivity() is null.
                if (getActivity() == null)
                    return;
                progressBar.setVisibility(View.GONE);
                seekBar.setEnabled(true);
                // A null or recycled result leaves the previous image and editedBitmap in place.
                if (data != null && !data.isRecycled()) {
                    editedBitmap = data;
                    imageView.setImageBitmap(editedBitmap);
                }
                ((BaseActivity) getActivity()).getSupportLoaderManager().destroyLoader(0);
            }

            @Override
            public void onLoaderReset(androidx.loader.content.Loader<Bitmap> loader) {
                if (getActivity() == null)
                    return;
                progressBar.setVisibility(View.GONE);
                seekBar.setEnabled(true);
                ((BaseActivity) getActivity()).getSupportLoaderManager().destroyLoader(0);
            }
        }).forceLoad();
    }
    // [endregion]

    // [region listener]
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // The effect runs once per drag, on release, not on every progress change.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mode == 0 || mode == 1 || mode == 2 || mode == 3) {
                int progress = seekBar.getProgress();
                runShapeEffect(progress);
            }
        }
    };
    // [endregion]

    @OnClick(value = {R.id.waist, R.id.hip, R.id.height, R.id.breast, R.id.btnStart})
    void onClick(View view) {

        switch (view.getId()) {
            // Start converts the marked area into bitmap pixels, stores it for runShapeEffect and
            // moves to the compare step.
            case R.id.btnStart:
                // Convert the marked area from view coordinates to bitmap coordinates
                if (mode == 0) {
                    float paddingBottom = viewHip.getPaddingBottom();
                    // The two markers can be dragged past each other, so min and max order them.
                    // Example: padding 10, hip at 200, ankle at 800, view 1000 px tall and bitmap
                    // 1500 px give top 315 and bottom 1215, stored as 1500 - 1215 = 285 from the
                    // bottom.
                    heightTop = paddingBottom + Math.min(viewHip.getTranslationY(), viewAnkle.getTranslationY());
                    heightBottom = paddingBottom + Math.max(viewHip.getTranslationY(), viewAnkle.getTranslationY());
                    float imageViewHeight = imageView.getHeight();
                    float height = originalBitmap.getHeight();
                    float heightRatio = height / imageViewHeight;
                    heightTop *= heightRatio;
                    heightBottom *= heightRatio;
                    heightBottom = height - heightBottom;
                } else if (mode == 1 || mode == 2) {
                    // Size of the overlay after its scale; the half difference is the inset of the
                    // scaled content within the unscaled bounds. Example: width 400 at scale 0.5
                    // gives 200, so the inset is 100 and x = getX() + 100.
                    float scaleX = waistView.getWidth() * waistView.getScaleX();
                    float scaleY = waistView.getHeight() * waistView.getScaleY();
                    float paddingX = (waistView.getWidth() - scaleX) / 2;
                    float paddingY = (waistView.getHeight() - scaleY) / 2;
                    float x = waistView.getX() + paddingX;
                    float y = waistView.getY() + paddingY;
                    // Frame height against bitmap height gives one ratio, valid for both axes
                    // because resizeFrame gave the frame the bitmap's aspect ratio.
                    float imageViewHeight = frameLayout.getHeight();
                    float height = originalBitmap.getHeight();
                    float heightRatio = height / imageViewHeight;
                    waistView.regionWidth = (int) (scaleX * heightRatio);
                    waistView.regionHeight = (int) (scaleY * heightRatio);
                    waistView.regionLeft = (int) (x * heightRatio);
                    waistView.regionTop = (int) (y * heightRatio);
                } else if (mode == 3) {
                    float scaleX = breastView1.getWidth() * breastView1.getScaleX();
                    float scaleY = breastView1.getHeight() * breastView1.getScaleY();
                    float paddingX = (breastView1.getWidth() - scaleX) / 2;
                    float paddingY = (breastView1.getHeight() - scaleY) / 2;
                    float x = breastView1.getX() + paddingX;
                    float y = breastView1.getY() + paddingY;
                    float imageViewHeight = frameLayout.getHeight();
                    float height = originalBitmap.getHeight();
                    float heightRatio = height / imageViewHeight;
                    breastView1.regionWidth = (int) (scaleX * heightRatio);
                    breastView1.regionHeight = (int) (scaleY * heightRatio);
                    breastView1.regionLeft = (int) (x * heightRatio);
                    breastView1.regionTop = (int) (y * heightRatio);

                    // Same conversion for the second oval, stored in its own region fields.
                    scaleX = breastView2.getWidth() * breastView2.getScaleX();
                    scaleY = breastView2.getHeight() * breastView2.getScaleY();
                    paddingX = (breastView2.getWidth() - scaleX) / 2;
                    paddingY = (breastView2.getHeight() - scaleY) / 2;
                    x = breastView2.getX() + paddingX;
                    y = breastView2.getY() + paddingY;
                    imageViewHeight = frameLayout.getHeight();
                    height = originalBitmap.getHeight();
                    heightRatio = height / imageViewHeight;
                    breastView2.regionWidth = (int) (scaleX * heightRatio);
                    breastView2.regionHeight = (int) (scaleY * heightRatio);
                    breastView2.regionLeft = (int) (x * heightRatio);
                    breastView2.regionTop = (int) (y * heightRatio);
                }
                // Entering the compare step also makes the slider visible, which goBack uses to
                // tell this step apart.
                showCompareControls();
                break;
            case R.id.height:
                selectPart(R.id.height);
                break;
            case R.id.waist:
                selectPart(R.id.waist);
                break;
            case R.id.hip:
                // Hip needs a features, one-time or hip purchase; without one the purchase dialog
                // opens and the mode stays unchanged.
                if (app.isFeaturesPurchased() || app.isOneTimePurchased() || app.isHipPurchased()) {
                    selectPart(R.id.hip);
                } else {
                    showPurchaseDialog();
                }
                break;
            case R.id.breast:
                // Breast has the same gate, with the breast purchase instead of hip.
                if (app.isFeaturesPurchased() || app.isOneTimePurchased() || app.isBreastPurchased()) {
                    selectPart(R.id.breast);
                } else {
                    showPurchaseDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back steps out one level at a time. A visible slider means the compare step, which goes back
     * to adjust. A visible Start button means the adjust step, which goes back to the main menu.
     * Otherwise it leaves the screen. While an effect runs (the slider is disabled) Back does nothing.
     */
    public void goBack() {
        // The visibility tests rely on the show methods: only the compare step shows the slider,
        // and only the adjust step shows Start.
        if (!seekBar.isEnabled()) return;
        if (seekBar.getVisibility() == View.VISIBLE) {
            showAdjustControls();
        } else if (btnStart.getVisibility() == View.VISIBLE) {
            showMainMenu();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Main menu: the bottom bar is shown, every overlay and control of the edit steps is hidden,
     * Done is visible and the up arrow is hidden.
     */
    private void showMainMenu() {
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((BaseActivity) getActivity()).setDoneVisible(true);
        setTitle(getString(R.string.app_name));
        bottomBar.setVisibility(View.VISIBLE);
        btnStart.setVisibility(View.GONE);
        viewHip.setVisibility(View.GONE);
        viewAnkle.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        waistView.setVisibility(View.GONE);
        breastView1.setVisibility(View.GONE);
        breastView2.setVisibility(View.GONE);
        imgCompare.setVisibility(View.GONE);
    }

    private void showAdjustControls() {
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).setDoneVisible(false);
        bottomBar.setVisibility(View.GONE);
        // Shows the original before recycling, so the image view never holds a recycled bitmap.
        // The identity check keeps originalBitmap from being recycled when both fields share it.
        imageView.setImageBitmap(originalBitmap);
        if (editedBitmap != null && !editedBitmap.isRecycled() && editedBitmap != originalBitmap) {
            editedBitmap.recycle();
        }
        // Each adjust step starts from progress 0, and the slider stays hidden until Start.
        seekBar.setProgress(0);
        btnStart.setVisibility(View.VISIBLE);

        // Shows only the overlays the mode uses; waist and hip share waistView with different
        // images.
        if (mode == 0) {
            setTitle(getString(R.string.height));
            viewHip.setVisibility(View.VISIBLE);
            viewAnkle.setVisibility(View.VISIBLE);
            waistView.setVisibility(View.GONE);
            breastView1.setVisibility(View.GONE);
            breastView2.setVisibility(View.GONE);
        } else if (mode == 1) {
            setTitle(getString(R.string.waist));
            viewHip.setVisibility(View.GONE);
            viewAnkle.setVisibility(View.GONE);
            waistView.setVisibility(View.VISIBLE);
            waistView.setImageResource(R.drawable.waist);
            breastView1.setVisibility(View.GONE);
            breastView2.setVisibility(View.GONE);
        } else if (mode == 2) {
            setTitle(getString(R.string.hip));
            viewHip.setVisibility(View.GONE);
            viewAnkle.setVisibility(View.GONE);
            waistView.setVisibility(View.VISIBLE);
            waistView.setImageResource(R.drawable.hip);
            breastView1.setVisibility(View.GONE);
            breastView2.setVisibility(View.GONE);
        } else if (mode == 3) {
            setTitle(getString(R.string.breast));
            viewHip.setVisibility(View.GONE);
            viewAnkle.setVisibility(View.GONE);
            waistView.setVisibility(View.GONE);
            breastView1.setVisibility(View.VISIBLE);
            breastView2.setVisibility(View.VISIBLE);
        }
        seekBar.setVisibility(View.GONE);
        imgCompare.setVisibility(View.GONE);
    }

    private void showCompareControls() {
        ((BaseActivity) getActivity()).setDoneVisible(true);
        // Compare step: markers and Start are hidden, while the slider and compare view are shown
        // together with Done.
        btnStart.setVisibility(View.GONE);
        viewHip.setVisibility(View.GONE);
        viewAnkle.setVisibility(View.GONE);
        waistView.setVisibility(View.GONE);
        breastView1.setVisibility(View.GONE);
        breastView2.setVisibility(View.GONE);
        seekBar.setVisibility(View.VISIBLE);
        imgCompare.setVisibility(View.VISIBLE);
    }

    public void onDoneClicked() {
        // A visible bottom bar means the main menu; there, originalBitmap already holds any
        // committed edits and is the bitmap that gets saved.
        if (bottomBar.getVisibility() == View.VISIBLE) {
            String path = imageHelper.saveBitmap(originalBitmap, null);
            if (path != null) {
                imageHelper.addToGallery(getActivity(), path);
                if (mode != 0) {
                    // Set only when the last selected mode was not height.
                    edited = true;
                }
                ((BaseActivity) getActivity()).replaceFragment(DoneFragment.class.getName(), getTag(),
                        DoneFragment.createArguments(imageUrl, path));
                // Shows an interstitial ad through the ad SDK when the activity reports it is not
                // ready.
                if(!((MainActivity)getActivity()).isAppReady())
                    StartAppAd.showAd(getActivity());
            }
        } else if (seekBar.isEnabled()) {
            // Done outside the main menu commits the current edit as the new original, once no
            // effect is running in the background on these bitmaps.
            if (editedBitmap != null && !editedBitmap.isRecycled()) {
                // Scales the result to the 1500 px bounds before it becomes the base for further
                // edits.
                editedBitmap = imageHelper.scaleBitmap(editedBitmap, 1500, 1500, false);
                if (editedBitmap != originalBitmap) {
                    originalBitmap.recycle();
                }
                // A mutable copy keeps the two fields separate, so showAdjustControls can recycle
                // editedBitmap without touching the new original; resizeFrame follows because a
                // height edit changes the aspect ratio.
                originalBitmap = editedBitmap.copy(editedBitmap.getConfig(), true);
                resizeFrame();
            }
            showMainMenu();
        }
    }

    /**
     * Routes the title to the host activity, which must be a BaseActivity.
     */
    private void setTitle(String title) {
        ((BaseActivity) getActivity()).showTitle(title);
    }


    public void showBadgeTwo() {
        badge2.setVisibility(View.VISIBLE);
    }

    public void showBadgeOne() {
        badge1.setVisibility(View.VISIBLE);
    }

    public void hideBadgeTwo() { badge2.setVisibility(View.GONE); }

    public void hideBadgeOne() {
        badge1.setVisibility(View.GONE);
    }

    // [endregion]
    public void resetActivityState() {
        ((MainActivity) getActivity()).updateBanner(false);
    }

    // [region show purchase fragment]
    private void showPurchaseDialog() {
        // Child fragment manager, so the dialog belongs to this fragment.
        PurchaseFragment.newInstance().show(getChildFragmentManager(), "purchase_fragment");
    }
    // [endregion]
}
