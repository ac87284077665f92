/*
 * Fills a profile panel for one user from data handed in by the host activity. The activity
 * supplies fonts, the image loader and the follow call. The user and the work-experience list
 * arrive through setUser and setWorks, and both redraw every view from scratch through init. The
 * view must already be inflated and the activity attached before either setter runs. The bio,
 * Twitter, first work entry, web links and follow-button sections are each shown or hidden
 * depending on whether their data is present and on who is logged in.
 */
package com.ixmera.sharpee.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.User;
import com.ixmera.android.sharpee.basemodels.Work_experience;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserInfoRightFragment extends Fragment {

	/**
	 * Set in onActivityCreated and used by init for fonts, image loading and following, so init
	 * cannot run before that callback.
	 */
	private SharpeeBaseActivity activity;
	private User user;
	/**
	 * Built once per attach and reused for every profile picture load.
	 */
	private DisplayImageOptions options;
	private TextView headerText;
	String uTag;
	/**
	 * May stay null when setWorks is never called, in which case init hides the professional
	 * experience block.
	 */
	ArrayList<Work_experience> works;

	public UserInfoRightFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must be a SharpeeBaseActivity, otherwise this cast throws
		// ClassCastException.
		this.activity = (SharpeeBaseActivity) getActivity();

		// Caches downloaded pictures on disk and shows the default user drawable while a picture
		// is still loading.
		this.options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.showImageOnLoading(R.drawable.user_defaulth_big).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root the layout is inflated detached, and the fragment manager attaches the
		// returned view itself.
		return inflater.inflate(R.layout.userinfo, null);

	}

	/**
	 * Calls getView, so it must come after onCreateView; it restores the follow label before init
	 * rebinds the click handler.
	 */
	public void setUser(User user) {
		this.user = user;
		((Button) getView().findViewById(R.id.button_Follow)).setText(R.string.follow);
		init();
	}

	/**
	 * A refresh is only done once a user is set, because init dereferences user throughout.
	 */
	public void setWorks(ArrayList<Work_experience> works) {
		this.works = works;
		if (user != null)
			init();
	}

	@SuppressLint("SimpleDateFormat")
	public void init() {

		headerText = (TextView) getView().findViewById(R.id.headerText);
		headerText.setTypeface(activity.getFontLight());

		// user info
		TextView textUsername = (TextView) getView().findViewById(
				R.id.textUsername);
		textUsername.setTypeface(activity.getFontLight());
		textUsername.setText(user.getFirst_name() + "\n" + user.getLast_name());

		// load image
		ImageView imageUser = (ImageView) getView().findViewById(
				R.id.imageUser);

		// Takes the largest picture present, checking sizes from 138 down to 32. For example, with
		// size138 null and size129 set, size129 is used; if all six are null the path stays empty.
		String path = "";
		if (user.getImages().getSize138() != null) {
			path = user.getImages().getSize138();
		} else if (user.getImages().getSize129() != null) {
			path = user.getImages().getSize129();
		} else if (user.getImages().getSize115() != null) {
			path = user.getImages().getSize115();
		} else if (user.getImages().getSize78() != null) {
			path = user.getImages().getSize78();
		} else if (user.getImages().getSize50() != null) {
			path = user.getImages().getSize50();
		} else if (user.getImages().getSize32() != null) {
			path = user.getImages().getSize32();
		}

		if (path != null)
			activity.getImageLoader().displayImage(path, imageUser, options);

		TextView textViews = (TextView) getView().findViewById(R.id.textViews);
		textViews.setTypeface(activity.getFontLight());
		textViews.setText(user.getStats().getViews());
		TextView textAppreciation = (TextView) getView().findViewById(
				R.id.textAppreciations);
		textAppreciation.setTypeface(activity.getFontLight());
		textAppreciation.setText(user.getStats().getAppreciations());
		TextView textFollowers = (TextView) getView().findViewById(
				R.id.textFollowers);
		textFollowers.setTypeface(activity.getFontLight());
		textFollowers.setText(user.getStats().getFollowers());
		TextView textFollowing = (TextView) getView().findViewById(
				R.id.textFollowing);
		textFollowing.setTypeface(activity.getFontLight());
		textFollowing.setText(user.getStats().getFollowing());
		TextView textMemberSince = (TextView) getView().findViewById(
				R.id.textMemberSince);
		textMemberSince.setTypeface(activity.getFontLight());
		// Multiplying by 1000L keeps the arithmetic in long, so a created_on of 3,000,000 seconds
		// gives 3,000,000,000 ms instead of overflowing int. The pattern prints the full month
		// name in the default locale, then a two-digit day and the year.
		textMemberSince.setText(getText(R.string.member_since)
				+ " "
				+ new SimpleDateFormat("MMMM dd. yyyy.").format(new Date(user
						.getCreated_on() * 1000L)));
		TextView textJob = (TextView) getView().findViewById(R.id.textJob);
		textJob.setTypeface(activity.getFontLight());
		textJob.setText(user.getOccupation());
		TextView textLocation = (TextView) getView().findViewById(
				R.id.textLocation);
		textLocation.setTypeface(activity.getFontLight());

		// City and state must be non-null because equals is called on them, while the country
		// check is written to tolerate null. For example, city "Paris", state "" and country
		// "France" give "Paris, France".
		String location = new String();

		if (!user.getCity().equals("City"))
			location += user.getCity() + ", ";
		if (!user.getState().equals(""))
			location += user.getState() + ", ";
		if (!"Country".equals(user.getCountry()))
			location += user.getCountry();

		textLocation.setText(location);

		TextView textWeb = (TextView) getView().findViewById(R.id.textWeb);
		textWeb.setTypeface(activity.getFontLight());
		textWeb.setText(user.getUrl());

		TextView textFields = (TextView) getView().findViewById(
				R.id.textFields);
		textFields.setTypeface(activity.getFontLight());

		// About sections
		LinearLayout linearAbout = (LinearLayout) getView().findViewById(
				R.id.LinearLayoutAbout);

		// The about block appears only when sections is non-null and not the empty string;
		// otherwise it is collapsed with GONE so it takes no space.
		if (user.getSections() != null && !user.getSections().equals("")) {
			linearAbout.setVisibility(View.VISIBLE);
			TextView textabout = (TextView) getView().findViewById(
					R.id.textAbout);
			textabout.setTypeface(activity.getFontLight());
			TextView textBio = (TextView) getView().findViewById(R.id.textBio);
			textBio.setTypeface(activity.getFontLight());
			textBio.setText(user.getSections());

		} else {
			linearAbout.setVisibility(View.GONE);
		}

		String twitter = user.getTwitter();
		ImageView twitterImg = (ImageView) getView().findViewById(
				R.id.imageTw);
		// The icon is shown only for a handle longer than a lone "@". substring(1) drops the first
		// character, so "@name" is stored in the tag as "name".
		if (twitter != null && !twitter.equals("") && !twitter.equals("@")) {
			twitterImg.setVisibility(View.VISIBLE);
			twitterImg.setTag(twitter.substring(1));
			twitterImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The handle is read back from the view's tag, so each click uses the value
					// bound during the most recent init.
					String twLink = "http://twitter.com/" + (String) v.getTag();
					Intent viewIntent = new Intent(Intent.ACTION_VIEW);
					viewIntent.setData(Uri.parse(twLink));

					// Wrapping the intent in a chooser asks the user which app should open the
					// profile link on each click.
					Intent openInChooser = Intent.createChooser(viewIntent,
							"Open with:");
					startActivity(openInChooser);
				}
			});
		} else {
			twitterImg.setVisibility(View.GONE);
		}

		LinearLayout linearProfessional = (LinearLayout) getView()
				.findViewById(R.id.LinearLayoutProfessionalExperience);
		// Only the first entry of the list is displayed, even when the list holds several.
		if (works != null && works.size() != 0) {
			linearProfessional.setVisibility(View.VISIBLE);
			TextView textProfessional = (TextView) getView().findViewById(
					R.id.textProfessional);
			textProfessional.setTypeface(activity.getFontLight());
			TextView textPos = (TextView) getView().findViewById(
					R.id.textPosition_);
			textPos.setTypeface(activity.getFontRegular());
			TextView textPosition = (TextView) getView().findViewById(
					R.id.textPosition);
			textPosition.setTypeface(activity.getFontRegular());
			textPosition.setText(works.get(0).getPosition());
			TextView textOrg = (TextView) getView().findViewById(
					R.id.textOrganisation_);
			textOrg.setTypeface(activity.getFontRegular());
			TextView textOrganisation = (TextView) getView().findViewById(
					R.id.textOrganisation);
			textOrganisation.setTypeface(activity.getFontRegular());
			textOrganisation.setText(works.get(0).getOrganization());

			TextView textLoc = (TextView) getView().findViewById(
					R.id.textLocation_);
			textLoc.setTypeface(activity.getFontRegular());
			TextView textLocEx = (TextView) getView().findViewById(
					R.id.textLocationEx);
			textLocEx.setTypeface(activity.getFontRegular());
			textLocEx.setText(works.get(0).getLocation());
		} else {
			linearProfessional.setVisibility(View.GONE);
		}

		LinearLayout linearWebs = (LinearLayout) getView().findViewById(
				R.id.LinearLayoutWebReference);

		if (user.getLinks() != null && user.getLinks().size() != 0) {
			linearWebs.setVisibility(View.VISIBLE);
			TextView textWebR = (TextView) getView().findViewById(R.id.textWeb_);
			textWebR.setTypeface(activity.getFontRegular());
			TextView textWebReferences = (TextView) getView().findViewById(
					R.id.textWebReferences);
			textWebReferences.setTypeface(activity.getFontRegular());

			String references = "";
			// Each link adds "title: ", a newline, the URL and a blank line. Two links therefore
			// produce four text lines, each pair followed by an empty line.
			for (int i = 0; i < user.getLinks().size(); i++) {
				references += user.getLinks().get(i).getTitle()
						+ ": \n" + user.getLinks().get(i).getUrl()
						+ "\n\n";
			}
			textWebReferences.setText(references);

		} else {
			linearWebs.setVisibility(View.GONE);
		}

		final Button button_Follow = (Button) getView().findViewById(
				R.id.button_Follow);
		button_Follow.setTypeface(activity.getFontRegular());
		ProgressBar bar = (ProgressBar) getView().findViewById(R.id.infoBar);

		// The loading bar is hidden once the data has been bound.
		bar.setVisibility(View.GONE);

		// hidden when not logged in or when viewing own profile
		if (SharpeeBaseActivity.ACCESS_TOKEN == null
				|| user.getId().equals(
						SharpeeBaseActivity.ACCESS_TOKEN.getUser().getId())) {
			button_Follow.setVisibility(View.GONE);
		} else {
			button_Follow.setVisibility(View.VISIBLE);
		}

		// A click only ever switches the label to stop_following; only a new setUser switches it
		// back.
		button_Follow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label changes right after the request is handed to the activity, without
				// waiting for any result.
				activity.followUser(user.getId());
				button_Follow.setText(R.string.stop_following);
			}
		});

	}
}
