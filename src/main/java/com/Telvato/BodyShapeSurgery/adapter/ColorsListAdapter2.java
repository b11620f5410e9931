/*
 * Shows a row of color swatches from an int array and reports which one is tapped. bindItem picks
 * the look from shape. The circle shapes tint viewColor's background and put a stroke drawable on
 * the selector of the chosen row. The rectangle shapes tint a rectangle drawable or card instead.
 * Each row stores its color and position as tags on cont. onClick passes the color to the
 * listener, records the position as selected and rebinds every row so the mark moves.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.util.ItemClickListener;

public class ColorsListAdapter2
        extends RecyclerView.Adapter {
    /**
     * Set at construction and read on every bind to choose the row look.
     */
    ColorShape shape;
    private Context context;
    /**
     * Each entry is a packed color int, and the array length is the item count.
     */
    private int[] colors;
    private ItemClickListener listener;
    /**
     * Index of the marked swatch. The constructor sets it, and -1 means none is marked.
     */
    private int selectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ViewHolder) holder, position);
    }

    public ColorsListAdapter2(Context context, ColorShape colorShape, int[] colors, int selectedPosition, ItemClickListener itemClickListener) {
        this.context = context;
        this.colors = colors;
        this.shape = colorShape;
        this.selectedPosition = selectedPosition;
        this.listener = itemClickListener;
    }

    public ViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.row_color2, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // position must lie within colors, because the array is indexed directly.
        int color = this.colors[position];
        switch (this.shape) {
            case CIRCLE: {
                viewHolder.circularVIew.setPadding(0, 0, 0, 0);
                viewHolder.circularVIew.setVisibility(View.VISIBLE);
                viewHolder.rectView.setVisibility(View.GONE);
                // The color filter recolors this row's background drawable to the swatch color.
                viewHolder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
                if (this.selectedPosition != -1 && this.selectedPosition == position) {
                    viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    break;
                }
                viewHolder.viewColorSelector.setBackgroundResource(0);
                viewHolder.viewColorSelector.setBackgroundResource(0);
                break;
            }
            // Unlike CIRCLE, this case leaves the container's padding as the layout sets it.
            case CIRCLE_WITH_MARGIN: {
                viewHolder.circularVIew.setVisibility(View.VISIBLE);
                viewHolder.rectView.setVisibility(View.GONE);
                viewHolder.viewColor.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
                if (this.selectedPosition != -1 && this.selectedPosition == position) {
                    viewHolder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    break;
                }
                viewHolder.viewColorSelector.setBackgroundResource(0);
                break;
            }
            case RECT_WITH_MARGIN: {
                viewHolder.circularVIew.setVisibility(View.GONE);
                viewHolder.rectView.setVisibility(View.VISIBLE);
                // A fresh rectangle drawable is loaded for each bind, tinted, and set as the
                // card's background.
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.color_rectangle);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC);
                viewHolder.viewRectColor.setBackgroundDrawable(drawable);
                if (this.selectedPosition != -1 && this.selectedPosition == position) {
                    viewHolder.viewRectSelector.setBackgroundResource(R.drawable.color_rectangle_stroke);
                    break;
                }
                viewHolder.viewRectSelector.setBackgroundResource(0);
                break;
            }
            // RECT swaps cards instead of drawing a stroke. Unselected rows show only
            // viewRectColor; the selected row hides it and shows viewRectSelector and
            // selector_view. INVISIBLE keeps the space.
            case RECT: {
                viewHolder.circularVIew.setVisibility(View.GONE);
                viewHolder.rectView.setVisibility(View.VISIBLE);
                viewHolder.rectView.setPadding(0, 0, 0, 0);
                viewHolder.rectView.invalidate();
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.color_rectangle);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC);
                // Both cards take the swatch color, so whichever one is visible shows it.
                viewHolder.viewRectColor.setCardBackgroundColor(color);
                viewHolder.viewRectSelector.setCardBackgroundColor(color);
                // All three views are reset before the selection check, because a recycled holder
                // may still show the selected layout.
                viewHolder.viewRectSelector.setVisibility(View.INVISIBLE);
                viewHolder.selector_view.setVisibility(View.INVISIBLE);
                viewHolder.viewRectColor.setVisibility(View.VISIBLE);
                if (this.selectedPosition != -1 && this.selectedPosition == position) {
                    viewHolder.viewRectColor.setVisibility(View.INVISIBLE);
                    viewHolder.viewRectSelector.setVisibility(View.VISIBLE);
                    viewHolder.selector_view.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        // Example: tapping position 1 sends colors[1] to the listener through the plain tag and
        // sets selectedPosition to 1 through the keyed tag.
        viewHolder.cont.setTag(this.colors[position]);
        viewHolder.cont.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }


    /**
     * Look shared by every swatch in the list, passed in at construction.
     */
    public enum ColorShape {
        CIRCLE_WITH_MARGIN,
        CIRCLE,
        RECT_WITH_MARGIN,
        RECT,
        SQUARE_WITH_MARGIN,
        SQUARE;

    }

    protected class ViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.viewColor)
        View viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;
        @BindView(R.id.circularVIew)
        ViewGroup circularVIew;
        @BindView(R.id.rectView)
        FrameLayout rectView;
        @BindView(R.id.selector_view)
        View selector_view;
        @BindView(R.id.viewRectColor)
        CardView viewRectColor;
        @BindView(R.id.viewRectSelector)
        CardView viewRectSelector;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @OnClick
        protected void onClick(View view) {
            // The listener gets the color int. The keyed tag is the Integer position stored in
            // bindItem, which makes the cast below hold, and rebinding every row moves the mark.
            ColorsListAdapter2.this.listener.onItemClick(view.getTag());
            ColorsListAdapter2.this.selectedPosition = (Integer) view.getTag(R.string.action_settings);
            ColorsListAdapter2.this.notifyDataSetChanged();
        }
    }
}
