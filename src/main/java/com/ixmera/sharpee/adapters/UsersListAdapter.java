/*
 * Fills a grid of users from a BehanceUsers result, inflating user_grid_item cells with a
 * ViewHolder in each view's tag. getCount decides whether the list is empty and stores that in the
 * inherited empty flag. getItem, getItemId, isEnabled and getView then read that flag, so they
 * rely on the list calling getCount before them. When the flag is set, a single disabled no-result
 * row takes the place of the grid.
 */
package com.ixmera.sharpee.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.User;
import com.ixmera.android.sharpee.models.BehanceUsers;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Grid adapter for artists: avatar, display name and location. With no users it shows one
 * placeholder cell.
 */
public class UsersListAdapter extends SharpeeGridAdapter {

    private BehanceUsers users;

    public UsersListAdapter(SharpeeBaseActivity activity, BehanceUsers users) {
        super(activity);
        this.users = users;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_defaulth_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    private class ViewHolder {
        ImageView image;
        TextView name;
        TextView location;
    }

    @Override
    public int getCount() {
        // Recomputed on every call, so a change to the users list between calls is picked up. A
        // null list and an empty list both give one placeholder row.
        empty = users.getUsers() == null || users.getUsers().isEmpty();
        return empty ? 1 : users.getUsers().size();
    }

    @Override
    public Object getItem(int position) {
        return empty ? null : users.getUsers().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The user id is the item id; 0 means no item.
        return empty ? 0 : Long.valueOf(users.getUsers().get(position).getId());
    }

    @Override
    public boolean isEnabled(int position) {
        // While empty, every position is disabled, so the placeholder row can't be clicked or
        // selected.
        return !empty;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is inflated anew on each call rather than recycled.
        if (empty) {
            return emptyView();
        }
        ViewHolder holder;
        // A recycled view with no tag is the placeholder from emptyView, which never sets one, so
        // a real cell is inflated instead of casting a null tag to ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = layoutInflater().inflate(R.layout.user_grid_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imageUser);
            holder.name = (TextView) convertView.findViewById(R.id.textUsername);
            holder.name.setTypeface(fontRegular());
            holder.location = (TextView) convertView.findViewById(R.id.textLocation);
            holder.location.setTypeface(fontLight());
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        User user = users.getUsers().get(position);
        holder.name.setText(user.getDisplay_name());
        // City and country, whichever are set, joined by a comma.
        String city = user.getCity() == null ? "" : user.getCity();
        String country = user.getCountry() == null ? "" : user.getCountry();
        // For example, city "Oslo" with no country shows "Oslo", and city "Oslo" with country
        // "Norway" shows "Oslo, Norway".
        holder.location.setText(city.length() > 0 && country.length() > 0 ? city + ", " + country
                : city + country);
        // getUserImage returns "" when the user has no images, and that empty path still goes to
        // the loader.
        imageLoader().displayImage(getUserImage(user), holder.image, options);
        return convertView;
    }
}
