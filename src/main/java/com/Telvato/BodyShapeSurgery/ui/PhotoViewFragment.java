/*
 * Shows a list of gallery photos in a swipeable pager, starting at the position passed in the
 * arguments. It adds a counter such as "3/10", toolbars that slide away and back on a tap, and
 * back, share and delete actions. onCreate reads the arguments, onCreateView hides the action bar
 * and inflates the layout, and onViewCreated builds the pager, its page listener and a transformer
 * whose animation style comes from appHelper.randomInt(1, 3). The photos list and currentIndex are
 * shared by the counter, the share action and the delete dialog, so each acts on whichever photo
 * the pager last reported.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.activity.BaseActivity;
import com.Telvato.BodyShapeSurgery.adapter.PhotoPagerAdapter;
import com.Telvato.BodyShapeSurgery.model.GalleryImage;
import com.Telvato.BodyShapeSurgery.util.AppHelper;
import com.Telvato.BodyShapeSurgery.util.FileManager;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewFragment extends Fragment {

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.toolbar)
    View toolbar, toolbarBottom;
    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;

    private AppHelper appHelper;
    /**
     * pos is the index the fragment opened at. currentIndex follows the pager and names the photo
     * that share and delete act on.
     */
    private int pos, currentIndex;
    private ArrayList<GalleryImage> photos;
    /**
     * One buffer is reused across every scroll callback, and the counter text is rebuilt inside it
     * each time.
     */
    private StringBuffer posText;
    private int transitionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be present. A missing "pos" reads as 0, and a missing "list" leaves
        // photos null.
        pos = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        appHelper = AppHelper.getInstance();
        posText = new StringBuffer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((MainActivity) getActivity()).updateBanner(true);

        View view = inflater.inflate(R.layout.frag_photo_view, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appHelper.init(getActivity());

        // The value chosen here selects one of the three cases in PagerTransformer for this view's
        // lifetime. A value outside 1 to 3 matches no case and leaves pages untransformed.
        transitionType = appHelper.randomInt(1, 3);

        mPager.setAdapter(new PhotoPagerAdapter(getActivity(), photos, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a photo toggles the bars. At rest (translation 0), the top bar slides
                // up by its own height and the bottom bar slides down by its own height. Any other
                // offset, including a slide still in progress, sends both back to 0.
                if(toolbar.getTranslationY() ==0){
                    toolbar.animate().translationY(-toolbar.getHeight());
                    toolbarBottom.animate().translationY(toolbarBottom.getHeight());
                } else {
                    toolbar.animate().translationY(0);
                    toolbarBottom.animate().translationY(0);
                }
            }
        }));

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This runs on every scroll frame, not only when the pager settles, so the counter
                // and currentIndex follow the first page currently shown. For position 2 with 10
                // photos, the text becomes "3/10".
                if (posText.length() > 0) {
                    posText.delete(0, posText.length());
                }
                posText.append(position + 1);
                posText.append("/");
                posText.append(photos.size());
                txtPhotoPos.setText(new String(posText));
                currentIndex = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps three pages on each side of the current one alive, so nearby photos are already
        // built when the user swipes to them.
        mPager.setOffscreenPageLimit(3);
        // Jumps to the start photo without animation. currentIndex is also set directly below,
        // because the scroll callback may not yet have reported a position.
        mPager.setCurrentItem(pos, false);
        mPager.setPageTransformer(false, new PagerTransformer());
        currentIndex = pos;
    }

    @OnClick
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
            case R.id.btnDelete:
                // Once the last photo is deleted there is nothing left to delete or share.
                if (!photos.isEmpty()) showDeleteDialog();
                break;
            case R.id.btnShare:
                if (photos.isEmpty()) break;
                // Shares the file path of the photo at currentIndex.
                GalleryImage photo = photos.get(currentIndex);
                appHelper.shareImage(getActivity(), photo.getPath(), null);
                break;
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The photo is read when OK is pressed, so it is whichever page currentIndex names
                // at that moment. The file is deleted first, then the entry is removed and the
                // adapter is told to redraw, and last refreshGallery is given the deleted file's
                // path.
                GalleryImage photo = photos.get(currentIndex);
                FileManager.getInstance().deleteFile(photo.getPath());
                photos.remove(photo);

                mPager.getAdapter().notifyDataSetChanged();

                FileManager.getInstance().refreshGallery(getActivity().getContentResolver(), new File(photo.getPath()));
            }
        });
        builder.show();
    }

    /**
     * Animates each page from its offset relative to the centred page: 0 is centred, -1 is a full
     * page to the left and 1 is a full page to the right.
     */
    public class PagerTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {

            switch (transitionType) {
                case 1:
                    // Case 1 only fades. Alpha falls linearly with distance, so a page at -0.25 or
                    // 0.25 gets 0.75, and pages more than one page away are hidden.
                    if (position < -1 || position > 1) {
                        page.setAlpha(0);
                    } else if (position <= 0 || position <= 1) {
                        float alpha;
                        if (position <= 0) { //[-1, 0]
                            alpha = 1 + position;
                        } else //(0, 1]
                            alpha = 1 - position;
                        page.setAlpha(alpha);
                    } else if (position == 0) {
                        page.setAlpha(1);
                    }
                    break;
                case 2:
                    // Case 2 fades the page and scrolls its content by the same fraction of its
                    // width. At position 0.5 on a 1000-pixel page, alpha is 0.5 and the content
                    // scrolls 500 pixels; at -0.5 it scrolls -500.
                    page.setAlpha(1 - Math.abs(position));

                    if (position < 0) {
                        page.setScrollX(-(int) (page.getWidth() * (-position)));
                    } else if (position > 0) {
                        page.setScrollX((int) (page.getWidth() * position));
                    } else {
                        page.setScrollX(0);
                    }
                    break;
                case 3:
                    // Case 3 cancels the pager's own slide for pages inside one page of centre by
                    // translating each one back by its offset, so the outgoing and incoming pages
                    // cross-fade in place. At position -0.3, the page shifts 0.3 widths right and
                    // has alpha 0.7; pages at or beyond one page away are hidden.
                    if (position <= -1 || position >= 1) {
                        page.setTranslationX(page.getWidth() * position);
                        page.setAlpha(0);
                    } else if (position == 0) {
                        page.setTranslationX(page.getWidth() * position);
                        page.setAlpha(1);
                    } else {
                        page.setTranslationX(page.getWidth() * -position);
                        page.setAlpha(1 - Math.abs(position));
                    }
                    break;
            }
        }
    }
}
