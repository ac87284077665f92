/*
 * Feeds an animated expandable side menu, taking group titles from MAIN_ITEMS and child labels
 * from CHILDS_ITMES of a LeftMenuStrings built from the activity. Group and child views are both
 * inflated anew on each call, with their minimum heights and padding converted from dp by
 * getPixels.
 */
package com.ixmera.sharpee.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmera.android.sharpee.leftmenu.LeftMenuStrings;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.ixmera.sharpee.views.AnimatedExpandableListView;

public class LeftMenuAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private String[][] content;
	private LeftMenuStrings leftmenuStrings;
	private SharpeeBaseActivity activity;

	public String[][] getContent() {
		return content;
	}

	public LeftMenuAdapter(SharpeeBaseActivity activity) {
		super();

		this.activity = activity;
		this.leftmenuStrings = new LeftMenuStrings(activity);

		// content is the same array that getChild and getRealChildrenCount read through
		// leftmenuStrings, so child views, labels and counts stay in step.
		this.content = leftmenuStrings.CHILDS_ITMES;

	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public String getChild(int group, int position) {
		return leftmenuStrings.CHILDS_ITMES[group][position];
	}

	@Override
	public long getChildId(int group, int position) {
		// Combines group and child into one number, so group 2, child 3 gives 23. Ids stay
		// distinct only while every group has fewer than 10 children.
		return group * 10 + position;
	}

	@Override
	public String getGroup(int position) {
		return leftmenuStrings.MAIN_ITEMS[position];
	}

	@Override
	public int getGroupCount() {
		return leftmenuStrings.MAIN_ITEMS.length;
	}

	@Override
	public long getGroupId(int position) {
		// The id is the array's identity hash code, which stays fixed while content holds the same
		// arrays, in line with hasStableIds returning true.
		return content[position].hashCode();
	}

	@Override
	public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
		// The layout root must be a RelativeLayout for the cast that sets its 64 dp minimum
		// height.
		View view = activity.getLayoutInflater().inflate(R.layout.left_menu_group, parent, false);
		((RelativeLayout) view).setMinimumHeight(getPixels(64));

		TextView groupName = (TextView) view.findViewById(R.id.text);
		groupName.setTypeface(activity.getFontLight());
		groupName.setText(leftmenuStrings.MAIN_ITEMS[position]);

		ImageView image = (ImageView) view.findViewById(R.id.expandIcon);

		// Only positions 0 to 3 get an icon here. Any other group keeps whatever icon the inflated
		// layout supplies.
		switch (position) {
		case 0:
			image.setImageResource(R.drawable.projects);
			break;
		case 1:
			image.setImageResource(R.drawable.collections);
			break;
		case 2:
			image.setImageResource(R.drawable.wips_left_menu);
			break;
		case 3:
			image.setImageResource(R.drawable.artist_left_menu);
			break;
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private int getPixels(int dps) {
		final float scale = activity.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 64 dp at density 2.625 gives
		// 168.5, which truncates to 168.
		return (int) (dps * scale + 0.5f);
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		View view = activity.getLayoutInflater().inflate(R.layout.left_menu_child, parent, false);
		((RelativeLayout) view).setMinimumHeight(getPixels(48));

		TextView text = (TextView) view.findViewById(R.id.textitem);
		// The 48 dp left padding indents child labels under their group.
		text.setPadding(getPixels(48), 0, 0, 0);
		text.setTypeface(activity.getFontLight());
		text.setText(content[groupPosition][childPosition]);

		return view;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return leftmenuStrings.CHILDS_ITMES[groupPosition].length;
	}

}
