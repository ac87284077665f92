/*
 * Runs the main screen: a grid of search results, which are projects, collections, works in
 * progress or users, plus an activity feed tab for logged-in users. onCreate wires the views,
 * places the grid fragment and shows either the first-run dialog or the poll dialog depending on
 * stored preferences. It then builds the model and adapter for the current search type and
 * requests page 0. getData and getActivityFeedData start background loaders that are handed this
 * activity, and setData takes each loaded page. The shared field type picks the model, adapter,
 * loader and item-click target, while firstRun and firstRunActivityFeed decide whether a page
 * installs an adapter or is appended.
 */
package com.ixmera.sharpee;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmera.android.sharpee.connection.collection.GetBehanceCollectionsData;
import com.ixmera.android.sharpee.connection.project.GetBehanceProjectsData;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserActivityFeed;
import com.ixmera.android.sharpee.connection.user.GetBehanceUsersData;
import com.ixmera.android.sharpee.connection.wip.GetBehanceWipsData;
import com.ixmera.android.sharpee.models.BehanceActivityFeed;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.android.sharpee.models.BehanceData;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.android.sharpee.models.BehanceUsers;
import com.ixmera.android.sharpee.models.BehanceWips;
import com.ixmera.android.sharpee.util.SearchParam;
import com.ixmera.sharpee.adapters.ActivityFeedAdapter;
import com.ixmera.sharpee.adapters.CollectionsListAdapter;
import com.ixmera.sharpee.adapters.ProjectsListAdapter;
import com.ixmera.sharpee.adapters.SharpeeGridAdapter;
import com.ixmera.sharpee.adapters.UsersListAdapter;
import com.ixmera.sharpee.adapters.WipsListAdapter;
import com.ixmera.sharpee.dialogs.PollDialog;
import com.ixmera.sharpee.dialogs.RateThisAppDialog;
import com.ixmera.sharpee.dialogs.WhatsNewDialog;
import com.ixmera.sharpee.feedback.FeedbackAdapter;
import com.ixmera.sharpee.fragments.ActivityFeedFragment;
import com.ixmera.sharpee.fragments.LeftMenuFragment;
import com.ixmera.sharpee.fragments.SharpeeGridFragment;
import com.ixmera.sharpee.views.FontFitTextView;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Random;

public class SharpeeActivity extends SharpeeBaseActivity {

	/**
	 * Rebuilt together with behanceModel in setBehanceModels and built over that model, so pages
	 * appended to the model show up after notifyDataSetChanged.
	 */
	private SharpeeGridAdapter adapter;
	private BehanceData behanceModel;
	/**
	 * True while the next non-feed page is the first for the current grid fragment; setData then
	 * attaches the adapter to that fragment's grid.
	 */
	private boolean firstRun = true;
	private boolean firstRunActivityFeed = true;
	/**
	 * Values 0 to 3 select projects, collections, works in progress and users; any other value
	 * leaves model and adapter untouched and makes getData start no loader.
	 */
	private int type = 0;
	private SearchParam searchParams;
	private ImageView searchButton;
	private SharpeeGridFragment listFragment;
	private ActivityFeedFragment activityFeedFragment;
	private TextView parametreTextTab;
	private TextView activityFeedTab;
	private Spinner feedbackSpinner;
	private View parametreTextIndicator;
	private View activityTabIndicator;
	private BehanceActivityFeed activityFeedData;
	private FontFitTextView headerTitle;
	private ActivityFeedAdapter activityFeedAdapter;
	private static final String PREF_FIRST_RUN = "first_run";
	private static final String PREF_SHOW_POLL = "show_poll_new_design";
	public static final String PREF_SHOW_RATE_DIALOG = "show_rate_dialog";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMenu(MENU_TYPES.LEFT.ordinal(), R.layout.sharpee_layout);
		init();
		setLeftFragment(new LeftMenuFragment()); 
		FragmentManager fm = getSupportFragmentManager(); 
		FragmentTransaction ft = fm.beginTransaction();
		ft = ft.replace(R.id.list_fragment, listFragment);
		ft.commit();
		// Defaults to true, so a fresh install shows the what's-new dialog; the flag is written
		// false only from the cancel listener, and any close that is not a cancel leaves it true
		// for the next launch.
		if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_FIRST_RUN, true)){
			final Dialog dialog = new WhatsNewDialog(this);
			dialog.show();
			
			dialog.setOnCancelListener(new Dialog.OnCancelListener()
			{
			    @Override
			    public void onCancel(final DialogInterface dialog)
			    {
			    	SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(SharpeeActivity.this).edit();
			    	sp.putBoolean(PREF_FIRST_RUN, false);
					sp.commit();
			    }
			});
		}else{
			// Reached only once the first-run flag is cleared. Back and outside touches cannot
			// cancel this dialog, so the flag is stored only when cancel() is called on it
			// directly.
			if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_SHOW_POLL, true)){
				
				Dialog dialog = new PollDialog(this);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				dialog.setOnCancelListener(new Dialog.OnCancelListener()
				{
				    @Override
				    public void onCancel(final DialogInterface dialog)
				    {
				    	SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(SharpeeActivity.this).edit();
				    	sp.putBoolean(PREF_SHOW_POLL, false);
						sp.commit();
				    }
				});
			}
		}		
		// The model must be rebuilt before page 0 is requested, so that the first page is appended
		// to an empty model and attached with a fresh adapter.
		setBehanceModels();
		getData(0);
		
	}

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
	 * Reads the type again from searchParams and resets firstRun, then pairs a new empty model
	 * with its adapter and header text. For example, type 2 yields BehanceWips, WipsListAdapter
	 * and the works-in-progress title.
	 */
	private void setBehanceModels() {
		type = searchParams.getType();
		firstRun = true;
		if (type == 0) {
			behanceModel = new BehanceProjects();
			adapter = new ProjectsListAdapter(SharpeeActivity.this, (BehanceProjects) behanceModel);
			headerTitle.setText(getString(R.string.projects));
		} else if (type == 1) {
			behanceModel = new BehanceCollections();
			adapter = new CollectionsListAdapter(SharpeeActivity.this, (BehanceCollections) behanceModel);
			headerTitle.setText(getString(R.string.collections));
		} else if (type == 2) {
			behanceModel = new BehanceWips();
			adapter = new WipsListAdapter(SharpeeActivity.this, (BehanceWips) behanceModel);
			headerTitle.setText(getString(R.string.works_in_progress));
		} else if (type == 3) {
			behanceModel = new BehanceUsers();
			adapter = new UsersListAdapter(SharpeeActivity.this, (BehanceUsers) behanceModel);
			headerTitle.setText(getString(R.string.artists));
		}
	}

	@Override
	public void onBackPressed() {
		// nextFloat is in [0, 1), so about one back press in ten shows the rate dialog while its
		// preference is true. In that case super is not called and the activity stays open.
		if (new Random().nextFloat() < 0.1 && 
				PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_SHOW_RATE_DIALOG, true)) {
		       RateThisAppDialog dialog = new RateThisAppDialog(this);
		       dialog.show();
	     }else{
	    	 super.onBackPressed();
	     }
	}

	/**
	 * Shared by the search button, the header title and both tabs; the header title's id matches
	 * no case, so its clicks fall through to default.
	 */
	OnClickListener mOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.searchButton:
				openLeftMenu();
				break;
			case R.id.parametreTextTab:
				// A fresh model, so page 0 is not appended to the pages already shown.
				setBehanceModels();
				selectLeftTab();
				getData(0);
				break;
			case R.id.activityFeedTab:
				selectRightTab();
				// selectRightTab has just set firstRunActivityFeed, so this page creates a new
				// feed adapter instead of appending.
				getActivityFeedData(null);
				break;
		
			default:
				break;
			}
		}
	};

	/**
	 * Runs before onCreate places listFragment, so both fragments exist by then. The activity tab
	 * gets a listener and becomes visible only when a user is logged in; otherwise it cannot be
	 * selected.
	 */
	@Override
	protected void init() {
		super.init();
		searchParams = new SearchParam(this);
		type = searchParams.getType();
		searchButton = (ImageView) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(mOnClickListener);
		feedbackSpinner = (Spinner) findViewById(R.id.feedbacSpinner);
		headerTitle = (FontFitTextView) findViewById(R.id.headerText);
		headerTitle.setTypeface(getFontLight());
		headerTitle.setOnClickListener(mOnClickListener);
		parametreTextIndicator = findViewById(R.id.indicatorParametreTab);
		parametreTextTab = (TextView) findViewById(R.id.parametreTextTab);
		parametreTextTab.setTypeface(getFontRegular());
		parametreTextTab.setOnClickListener(mOnClickListener);
		activityFeedTab = (TextView) findViewById(R.id.activityFeedTab);
		activityFeedTab.setTypeface(getFontRegular());
		activityTabIndicator = findViewById(R.id.indicatorActivityFeedTab);
		if (isUserLogged()) {
			activityFeedTab.setOnClickListener(mOnClickListener);
			activityFeedTab.setVisibility(View.VISIBLE);
			activityTabIndicator.setVisibility(View.VISIBLE);
		}
		listFragment = new SharpeeGridFragment();
		activityFeedFragment = new ActivityFeedFragment();
		feedbackSpinner.setAdapter(new FeedbackAdapter(this));
	}

	/**
	 * A new fragment each time means the grid starts empty, and firstRun makes the next setData
	 * attach the adapter to this fragment's grid.
	 */
	private void selectLeftTab() {
		firstRun = true;
		listFragment = new SharpeeGridFragment();
		parametreTextIndicator.setBackgroundColor(getResources().getColor(R.color.main_red_color));
		activityTabIndicator.setBackgroundColor(Color.TRANSPARENT);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft = ft.replace(R.id.list_fragment, listFragment);
		ft.commit();
	}

	public void setOnGridClickListener(GridView grid) {
		grid.setOnItemClickListener(mItemClickListener);
	}

	/**
	 * The row id of the clicked item is passed on as a string to the screen for the current type.
	 * type is read at click time, so a new search changes where later clicks go.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
			if (type == 0) {
				callProjectActivity(String.valueOf(id));
			} else if (type == 1) {
				callCollectionActivity(String.valueOf(id));
			} else if (type == 2) {
				callWipActivity(String.valueOf(id));
			} else if (type == 3) {
				callUserActivity(String.valueOf(id));
			}
		}
	};

	public void setOnActivityGridClickListener(GridView grid) {
		grid.setOnItemClickListener(mActivityFeedItemClickListener);
	}

	private AdapterView.OnItemClickListener mActivityFeedItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
			callProjectActivity(String.valueOf(id));
		}
	};

	/**
	 * Unlike the left tab, this reuses the one activityFeedFragment instance; resetting the flag
	 * makes the next feed page replace activityFeedData and its adapter.
	 */
	private void selectRightTab() {
		firstRunActivityFeed = true;
		activityTabIndicator.setBackgroundColor(getResources().getColor(
				R.color.main_red_color));
		parametreTextIndicator.setBackgroundColor(Color.TRANSPARENT);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft = ft.replace(R.id.list_fragment, activityFeedFragment);
		ft.commit();
	}

	public TextView getParametreTextTab() {
		return parametreTextTab;
	}

	/**
	 * The text is parsed as HTML, so markup in it is rendered rather than shown literally.
	 */
	public void setParametreTextTab(String parametreTextTab) {
		this.parametreTextTab.setText(Html.fromHtml(parametreTextTab));
	}

	@Override
	public void getData(int page) {
		if (type == 0) {
			new GetBehanceProjectsData(SharpeeActivity.this, searchParams,
					API_KEY, page).execute();
		} else if (type == 1) {
			new GetBehanceCollectionsData(SharpeeActivity.this, searchParams,
					API_KEY, page).execute();
		} else if (type == 2) {
			new GetBehanceWipsData(SharpeeActivity.this, searchParams, API_KEY,
					page).execute();
		} else if (type == 3) {
			new GetBehanceUsersData(SharpeeActivity.this, searchParams, API_KEY,
					page).execute();
		}
	}

	public void getActivityFeedData(String ts) {
		new GetBehanceUserActivityFeed(SharpeeActivity.this, null, API_KEY,
				ACCESS_TOKEN.getAccess_token(), ts).execute();
	}

	/**
	 * Needs at least one feed page to have arrived; before that activityFeedData is null.
	 */
	public String getLastActivityFeedOffset() {
		return activityFeedData.getActivity().getEarliest_ts();
	}

	/**
	 * The order matters: setBehanceModels reads type from the new params before the tab switch and
	 * before getData picks a loader by that type.
	 */
	public void setSearch(SearchParam searchParam) {
		searchParams = searchParam;
		setBehanceModels();
		selectLeftTab();
		getData(0);
	}

	@Override
	public void setData(BehanceModel data) {
		if (data instanceof BehanceActivityFeed) {
			if (firstRunActivityFeed) {
				activityFeedData = (BehanceActivityFeed) data;
				// Element 0 of the data backs the adapter; the controller gives even an empty feed
				// that entry. Later pages are appended into that same data.
				activityFeedAdapter = new ActivityFeedAdapter(SharpeeActivity.this, activityFeedData
								.getActivity().getData().get(0)
								.getSingledata());
				activityFeedFragment.getGrid().setAdapter(activityFeedAdapter);
			} else {
				activityFeedData.appendActivityFeed(((BehanceActivityFeed) data)
						.getActivity());
			}
			// A page without entries marks the end of the feed, so no older page is asked for; a
			// page with entries (e.g. the first one again) lets paging go on.
			activityFeedFragment.setNoMoreItems(((BehanceActivityFeed) data).getActivity().getData().get(0).getSingledata().isEmpty());
			activityFeedAdapter.notifyDataSetChanged();
			firstRunActivityFeed = false;
			activityFeedFragment.setLoadingFlag(false);
		} else {
			// Every grid page is appended, the first one included, since setBehanceModels always
			// leaves an empty model.
			behanceModel.appendData(data);
			// The adapter is attached only on a fragment's first page; later pages are shown
			// through notifyDataSetChanged alone.
			if (firstRun) {
				listFragment.getGrid().setAdapter(adapter);
			}
			// A page of size 0 ends paging for this grid; a non-empty page leaves the no-more flag
			// as it was.
			if (data.getSIZE() == 0) {
				listFragment.setNoMoreItems(true);
			}
			adapter.notifyDataSetChanged();
			firstRun = false;
			listFragment.setLoadingFlag(false);
		}

	}

}
