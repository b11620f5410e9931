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
import com.bumptech.glide.b_2;
import com.bumptech.glide.f.f;

import java.util.List;

/**
 * Lists option thumbnails and keeps one selected position. A click stores that position, then
 * hands the item's plain tag to the listener.
 */
public class BgListItemAdapter
        extends RecyclerView.a_2 {
    List<OptionItem> items;
    boolean useIndexTag = false;
    boolean fixedSize = false;
    private Context context;
    private ItemClickListener listener;
    private f glideOptions;
    private boolean selectable = false;
    private int thumbSize;
    private int padding;
    /**
     * -1 means nothing is selected, so no item gets the accent tint until the first click.
     */
    private int selectedPosition = -1;

    @Override
    public RecyclerView.x a(ViewGroup viewGroup, int n) {
        return this.createViewHolder(viewGroup, n);
    }

    @Override
    public void a(RecyclerView.x holder, int n) {
        this.bindViewHolder((ViewHolder) holder, n);
    }

    public BgListItemAdapter(Context context, List<OptionItem> list, boolean bl, ItemClickListener itemClickListener) {
        this.context = context;
        this.useIndexTag = bl;
        this.listener = itemClickListener;
        this.items = list;
        AppHelper appHelper = AppHelper.getInstance();
        appHelper.init(context);
        // Thumbnails are requested at 60 dp square. The same size is used for fixed-size cells.
        this.thumbSize = appHelper.dpToPx(context, 60.0f);
        this.glideOptions = new f().a(this.thumbSize, this.thumbSize).a(R.color.transparent);
    }

    public ViewHolder createViewHolder(ViewGroup viewGroup, int n) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.bg_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder viewHolder, int n) {
        int pos = this.items.get(n).getThumbRes();
        // Holders are reused, so the previous background and bitmap are cleared before either
        // branch sets new content.
        viewHolder.imageView.setBackgroundResource(0);
        viewHolder.imageView.setImageBitmap(null);
        // Fixed size puts the resource straight in as the background. Otherwise it is loaded into
        // the image with the 60 dp options.
        if (this.fixedSize) {
            viewHolder.imageView.getLayoutParams().width = this.thumbSize;
            viewHolder.imageView.getLayoutParams().height = this.thumbSize;
            viewHolder.imageView.requestLayout();
            viewHolder.imageView.setBackgroundResource(pos);
        } else {
            viewHolder.imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
            b_2.b(this.context).a(Integer.valueOf(pos)).a(this.glideOptions).a(viewHolder.imageView);
        }
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.togglebox);
        if (this.selectedPosition != -1 && this.selectedPosition == n) {
            if (Build.VERSION.SDK_INT >= 21) {
                drawable.setTint(this.context.getResources().getColor(R.color.colorAccent));
            } else {
                drawable.setColorFilter(this.context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            drawable.setTint(this.context.getResources().getColor(R.color.transparent));
        } else {
            drawable.setColorFilter(this.context.getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_IN);
        }
        viewHolder.frame.setForeground(this.context.getResources().getDrawable(R.drawable.togglebox));
        // The plain tag is handed to the listener: either the position or the resource id.
        if (this.useIndexTag) {
            viewHolder.frame.setTag(n);
        } else {
            viewHolder.frame.setTag(pos);
        }
        // The position goes under a separate key, so onClick can read it whatever the plain tag
        // holds.
        viewHolder.frame.setTag(R.string.action_settings, n);
    }

    @Override
    public int a() {
        return this.items.size();
    }

    /**
     * Swaps in a new list and sizing mode. selectedPosition is kept, so it may now point at a
     * different item or past the end of the new list.
     */
    public void update(Context context, List<OptionItem> list, boolean bl) {
        this.fixedSize = bl;
        this.context = context;
        this.items = list;
        this.c();
    }


    protected class ViewHolder
            extends RecyclerView.x {
        @BindView
        ImageView imageView;
        @BindView
        FrameLayout frame;
        @BindView
        RelativeLayout main;

        ViewHolder(View view) {
            super(view);
            ButterKnife.a(this, view);
        }

        @OnClick
        protected void onClick(View view) {
            // The keyed tag is the Integer stored in bindViewHolder, which makes this unboxing
            // cast hold.
            BgListItemAdapter.this.selectedPosition = (Integer) view.getTag(R.string.action_settings);
            BgListItemAdapter.this.listener.onItemClick(view.getTag());
            BgListItemAdapter.this.c();
        }
    }
}
