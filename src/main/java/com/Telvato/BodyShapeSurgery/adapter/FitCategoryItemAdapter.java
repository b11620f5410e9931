/*
 * Shows OptionItem categories as an icon with a title and keeps one of them highlighted. bindItem
 * gives the selected row a colorAccent background behind the icon, loads the icon through Glide
 * and tags the frame with its position. A tap reaches the holder's onClick, which makes that
 * position the selection, passes the same position to the listener and rebinds all rows so the
 * highlight moves.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class FitCategoryItemAdapter
        extends RecyclerView.Adapter {
    private Context context;
    private ItemClickListener listener;
    /**
     * Rows read by position in bindItem. Their count is the item count, so bound positions stay
     * within the list.
     */
    List<OptionItem> items;
    private boolean selectionEnabled = false;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private RequestOptions glideOptions;
    private int padding;
    private int thumbSize;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return this.createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ViewHolder) holder, position);
    }

    public FitCategoryItemAdapter(Context context, List<OptionItem> list, ItemClickListener itemClickListener) {
        this.context = context;
        this.listener = itemClickListener;
        this.items = list;
        AppHelper appHelper = AppHelper.getInstance();
        appHelper.init(context);
        this.padding = appHelper.dpToPx(context, 3.0f);
        // 60 dp in pixels, the size Glide decodes each icon to. A tumblr_red placeholder shows
        // while the icon loads.
        this.thumbSize = appHelper.dpToPx(context, 60.0f);
        this.glideOptions = new RequestOptions().override(this.thumbSize, this.thumbSize).placeholder(R.color.tumblr_red);
    }

    public ViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.fit_category_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // Both branches set a background, so a recycled holder never keeps an old row's highlight.
        if (this.selectedPosition == position) {
            viewHolder.imageView.setBackgroundColor(this.context.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.imageView.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
        }
        int iconRes = this.items.get(position).getIconRes();
        viewHolder.tv_title.setText(this.items.get(position).getTitle());
        Glide.with(this.context).load(iconRes).apply(this.glideOptions).into(viewHolder.imageView);
        // The listener receives this Integer. Example: tapping the third row sends 2 and
        // highlights it.
        viewHolder.frame.setTag(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    protected class ViewHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.frame)
        ViewGroup frame;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick
        protected void onClick(View view) {
            // The cast holds because bindItem stores the position as an Integer tag.
            FitCategoryItemAdapter.this.selectedPosition = (Integer) view.getTag();
            FitCategoryItemAdapter.this.listener.onItemClick(view.getTag());
            FitCategoryItemAdapter.this.notifyDataSetChanged();
        }
    }
}
