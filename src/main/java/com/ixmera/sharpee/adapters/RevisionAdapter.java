/*
 * Binds each Revision of one Wip to a revision_item row, reusing rows through a ViewHolder kept in
 * the row's tag. The constructor takes the wip's revision list once, or an empty list when it has
 * none, and getCount and getItem both read that list. Unlike the grid adapters, it has no
 * placeholder row for an empty list. Each bound row loads the revision's normal-resolution image
 * through the shared image loader. Each row also wires its comments control to the hosting
 * SharpeeWipActivity, which opens the comment dialog for that revision's id.
 */
package com.ixmera.sharpee.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Revision;
import com.ixmera.android.sharpee.basemodels.Wip;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeWipActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * List adapter for a wip's revisions: image, description and a control that opens the revision's
 * comments.
 */
public class RevisionAdapter extends SharpeeGridAdapter {

    /**
     * Kept as the concrete activity type, alongside the base class's activity field, so the
     * comments click can call getRevisonCommentsDialog.
     */
    private SharpeeWipActivity wipActivity;
    private ArrayList<Revision> revisions;

    public RevisionAdapter(SharpeeWipActivity activity, Wip wip) {
        super(activity);
        this.wipActivity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of failing on a wip
        // without revisions.
        revisions = wip.getRevisions() == null ? new ArrayList<Revision>() : wip.getRevisions();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.projects_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    private class ViewHolder {
        ImageView image;
        TextView description;
        TextView comments;
    }

    @Override
    public int getCount() {
        return revisions.size();
    }

    @Override
    public Object getItem(int position) {
        return revisions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle; a recycled row keeps its fonts and
        // holder, so only the data below is rebound.
        if (convertView == null) {
            convertView = layoutInflater().inflate(R.layout.revision_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.description.setTypeface(fontRegular());
            holder.comments = (TextView) convertView.findViewById(R.id.textComments);
            holder.comments.setTypeface(fontLight());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Revision revision = revisions.get(position);
        // The path stays empty when the revision has no images or no normal-resolution entry, so
        // displayImage is still called for every row.
        String path = "";
        if (revision.getImages() != null && revision.getImages().getNormal_resolution() != null) {
            path = revision.getImages().getNormal_resolution().getUrl();
        }
        imageLoader().displayImage(path, holder.image, options);
        String description = revision.getDescription() == null ? "" : revision.getDescription();
        holder.description.setText(description);
        // A row with no description hides the text view with GONE, so no empty gap is left.
        holder.description.setVisibility(description.length() > 0 ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind because a recycled row would otherwise open the
        // comments of the revision it showed before. The revision variable is final so the
        // anonymous class can capture it.
        holder.comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wipActivity.getRevisonCommentsDialog(revision.getId());
            }
        });
        return convertView;
    }
}
