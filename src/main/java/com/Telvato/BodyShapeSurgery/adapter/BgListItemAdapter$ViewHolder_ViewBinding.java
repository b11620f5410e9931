/*
 * Wires one inflated bg_list_item row into a BgListItemAdapter.ViewHolder. The constructor looks
 * up the image, frame and main views and stores them in the holder's fields, then sends frame
 * clicks through a debouncing listener to the holder's onClick. unbind undoes this by clearing
 * those fields and the frame's listener, and it can run only once because a cleared target makes a
 * second call throw.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.Telvato.BodyShapeSurgery.R;

public class BgListItemAdapter$ViewHolder_ViewBinding
        implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private BgListItemAdapter.ViewHolder target;
    /**
     * Kept so unbind can remove the click listener from the frame.
     */
    private View clickedView;

    public BgListItemAdapter$ViewHolder_ViewBinding(BgListItemAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The required lookups throw if the row layout lacks the id or holds a view of another
        // type, so these ids must match the layout.
        viewHolder.imageView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
        // One lookup serves as both the holder's frame field and the click target.
        View object = butterknife.internal.Utils.findRequiredView(view, R.id.frame, "field 'frame' and method 'onClick'");
        viewHolder.frame = butterknife.internal.Utils.castView(object, R.id.frame, "field 'frame'", FrameLayout.class);
        clickedView = object;
        // Clicks on the frame reach the holder's onClick with the frame itself, carrying the tags
        // set in bindItem.
        this.clickedView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                viewHolder.onClick(view);
            }
        });
        viewHolder.main = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.main, "field 'main'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BgListItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.frame = null;
        target.main = null;

        // Removing the listener stops a later click from reaching a holder whose fields are now
        // null.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
