/*
 * Pages through gallery images in a ViewPager. Each page gets its own inflated view, its image is
 * loaded with Glide, and the caller's click listener is attached to the image. Each page's root
 * view is also the key object that identifies it, which is what isViewFromObject compares and
 * destroyItem removes.
 */
package com.Telvato.BodyShapeSurgery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.model.GalleryImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private Context context;
    private ArrayList<GalleryImage> photos;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    public PhotoPagerAdapter(Context context, ArrayList<GalleryImage> photos, View.OnClickListener clickListener) {
        this.context = context;
        this.photos = photos;
        this.clickListener = clickListener;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object o) {
        // POSITION_NONE makes ViewPager treat every existing page as stale after
        // notifyDataSetChanged, so pages are rebuilt from photos rather than kept in place.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = inflater.inflate(R.layout.row_photo_view, container, false);
        ImageView img = rootView.findViewById(R.id.imageView);

        GalleryImage gImage = photos.get(position);
        Glide.with(context).load(gImage.getPath())
                .apply(new RequestOptions().placeholder(R.color.white))
                .into(img);

        // The page has to be attached to the container here; returning it alone does not add it.
        container.addView(rootView);
        img.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }


}
