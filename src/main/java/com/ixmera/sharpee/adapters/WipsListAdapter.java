/*
 * Fills a grid of works in progress from a BehanceWips result into wip_grid_item cells. Each cell
 * shows the first revision's thumbnail, the title parsed as HTML and the owner's display name. As
 * in the user grid, getCount computes the inherited empty flag that the other adapter methods
 * read. When the list is null or empty, one disabled no-result cell replaces the grid. Cells are
 * recycled through a ViewHolder in the view's tag, and a view without a tag is treated as the
 * placeholder and inflated anew.
 */
package com.ixmera.sharpee.adapters;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Revision;
import com.ixmera.android.sharpee.basemodels.Wip;
import com.ixmera.android.sharpee.models.BehanceWips;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Grid adapter for works in progress: the first revision's thumbnail, title and owner's name.
 * With no wips it shows one placeholder cell.
 */
public class WipsListAdapter extends SharpeeGridAdapter {

    private BehanceWips wips;

    public WipsListAdapter(SharpeeBaseActivity activity, BehanceWips wips) {
        super(activity);
        this.wips = wips;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.projects_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    private class ViewHolder {
        ImageView image;
        TextView title;
        TextView owner;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem, getItemId and getView never index into it in
        // that case.
        empty = wips.getWips() == null || wips.getWips().isEmpty();
        return empty ? 1 : wips.getWips().size();
    }

    @Override
    public Object getItem(int position) {
        return empty ? null : wips.getWips().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The wip id is the item id; 0 means no item.
        return empty ? 0 : Long.valueOf(wips.getWips().get(position).getId());
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position is disabled while empty, so the no-result cell can't be clicked.
        return !empty;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (empty) {
            return emptyView();
        }
        ViewHolder holder;
        // The placeholder row carries no tag, so when the grid recycles it as convertView it is
        // replaced here rather than cast to ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = layoutInflater().inflate(R.layout.wip_grid_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image_cover);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.title.setTypeface(fontRegular());
            holder.owner = (TextView) convertView.findViewById(R.id.text_owner);
            holder.owner.setTypeface(fontLight());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Wip wip = wips.getWips().get(position);
        // String.valueOf keeps fromHtml from receiving a null. Because the title is parsed as
        // HTML, an entity such as &amp; shows as its character.
        holder.title.setText(Html.fromHtml(String.valueOf(wip.getTitle())));
        // A wip without an owner shows an empty owner line instead of failing.
        holder.owner.setText(wip.getOwner() == null ? "" : wip.getOwner().getDisplay_name());
        String path = "";
        // Only the first revision supplies the cover. A wip with no revisions, or whose first
        // revision lacks a thumbnail, passes an empty path.
        if (wip.getRevisions() != null && !wip.getRevisions().isEmpty()) {
            Revision revision = wip.getRevisions().get(0);
            if (revision.getImages() != null && revision.getImages().getThumbnail() != null) {
                path = revision.getImages().getThumbnail().getUrl();
            }
        }
        imageLoader().displayImage(path, holder.image, options);
        return convertView;
    }
}
