/*
 * Shows a Behance user's profile with three tabs in a paged grid: projects, collections and works
 * in progress. onCreate builds the views, puts the user info fragment in the right menu and the
 * grid fragment in the main frame, prepares the projects model and requests the user. When the
 * user arrives, setData fills the header and info panel, selects the first tab, and requests that
 * tab's first page and the work experience. Tab state is kept in selected, behanceModel, adapter
 * and firstRun. selectTab resets this state and swaps in a new grid, getData requests a page for
 * the selected tab, and setData adds each page to the current model. Grid clicks open the project,
 * collection or work-in-progress screen for the selected tab.
 */
package com.ixmera.sharpee;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmera.android.sharpee.connection.user.GetBehanceUserCollectionsData;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserData;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserProjectsData;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserWipsData;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserWorkExperienceData;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.android.sharpee.models.BehanceData;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.android.sharpee.models.BehanceUser;
import com.ixmera.android.sharpee.models.BehanceUserWork_experience;
import com.ixmera.android.sharpee.models.BehanceWips;
import com.ixmera.sharpee.adapters.CollectionsListAdapter;
import com.ixmera.sharpee.adapters.ProjectsListAdapter;
import com.ixmera.sharpee.adapters.SharpeeGridAdapter;
import com.ixmera.sharpee.adapters.WipsListAdapter;
import com.ixmera.sharpee.fragments.SharpeeGridFragment;
import com.ixmera.sharpee.fragments.UserInfoRightFragment;
import com.ixmera.sharpee.views.FontFitTextView;
import com.google.analytics.tracking.android.EasyTracker;

public class SharpeeUserActivity extends SharpeeBaseActivity {

	protected FontFitTextView headerTitle;

	protected ImageView backButton, infoButton;
	protected Spinner shareSpinner;

	protected LinearLayout layoutIndicators;
	/**
	 * One indicator per tab, indexed by the same number as selected: 0 projects, 1 collections, 2
	 * works in progress.
	 */
	protected View indicators[] = new View[3];
	protected TextView parametreTextTab;

	protected LinearLayout layoutUserTabs;
	protected TextView projectTab, collectionTab, wipTab;

	protected SharpeeGridFragment listFragment;

	/**
	 * Collects every page loaded for the current tab; the adapter is built on this same object, so
	 * appended pages show after notifyDataSetChanged.
	 */
	protected BehanceData behanceModel;
	protected SharpeeGridAdapter adapter;

	/**
	 * True until the first page of the current tab has been shown; only that page attaches the
	 * adapter to the grid.
	 */
	protected boolean firstRun = true;

	/**
	 * Index of the current tab (0, 1 or 2), used to choose the model, the request and the activity
	 * opened on click.
	 */
	protected int selected = 0;

	/**
	 * Null until the profile response arrives; getData does nothing while it is null.
	 */
	protected BehanceUser user;

	protected UserInfoRightFragment userInfo = new UserInfoRightFragment();

	/**
	 * Shared by the back, info and three tab views and dispatched on the clicked view's id.
	 */
	protected View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backButton:
				finish();
				break;
			case R.id.infoButton:
				getSlidingMenu().showSecondaryMenu();
				break;
			case R.id.project_tab:
				// Each tab click first resets the model through selectTab, then requests page 0 so
				// the first page lands in an empty model.
				selectTab(0);
				getData(0);
				break;
			case R.id.collection_tab:
				selectTab(1);
				getData(0);
				break;
			case R.id.wip_tab:
				selectTab(2);
				getData(0);
				break;
			default:
				break;
			}
		}
	};

	protected AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row id from the grid's adapter is passed on as a string to the activity for the
			// current tab.
			if (selected == 0) {
				callProjectActivity(String.valueOf(id));
			} else if (selected == 1) {
				callCollectionActivity(String.valueOf(id));
			} else if (selected == 2) {
				callWipActivity(String.valueOf(id));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMenu(MENU_TYPES.RIGHT.ordinal(), R.layout.sharpee_detalis_layout);

		init();

		setRightFragment(userInfo);

		// listFragment is created in init, so init must run before this commit.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_frame, listFragment)
				.commit();

		// selected is still 0 here, so this prepares the projects model and adapter before any tab
		// is chosen.
		setUserModels();
		String user_id = getIntent().getStringExtra(getString(R.string.tag_user_id));
		// Only the user is requested now; the tab pages follow once setData has the user's id.
		new GetBehanceUserData(this, null, API_KEY, user_id).execute();

	}

	// GOOGLE ANALYTICS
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

	/**
	 * Builds a matching pair of empty model and adapter for the selected tab and clears firstRun.
	 * A value outside 0 to 2 leaves the previous pair in place.
	 */
	protected void setUserModels() {
		firstRun = true;
		if (selected == 0) {
			behanceModel = new BehanceProjects();
			adapter = new ProjectsListAdapter(this,
					(BehanceProjects) behanceModel);
		} else if (selected == 1) {
			behanceModel = new BehanceCollections();
			adapter = new CollectionsListAdapter(this,
					(BehanceCollections) behanceModel);
		} else if (selected == 2) {
			behanceModel = new BehanceWips();
			adapter = new WipsListAdapter(this, (BehanceWips) behanceModel);
		}
	}

	@Override
	protected void init() {

		super.init();

		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(mOnClickListener);

		shareSpinner = (Spinner) findViewById(R.id.shareSpinner);

		infoButton = (ImageView) findViewById(R.id.infoButton);
		infoButton.setOnClickListener(mOnClickListener);

		headerTitle = (FontFitTextView) findViewById(R.id.headerText);
		headerTitle.setTypeface(getFontLight());
		headerTitle.setText(getString(R.string.artist));

		parametreTextTab = (TextView) findViewById(R.id.parametreText);
		parametreTextTab.setTypeface(getFontLight());
		parametreTextTab.setVisibility(View.VISIBLE);

		// tabs
		layoutIndicators = (LinearLayout) findViewById(R.id.user_tabs__indicator);
		layoutIndicators.setVisibility(View.VISIBLE);

		indicators[0] = findViewById(R.id.viewProject_tab_indicator);
		indicators[1] = findViewById(R.id.viewCollection_tab_indicator);
		indicators[2] = findViewById(R.id.viewWip_tab_indicator);

		layoutUserTabs = (LinearLayout) findViewById(R.id.user_tabs);
		layoutUserTabs.setVisibility(View.VISIBLE);

		projectTab = (TextView) findViewById(R.id.project_tab);
		projectTab.setTypeface(getFontRegular());
		projectTab.setOnClickListener(mOnClickListener);
		projectTab.setText(getString(R.string.projects));

		collectionTab = (TextView) findViewById(R.id.collection_tab);
		collectionTab.setTypeface(getFontRegular());
		collectionTab.setOnClickListener(mOnClickListener);
		collectionTab.setText(getString(R.string.collections));

		wipTab = (TextView) findViewById(R.id.wip_tab);
		wipTab.setTypeface(getFontRegular());
		wipTab.setOnClickListener(mOnClickListener);
		wipTab.setText(getString(R.string.works_in_progress));

		for (View v : indicators) {
			v.setVisibility(View.VISIBLE);
		}

		// The first grid fragment, which onCreate commits to the main frame.
		listFragment = new SharpeeGridFragment();
	}

	/**
	 * p must be 0 to 2 because it indexes indicators. For example, selectTab(1) makes every
	 * indicator transparent, paints indicators[1] red, and swaps in an empty BehanceCollections
	 * model with its adapter.
	 */
	protected void selectTab(int p) {

		selected = p;

		firstRun = true;
		for (View v : indicators) {
			v.setBackgroundColor(Color.TRANSPARENT);
		}
		indicators[p].setBackgroundColor(getResources().getColor(
				R.color.main_red_color));

		setUserModels();
		// A fresh grid pages the new tab from its second page with paging enabled again.
		listFragment = new SharpeeGridFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, listFragment).commit();

		// The indicator strip stays disabled until setData finishes handling a page and enables it
		// again.
		layoutIndicators.setEnabled(false);
	}

	public TextView getParametreTextTab() {
		return parametreTextTab;
	}

	/**
	 * The text is parsed as HTML, so markup in it is rendered, not shown literally.
	 */
	public void setParametreTextTab(String parametreTextTab) {
		this.parametreTextTab.setText(Html.fromHtml(parametreTextTab));
	}

	/**
	 * Starts the request for the given page of the selected tab, using the loaded user's id.
	 * Before the user arrives, no request is made.
	 */
	@Override
	public void getData(int page) {

		if (user != null) {
			if (selected == 0) {
				new GetBehanceUserProjectsData(this, null, API_KEY, user
						.getUser().getId(), page).execute();
			} else if (selected == 1) {
				new GetBehanceUserCollectionsData(this, null, API_KEY, user
						.getUser().getId(), page).execute();
			} else if (selected == 2) {
				new GetBehanceUserWipsData(this, null, API_KEY, user.getUser()
						.getId(), page).execute();
			}
		}
	}

	
	@SuppressLint("NewApi")
	@Override
	public void setData(BehanceModel model) {

		if (model instanceof BehanceUser) {
			user = (BehanceUser) model;
			// The display name is appended, so any text already in the view stays in front of it.
			parametreTextTab.append(user.getUser().getDisplay_name());
			userInfo.setUser(user.getUser());

			// Resets to the projects tab and fetches its first page, then fetches the work
			// experience for the info panel.
			selectTab(0);
			getData(0);
			new GetBehanceUserWorkExperienceData(this, null, API_KEY, user.getUser().getId()).execute();

			setShareAdapter(shareSpinner, user.getUser().getDisplay_name(),
					user.getUser().getUrl(), user.getUser().getImages()
							.getSize138());
		} else if ((model instanceof BehanceCollections
				|| model instanceof BehanceProjects || model instanceof BehanceWips)
				&& model.getClass() == behanceModel.getClass()) {
			
			// Pages accumulate in the current model rather than replacing it. A late page of
			// another tab's type is dropped.
			behanceModel.appendData(model);

			// a page shorter than the page size means the list is complete
			if (model instanceof BehanceCollections && model.getSIZE() < 10) {
				// Collections come 10 per page and the other lists 12. A projects page of 7 items
				// is shorter than 12 and ends paging, while a collections page of exactly 10
				// leaves paging on.
				listFragment.setNoMoreItems(true);
			} else if (!(model instanceof BehanceCollections) && model.getSIZE() < 12) {
			 	listFragment.setNoMoreItems(true);
			}
			
			if (firstRun) {
				// Only the first page of a tab attaches the adapter; later pages just notify the
				// adapter already on the grid.
				listFragment.getGrid().setAdapter(adapter);
			}
			
			adapter.notifyDataSetChanged();
			firstRun = false;			
			// Clears the grid fragment's loading flag once this page has been handled.
			listFragment.setLoadingFlag(false);

			// on finnish data loading
			layoutIndicators.setEnabled(true);
			
		} else if (model instanceof BehanceUserWork_experience) {
			// The work experience list goes only to the right info panel, not to the grid.
			userInfo.setWorks(((BehanceUserWork_experience) model).getWork_experience());
		} else if (model.isSuccess()
				&& model.getCode() == BehanceModel.FOLLOW_BEHANCE_USER) {

			showToast(getString(R.string.user_followed));
		}
	}

	@Override
	public void setOnGridClickListener(GridView grid) {
		// Routes grid item clicks to mItemClickListener, which chooses the screen from the
		// selected tab.
		grid.setOnItemClickListener(mItemClickListener);

	}
}
