/*
 * Fills a SketchModesAdapter.ViewHolder with one item view's overlay image, thumbnail image,
 * clickable frame and outer layout, and routes debounced frame taps to the holder's onClick.
 * unbind releases these references and the click listener.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Telvato.BodyShapeSurgery.R;

public class SketchModesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SketchModesAdapter.ViewHolder target;

    private View frameView;

    public SketchModesAdapter$ViewHolder_ViewBinding(final SketchModesAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.iv_overlay = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'iv_overlay'", ImageView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        // castView checks that the required frame is a FrameLayout and fails with an error naming
        // the field if it is not.
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
        // Kept separately so unbind can still reach the view to remove its listener after clearing
        // target.frame.
        frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SketchModesAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_overlay = null;
        target.imageView = null;
        target.frame = null;
        target.main = null;

        frameView.setOnClickListener(null);
        frameView = null;
    }
}
