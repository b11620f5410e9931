/*
 * Wires a row_color2 row into a ColorsListAdapter2.ViewHolder. It looks up the circle and
 * rectangle containers, their color and selector views, and the cont view, and stores each in the
 * holder's fields. Clicks on cont pass through a debouncing listener to the holder's onClick.
 * unbind clears every field and the listener, and a second call throws because the target is
 * already null.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.Telvato.BodyShapeSurgery.R;

public class ColorsListAdapter2$ViewHolder_ViewBinding
        implements Unbinder {
    private ColorsListAdapter2.ViewHolder target;
    private View clickedView;

    public ColorsListAdapter2$ViewHolder_ViewBinding(ColorsListAdapter2.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Both the circle and the rectangle parts are bound for every row, and bindItem chooses
        // which one is visible.
        viewHolder.circularVIew = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.circularVIew, "field 'circularVIew'", ViewGroup.class);
        viewHolder.rectView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rectView, "field 'rectView'", FrameLayout.class);
        viewHolder.viewColor = butterknife.internal.Utils.findRequiredView(view, R.id.viewColor, "field 'viewColor'");
        viewHolder.viewColorSelector = butterknife.internal.Utils.findRequiredView(view, R.id.viewColorSelector, "field 'viewColorSelector'");
        viewHolder.selector_view = butterknife.internal.Utils.findRequiredView(view, R.id.selector_view, "field 'selector_view'");
        viewHolder.viewRectColor = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.viewRectColor, "field 'viewRectColor'", CardView.class);
        viewHolder.viewRectSelector = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.viewRectSelector, "field 'viewRectSelector'", CardView.class);
        // cont is kept as a plain View, so unlike the other views it needs no type cast.
        View object = butterknife.internal.Utils.findRequiredView(view, R.id.cont, "field 'cont' and method 'onClick'");
        viewHolder.cont = object;
        clickedView = object;
        // Clicks reach the holder's onClick with cont, so both tags set in bindItem are
        // available there.
        this.clickedView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                viewHolder.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ColorsListAdapter2.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the binding as cleared, so a repeated unbind fails at the
        // check above.
        this.target = null;

        target.circularVIew = null;
        target.rectView = null;
        target.viewColor = null;
        target.viewColorSelector = null;
        target.selector_view = null;
        target.viewRectColor = null;
        target.viewRectSelector = null;
        target.cont = null;

        // Detaching the listener stops clicks on a reused view from reaching a holder whose fields
        // are now null.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
