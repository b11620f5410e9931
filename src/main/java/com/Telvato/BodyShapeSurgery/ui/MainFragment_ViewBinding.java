/*
 * Wires a MainFragment to its inflated layout. The constructor looks up each required view in the
 * source tree and stores it in the fragment's fields. It also attaches click listeners to five
 * views, and all five forward to the fragment's single onClick(View). The private fields here keep
 * those clicked views so unbind() can still detach the listeners after it has nulled the
 * fragment's fields. The layout must already be inflated when the constructor runs, and unbind()
 * may run only once per instance.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.component.OvalView;
import com.Telvato.BodyShapeSurgery.component.WaistView;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(). A null value marks the bindings as already
     * cleared.
     */
    private MainFragment target;

    /**
     * These are kept apart from the fragment's fields so the listeners can still be removed after
     * those fields are nulled. Only btnStart is also a fragment field; the other four exist only
     * here.
     */
    private View btnStartView;
    private View heightButton;
    private View waistButton;
    private View hipButton;
    private View breastButton;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has the wrong type, and the quoted
        // text names the field in that error. A layout change that drops one of these ids
        // therefore fails here rather than later as a null field.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.viewHip = Utils.findRequiredView(source, R.id.viewHip, "field 'viewHip'");
        target.badge1 = Utils.findRequiredViewAsType(source, R.id.badge1, "field 'badge1'", ImageView.class);
        target.badge2 = Utils.findRequiredViewAsType(source, R.id.badge2, "field 'badge2'", ImageView.class);
        target.viewAnkle = Utils.findRequiredView(source, R.id.viewAnkle, "field 'viewAnkle'");
        // btnStart is both a field and a click source, so the view is found once and then cast.
        // One lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onClick'");
        target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
        btnStartView = view;
        // The debouncing listener drops a repeat click that arrives before the earlier one is
        // dispatched, so a quick double tap on Start reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", LinearLayout.class);
        target.waistView = Utils.findRequiredViewAsType(source, R.id.waistView, "field 'waistView'", WaistView.class);
        // The ids ovalView1 and ovalView2 feed the fields breastView1 and breastView2. Renaming
        // either side means keeping this pairing.
        target.breastView1 = Utils.findRequiredViewAsType(source, R.id.ovalView1, "field 'breastView1'", OvalView.class);
        target.breastView2 = Utils.findRequiredViewAsType(source, R.id.ovalView2, "field 'breastView2'", OvalView.class);
        target.imgCompare = Utils.findRequiredView(source, R.id.imgCompare, "field 'imgCompare'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The height, waist, hip and breast views are bound only for clicks, with no fragment
        // field. They all share onClick, which has to tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.height, "method 'onClick'");
        heightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.waist, "method 'onClick'");
        waistButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hip, "method 'onClick'");
        hipButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.breast, "method 'onClick'");
        breastButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind() call throws instead of passing silently, because the first call has
        // already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.frameLayout = null;
        target.seekBar = null;
        target.viewHip = null;
        target.badge1 = null;
        target.badge2 = null;
        target.viewAnkle = null;
        target.btnStart = null;
        target.bottomBar = null;
        target.waistView = null;
        target.breastView1 = null;
        target.breastView2 = null;
        target.imgCompare = null;
        target.progressBar = null;

        // Listeners are removed through the references kept here, not through the fragment fields,
        // which were just set to null above.
        btnStartView.setOnClickListener(null);
        btnStartView = null;
        heightButton.setOnClickListener(null);
        heightButton = null;
        waistButton.setOnClickListener(null);
        waistButton = null;
        hipButton.setOnClickListener(null);
        hipButton = null;
        breastButton.setOnClickListener(null);
        breastButton = null;
    }
}
