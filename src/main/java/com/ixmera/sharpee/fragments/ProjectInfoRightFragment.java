/*
 * Fills a project info panel with several parts: counts of views, appreciations and comments; one
 * row per owner with name, avatar and follow label; the publish date; and the description. The
 * host is taken as a SharpeeProjectActivity in onActivityCreated. setProject stores the project
 * and runs init, which looks up every view through getView(), so it must be called after the view
 * exists. Owner rows are inflated into layout_info_user, and tapping a row or its follow label
 * calls the activity with that owner's id. Once everything is filled, the content is shown and the
 * progress bar is hidden.
 */
package com.ixmera.sharpee.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Project;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.ixmera.sharpee.SharpeeProjectActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProjectInfoRightFragment extends Fragment {

	private TextView headerText;
	/**
	 * Declared as the base type but assigned a SharpeeProjectActivity. init relies on it for
	 * fonts, the image loader, callUserActivity and followUser.
	 */
	private SharpeeBaseActivity activity;
	private Project project;
	private ProgressBar pBar;

	/**
	 * Enables disk caching only; built once in onActivityCreated and shared by every owner avatar.
	 */
	private DisplayImageOptions options;
	
	private LinearLayout info_content;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// If the cast or the builder throws, the exception is printed and swallowed, leaving
		// activity or options null.
		try {
			activity = (SharpeeProjectActivity) getActivity();

			options = new DisplayImageOptions.Builder()
					.cacheOnDisc(true)
					.build();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.project_info, container, false);
	}
	
	/**
	 * Entry point for data; init reads this project, so it must be stored first.
	 */
	public void setProject(Project project) {
		this.project = project;
		init();
	}

	public void init() {
		headerText = (TextView)getView().findViewById(R.id.headerText);
		headerText.setTypeface(activity.getFontLight());
		pBar = (ProgressBar)getView().findViewById(R.id.infoBar);
		info_content = (LinearLayout)getView().findViewById(R.id.info_content);

		LinearLayout layout = (LinearLayout)getView().findViewById(R.id.layout_info_user);
		// Vertical, so the owner rows stack under one another.
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView textProjectBy = (TextView)getView().findViewById(R.id.textProjectBy);
		textProjectBy.setTypeface(activity.getFontLight());

		TextView textViews = (TextView)getView().findViewById(R.id.textViews);
		textViews.setTypeface(activity.getFontLight());
		textViews.setText(project.getStats().getViews());

		TextView textAppreciation = (TextView)getView().findViewById(R.id.textAppreciation);
		textAppreciation.setTypeface(activity.getFontLight());
		textAppreciation.setText(project.getStats().getAppreciations());

		TextView textComments = (TextView)getView().findViewById(R.id.textComments);
		textComments.setTypeface(activity.getFontLight());
		textComments.setText(project.getStats().getComments());

		// Holds each inflated owner row; it is sized to the owner count, so index i matches owner
		// i.
		View[] tmpView = new View[project.getOwners().size()];

		for(int i = 0; i < project.getOwners().size(); i++) {
			// Inflated with no parent; the row gets match-width, wrap-height params when it is
			// added to layout below.
			tmpView[i] = activity.getLayoutInflater().inflate(R.layout.project_info_user, null);

			TextView textUsername = (TextView)tmpView[i].findViewById(R.id.textUsername);
			textUsername.setTypeface(activity.getFontLight());
			textUsername.setText(project.getOwners().get(i).getFirst_name());

			TextView textLastname = (TextView)tmpView[i].findViewById(R.id.textLastName);
			textLastname.setTypeface(activity.getFontLight());
			textLastname.setText(project.getOwners().get(i).getLast_name());

			LinearLayout layout_user = (LinearLayout)tmpView[i].findViewById(R.id.project_info_user);
			// Tags keyed by resource ids store the owner's id as a string and the owner's display
			// name on the row.
			layout_user.setTag(R.string.ID_TAG, project.getOwners().get(i).getId().toString());
			layout_user.setTag(R.string.NAME_TAG, project.getOwners().get(i).getDisplay_name());

			ImageView imageUser = (ImageView)tmpView[i].findViewById(R.id.imageUser);
			String path = "";

			// Picks the largest available avatar: sizes are tried from 138 down to 32, and the
			// first non-null one wins.
			if(project.getOwners().get(i).getImages().getSize138() != null) {
				path = project.getOwners().get(i).getImages().getSize138();
			} else if (project.getOwners().get(i).getImages().getSize129() != null) {
				path = project.getOwners().get(i).getImages().getSize129();
			} else if (project.getOwners().get(i).getImages().getSize115() != null) {
				path = project.getOwners().get(i).getImages().getSize115();
			} else if (project.getOwners().get(i).getImages().getSize78() != null) {
				path = project.getOwners().get(i).getImages().getSize78();
			} else if (project.getOwners().get(i).getImages().getSize50() != null) {
				path = project.getOwners().get(i).getImages().getSize50();
			} else if (project.getOwners().get(i).getImages().getSize32() != null) {
				path = project.getOwners().get(i).getImages().getSize32();
			}

			activity.getImageLoader().displayImage(path, imageUser, options);

			// Copied into a final local so the anonymous listeners can use this loop index.
			final int whichOwner = i;

			layout_user.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					activity.callUserActivity(project.getOwners().get(whichOwner).getId());
				}
			});

			layout.addView(tmpView[i], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


			final TextView textView_follow = (TextView) tmpView[i].findViewById(R.id.textView_follow);
			textView_follow.setTypeface(activity.getFontRegular());
			// Signed in: the follow label on this row is hidden if any owner matches the signed-in
			// user, so when that user owns the project no owner row offers follow. Signed out: the
			// label is always hidden.
			if(SharpeeBaseActivity.ACCESS_TOKEN != null){
				for(int j = 0; j < project.getOwners().size(); j++){
					if(project.getOwners().get(j).getId().equals(SharpeeBaseActivity.ACCESS_TOKEN.getUser().getId()))
						textView_follow.setVisibility(View.GONE);
				}
			}
			else {
				textView_follow.setVisibility(View.GONE);
			}
			textView_follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The label switches as soon as it is tapped, before followUser reports any
					// result.
					textView_follow.setText(getResources().getString(R.string.stop_following));
					activity.followUser(project.getOwners().get(whichOwner).getId());
				}
			});
		}

		TextView textAbout = (TextView)getView().findViewById(R.id.textAbout);
		textAbout.setTypeface(activity.getFontLight());

		TextView textPublished = (TextView)getView().findViewById(R.id.textPublished);
		textPublished.setTypeface(activity.getFontRegular());
		// created_on is in seconds and Date expects milliseconds, so it is multiplied by 1000L;
		// for example, 90 becomes 90000. The long literal makes the product a long.
		textPublished.setText(getText(R.string.published) + " " + new SimpleDateFormat(
				"MMMM dd. yyyy.", Locale.getDefault()).format(new Date(project.getCreated_on() * 1000L)));

		TextView textDescription = (TextView)getView().findViewById(R.id.description);
		textDescription.setTypeface(activity.getFontRegular());
		textDescription.setText(project.getDescription());

		// The content is revealed and the spinner hidden only after every field has been filled.
		info_content.setVisibility(View.VISIBLE);
		pBar.setVisibility(View.GONE);
	}
}
