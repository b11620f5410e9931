/*
 * Lists the images in the app's save directory as a three-column grid, newest first, with an
 * empty-state text when there are none. onViewCreated starts loadFilesTask on a new thread to
 * build items; it then posts updateViewTask to the UI thread, which shows them through
 * refreshView. The loader, the click listener and the delete dialog share items and adapter. The
 * adapter holds the selection that goBack, the delete flow and the delete button all read. Tapping
 * an image opens PhotoViewFragment with the whole list and the tapped position.
 */
package com.Telvato.BodyShapeSurgery.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Telvato.BodyShapeSurgery.R;
import com.Telvato.BodyShapeSurgery.adapter.GalleryAdapter;
import com.Telvato.BodyShapeSurgery.activity.BaseActivity;
import com.Telvato.BodyShapeSurgery.model.GalleryImage;
import com.Telvato.BodyShapeSurgery.util.FileManager;
import com.Telvato.BodyShapeSurgery.util.GalleryListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryFragment extends Fragment
{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;

    /**
     * Built on the loader thread and read on the UI thread. The same list object is reused and
     * cleared on a reload, so the adapter keeps pointing at it.
     */
    private ArrayList<GalleryImage> items;
    /**
     * Created by refreshView on the first non-empty load and kept for later reloads.
     */
    private GalleryAdapter adapter;

    //Runnable loading all saved files from the app folder
    private Runnable loadFilesTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Runs on a background thread started in onViewCreated(View, Bundle), so no views are touched
            // here.
            File[] files = FileManager.getInstance().getSaveDirectory().listFiles();

            if (items == null)
            {
                items = new ArrayList<>();
            }
            else
            {
                items.clear();   //Clear old list
            }

            for (int i = 0; i < files.length; i++)
            {
                String path = files[i].toString();
                long creationDate = files[i].lastModified();

                // The id is the file's index in listFiles order, taken before sorting, so it need
                // not match the item's final position.
                items.add(new GalleryImage(i, creationDate, path));

                //Sort list by Date (most recent)
                Collections.sort(items, new DateComparator());
            }

            //UI thread
            if (getActivity() != null)
            {
                // View updates are posted back to the UI thread. They are skipped if getActivity() is
                // already null.
                getActivity().runOnUiThread(updateViewTask);
            }
        }
    };

    //Runnable refresh view and update data in GalleryAdapter
    private Runnable updateViewTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Checked again here because the fragment can be detached between posting this task
            // and running it.
            if (getActivity() == null) return;
            refreshView();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.my_work);
        ((MainActivity) getActivity()).setDoneVisible(false);
        ((MainActivity) getActivity()).setDeleteVisible(false);
        ((MainActivity) getActivity()).updateBanner(true);


        View view = inflater.inflate(R.layout.frag_gallery, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @ Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Each call starts a new thread; the list is filled off the UI thread, and views are
        // touched only in updateViewTask.
        new Thread(loadFilesTask).start();     //Execute task
    }

    //Clean selected data, or go back when nothing is selected
    public void goBack()
    {
        // With nothing selected, back leaves the screen. Otherwise it only clears the selection,
        // so a second back press is needed to leave.
        if (adapter == null || adapter.selectedItems == null || adapter.selectedItems.size() == 0)
        {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        else
        {
            for (GalleryImage item : adapter.selectedItems)
            {
                item.selected = false;
            }
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            //call listener with null item to update button delete icon
            itemListener.onSelectionChanged(null);
        }
    }

    //Show selected data in RecyclerView
    private void refreshView()
    {
        if (items != null && items.size() > 0)
        {
            txtEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            //Initialize custom adapter
            if (adapter == null) adapter = new GalleryAdapter(getActivity(), items, itemListener);
            // The adapter is attached only once; later loads just notify it, since it holds the
            // same items list.
            if (recyclerView.getAdapter() == null) recyclerView.setAdapter(adapter);
            else adapter.notifyDataSetChanged();

        }
        else
        {
            // Runs when items is null or empty, including after a delete removes every entry.
            txtEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    //Listener for handle image's click
    private GalleryListener itemListener = new GalleryListener()
    {
        @Override
        public void onItemClick(Object item)
        {
            GalleryImage imageItem = (GalleryImage) item;
            Bundle bundle = new Bundle();
            // PhotoViewFragment gets the tapped image's index together with the whole list;
            // putParcelableArrayList requires the list to hold Parcelable items.
            bundle.putInt("pos", findPosition(imageItem));
            bundle.putParcelableArrayList("list", items);
            ((BaseActivity) getActivity()).replaceFragment(PhotoViewFragment.class.getName(), GalleryFragment.class.getName(), bundle);
        }

        @Override
        public void onSelectionChanged(Object item)
        {
            // The delete button shows exactly when at least one item is selected. The item
            // argument is not read, so null works.
            if (adapter.selectedItems == null || adapter.selectedItems.size() == 0)
            {
                ((MainActivity) getActivity()).setDeleteVisible(false);
            }
            else
            {
                ((MainActivity) getActivity()).setDeleteVisible(true);
            }
        }
    };

    //Find image position in list
    private int findPosition(GalleryImage imageItem)
    {
        for (int i = 0; i < items.size(); i++)
        {
            // Matches by path rather than by object, and falls back to 0 when no path matches, so
            // an unknown item opens the first image.
            if (items.get(i).getPath().equals(imageItem.getPath()))
            {
                return i;
            }
        }
        return 0;
    }

    //Handle button delete image's click
    public void onDeleteClicked()
    {
        showDeleteConfirmation();
    }

    //Show Delete Confirmation Dialog
    private void showDeleteConfirmation()
    {
        //Alert Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, final int which)
            {
                // Each selected file is deleted from storage, removed from items and passed to
                // refreshGallery so the device's media listing drops it.
                for (GalleryImage imageSelect : adapter.selectedItems)
                {
                    //Delete item in list
                    FileManager.getInstance().deleteFile(imageSelect.getPath());
                    items.remove(imageSelect);
                    adapter.notifyDataSetChanged();
                    
                    //Update new data in Gallery
                    FileManager.getInstance().refreshGallery(getActivity().getContentResolver(), new File(imageSelect.getPath()));
                }

                // The selection is emptied only after the loop, because the loop iterates over it.
                adapter.selectedItems.clear();
                itemListener.onSelectionChanged(null);
                // Shows the empty text when every picture was deleted.
                refreshView();
            }
        });

        builder.show();
    }

    //Comparator to sort GalleryImage item in list
    private class DateComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            return compareDate((GalleryImage) o1, (GalleryImage) o2);
        }
        public int compareDate(GalleryImage date1, GalleryImage date2)
        {
            // Dates 200 and 100 give a diff of 100, so the result is -1 and the newer item sorts
            // first. Returning the sign, not the long difference cast to int, keeps large gaps
            // from flipping sign.
            long diff = date1.getDate() - date2.getDate();
            if(diff > 0)
            {
                return -1;
            }
            else if(diff < 0)
            {
                return 1;
            }
            return 0;
        }
    }
}
