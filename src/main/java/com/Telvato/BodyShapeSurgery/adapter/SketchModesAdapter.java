/*
 * Lists sketch modes as thumbnails in a RecyclerView and marks the selected one with a tinted
 * overlay. bindItem loads each option's thumbnail resource through Glide and stores the row
 * position on the frame twice: as the plain tag and under a keyed tag. A tap reads the keyed tag
 * into selectedPosition, redraws every row and passes the plain tag to the listener.
 * setSelectedPosition changes the selection from outside the same way but does not call the
 * listener.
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

public class SketchModesAdapter extends RecyclerView.Adapter {

    List<OptionItem> items;

    private Context context;
    private ItemClickListener listener;
    private int iconSize;
    private RequestOptions requestOptions;

    private boolean enabled = false;
    /**
     * -1 means no row is marked; position 0 is never marked either, because bindItem excludes it.
     */
    private int selectedPosition = -1;
    boolean highlighted = false;
    boolean preview = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public SketchModesAdapter(Context context, List<OptionItem> items, boolean preview, ItemClickListener listener) {
        this.context = context;
        this.preview = preview;
        this.listener = listener;
        this.items = items;
        AppHelper appHelper = AppHelper.getInstance();
        appHelper.getDisplayMetrics(context);
        // Thumbnails are decoded at a square of 60dp in pixels, with a transparent placeholder
        // while loading.
        iconSize = appHelper.dpToPx(context, 60.0F);
        requestOptions = new RequestOptions()
                .override(iconSize, iconSize)
                .placeholder(R.color.transparent);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.sketch_mode_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder viewHolder, int pos) {

        int thumbRes = items.get(pos).getThumbRes();

        // Clearing the old background and bitmap first stops a recycled holder from showing the
        // previous row's thumbnail while the new one loads.
        viewHolder.imageView.setBackgroundResource(0);
        viewHolder.imageView.setImageBitmap(null);

        if (pos == 0)
            viewHolder.iv_overlay.setBackgroundColor(context.getResources().getColor(R.color.blackTranslucent));
        else
            viewHolder.iv_overlay.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        Glide.with(context).load(thumbRes)
                .apply(requestOptions)
                .into(viewHolder.imageView);

        Drawable drawable = context.getResources().getDrawable(R.drawable.toggleadjust);


        // For example, with selectedPosition 2, row 2 gets an accent-tinted, visible overlay while
        // every other row gets a transparent tint and an invisible overlay; with selectedPosition
        // 0 every row, row 0 included, takes the else branch.
        if(selectedPosition != 0 && selectedPosition == pos) {

            // setTint exists from API 21; older versions get the same colour through a SRC_IN
            // colour filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTint(context.getResources().getColor(R.color.colorAccent));

            } else {
                drawable.setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            }

            viewHolder.iv_overlay.setVisibility(View.VISIBLE);

        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTint(context.getResources().getColor(R.color.transparent));
            } else {
                drawable.setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.SRC_IN);
            }
            viewHolder.iv_overlay.setVisibility(View.INVISIBLE);

        }

        viewHolder.iv_overlay.setImageDrawable(drawable);
        // Runs after the branch above, so every row ends with the translucent background whatever
        // was set for row 0 earlier; the visibility chosen above still decides whether it shows.
        viewHolder.iv_overlay.setBackgroundColor(context.getResources().getColor(R.color.blackTranslucent));
        viewHolder.frame.setTag(pos);
        // Both tags hold the position; onClick reads the keyed one for selection and hands the
        // plain one to the listener.
        viewHolder.frame.setTag(R.string.action_settings, pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.iv_overlay)
        ImageView iv_overlay;

        @BindView(R.id.main)
        RelativeLayout main;

        @BindView(R.id.frame)
        FrameLayout frame;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            selectedPosition = (int) view.getTag(R.string.action_settings);
            // Redrawing before the callback clears the previous highlight; the listener gets the
            // position as an Integer object.
            notifyDataSetChanged();
            listener.onItemClick(view.getTag());
        }
    }

    /**
     * Lets the host set or clear the highlight, for example -1 to mark nothing, and rebinds all
     * rows without calling the listener.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

}
