/*
 * Shows a full-screen purchase dialog with a looping video and up to three buttons. Each button is
 * labelled with a price from the application object and is hidden once the matching purchase is
 * owned. The dialog reaches the activity and the application through getParentFragment(), so it
 * must be shown from inside a parent fragment. A click starts the purchase for that product
 * through the application. On success it refreshes purchase state, shows a thanks toast, asks the
 * parent MainFragment or HomeFragment to update its badges or banner, and dismisses itself. show()
 * adds the dialog with a back-stack entry.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Telvato.BodyShapeSurgery.BodyShapeApp;
import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.util.ItemClickListener;

public class PurchaseFragment extends DialogFragment {

    /**
     * Set in onCreateView, and read afterwards by every label, visibility check and purchase call.
     */
    BodyShapeApp app;
    /**
     * The adfree button labels and buys the hip product, and featurefree does the same for the
     * breast product.
     */
    @BindView(R.id.adfree)
    Button adfree;
    @BindView(R.id.featurefree)
    Button featurefree;
    @BindView(R.id.onetime)
    Button onetime;
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.video)
    VideoView videoView;

    /**
     * Pauses the video if it is playing; onResume() starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null field skips playback. A video that is already playing is left alone; otherwise
        // start() resumes it, for example after onPause.
        final VideoView videoView = this.videoView;
        if (videoView != null) {
            if (videoView.isPlaying()) {

            } else {
                videoView.start();
            }
        }
    }

    public static PurchaseFragment newInstance() {
        PurchaseFragment frag = new PurchaseFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme with no title bar makes the dialog cover the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.purchasefragment, container);
        ButterKnife.bind(this, view);
        // The application is reached through the parent fragment. If this dialog were shown
        // without a parent fragment, getParentFragment() would return null at this point.
        app = (BodyShapeApp) getParentFragment().getActivity().getApplication();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each label appends the application's price string as it is returned, for example "Unlock
        // everything " followed by the one-time price.
        String buttonrate = "Unlock Hip Feature " + app.getHipPrice();
        String buttonrate2 = "Unlock Breast Feature " + app.getBreastPrice();
        String buttonrate3 = "Unlock everything " + app.getOneTimePrice();

        adfree.setText(buttonrate);
        featurefree.setText(buttonrate2);
        onetime.setText(buttonrate3);

        // The one-time button hides once that product is owned. The hip and breast buttons also
        // hide when isFeaturesPurchased() is true, so in that state only the one-time button can
        // remain visible.
        if (app.isOneTimePurchased()) {
            onetime.setVisibility(View.GONE);
        } else {
            onetime.setVisibility(View.VISIBLE);
        }
        if (app.isHipPurchased() || app.isFeaturesPurchased()) {
            adfree.setVisibility(View.GONE);
        } else {
            adfree.setVisibility(View.VISIBLE);
        }
        if (app.isBreastPurchased() || app.isFeaturesPurchased()) {
            featurefree.setVisibility(View.GONE);
        } else {
            featurefree.setVisibility(View.VISIBLE);
        }

        // The video is addressed by an android.resource URI built from the package name and the
        // raw resource id. Looping is set in onPrepared because the MediaPlayer is only handed
        // over through that callback.
        String path = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.subscribe_video;
        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();
    }

    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.featurefree:
                // The guard here is isFeaturesPurchased(). When it is true, the click only shows
                // the thanks message and starts no purchase.
                if (!app.isFeaturesPurchased()) {
                    app.startPurchase(getParentFragment().getActivity(), app.breastProductId, false, new ItemClickListener() {
                        @Override
                        public void onItemClick(Object param) {
                            // param is cast to Boolean, so the purchase callback must pass a
                            // Boolean. On success, a MainFragment parent refreshes its second
                            // badge and a HomeFragment parent refreshes its banner.
                            boolean success = (Boolean) param;
                            if (success) {
                                app.refreshPurchases();
                                Toast.makeText(getParentFragment().getActivity(), R.string.thanksfor, Toast.LENGTH_SHORT).show();
                                if (getParentFragment() instanceof MainFragment) {
                                    ((MainFragment) getParentFragment()).refreshBadgeTwo();
                                } else if (getParentFragment() instanceof HomeFragment) {
                                    ((HomeFragment) getParentFragment()).refreshBanner();
                                }
                                PurchaseFragment.this.dismiss();
                            } else {
                                Toast.makeText(getParentFragment().getActivity(), R.string.cannot_buy, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getParentFragment().getActivity(), R.string.thanks, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.adfree:
                // The hip purchase follows the same path as the breast one, except that a
                // MainFragment parent refreshes its first badge.
                if (!app.isHipPurchased()) {
                    app.startPurchase(getParentFragment().getActivity(), app.hipProductId, false, new ItemClickListener() {
                        @Override
                        public void onItemClick(Object param) {
                            boolean success = (Boolean) param;
                            if (success) {
                                app.refreshPurchases();
                                Toast.makeText(getParentFragment().getActivity(), R.string.thanksfor, Toast.LENGTH_SHORT).show();
                                if (getParentFragment() instanceof MainFragment) {
                                    ((MainFragment) getParentFragment()).refreshBadgeOne();
                                } else if (getParentFragment() instanceof HomeFragment) {
                                    ((HomeFragment) getParentFragment()).refreshBanner();
                                }
                                PurchaseFragment.this.dismiss();
                            } else {
                                Toast.makeText(getParentFragment().getActivity(), R.string.cannot_buy, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getParentFragment().getActivity(), R.string.thanks, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.onetime:
                if (!app.isOneTimePurchased()) {
                    app.startPurchase(getParentFragment().getActivity(), app.oneTimeProductId, false, new ItemClickListener() {
                        @Override
                        public void onItemClick(Object param) {
                            boolean success = (Boolean) param;
                            if (success) {
                                app.refreshPurchases();
                                Toast.makeText(getParentFragment().getActivity(), R.string.thanksfor, Toast.LENGTH_SHORT).show();
                                // After a one-time purchase, a HomeFragment parent refreshes its
                                // banner. A MainFragment parent refreshes both badges and then
                                // resets its activity state.
                                if (getParentFragment() instanceof HomeFragment) {
                                    ((HomeFragment) getParentFragment()).refreshBanner();
                                } else if (getParentFragment() instanceof MainFragment) {
                                    ((MainFragment) getParentFragment()).refreshBadgeTwo();
                                    ((MainFragment) getParentFragment()).refreshBadgeOne();
                                    ((MainFragment) getParentFragment()).resetActivityState();
                                }
                                PurchaseFragment.this.dismiss();
                            } else {
                                Toast.makeText(getParentFragment().getActivity(), R.string.cannot_buy, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getParentFragment().getActivity(), R.string.thanks, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adding through a transaction with a back-stack entry lets the back key pop the dialog.
        // Committing after the host has saved its state throws IllegalStateException, which is
        // logged here, so the dialog simply does not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag).addToBackStack(null);
            transaction.commit();
        } catch (IllegalStateException exception) {
            Log.e("IllegalStateException", "Exception", exception);
        }

    }
}
