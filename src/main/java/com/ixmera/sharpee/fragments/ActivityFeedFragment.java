/*
 * Shows an activity feed in a grid and asks the host activity for more data when the user scrolls
 * to the end. onActivityCreated finds the grid and the loading view, makes this fragment the
 * grid's scroll listener and hands the grid to the activity for click handling. onScroll sends a
 * request only while loading and noMoreItems are both false. It sets loading itself, so the host
 * must call setLoadingFlag(false) once a page arrives, and setNoMoreItems(true) to stop further
 * requests; the host must be a SharpeeActivity, as it is cast to one.
 */
package com.ixmera.sharpee.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeActivity;
import com.ixmera.sharpee.SharpeeBaseActivity;

public class ActivityFeedFragment extends Fragment implements AbsListView.OnScrollListener{
	
	private SharpeeBaseActivity activity;
	
	private GridView grid;
	
	private LinearLayout progress;
	
	private int visibleThreshold = 5;
	
	private int currentPage = 2;
	private int previousTotal = 0;
	/**
	 * Starting at true means no page is requested from scrolling until the host clears the flag
	 * after the first load.
	 */
	private boolean loading = true;    		// True while the next page of data is being loaded.
	
	private boolean noMoreItems= false; 	// End of the pages 

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.sharpee_activityfeed_grid, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = (SharpeeBaseActivity) getActivity();
		
		// Views exist only after onCreateView has inflated the layout, so they are looked up here
		// rather than earlier.
		grid = (GridView) getView().findViewById(R.id.activity_grid);
		grid.setOnScrollListener(this);
	
		progress = (LinearLayout)getView().findViewById(R.id.loading);		

		((SharpeeActivity)activity).setOnActivityGridClickListener(this.getGrid());
		
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Reread from resources so a configuration-specific column count takes effect after
		// rotation.
		grid.setNumColumns(this.getResources().getInteger(R.integer.grid_view_number_of_columns));
	}
	
//*************************************************************************//
	// - - - - - - - - - SCROLL PAGINATION - - - - - - - - - - //
//*************************************************************************//

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// True once the last item is on screen: with first visible 10, 6 visible and 16 in total,
		// 10 + 6 >= 16 fires.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && !loading && !noMoreItems) {
				
			// Set before the request so scroll events arriving while it is pending do not send a
			// second one.
			loading = true;
			
			// The next request's position comes from the activity's last offset, not from
			// currentPage.
			String nextPage = ((SharpeeActivity)activity).getLastActivityFeedOffset();
			((SharpeeActivity)activity).getActivityFeedData(nextPage);
			
			currentPage ++;
		}
		
	}
	
//*************************************************************************//
	// - - - - - - - - - ALL GETTERS - SETTERS - - - - - - - - - - //
//*************************************************************************//
	

	public GridView getGrid() {
		while(grid == null) {
			
		}
		return grid;
	}
	
	public void hideProgress(){
		// Needs progress set by onActivityCreated or setProgress before it is called.
		progress.setVisibility(View.GONE);
	}
	
	public void showProgress(){
		progress.setVisibility(View.VISIBLE);
	}
	
	public void setProgress(LinearLayout progress) {
		this.progress = progress;
	}
	
	public void setLoadingFlag(boolean flag){
		loading = flag;
	}
	
	public boolean isNoMoreItems() {
		return noMoreItems;
	}


	public void setNoMoreItems(boolean noMoreItems) {
		this.noMoreItems = noMoreItems;
	}



}
