package com.ixmera.sharpee.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open and close with a short fade of the list.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	private static final int ANIMATION_DURATION = 200;

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Expands the group and fades the list in; returns whether the group was expanded by this call.
	 */
	public boolean expandGroupWithAnimation(int groupPos) {
		boolean expanded = expandGroup(groupPos);
		fadeIn();
		return expanded;
	}

	/**
	 * Collapses the group and fades the list in; returns whether the group was collapsed by this
	 * call.
	 */
	public boolean collapseGroupWithAnimation(int groupPos) {
		boolean collapsed = collapseGroup(groupPos);
		fadeIn();
		return collapsed;
	}

	private void fadeIn() {
		setAlpha(0.3f);
		animate().alpha(1f).setDuration(ANIMATION_DURATION);
	}

	/**
	 * Adapter base for this list: subclasses give their children through getRealChildView and
	 * getRealChildrenCount.
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
