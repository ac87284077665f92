package com.ixmera.sharpee.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.sharpee.R;

/**
 * Adapter for the share spinner: Twitter, Facebook and other. As in FeedbackAdapter, the closed
 * spinner shows nothing and the dropdown rows handle their own clicks, so the spinner's automatic
 * selection of row 0 shares nothing. The activity must implement ShareInterface.
 */
public class ShareAdapter extends BaseAdapter implements OnClickListener {

	private Activity activity;
	private String title, url, description, picture;
	private LayoutInflater mInflater;

	// Row order matches the ShareUtil types 0, 1, 2.
	private static final int[] TEXTS = {R.string.share_twitter, R.string.share_facebook, R.string.share_other};
	private static final int[] ICONS = {R.drawable.ui_share_twitter, R.drawable.ui_share_facebook, R.drawable.ui_share_other};

	public ShareAdapter(Activity activity, String title, String url, String description, String picture) {
		this.activity = activity;
		this.title = title;
		this.url = url;
		this.description = description;
		this.picture = picture;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return TEXTS.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.getString(TEXTS[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new View(activity);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.feedback_item, parent, false);
			convertView.setOnClickListener(this);
		}
		// Set on every call because a recycled row may stand at another position.
		convertView.setTag(R.id.feedbackPosition, position);

		((ImageView) convertView.findViewById(R.id.image)).setImageResource(ICONS[position]);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(TEXTS[position]);
		text.setTypeface(((ShareInterface) activity).getFont());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		new ShareUtil(activity, (Integer) v.getTag(R.id.feedbackPosition), title, url, description, picture);
	}
}
