/*
 * Binds a list of Singledata entries to grid cells, each showing a project's cover image, its
 * first owner's name and avatar, and an appreciation count. getCount, getItem and getItemId read
 * straight from the list passed to the constructor, so the adapter reflects later changes to that
 * same list. getView reuses cells through a ViewHolder stored as the view tag and fills in the
 * text. It then picks one cover URL and one avatar URL by fixed fallback orders and hands both to
 * the activity's image loader with the shared display options.
 */
package com.ixmera.sharpee.adapters;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Singledata;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

public class ActivityFeedAdapter extends SharpeeGridAdapter {

    /**
     * Held by reference, not copied, and every position lookup in this adapter indexes into it.
     */
    private ArrayList<Singledata> singleData;

    public ActivityFeedAdapter(SharpeeBaseActivity activity, ArrayList<Singledata> data) {
        super(activity);
        this.singleData = data;

        // Sets the inherited options field: a project placeholder while loading, memory and disc
        // caching, and EXIF orientation taken into account. The cover and avatar loads both use
        // these options.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.projects_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        Log.v("ADAPTERSIZE", String.valueOf(singleData.size()));

        return singleData.size();
    }

    @Override
    public Object getItem(int position) {
        return singleData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the project's id passed through Long.valueOf, so every project id must be
        // a value Long.valueOf accepts.
        return Long.valueOf(singleData.get(position).getProject().getId());
    }

    /**
     * Caches one cell's child views so a recycled cell skips the findViewById lookups.
     */
    class ViewHolder {
        ImageView imageCover;
        ImageView imageViewOwner;
        TextView textOwner;

        TextView textNumberOfAppreciation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;

        // A new cell is inflated and its holder attached as the tag only when no recycled view is
        // offered. Otherwise the holder is read back from the tag, so every cell this method
        // returns carries one.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = activity.getLayoutInflater().inflate(R.layout.activity_feed_grid_item, null);
            holder.imageCover = (ImageView) convertView.findViewById(R.id.image_cover);
            holder.imageViewOwner = (ImageView) convertView.findViewById(R.id.imageViewOwner);

            holder.textOwner = (TextView) convertView.findViewById(R.id.text_owner);

            holder.textNumberOfAppreciation = (TextView) convertView
                    .findViewById(R.id.text_number_of_appreciation);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Typefaces are applied on every bind, including to recycled cells that already have them.
        holder.textOwner.setTypeface(activity.getFontLight());
        holder.textNumberOfAppreciation.setTypeface(activity.getFontLight());

        // Only the first owner is shown, as first name, a space and last name. The project must
        // have at least one owner or get(0) throws.
        holder.textOwner.setText(singleData.get(position).getProject().getOwners().get(0)
                .getFirst_name()
                + " "
                + singleData.get(position).getProject().getOwners().get(0)
                .getLast_name());
        holder.textNumberOfAppreciation.setText(singleData.get(position).getProject().getStats()
                .getAppreciations());

        // Stays empty when none of the four cover sizes is set, and the loader then receives the
        // empty string.
        String imgPath = "";

        // Cover sizes are tried in the order 230, 404, 202, 115, and the first non-null one wins.
        // For example, with size230 null and size404 set, the 404 URL is used even if 202 and 115
        // are also present.
        if (singleData.get(position).getProject().getCovers().getSize230() != null) {
            imgPath = singleData.get(position).getProject().getCovers().getSize230();
        }else  if (singleData.get(position).getProject().getCovers().getSize404() != null) {
            imgPath = singleData.get(position).getProject().getCovers().getSize404();
        }else  if (singleData.get(position).getProject().getCovers().getSize202() != null) {
            imgPath = singleData.get(position).getProject().getCovers().getSize202();
        }else  if (singleData.get(position).getProject().getCovers().getSize115() != null) {
            imgPath = singleData.get(position).getProject().getCovers().getSize115();
        }


        activity.getImageLoader().displayImage(imgPath, holder.imageCover, options);

        String avatarPath = "";

        // Avatar sizes are tried in the order 115, 129, 138, 32, 50, 78, and the first non-null
        // one is loaded. If all six are null, an empty string is passed.
        if(singleData.get(position).getProject().getOwners().get(0).getImages().getSize115() != null ) {
            avatarPath = singleData.get(position).getProject().getOwners().get(0).getImages().getSize115();
        }else if (singleData.get(position).getProject().getOwners().get(0).getImages().getSize129() != null) {
            avatarPath = singleData.get(position).getProject().getOwners().get(0).getImages().getSize129();
        }else if (singleData.get(position).getProject().getOwners().get(0).getImages().getSize138() != null){
            avatarPath = singleData.get(position).getProject().getOwners().get(0).getImages().getSize138();
        }else if (singleData.get(position).getProject().getOwners().get(0).getImages().getSize32() != null){
            avatarPath = singleData.get(position).getProject().getOwners().get(0).getImages().getSize32();

        }else if (singleData.get(position).getProject().getOwners().get(0).getImages().getSize50() != null){
            avatarPath = singleData.get(position).getProject().getOwners().get(0).getImages().getSize50();

        }else if (singleData.get(position).getProject().getOwners().get(0).getImages().getSize78() != null){
            avatarPath = singleData.get(position).getProject().getOwners().get(0).getImages().getSize78();

        }

        // The avatar load reuses the cover options, so the avatar also shows the project
        // placeholder while loading. Of the four callbacks, only load completion does anything.
        activity.getImageLoader().displayImage(avatarPath, holder.imageViewOwner, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // On completion the fade_in animation is loaded and started on the owner
                        // image. The holder is declared final so this anonymous listener can
                        // capture it.
                        Animation anim = AnimationUtils.loadAnimation(activity,
                                R.anim.fade_in);
                        holder.imageViewOwner.setAnimation(anim);
                        anim.start();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });

        return convertView;
    }
}
