/*
 * Shows one work-in-progress as a list of its revisions under a header holding the title and
 * author. onActivityCreated looks up the list and inflates the header, so setWip must come after
 * that callback. setWip then attaches the header and a RevisionAdapter built from the wip.
 */
package com.ixmera.sharpee.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Wip;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeWipActivity;
import com.ixmera.sharpee.adapters.RevisionAdapter;

public class WipFragment extends Fragment {

	private Wip wip;
	private ListView listRevison;

	private LinearLayout listHeader;
	private SharpeeWipActivity activity;
	private TextView wipTitle, wipAuthor, wordBy;
	private ProgressBar pBar;

	public WipFragment() {
	}

	public View.OnClickListener startFullImage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	/**
	 * Views wired to this listener must carry a URL string as their tag; the URL is opened with a
	 * generic ACTION_VIEW intent.
	 */
	public View.OnClickListener startVideo = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String url = (String) v.getTag();
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wippage, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (SharpeeWipActivity) getActivity();
		pBar = (ProgressBar) getView().findViewById(R.id.pBar);
		pBar.setVisibility(View.GONE);
		listRevison = (ListView) getView().findViewById(R.id.listView);
		// The header is inflated on its own and only joins the list when init adds it.
		listHeader = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.wip_header, null);
		wipTitle = (TextView) listHeader.findViewById(R.id.textName);
		wipAuthor = (TextView) listHeader.findViewById(R.id.textAuthor);
		wordBy = (TextView) listHeader.findViewById(R.id.textBy);

	}

	public void setWip(Wip wip) {
		this.wip = wip;
		init();
	}

	private void init() {
		// The header is added before setAdapter because older Android versions throw if
		// addHeaderView is called after an adapter is set.
		listRevison.addHeaderView(listHeader);

		wipTitle.setTypeface(activity.getFontLight());
		wipTitle.setText(wip.getTitle());
		wipAuthor.setText(wip.getOwner().getDisplay_name());
		wipAuthor.setTypeface(activity.getFontLight());
		// This second setText replaces the display name set just above, so the username is what
		// stays on screen.
		wipAuthor.setText(wip.getOwner().getUsername());
		wordBy.setTypeface(activity.getFontRegular());

		listRevison.setAdapter(new RevisionAdapter(activity, wip));

	}

}
