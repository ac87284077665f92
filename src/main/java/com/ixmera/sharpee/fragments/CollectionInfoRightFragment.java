/*
 * Fills a panel with a collection's details: follower and item counts, one row per owner with
 * avatar, names and a follow link, and the published and last-updated dates. onCreateView inflates
 * the layout, and onActivityCreated builds the image options, stores the activity and styles the
 * header. setCollection stores the collection and runs init at once, so it must come after
 * onActivityCreated, since init reads getView(), activity and options. Follow controls appear only
 * when SharpeeBaseActivity.ACCESS_TOKEN is non-null and are hidden when the signed-in user is one
 * of the owners. Clicks go to the activity, which must be a SharpeeCollectionActivity for
 * following the collection.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Collection;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.ixmera.sharpee.SharpeeCollectionActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CollectionInfoRightFragment extends Fragment{

	private SharpeeBaseActivity activity;
	
	private Collection collection;
	
	private DisplayImageOptions options;
	
	private TextView header;

	/**
	 * Precondition: the view and activity must already be set up, because init uses them right
	 * away.
	 */
	public void setCollection(Collection collection){
		this.collection = collection;
		init();
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Any exception here is printed and swallowed, which can leave options, activity or header
		// unset for later calls.
		try{
		/* Set ImageLoader Options */
		options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
        .showImageOnLoading(R.drawable.user_defaulth_big)
        .build();
		
		
		this.activity = (SharpeeBaseActivity)this.getActivity();
		
		header = (TextView) getView().findViewById(R.id.headerText);
		header.setTypeface(activity.getFontLight());
		
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.collection_info, null);
	}


	/**
	 * Owner rows are appended to layout_info_user without clearing it, so each call adds one more
	 * row per owner.
	 */
	public void init() {
		
		LinearLayout layout = (LinearLayout)getView().findViewById(R.id.layout_info_user);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		TextView button_follow_collection = (TextView)getView().findViewById(R.id.button_follow_collection);
		
		// The collection follow button is offered only to a signed-in user.
		if(SharpeeBaseActivity.ACCESS_TOKEN != null){
			
			button_follow_collection.setVisibility(View.VISIBLE);
			
			// Owners of the collection cannot follow it
			for (int ii = 0; ii < collection.getOwners().size(); ii++) {
				// The loop does not stop at a match; any owner whose id equals the user's id hides
				// the button.
				if (SharpeeBaseActivity.ACCESS_TOKEN.getUser().getId().equals(collection.getOwners().get(ii).getId())) {
					button_follow_collection.setVisibility(View.GONE);
				}
			}
			
			button_follow_collection.setTypeface(activity.getFontLight());
			button_follow_collection.setText(R.string.follow_collection);
			button_follow_collection.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					try {
						((SharpeeCollectionActivity)activity).followCollection();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			});
		}
		else{
			button_follow_collection.setVisibility(View.GONE);
		}
		
		
		
		TextView textProjectBy = (TextView)getView().findViewById(R.id.textProjectBy);
		textProjectBy.setTypeface(activity.getFontLight());
		
		TextView textFollowers = (TextView)getView().findViewById(R.id.textFollowers);
		textFollowers.setTypeface(activity.getFontLight());
		textFollowers.setText(collection.getStats().getFollowers());
		
		TextView textProjectsNumber = (TextView)getView().findViewById(R.id.textNumberOfProjects);
		textProjectsNumber.setTypeface(activity.getFontLight());
		textProjectsNumber.setText(collection.getStats().getItems());
		
		// Holds each owner's inflated row, in the same order as getOwners().
		final View[] tmpView = new View[collection.getOwners().size()];
		
		for (int i = 0; i < collection.getOwners().size(); i++) {
			
			tmpView[i] = activity.getLayoutInflater().inflate(R.layout.project_info_user, null);
			
			TextView textUsername = (TextView)tmpView[i].findViewById(R.id.textUsername);
			textUsername.setTypeface(activity.getFontLight());
			textUsername.setText(collection.getOwners().get(i).getFirst_name());
			
			TextView textLastname = (TextView)tmpView[i].findViewById(R.id.textLastName);
			textLastname.setTypeface(activity.getFontLight());
			textLastname.setText(collection.getOwners().get(i).getLast_name());
			
			LinearLayout linearLayout_user = (LinearLayout)tmpView[i].findViewById(R.id.project_info_user);
			// Each row carries the owner's id as a string and display name as tags under the
			// ID_TAG and NAME_TAG keys.
			linearLayout_user.setTag(R.string.ID_TAG, collection.getOwners().get(i).getId().toString());
			linearLayout_user.setTag(R.string.NAME_TAG, collection.getOwners().get(i).getDisplay_name());
			
			final ImageView imageUser = (ImageView)tmpView[i].findViewById(R.id.imageUser);
			
			// A final copy of i, because the anonymous listeners below can only capture final
			// locals; each row's click then refers to its own owner.
			final int whichOwner = i;
			
			activity.getImageLoader().displayImage(collection.getOwners().get(i).getImages().getSize115(), imageUser, options,new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					
				}
				
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					
				}
				
				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

					// The fade-in runs only after a bitmap has arrived; failed or cancelled loads
					// keep the loading image.
					Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
					imageUser.setAnimation(anim);
			        anim.start();
					
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					
				}
			});
			
			linearLayout_user.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					activity.callUserActivity(collection.getOwners().get(whichOwner).getId());
					
				}
			});

			// Each row spans the full width and wraps its content in height.
			layout.addView(tmpView[i], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
		final TextView textView_follow = (TextView)tmpView[i].findViewById(R.id.textView_follow);
		textView_follow.setTypeface(activity.getFontRegular());
		
		if(SharpeeBaseActivity.ACCESS_TOKEN != null){
			
			// If the signed-in user is any owner, the follow link is hidden on every owner row,
			// not just the user's own.
			for (int j = 0; j < collection.getOwners().size(); j++) {
				if (collection.getOwners().get(j).getId().equals(SharpeeBaseActivity.ACCESS_TOKEN.getUser().getId())) {
					textView_follow.setVisibility(View.GONE);
				}
				
			}

			textView_follow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The label changes to stop_following as soon as it is tapped, before
					// followUser returns; tapping again calls followUser again.
					textView_follow.setText(R.string.stop_following);
					activity.followUser(collection.getOwners().get(whichOwner).getId());
					
				}
			});
		}
		else{
			textView_follow.setVisibility(View.GONE);
		}
		
		}

		TextView textAbout = (TextView)getView().findViewById(R.id.textAbout);
		textAbout.setTypeface(activity.getFontLight());
		
		TextView textPublished = (TextView)getView().findViewById(R.id.textPublished);
		textPublished.setTypeface(activity.getFontLight());
		
		
		// Full month name, two-digit day and four-digit year, each followed by a period, in the
		// device locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd. yyyy.", Locale.getDefault());
		
		
		// The stored value is in seconds and Date takes milliseconds: 86400 becomes 86,400,000 ms,
		// one day after the epoch.
		textPublished.setText(getText(R.string.published) + " " + dateFormat.format(new Date(collection.getCreated_on()*1000)));
		
		//-----------------------------------
		// Last Updated
		//-----------------------------------
		TextView textLastUpdate = (TextView)getView().findViewById(R.id.textLastUpdated);
		textLastUpdate.setTypeface(activity.getFontLight());
		textLastUpdate.setText(getText(R.string.last_update) + " " + dateFormat.format(new Date(collection.getModified_on()*1000)));
		
		
	}
	
}
