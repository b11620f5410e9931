/*
 * Wires a fit_category_item row into a FitCategoryItemAdapter.ViewHolder. It stores the image,
 * title and frame views in the holder's fields and sends frame clicks through a debouncing
 * listener to the holder's onClick. unbind clears those fields and the listener, and only once,
 * since a second call finds the target null and throws.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.Telvato.BodyShapeSurgery.R;

public class FitCategoryItemAdapter$ViewHolder_ViewBinding
        implements Unbinder {
    private FitCategoryItemAdapter.ViewHolder target;
    private View clickedView;

    public FitCategoryItemAdapter$ViewHolder_ViewBinding(FitCategoryItemAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.imageView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        viewHolder.tv_title = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        // One lookup gives both the frame field, cast to ViewGroup, and the view that receives
        // clicks.
        View object = butterknife.internal.Utils.findRequiredView(view, R.id.frame, "field 'frame' and method 'onClick'");
        viewHolder.frame = butterknife.internal.Utils.castView(object, R.id.frame, "field 'frame'", ViewGroup.class);
        clickedView = object;
        this.clickedView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                viewHolder.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        FitCategoryItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here is what makes a second unbind throw.
        this.target = null;

        target.imageView = null;
        target.tv_title = null;
        target.frame = null;

        // Detaching the listener stops clicks on a reused view from reaching the unbound holder.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
