package com.Telvato.BodyShapeSurgery.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Telvato.BodyShapeSurgery.R;

public class WebviewFrag_ViewBinding implements Unbinder {
    private WebviewFrag target;

    public WebviewFrag_ViewBinding(WebviewFrag target, View source) {
        this.target = target;
        target.webView = Utils.a(source, R.id.webView, "field 'webView'", WebView.class);
        target.tvNoInternet = Utils.a(source, R.id.tvNoInternet, "field 'tvNoInternet'", TextView.class);
        target.progressBar = Utils.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }
}
