/*
 * Shows one Behance project. onCreate puts the project fragment in the main frame and an info
 * fragment in the right sliding menu. It then requests the project's data and, when an access
 * token exists, also records a view. setData receives the returned models and branches on their
 * type or success code. A project fills both fragments and the share spinner, comments open a
 * comments dialog, collections open a collection dialog, and the success codes show toasts.
 * addProjectToCollections, appreciate and the comments branch read the project that setData
 * stored, so they depend on the project response having arrived first.
 */
package com.ixmera.sharpee;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Project;
import com.ixmera.android.sharpee.basemodels.User;
import com.ixmera.android.sharpee.connection.collection.AddProjectsToBehanceCollections;
import com.ixmera.android.sharpee.connection.project.GetBehanceProjectData;
import com.ixmera.android.sharpee.connection.project.RecordBehanceProjectAppreciation;
import com.ixmera.android.sharpee.connection.project.RecordBehanceProjectView;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.models.BehanceProject;
import com.ixmera.android.sharpee.models.BehanceProjectComments;
import com.ixmera.android.sharpee.models.BehanceUsers;
import com.ixmera.sharpee.dialogs.LeaveACommentDialog;
import com.ixmera.sharpee.fragments.ProjectFragment;
import com.ixmera.sharpee.fragments.ProjectInfoRightFragment;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

/**
 * Implements SharpeeInterface so it can take the results of the requests it starts, which are all
 * given this activity.
 */
public class SharpeeProjectActivity extends SharpeeBaseActivity implements SharpeeInterface{

	
	private TextView headerText;
	
	private ImageView backButton;
	private ImageView infoButton;
	private Spinner shareSpinner;
	
	// Holds no list until a followed-users result arrives in setData.
	private BehanceUsers followedUsers = new BehanceUsers();
	
	//fragments
	private ProjectFragment projectFragemnt;
	private ProjectInfoRightFragment projectInfo;
	//model
	private Project project;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The details layout named here holds the header, back, info and share views that init
		// looks up, so this call comes before init.
		setMenu(MENU_TYPES.RIGHT.ordinal(), R.layout.sharpee_detalis_layout);
		
		init();
		showFullScreenAd();
		// The info fragment is kept in a field because setData later hands it the loaded project.
		projectInfo = new ProjectInfoRightFragment();
		setRightFragment(projectInfo);
		
		projectFragemnt = new ProjectFragment();
		
		// The project id comes from the intent extra keyed by the tag_project_id string resource.
		String project_id = getIntent().getStringExtra(getString(R.string.tag_project_id));
		
		// The fragment is committed before the request starts, so setData has a fragment to give
		// the project to.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, projectFragemnt).commit();
		
		//BEHANCE DATA CALL
		new GetBehanceProjectData(this, null, API_KEY, project_id).execute();
		// A view is recorded only when there is an access token, while the project data is fetched
		// either way.
		if(ACCESS_TOKEN != null)
			new RecordBehanceProjectView(this, null, API_KEY, project_id, ACCESS_TOKEN.getAccess_token()).execute();

	}

	//GOOGLE ANALYTICS
	@Override
	public void onStart() {
	    super.onStart();
	    // Starts the Google Analytics session for this screen, paired with activityStop in onStop.
	    EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Returns the list from the last BehanceUsers result, or from the empty model created with the
	 * field if none has arrived.
	 */
	public ArrayList<User> getFollowedUsers()
	{
		return followedUsers.getUsers();
	}
	
	
	
	
	@Override
	public void setData(BehanceModel model)
	{
		// Type checks are tried first. The success-code checks apply to any other model, and a
		// BehanceUsers result is stored only when none of the earlier codes matched.
		if (model instanceof BehanceProject)
		{
			
			project = ((BehanceProject)model).getProject();
			projectFragemnt.setProject(project);
			projectInfo.setProject(project);
			
			// The share entry uses the project's name, its URL and the 404-size cover image.
			setShareAdapter(shareSpinner, project.getName(), project.getUrl(),project.getCovers().getSize404());
			
		} else if(model instanceof BehanceProjectComments) {
			
			// Project comments take the loaded project's id and no revision id; the wip screen
			// passes a revision here.
			callCommentsDialog(((BehanceProjectComments) model).getComments(), project.getId(), null, LeaveACommentDialog.PROJECT);
			
		} else if(model instanceof BehanceCollections){
			
			// A collections list opens the collection dialog with those collections.
			startCollectionDialog(((BehanceCollections) model).getCollections());
			
		} else if (model.isSuccess() && model.getCode() == BehanceModel.CREATE_BEHANCE_COLLECTION) {
			
			// A successful create-collection response opens the add-collection dialog through
			// callAddCollectionDialog.
			callAddCollectionDialog();
			
		} else if (model.isSuccess() && model.getCode() == BehanceModel.ADD_PROJECT_TO_COLLECTION){
			
			showToast(getString(R.string.add_to_collection));
			
		} else if (model.isSuccess() && model.getCode() == BehanceModel.RECORD_BEHANCE_PROJECT_APPRECIATION){
			
			showToast(getString(R.string.recorded_appreciation));
			
		} else if (model.isSuccess() && model.getCode() == BehanceModel.FOLLOW_BEHANCE_USER){
			
			showToast(getString(R.string.user_followed));
			
		} else if (model instanceof BehanceUsers) {
			
			followedUsers = (BehanceUsers) model;
			
		}
	}
	
	

	
	@Override
	public void addProjectToCollections(String[] collectionID){
		
		// Requires an access token and a loaded project. The single project id is wrapped in a
		// one-element array to match the request's list of projects.
		new AddProjectsToBehanceCollections(this, null, API_KEY, ACCESS_TOKEN.getAccess_token(), collectionID, new String[] {project.getId()}).execute();
	}
	
	
	public void appreciate(){
		
		// Needs both an access token and a loaded project, since it reads the token and the
		// project id directly.
		new RecordBehanceProjectAppreciation(this, null, API_KEY, project.getId(), ACCESS_TOKEN.getAccess_token()).execute();
		
	}
	
	

	@Override
	protected void init() {
		
		super.init();
		
		headerText = (TextView)findViewById(R.id.headerText);
		headerText.setTypeface(getFontLight());
		headerText.setText(getString(R.string.projects));
		
		backButton = (ImageView)findViewById(R.id.backButton);
		// The back button just finishes this activity.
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
				// Opens the secondary (right) sliding menu, which holds the info fragment set in
				// onCreate.
				getSlidingMenu().showSecondaryMenu();		
				
			}
		});
		
	}

}
