/*
 * Wires a FitRatioItemAdapter.ViewHolder to the views inside one inflated item. The constructor
 * looks up each required child by id, casts it into the holder's fields and routes debounced taps
 * on the frame to the holder's onClick. unbind clears those fields and the listener.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Telvato.BodyShapeSurgery.R;

public class FitRatioItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FitRatioItemAdapter.ViewHolder target;

    private View frameView;

    /**
     * Every lookup is required, so a layout without any of these ids fails here with an exception
     * that names the field, instead of leaving the field null.
     */
    public FitRatioItemAdapter$ViewHolder_ViewBinding(final FitRatioItemAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
        target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
        // Kept so that unbind can still detach the listener after target.frame has been nulled.
        frameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        FitRatioItemAdapter.ViewHolder target = this.target;
        // A second unbind call fails fast because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.frame = null;
        target.icon = null;
        target.card = null;

        frameView.setOnClickListener(null);
        frameView = null;
    }
}
