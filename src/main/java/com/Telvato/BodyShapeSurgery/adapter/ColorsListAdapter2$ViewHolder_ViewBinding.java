package com.Telvato.BodyShapeSurgery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.Telvato.BodyShapeSurgery.R;

/**
 * Every view is looked up on the row view passed in. cont is kept as a field and also receives the
 * click listener.
 */
public class ColorsListAdapter2$ViewHolder_ViewBinding
        implements Unbinder {
    private ColorsListAdapter2.ViewHolder target;
    private View clickedView;

    public ColorsListAdapter2$ViewHolder_ViewBinding(ColorsListAdapter2.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.circularVIew = butterknife.a.b.a(view, R.id.circularVIew, "field 'circularVIew'", ViewGroup.class);
        viewHolder.rectView = butterknife.a.b.a(view, R.id.rectView, "field 'rectView'", FrameLayout.class);
        viewHolder.viewColor = butterknife.a.b.a(view, R.id.viewColor, "field 'viewColor'");
        viewHolder.viewColorSelector = butterknife.a.b.a(view, R.id.viewColorSelector, "field 'viewColorSelector'");
        viewHolder.selector_view = butterknife.a.b.a(view, R.id.selector_view, "field 'selector_view'");
        viewHolder.viewRectColor = butterknife.a.b.a(view, R.id.viewRectColor, "field 'viewRectColor'", CardView.class);
        viewHolder.viewRectSelector = butterknife.a.b.a(view, R.id.viewRectSelector, "field 'viewRectSelector'", CardView.class);
        View object = butterknife.a.b.a(view, R.id.cont, "field 'cont' and method 'onClick'");
        viewHolder.cont = object;
        clickedView = object;
        // Clicks reach the holder's onClick with cont, so both tags set in bindViewHolder are
        // available there.
        this.clickedView.setOnClickListener(new butterknife.a.a_2() {

            @Override
            public void a(View view) {
                viewHolder.onClick(view);
            }
        });
    }

}
