/*
 * Holds the labels plus the group and child of the chosen filter. Only the pair group 0, child 0
 * disables rows. getView greys those rows through setEnabled, so they look the way they behave.
 */
package com.ixmera.sharpee.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;

/**
 * Adapter for the left menu's details list: one row per label of the chosen filter.
 */
public class LeftMenuDetalisAdapter extends BaseAdapter {

	private SharpeeBaseActivity activity;
	private String[] items;
	private int group;
	private int child;

	public LeftMenuDetalisAdapter(SharpeeBaseActivity activity, String[] items, int group, int child) {
		this.activity = activity;
		this.items = items;
		this.group = group;
		this.child = child;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public String getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * false whenever some rows may be disabled, which makes the list ask isEnabled for each row.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return !(group == 0 && child == 0);
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows 0 and 13 of the creative fields are headers, which cannot be picked.
		return !(group == 0 && child == 0 && (position == 0 || position == 13));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) convertView;
		// A row is inflated only when none is recycled, and the light font is set once at that
		// point.
		if (text == null) {
			text = (TextView) activity.getLayoutInflater().inflate(R.layout.left_menu_details_item, parent, false);
			text.setTypeface(activity.getFontLight());
		}
		text.setText(items[position]);
		// Set on every bind because a recycled header row would otherwise stay greyed.
		text.setEnabled(isEnabled(position));
		return text;
	}
}
