/*
 * Shows gallery images in a grid of square cells, each a third of the screen wide, and supports
 * selecting several at once. bindItem loads each image with Glide, tags the cell with its
 * GalleryImage and shows the overlay when that image's selected flag is set. A long press toggles
 * the flag, keeps selectedItems in step and notifies the listener. While anything is selected a
 * plain tap also toggles; otherwise the tap asks the listener to open the item.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.model.GalleryImage;
import com.Telvato.BodyShapeSurgery.util.AppHelper;
import com.Telvato.BodyShapeSurgery.util.GalleryListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created on the first long press and public so callers can read the selection; null and empty
     * both mean nothing is selected, as onClick checks.
     */
    public ArrayList<GalleryImage> selectedItems;
    private ArrayList<GalleryImage> items;
    private GalleryListener listener;
    private int itemSize;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public GalleryAdapter(Context context, ArrayList<GalleryImage> items, GalleryListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // For example, a display 1080 pixels wide gives 360-pixel cells; integer division drops
        // any remainder.
        this.itemSize = AppHelper.getInstance().getDisplayMetrics(context).widthPixels/3;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.row_gallery, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder viewHolder, int pos) {
        GalleryImage item = items.get(pos);
        Glide.with(context).load(item.getPath())
                .apply(new RequestOptions()
                .placeholder(R.color.black_alpha)).into(viewHolder.imageView);
        viewHolder.cont.setTag(item);
        // Set on every bind because a recycled holder may still show the previous item's overlay
        // state.
        updateSelectionOverlay(item, viewHolder.viewAlpha);
    }

    private void updateSelectionOverlay(GalleryImage item, View viewAlpha) {
        if(item.selected){
            viewAlpha.setVisibility(View.VISIBLE);
        }else{
            viewAlpha.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView imageView;

        @BindView(R.id.view_alpha)
        View viewAlpha;

        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sizing can happen once per holder because every cell gets the same itemSize.
            cont.getLayoutParams().height = itemSize;
            cont.getLayoutParams().width = itemSize;
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {

            // while a selection is active, a tap toggles selection instead of opening the item
            if (selectedItems != null && selectedItems.size() > 0) onLongClick(view);
            else listener.onItemClick(view.getTag());
        }

        @OnLongClick(R.id.cont)
        protected boolean onLongClick(View view) {
            GalleryImage item = ((GalleryImage) view.getTag());

            // The selection state lives on the GalleryImage itself, so it survives scrolling and
            // rebinding.
            if (item.selected) item.selected = false;
            else item.selected = true;
            updateSelectionOverlay(item, viewAlpha);

            if (selectedItems == null) selectedItems = new ArrayList<>();

            // ArrayList.remove(Object) drops the first element equal to item.
            if (item.selected) selectedItems.add(item);
            else selectedItems.remove(item);

            listener.onSelectionChanged(view.getTag());

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

}
