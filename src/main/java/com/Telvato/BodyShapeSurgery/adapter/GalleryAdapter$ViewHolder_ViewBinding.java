/*
 * Connects a GalleryAdapter.ViewHolder to its item view. It fills the holder's image, container
 * and overlay fields from required ids. Debounced taps on the container go to the holder's onClick
 * and long presses go to its onLongClick, and unbind undoes all of this.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Telvato.BodyShapeSurgery.R;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GalleryAdapter.ViewHolder target;

    private View contView;

    public GalleryAdapter$ViewHolder_ViewBinding(final GalleryAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
        // One view backs the cont field and both handlers, so a missing id produces a message that
        // names all three.
        view = Utils.findRequiredView(source, R.id.cont, "field 'cont', method 'onClick', and method 'onLongClick'");
        target.cont = view;
        contView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The holder's result tells Android whether the long press was consumed;
                // GalleryAdapter.ViewHolder.onLongClick returns true.
                return target.onLongClick(v);
            }
        });
        target.viewAlpha = Utils.findRequiredView(source, R.id.view_alpha, "field 'viewAlpha'");
    }

    @Override
    public void unbind() {
        GalleryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.cont = null;
        target.viewAlpha = null;

        // Both listeners are removed through the stored view because target.cont has already been
        // nulled.
        contView.setOnClickListener(null);
        contView.setOnLongClickListener(null);
        contView = null;
    }
}
