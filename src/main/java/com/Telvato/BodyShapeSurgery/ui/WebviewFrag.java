/*
 * Shows a web page whose URL arrives in the fragment's arguments, or an offline message instead
 * when there is no network. newArguments builds the Bundle that onCreate reads the URL from.
 * onCreateView sets up the hosting activity's action bar and title, inflates the layout and binds
 * the views. onViewCreated then either reveals the no-internet text or shows a progress bar and
 * starts loading.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.activity.BaseActivity;

public class WebviewFrag extends Fragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tvNoInternet)
    TextView tvNoInternet;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private String url;

    /**
     * Callers set the returned Bundle as the fragment's arguments; its "url" key must match the
     * one onCreate reads.
     */
    public static Bundle newArguments(String url) {

        Bundle args = new Bundle();
        args.putString("url", url);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is read once in onCreate, so it survives view recreation; getArguments must be
        // non-null, meaning the fragment has to be given the Bundle from newArguments.
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).showTitle(getString(R.string.games));
        ((MainActivity) getActivity()).setDoneVisible(false);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateBanner(false);
        }
        View view = inflater.inflate(R.layout.frag_webview, container, false);
        // Binding after inflation fills webView, tvNoInternet and progressBar, which onViewCreated
        // uses immediately.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Connectivity is checked once per view creation; when offline, the WebView is left
        // unconfigured and nothing is loaded.
        if (!((BaseActivity) getActivity()).isNetworkConnected()) {
            tvNoInternet.setVisibility(View.VISIBLE);

        } else {
            tvNoInternet.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // Progress runs from 0 to 100 and only the final value hides the bar, so a load that
            // stops early leaves the spinner showing.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Hide the spinner once the page has fully loaded
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());

            // JavaScript is enabled before loadUrl so it applies from the first page onward.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }
    }
}
