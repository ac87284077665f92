package com.ixmera.sharpee.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView with an optional index: when enabled, the fast-scroll thumb stays visible.
 */
public class IndexableListView extends ListView {

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndexEnabled(boolean enabled) {
		setFastScrollEnabled(enabled);
		setFastScrollAlwaysVisible(enabled);
	}
}
