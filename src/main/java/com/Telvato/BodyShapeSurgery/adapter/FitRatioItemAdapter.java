/*
 * Shows aspect-ratio options as RecyclerView rows, each with a title and an icon picked from the
 * option's ratio, and tracks one selected row. createItemHolder inflates rows and bindItem fills
 * them, tinting the selected row with the accent colour and storing the row position as the
 * frame's tag. A tap on the frame reads that tag back in ViewHolder.onClick, makes it the selected
 * position, reports it to the listener and redraws every row so the old highlight is cleared.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.model.OptionItem;
import com.Telvato.BodyShapeSurgery.util.AppHelper;
import com.Telvato.BodyShapeSurgery.util.ItemClickListener;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FitRatioItemAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed in; getItemCount and bindItem read it directly, so it must not
     * be null.
     */
    List<OptionItem> items;

    private Context context;
    private ItemClickListener listener;
    private int spacing;
    private RequestOptions requestOptions;

    private int iconSize;

    private boolean selectable = false;
    /**
     * Starts at 0, so the first row is drawn highlighted before any tap; only ViewHolder.onClick
     * changes it.
     */
    private int selectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public FitRatioItemAdapter(Context context, List<OptionItem> items, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        AppHelper appHelper = AppHelper.getInstance();
        appHelper.getDisplayMetrics(context);
        // spacing is 3dp and iconSize is 60dp, both converted to pixels; requestOptions asks for a
        // square image of iconSize with a placeholder colour.
        spacing = appHelper.dpToPx(context, 3.0F);
        iconSize = appHelper.dpToPx(context, 60.0F);
        requestOptions = new RequestOptions()
                .override(iconSize, iconSize)
                .placeholder(R.color.tumblr_red);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.fit_option_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder viewHolder, int pos) {

        // The selected row takes the accent colour on both views. Other rows clear the filter and
        // reset the text colour, because recycled holders keep the tint from the row they drew
        // before.
        if(selectedPosition == pos){
            viewHolder.icon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else {
            viewHolder.icon.setColorFilter(null);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.textPrimary));
        }
        viewHolder.title.setText(items.get(pos).getTitle());
        // pick the icon that matches the item's aspect ratio
        if(items.get(pos).getRatio() == 1.0f){
            viewHolder.icon.setImageResource(R.drawable.ic_1x1);
        }else if(items.get(pos).getRatio() == 0.75f){
            viewHolder.icon.setImageResource(R.drawable.ic_3x4);
        }else if(items.get(pos).getRatio() == 1.3333f){
            viewHolder.icon.setImageResource(R.drawable.ic_4x3);
        }else if(items.get(pos).getRatio() == 0.56333f){
            viewHolder.icon.setImageResource(R.drawable.ic_9x16);
        }else if(items.get(pos).getRatio() == 1.7777778f){
            viewHolder.icon.setImageResource(R.drawable.ic_16x9);
        }else if(items.get(pos).getRatio() == 1.9047619f){
            viewHolder.icon.setImageResource(R.drawable.ic_4x3);
        }else if(items.get(pos).getRatio() == 1.7751479f){
            viewHolder.icon.setImageResource(R.drawable.ic_4x3);
        }

        // The position tag tells onClick which row was tapped; it is set again on every bind
        // because holders are reused for other positions.
        viewHolder.frame.setTag(pos);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        TextView title;

        @BindView(R.id.frame)
        RelativeLayout frame;

        @BindView(R.id.card)
        ViewGroup card;

        @BindView(R.id.icon)
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The tag is the Integer set in bindItem; notifyDataSetChanged then rebinds all rows
            // so the previous selection loses its accent tint.
            selectedPosition = (int) view.getTag();
            listener.onItemClick(view.getTag());
            notifyDataSetChanged();
        }
    }

}
