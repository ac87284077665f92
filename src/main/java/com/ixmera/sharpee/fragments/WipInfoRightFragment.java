/*
 * Fills a side panel describing one work-in-progress: its view, comment and revision counts,
 * publish date, and the owner's name, picture and follow control. onActivityCreated sets up the
 * activity, image options and header font. setWip stores the wip and rebuilds the panel through
 * init, so the view must be inflated and the activity attached first. Tapping the owner block asks
 * the activity to open that user, and tapping follow asks it to follow the owner.
 */
package com.ixmera.sharpee.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Wip;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WipInfoRightFragment extends Fragment {

	private SharpeeBaseActivity activity;
	private Wip wip;
	DisplayImageOptions options;
	private TextView header;

	public WipInfoRightFragment() {
	}
	
	public void setWip(Wip wip) {
		this.wip = wip;
		init();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Any exception during setup is printed and not rethrown, so the fields assigned after the
		// failing step stay unset for init.
		try {
			this.activity = (SharpeeBaseActivity) getActivity();
			this.options = new DisplayImageOptions.Builder().cacheOnDisc(true)
					.showImageOnLoading(R.drawable.user_defaulth_big).build();
			header = (TextView) getView().findViewById(R.id.headerText);
			header.setTypeface(activity.getFontLight());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wip_info, null);
	}

	public void init() {

		TextView textViews = (TextView) getView().findViewById(R.id.textViews);
		textViews.setTypeface(activity.getFontLight());
		textViews.setText(wip.getStats().getViews());
		TextView textComments = (TextView) getView().findViewById(R.id.textComments);
		textComments.setTypeface(activity.getFontLight());
		textComments.setText(wip.getStats().getComments());
		TextView textRevisions = (TextView) getView().findViewById(R.id.textRevisions);
		textRevisions.setTypeface(activity.getFontLight());
		textRevisions.setText(String.valueOf(wip.getStats().getRevisions()));

		TextView textProjectBy = (TextView) getView().findViewById(
				R.id.textProjectBy);
		textProjectBy.setTypeface(activity.getFontLight());

		RelativeLayout userLayout = (RelativeLayout) getView().findViewById(
				R.id.layout_info_user);

		// The listener reads wip on each click, so it uses whichever wip was set most recently.
		userLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.callUserActivity(wip.getOwner().getId());
			}
		});

		final TextView textView_follow = (TextView) getView().findViewById(
				R.id.textView_follow);
		textView_follow.setTypeface(activity.getFontRegular());

		// The follow control is hidden without a login and for a logged-in user viewing their own
		// wip.
		if (SharpeeBaseActivity.ACCESS_TOKEN == null || wip.getOwner().getId()
				.equals(SharpeeBaseActivity.ACCESS_TOKEN.getUser().getId())) {
			textView_follow.setVisibility(View.GONE);
		}

		textView_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label switches before the follow request is sent and is not reset here.
				textView_follow.setText(R.string.stop_following);
				activity.followUser(wip.getOwner().getId());
			}
		});

		TextView textUsername = (TextView) getView().findViewById(
				R.id.textUsername);
		textUsername.setTypeface(activity.getFontLight());
		textUsername.setText(wip.getOwner().getFirst_name() + "\n"
				+ wip.getOwner().getLast_name());

		TextView about = (TextView) getView().findViewById(R.id.textAbout);
		about.setTypeface(activity.getFontLight());

		// load image
		final ImageView imageUser = (ImageView) getView().findViewById(
				R.id.imageUser);
		// Same order as for user pictures, from size 138 down to 32; if the owner has none of
		// them, an empty path goes to the loader.
		String path = "";
		if (wip.getOwner().getImages().getSize138() != null) {
			path = wip.getOwner().getImages().getSize138();
		} else if (wip.getOwner().getImages().getSize129() != null) {
			path = wip.getOwner().getImages().getSize129();
		} else if (wip.getOwner().getImages().getSize115() != null) {
			path = wip.getOwner().getImages().getSize115();
		} else if (wip.getOwner().getImages().getSize78() != null) {
			path = wip.getOwner().getImages().getSize78();
		} else if (wip.getOwner().getImages().getSize50() != null) {
			path = wip.getOwner().getImages().getSize50();
		} else if (wip.getOwner().getImages().getSize32() != null) {
			path = wip.getOwner().getImages().getSize32();
		}
		// Of the four listener callbacks, only completion does anything: it attaches the fade-in
		// animation to the picture.
		activity.getImageLoader().displayImage(path, imageUser, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						Animation anim = AnimationUtils.loadAnimation(
								activity, R.anim.fade_in);
						imageUser.setAnimation(anim);

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
					}

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}
				});
		// published
		TextView textPublished = (TextView) getView().findViewById(
				R.id.textPublished);
		textPublished.setTypeface(activity.getFontRegular());
		// created_on is in seconds and multiplied by 1000 for Date.
		// For example, 60 becomes 60,000 ms.
		textPublished.setText(getText(R.string.published)
				+ " "
				+ new SimpleDateFormat("MMMM dd. yyyy.", Locale.getDefault())
						.format(new Date(wip.getCreated_on() * 1000L)));

		TextView textCount = (TextView) getView().findViewById(
				R.id.textRevisionCount);
		textCount.setTypeface(activity.getFontRegular());
		// The revision count follows its label after a single space.
		textCount.setText(getText(R.string.number_of_revisions) + " "
				+ wip.getStats().getRevisions());

	}

	/**
	 * Checks the first revision's images in order: thumbnail, then small thumbnail, then normal
	 * resolution. get(0) requires the wip to have at least one revision.
	 */
	private void setShare() {

		if (wip.getRevisions().get(0).getImages().getThumbnail() != null) {
			wip.getRevisions().get(0).getImages().getThumbnail().getUrl();
		} else if (wip.getRevisions().get(0).getImages().getThumbnail_sm() != null) {
			wip.getRevisions().get(0).getImages().getThumbnail_sm().getUrl();
		} else {// revision --> thumbnail --> normalres
			wip.getRevisions().get(0).getImages().getNormal_resolution()
					.getUrl();
		}
	}
}
