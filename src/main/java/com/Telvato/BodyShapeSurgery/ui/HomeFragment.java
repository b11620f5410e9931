/*
 * Start screen: it hides the action bar and wires its buttons to MainActivity actions, a purchase
 * dialog, a web page and the privacy page. An ad banner shows only when the network is up and the
 * one-time purchase has not been made. The purchase dialog is also offered 1200 ms after creation
 * while MainActivity.isActive is still false. Purchase state is read from BodyShapeApp at each
 * check, so the banner and cart button follow it.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Telvato.BodyShapeSurgery.BodyShapeApp;
import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.activity.BaseActivity;
import com.startapp.android.publish.ads.banner.Banner;

public class HomeFragment extends Fragment
{
    @BindView(R.id.bGallery)
    View bGallery;
    @BindView(R.id.cart)
    TextView cart;
    @BindView(R.id.startAppBanner)
    Banner startAppBanner;

    /**
     * Set in onCreateView before updateBanner and onResume read it.
     */
    BodyShapeApp app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).updateBanner(false);

        View view = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, view);

        app = (BodyShapeApp) getActivity().getApplication();
        // Called after app is assigned, because updateBanner reads the purchase state from it.
        updateBanner(true);

        // The static flag is set on the first pass, so re-creating this fragment does not schedule
        // the dialog again while the flag stays true.
        if (!MainActivity.isActive)
        {
            MainActivity.isActive = true;
            if (!app.isOneTimePurchased()) {     //Purchase dialog

                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        if (!((BodyShapeApp)getActivity().getApplication()).isOneTimePurchased()) showPurchaseDialog();      //Do not open dialog if app is purchased
                    }
                }, 1200);

            }
        }

        return view;
    }

    /**
     * Returns true only when asked to check the connection and the network is connected; the
     * banner is then shown unless the purchase was made. Every other case hides the banner and
     * returns false.
     */
    public boolean updateBanner(boolean checkConnection) {
        if (checkConnection && ((BaseActivity) getActivity()).isNetworkConnected()) {
            if (app.isOneTimePurchased()) startAppBanner.hideBanner();
            else startAppBanner.showBanner();
            return true;
        }
        else {
            startAppBanner.hideBanner();
            return false;
        }
    }

    @ Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The cart is hidden on each resume once purchased; nothing here makes it visible again.
        if (app.isOneTimePurchased())   cart.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @OnClick
    protected void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bGallery:
                ((MainActivity) getActivity()).startAction("GALLERY", "SPIRAL");
                break;
            case R.id.bCamera:
                ((MainActivity) getActivity()).startAction("GALLERY", "BODY_SHAPE");
                break;
            case R.id.bCreations:
                ((MainActivity) getActivity()).startAction("ACTION_GALLERY_CREATIONS", null);
                break;
            case R.id.cart:
                showPurchaseDialog();
                break;
            case R.id.games:
                openCustomTab("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                break;
            case R.id.privacy:
                Uri webpage = Uri. parse("https://legal-pages.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // Starts the viewer only if some activity can handle the intent, so on a device
                // without one the tap does nothing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }

                break;
        }
    }

    private void openCustomTab(String url) {
        try {
            androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();

            //Set the toolbar color
            builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary));

            androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
            // Pinning the intent to one package makes launchUrl throw when that package is not
            // installed, which is what reaches the catch below.
            customTabsIntent.intent.setPackage("com.android.chrome");
            //Launch the customTab
            customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
        }
        //If Chrome is not in the phone launch again the default webView
        catch (Exception mException) {
            ((BaseActivity) getActivity()).replaceFragment(WebviewFrag.class.getName(),HomeFragment.class.getName(), WebviewFrag.newArguments(url));
        }
    }

    public void refreshBanner() {
        updateBanner(true);
    }

    private void showPurchaseDialog() {
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        PurchaseFragment fragment = PurchaseFragment.newInstance();
        fragment.show(getChildFragmentManager(), "purchase_fragment");
    }
}
