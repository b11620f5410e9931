/*
 * Shows OptionItem thumbnails in a RecyclerView list and reports taps. bindItem draws each item's
 * thumbRes in one of two ways: as a fixed-size background, or loaded through Glide. It also paints
 * a togglebox foreground, tinted with the accent color on the selected row and transparent on the
 * others, and tags the frame. A tap reaches the holder's onClick, which records that row as
 * selectedPosition, passes the frame's plain tag to the listener and rebinds every row so the
 * highlight moves. update swaps the list and the display mode and also rebinds all rows.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.model.OptionItem;
import com.Telvato.BodyShapeSurgery.util.AppHelper;
import com.Telvato.BodyShapeSurgery.util.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class BgListItemAdapter
        extends RecyclerView.Adapter {
    /**
     * Rows to show. bindItem reads them by position, so each bound position must lie within the
     * list's size.
     */
    List<OptionItem> items;
    /**
     * When true, the listener receives the row position; when false, it receives the thumbnail
     * resource id.
     */
    boolean useIndexTag = false;
    /**
     * Chooses between the fixed-size background path and the Glide path in bindItem. Only update
     * changes it.
     */
    boolean fixedSize = false;
    private Context context;
    private ItemClickListener listener;
    private RequestOptions glideOptions;
    private boolean selectable = false;
    /**
     * 60 dp in pixels. It is both the Glide decode size and the fixed-mode width and height.
     */
    private int thumbSize;
    private int padding;
    /**
     * -1 means no row is highlighted, which holds until the first tap.
     */
    private int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ViewHolder) holder, position);
    }

    public BgListItemAdapter(Context context, List<OptionItem> list, boolean useIndexTag, ItemClickListener itemClickListener) {
        this.context = context;
        this.useIndexTag = useIndexTag;
        this.listener = itemClickListener;
        this.items = list;
        AppHelper appHelper = AppHelper.getInstance();
        // init is called before dpToPx so the helper has a context before it converts sizes.
        appHelper.init(context);
        this.thumbSize = appHelper.dpToPx(context, 60.0f);
        // Glide decodes each thumbnail at thumbSize by thumbSize pixels and shows a transparent
        // placeholder while it loads.
        this.glideOptions = new RequestOptions().override(this.thumbSize, this.thumbSize).placeholder(R.color.transparent);
    }

    public ViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.bg_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        int thumbRes = this.items.get(position).getThumbRes();
        // A recycled holder may still carry a background or bitmap from the other display path, so
        // both are cleared first.
        viewHolder.imageView.setBackgroundResource(0);
        viewHolder.imageView.setImageBitmap(null);
        if (this.fixedSize) {
            // Fixed mode sizes the view directly, and requestLayout makes the new size take
            // effect.
            viewHolder.imageView.getLayoutParams().width = this.thumbSize;
            viewHolder.imageView.getLayoutParams().height = this.thumbSize;
            viewHolder.imageView.requestLayout();
            viewHolder.imageView.setBackgroundResource(thumbRes);
        } else {
            viewHolder.imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
            Glide.with(this.context).load(thumbRes).apply(this.glideOptions).into(viewHolder.imageView);
        }
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.togglebox);
        // Example: after a tap on row 3, selectedPosition is 3, so row 3's box gets colorAccent
        // and every other row gets transparent.
        if (this.selectedPosition != -1 && this.selectedPosition == position) {
            // setTint exists from API 21. Older devices get the same tint through a SRC_IN color
            // filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTint(this.context.getResources().getColor(R.color.colorAccent));
            } else {
                drawable.setColorFilter(this.context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable.setTint(this.context.getResources().getColor(R.color.transparent));
        } else {
            drawable.setColorFilter(this.context.getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_IN);
        }
        viewHolder.frame.setForeground(drawable);
        // The plain tag is handed to the listener: either the position or the resource id.
        if (this.useIndexTag) {
            viewHolder.frame.setTag(position);
        } else {
            viewHolder.frame.setTag(thumbRes);
        }
        // The position is also stored under the action_settings key, so onClick can read it
        // whatever the plain tag holds.
        viewHolder.frame.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Replaces the context, list and fixedSize, then redraws all rows. selectedPosition is kept,
     * so it carries over to the new list.
     */
    public void update(Context context, List<OptionItem> list, boolean fixedSize) {
        this.fixedSize = fixedSize;
        this.context = context;
        this.items = list;
        this.notifyDataSetChanged();
    }


    protected class ViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.main)
        RelativeLayout main;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick
        protected void onClick(View view) {
            // The keyed tag is the Integer stored in bindItem, which makes this unboxing
            // cast hold.
            BgListItemAdapter.this.selectedPosition = (Integer) view.getTag(R.string.action_settings);
            // selectedPosition is updated before the listener runs, and the rebind afterwards
            // redraws the highlight.
            BgListItemAdapter.this.listener.onItemClick(view.getTag());
            BgListItemAdapter.this.notifyDataSetChanged();
        }
    }
}
