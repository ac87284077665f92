/*
 * Binds a BehanceCollections object to list rows, each showing a collection's title, first owner,
 * item and follower counts, and up to three thumbnails from its latest projects. getCount decides
 * whether the list is empty and sets the inherited empty flag, which getItem, getItemId and
 * getView then read. getCount must therefore run before those calls for their answers to agree. In
 * selection mode, a boolean array indexed by position records which rows are checked.
 * setSelectionMode allocates the array, setItemSelected writes to it, notifyDataSetChanged resizes
 * it, and getView colours rows from it.
 */
package com.ixmera.sharpee.adapters;

import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Collection;
import com.ixmera.android.sharpee.basemodels.Project;
import com.ixmera.android.sharpee.basemodels.User;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * List adapter for collections. With no collections it shows one placeholder row. In selection mode it
 * tracks which rows are selected.
 */
public class CollectionsListAdapter extends SharpeeGridAdapter {

    /**
     * Read through getCollections() on every call, so the adapter follows whatever list that
     * object holds at the time.
     */
    private BehanceCollections collections;
    /**
     * Display options for the owner avatar, with a small user placeholder. The inherited options
     * field, set in the constructor, serves the three thumbnails.
     */
    protected DisplayImageOptions ownerOptions;
    private boolean selectionMode = false;
    /**
     * Stays null until setSelectionMode runs. Its length matches getCount at the moment it was
     * last allocated.
     */
    private boolean[] selectedItems;

    public CollectionsListAdapter(SharpeeBaseActivity activity, BehanceCollections collections) {
        super(activity);
        this.collections = collections;
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.collections_default)
                .cacheOnDisc(true)
                .build();

        this.ownerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_default_small).cacheOnDisc(true).build();
    }

    private class ViewHolder {
        TextView textTitle;
        TextView textItems;
        TextView textFollowers;
        TextView textUserName;

        ImageView image1;
        ImageView image2;
        ImageView image3;

        ImageView imageViewOwner;
        TextView by;

    }

    /**
     * setSelectionMode must have been called first so the array exists, and position must be below
     * the array's length.
     */
    public void setItemSelected(int position, boolean checked) {
        Log.v("SETSELECTEDITEM", String.valueOf(checked) + ":" + String.valueOf(position));
        selectedItems[position] = checked;
    }

    /**
     * Allocates a fresh array on every call, so switching the mode on or off clears all
     * selections. When the list is empty the array has one slot, because getCount reports one row.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedItems = new boolean[getCount()];
    }

    @Override
    public void notifyDataSetChanged() {
        // The parent call runs first, and selectedItems is resized afterwards only in selection
        // mode. Selections are kept by position, not by collection: if five rows were shown with
        // rows 0 and 4 selected and the list shrinks to three, only row 0 stays selected.
        super.notifyDataSetChanged();

        if (selectionMode) {
            boolean[] tempArray = selectedItems;
            selectedItems = new boolean[getCount()];
            // keep the existing selection for items still present
            for (int i = 0; i < tempArray.length && i < selectedItems.length; i++) {
                selectedItems[i] = tempArray[i];
            }
        }
    }

    @Override
    public int getCount() {
        // A null or empty list reports one row so the placeholder can be shown, and it sets empty
        // as a side effect (cleared again once collections arrive).
        if (collections.getCollections() == null || collections.getCollections().size() == 0) {
            empty = true;
            return 1;
        } else {
            empty = false;
            return collections.getCollections().size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the placeholder row. The empty flag reflects the most recent getCount
        // call.
        if (!empty) {
            return collections.getCollections().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for the placeholder row and for a collection whose id is null. Otherwise the
        // id is converted with Long.valueOf.
        if (!empty && collections.getCollections().get(position).getId() != null) {
            return Long.valueOf(collections.getCollections().get(position).getId());
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // EMPTY List
        if (getCount() == 1 && empty) {
            // Reaching this branch means getCount, just called in the test, reported the single
            // placeholder row. The placeholder ignores convertView and is inflated anew on every
            // call.
            convertView = layoutInflater().inflate(R.layout.noresult, null);
            TextView message = (TextView) convertView.findViewById(R.id.text);
            message.setTypeface(fontRegular());
            convertView.setEnabled(false);
            convertView.setClickable(false);
        } else {

            // The placeholder row carries no holder, so it is not reused for a collection.
            if (convertView == null || convertView.getTag() == null) {
                // Typefaces are set only when the row is created, since a reused row keeps them.
                holder = new ViewHolder();
                convertView = layoutInflater().inflate(R.layout.collection_list_item, null);
                holder.textTitle = (TextView) convertView.findViewById(R.id.textCollectionTitle);
                holder.textTitle.setTypeface(fontRegular());
                holder.textUserName = (TextView) convertView.findViewById(R.id.textUserName);
                holder.textUserName.setTypeface(fontRegular());
                holder.textItems = (TextView) convertView.findViewById(R.id.textItems);
                holder.textItems.setTypeface(fontLight());
                holder.textFollowers = (TextView) convertView.findViewById(R.id.textFollowers);
                holder.textFollowers.setTypeface(fontLight());
                holder.by = (TextView) convertView.findViewById(R.id.textViewBy);
                holder.by.setTypeface(fontLight());
                holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
                holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
                holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
                holder.imageViewOwner = (ImageView) convertView.findViewById(R.id.imageViewOwner);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The background is set on every bind because rows are recycled. In selection mode,
            // selected rows are red and the rest transparent. Outside selection mode, the pressed-state
            // drawable gives touch feedback.
            if (selectionMode) {
                // This lookup relies on the array having been resized by notifyDataSetChanged
                // after the list grew; otherwise a position beyond the old count would fall
                // outside it.
                if (selectedItems[position]) {
                    convertView.setBackgroundColor(activity.getResources().getColor(
                            R.color.main_red_color));
                } else {
                    convertView.setBackgroundColor(activity.getResources().getColor(
                            android.R.color.transparent));
                }
            } else {
                convertView.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.pressed_state_listitem));
            }

            // These keyed tags carry the collection id and title on the row view, alongside the
            // holder stored as the plain tag, so code holding only the view can read them.
            convertView.setTag(R.string.ID_TAG,
                    collections.getCollections().get(position).getId());
            convertView.setTag(R.string.NAME_TAG,
                    collections.getCollections().get(position).getTitle());

            // The title and the owner display name are parsed as HTML, so markup and entities in
            // them are rendered rather than shown literally. Only the first owner is used.
            holder.textTitle.setText(Html.fromHtml(collections.getCollections().get(position)
                    .getTitle()));

            holder.textUserName.setText(Html.fromHtml(collections
                    .getCollections().get(position).getOwners().get(0).getDisplay_name()));
            holder.textItems.setText(collections.getCollections()
                    .get(position).getStats().getItems());

            holder.textFollowers.setText(collections.getCollections()
                    .get(position).getStats().getFollowers());

            // Each path stays empty when the collection has fewer latest projects than that slot's
            // number.
            String path1 = "";
            String path2 = "";
            String path3 = "";

            // Slots fill from image1 upward. With exactly two latest projects, path1 and path2
            // come from projects 0 and 1 and path3 stays empty. With more than three, only the
            // first three are used.
            if (collections.getCollections().get(position).getLatest_projects().size() > 2) {
                path3 = getCollectionProjectImage(collections.getCollections().get(position)
                        .getLatest_projects()
                        .get(2));

                path2 = getCollectionProjectImage(collections.getCollections().get(position)
                        .getLatest_projects()
                        .get(1));
                path1 = getCollectionProjectImage(collections.getCollections().get(position)
                        .getLatest_projects()
                        .get(0));

            } else if (collections.getCollections().get(position).getLatest_projects().size() == 2) {
                path2 = getCollectionProjectImage(collections.getCollections().get(position)
                        .getLatest_projects().get(1));
                path1 = getCollectionProjectImage(collections.getCollections().get(position)
                        .getLatest_projects()
                        .get(0));
            } else if (collections.getCollections().get(position).getLatest_projects().size() == 1) {
                path1 = getCollectionProjectImage(collections.getCollections().get(position)
                        .getLatest_projects().get(0));

            }

            // The scale type is reset to CENTER on every bind because a recycled row may still be
            // set to CENTER_CROP from an earlier image. Each listener switches its view to
            // CENTER_CROP only once its load completes, so the placeholder stays centred while
            // loading.
            holder.image1.setScaleType(ImageView.ScaleType.CENTER);
            holder.image2.setScaleType(ImageView.ScaleType.CENTER);
            holder.image3.setScaleType(ImageView.ScaleType.CENTER);

            // Visibility is restored on each bind, and each image view is shown even when its path
            // is empty.
            holder.image1.setVisibility(View.VISIBLE);
            imageLoader().displayImage(path1, holder.image1, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });

            holder.image2.setVisibility(View.VISIBLE);
            imageLoader().displayImage(path2, holder.image2, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });

            holder.image3.setVisibility(View.VISIBLE);
            imageLoader().displayImage(path3, holder.image3, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holder.image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
            // The owner avatar uses ownerOptions and shows only the first owner.
            imageLoader().displayImage(
                    getUserImage(collections.getCollections().get(position)
                            .getOwners().get(0)), holder.imageViewOwner, ownerOptions);

        }
        return convertView;
    }

}
