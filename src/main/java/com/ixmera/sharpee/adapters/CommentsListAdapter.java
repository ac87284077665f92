/*
 * Binds a list of Comment objects to list rows showing the comment text, the author's display name
 * and avatar, and a formatted creation date. getCount sets this class's empty flag, and getView
 * reads it to return a single placeholder row when there are no comments. Comment rows reuse a
 * ViewHolder kept as the view tag. Any exception during binding turns that row into a blank View.
 */
package com.ixmera.sharpee.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Comment;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommentsListAdapter extends SharpeeGridAdapter {

    /**
     * Held by reference. The list must not be null, since getCount calls size() on it.
     */
    private ArrayList<Comment> comments;

    public CommentsListAdapter(SharpeeBaseActivity activity, ArrayList<Comment> comment) {
        super(activity);

        comments = comment;

        // Avatars show a small user placeholder while loading and are cached on disc.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.user_default_small)
                .build();

    }

    private class ViewHolder {
        public TextView comment;
        public TextView author;
        public TextView date;
        public ImageView image;
    }

    /**
     * Set by getCount when the comment list is empty, and cleared once it has comments. getView
     * checks it to choose the placeholder layout.
     */
    private boolean empty = false;

    @Override
    public int getCount() {
        if (comments.size() == 0) {
            empty = true;
            return 1;
        } else {
            empty = false;
            return comments.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    /**
     * The position itself serves as the id, so ids follow list order rather than identifying a
     * comment.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The empty flag is the one set by the most recent getCount. The placeholder is inflated
        // anew on every call, and its layout root must be a TextView for the cast below.
        if (empty) {
            convertView = layoutInflater().inflate(R.layout.no_comments, null);
            ((TextView) convertView).setTypeface(fontLight());
            convertView.setEnabled(false);
            convertView.setClickable(false);

        } else {
            ViewHolder holder;

            // Any exception while binding a comment row is printed, and a blank View is returned
            // in place of the row. A recycled view without a holder (that blank View or the
            // placeholder) is not reused.
            try {

                if (convertView == null || convertView.getTag() == null) {
                    holder = new ViewHolder();

                    convertView = layoutInflater().inflate(R.layout.comments, null);
                    holder.comment = (TextView) convertView.findViewById(R.id.textComment);
                    // Horizontal padding goes through getPixels(15), while the top and bottom
                    // values 3 and 0 are passed as raw pixels.
                    holder.comment.setPadding(getPixels(15), 3, getPixels(15), 0);
                    holder.comment.setTypeface(fontRegular());
                    holder.author = (TextView) convertView.findViewById(R.id.textAuthor);
                    holder.author.setTypeface(fontRegular());
                    holder.date = (TextView) convertView.findViewById(R.id.textDate);
                    holder.date.setTypeface(fontRegular());
                    holder.image = (ImageView) convertView.findViewById(R.id.commentUserImage);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The author's user id, as a string, and display name are stored as keyed tags
                // next to the holder tag. A null user or id throws here and lands in the catch
                // below.
                convertView.setTag(R.string.ID_TAG, comments.get(position).getUser().getId()
                        .toString());
                convertView.setTag(R.string.NAME_TAG, comments.get(position).getUser()
                        .getDisplay_name());

                holder.comment.setText(comments.get(position).getComment());
                holder.author.setText(comments.get(position).getUser().getDisplay_name());
                String path = "";
                // Avatar sizes are tried in the order 50, 78, 32, 115, 129. If all are null,
                // size138 is used whatever its value.
                if (comments.get(position).getUser().getImages().getSize50() != null) {
                    path = comments.get(position).getUser().getImages().getSize50();
                } else if (comments.get(position).getUser().getImages().getSize78() != null) {
                    path = comments.get(position).getUser().getImages().getSize78();
                } else if (comments.get(position).getUser().getImages().getSize32() != null) {
                    path = comments.get(position).getUser().getImages().getSize32();
                } else if (comments.get(position).getUser().getImages().getSize115() != null) {
                    path = comments.get(position).getUser().getImages().getSize115();
                } else if (comments.get(position).getUser().getImages().getSize129() != null) {
                    path = comments.get(position).getUser().getImages().getSize129();
                } else {
                    path = comments.get(position).getUser().getImages().getSize138();
                }

                // An avatar load is requested only for positions 0–49; later rows show the
                // placeholder, not a recycled row's avatar.
                if(position < 50){
                    imageLoader().displayImage(path, holder.image, options,
                            new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                    Animation anim = AnimationUtils.loadAnimation(activity,
                                            R.anim.fade_in);
                                    holder.image.setAnimation(anim);
                                    anim.start();
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }
                            });

                } else {
                    // Cancelling the pending display task stops a load started earlier for this
                    // recycled view from replacing the placeholder set next.
                    imageLoader().cancelDisplayTask(holder.image);
                    holder.image.setImageResource(R.drawable.user_default_small);
                }

                // created_on is multiplied by 1000 to get milliseconds for Date, so 1500 becomes
                // 1,500,000. The result is formatted in the default locale after a " - " prefix.
                holder.date.setText(
                        " - " + new SimpleDateFormat("MMM dd. yyyy.", Locale.getDefault()).format(new Date(
                                comments.get(position).getCreated_on() * 1000)));

            } catch (Exception e) {
                e.printStackTrace();
                // The blank View has no holder tag, so when it is recycled the check above
                // inflates a proper comment row.
                convertView = new View(activity);

            }
        }
        return convertView;
    }
}
