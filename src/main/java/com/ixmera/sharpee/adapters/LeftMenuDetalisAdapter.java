package com.ixmera.sharpee.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;

import java.util.ArrayList;

/**
 * Adapter for the left menu's details list: one row per label of the chosen filter. Sections are
 * the first letters of the labels, for the list's fast-scroll index.
 */
public class LeftMenuDetalisAdapter extends BaseAdapter implements SectionIndexer {

	private SharpeeBaseActivity activity;
	private String[] items;
	private int group;
	private int child;

	private String[] sections;
	/** First position of each section. */
	private int[] sectionPositions;
	/** Section of each position. */
	private int[] positionSections;

	public LeftMenuDetalisAdapter(SharpeeBaseActivity activity, String[] items, int group, int child) {
		this.activity = activity;
		this.items = items;
		this.group = group;
		this.child = child;

		// The creative fields start with 14 unsorted rows (headers and popular fields); only the
		// alphabetical rows after them are indexed, and the rows before them fall into section 0.
		int start = (group == 0 && child == 0) ? Math.min(14, items.length) : 0;
		ArrayList<String> letters = new ArrayList<String>();
		ArrayList<Integer> firsts = new ArrayList<Integer>();
		positionSections = new int[items.length];
		for (int i = start; i < items.length; i++) {
			String letter = items[i].length() > 0 ? items[i].substring(0, 1).toUpperCase() : " ";
			if (letters.isEmpty() || !letters.get(letters.size() - 1).equals(letter)) {
				letters.add(letter);
				firsts.add(i);
			}
			positionSections[i] = letters.size() - 1;
		}
		sections = letters.toArray(new String[letters.size()]);
		sectionPositions = new int[firsts.size()];
		for (int i = 0; i < sectionPositions.length; i++) {
			sectionPositions[i] = firsts.get(i);
		}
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
		if (text == null) {
			text = (TextView) activity.getLayoutInflater().inflate(R.layout.left_menu_details_item, parent, false);
			text.setTypeface(activity.getFontLight());
		}
		text.setText(items[position]);
		text.setEnabled(isEnabled(position));
		return text;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		if (sectionPositions.length == 0) {
			return 0;
		}
		return sectionPositions[Math.max(0, Math.min(section, sectionPositions.length - 1))];
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= positionSections.length) {
			return 0;
		}
		return positionSections[position];
	}
}
