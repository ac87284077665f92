/*
 * Shows one Behance work in progress. onCreate puts WipFragment in the main frame and the wip info
 * fragment in the right menu, then requests the wip's data. setData stores the wip, gives it to
 * both fragments and builds the share entry. getRevisonCommentsDialog records a revision id and
 * requests that revision's comments. When they arrive, setData opens the comments dialog for that
 * wip and revision, so the wip must have loaded before comments are asked for.
 */
package com.ixmera.sharpee;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Wip;
import com.ixmera.android.sharpee.connection.wip.GetBehanceWipData;
import com.ixmera.android.sharpee.connection.wip.GetBehanceWipRevisionCommentsData;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.models.BehanceWip;
import com.ixmera.android.sharpee.models.BehanceWipRevisionComments;
import com.ixmera.sharpee.dialogs.LeaveACommentDialog;
import com.ixmera.sharpee.fragments.LoginFragment;
import com.ixmera.sharpee.fragments.WipFragment;
import com.ixmera.sharpee.fragments.WipInfoRightFragment;
import com.google.analytics.tracking.android.EasyTracker;

public class SharpeeWipActivity extends SharpeeBaseActivity implements SharpeeInterface{

private TextView headerText;
	
	private ImageView backButton;
	private ImageView infoButton;
	private Spinner shareSpinner;
	
	/**
	 * The revision whose comments were last requested. It is set before each request and read when
	 * the comments come back.
	 */
	private String currentRevision;
	
	//fragments
	private WipFragment wipFragemnt;
	private WipInfoRightFragment wipInfo;
	//model
	private Wip wip;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setMenu(MENU_TYPES.RIGHT.ordinal(), R.layout.sharpee_detalis_layout);
		
		init();
		showFullScreenAd();
		setRightFragment(new LoginFragment());
		
		// Kept in a field because setData later gives it the loaded wip.
		wipInfo = new WipInfoRightFragment();
		setRightFragment(wipInfo);
		
		wipFragemnt = new WipFragment();
		
		// The wip id comes from the intent extra keyed by the tag_wip_id string resource.
		String wip_id = getIntent().getStringExtra(getString(R.string.tag_wip_id));
		
		getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, wipFragemnt).commit();
		
		//BEHANCE DATA CALL
		new GetBehanceWipData(this, null, API_KEY, wip_id).execute();
		
	}

	
	//GOOGLE ANALYTICS
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}

	
	
	@Override
	public void setData(BehanceModel model)
	{
		Log.v("CALLED", "TVICE");
		if (model instanceof BehanceWip)
		{
			
			wip = ((BehanceWip)model).getWip();
			wipFragemnt.setWip(wip);
			wipInfo.setWip(wip);
			
			
			
			// The share image is the high-definition image of the revision at index 0, so the wip
			// must have at least one revision.
			setShareAdapter(shareSpinner, wip.getTitle(), wip.getUrl(), wip.getRevisions().get(0).getImages().getHigh_definition().getUrl());
			
		} else if(model instanceof BehanceWipRevisionComments) {
			// currentRevision ties the returned comments to the revision passed to
			// getRevisonCommentsDialog.
			callCommentsDialog(((BehanceWipRevisionComments) model).getComments(), wip.getId(), currentRevision, LeaveACommentDialog.WIP);

		} else if (model.isSuccess() && model.getCode() == BehanceModel.FOLLOW_BEHANCE_USER){
			
			showToast(getString(R.string.user_followed));
			
		}
	}

	
	@Override
	protected void init() {
		
		super.init();
		
		headerText = (TextView)findViewById(R.id.headerText);
		headerText.setTypeface(getFontLight());
		headerText.setText(getString(R.string.wip_string));
		
		backButton = (ImageView)findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		}) ;
		
		shareSpinner = (Spinner)findViewById(R.id.shareSpinner);
		
		infoButton = (ImageView)findViewById(R.id.infoButton);
		infoButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Opens the secondary (right) sliding menu holding the wip info fragment.
				getSlidingMenu().showSecondaryMenu();		
			}
		});
	}



	public void getRevisonCommentsDialog(String revisionId) {
		
		currentRevision = revisionId;
		
		// Reads the loaded wip's id, so this works only after the wip response has been handled.
		new GetBehanceWipRevisionCommentsData(this, null, API_KEY, wip.getId(), revisionId).execute();
		
		
	}
	
	
}
