/*
 * Wraps a BehanceProjects page and reads its list live, so pages appended into it show after
 * notifyDataSetChanged. getCount sets the inherited empty flag that getItem, getItemId, isEnabled
 * and getView read, so getCount must run before them, as a list view does. Selection is kept by
 * position. setItemSelected records a mark without refreshing, while setSelectionMode clears all
 * marks and refreshes.
 */
package com.ixmera.sharpee.adapters;

import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Project;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Grid adapter for projects: cover, title and first owner's name. With no projects it shows one
 * placeholder cell. In selection mode, selected cells are marked red.
 */
public class ProjectsListAdapter extends SharpeeGridAdapter {

    private BehanceProjects projects;
    private boolean selectionMode = false;
    /**
     * Keys are positions, not project ids; a position never set reads as false.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public ProjectsListAdapter(SharpeeBaseActivity activity, BehanceProjects projects) {
        super(activity);
        this.projects = projects;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.projects_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
    }

    private class ViewHolder {
        ImageView cover;
        TextView title;
        TextView owner;
    }

    /**
     * Entering or leaving selection mode clears every mark.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void setItemSelected(int position, boolean checked) {
        // Does not refresh the view; the caller must call notifyDataSetChanged for the mark to
        // appear.
        selectedItems.put(position, checked);
    }

    @Override
    public int getCount() {
        // Recomputed on each count, so a list that fills later clears the flag again.
        empty = projects.getProjects() == null || projects.getProjects().isEmpty();
        return empty ? 1 : projects.getProjects().size();
    }

    @Override
    public Object getItem(int position) {
        return empty ? null : projects.getProjects().get(position);
    }

    /**
     * Long.valueOf parses the string id, so ids must be numeric strings.
     */
    @Override
    public long getItemId(int position) {
        // The project id is the item id; 0 means no item.
        return empty ? 0 : Long.valueOf(projects.getProjects().get(position).getId());
    }

    @Override
    public boolean isEnabled(int position) {
        // The placeholder cell cannot be clicked.
        return !empty;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (empty) {
            // The placeholder ignores convertView and is built fresh each time.
            return emptyView();
        }
        ViewHolder holder;
        // The placeholder cell carries no holder, so it is never reused for a project.
        if (convertView == null || convertView.getTag() == null) {
            convertView = layoutInflater().inflate(R.layout.project_grid_item, null);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.image_cover);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.title.setTypeface(fontRegular());
            holder.owner = (TextView) convertView.findViewById(R.id.text_owner);
            holder.owner.setTypeface(fontLight());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because cells are recycled.
        convertView.setBackgroundColor(selectionMode && selectedItems.get(position)
                ? activity.getResources().getColor(R.color.main_red_color)
                : activity.getResources().getColor(android.R.color.transparent));

        Project project = projects.getProjects().get(position);
        // The name is read as HTML, so an entity such as &amp; displays as &; a null name becomes
        // the text "null".
        holder.title.setText(Html.fromHtml(String.valueOf(project.getName())));
        // Only the first owner is shown; no owners gives an empty line.
        holder.owner.setText(project.getOwners() == null || project.getOwners().isEmpty() ? ""
                : project.getOwners().get(0).getDisplay_name());
        imageLoader().displayImage(getCollectionProjectImage(project), holder.cover, options);
        return convertView;
    }
}
