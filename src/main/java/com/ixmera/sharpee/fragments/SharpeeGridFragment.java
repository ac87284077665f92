/*
 * Hosts the item grid and asks the host activity for further pages as the user scrolls to the end.
 * The loading flag blocks new requests until the activity clears it through setLoadingFlag, and
 * setNoMoreItems stops paging altogether. The page counter advances once per request. The activity
 * also receives the grid to attach item click handling, and it can show or hide the loading strip.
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
import com.ixmera.sharpee.SharpeeBaseActivity;

public class SharpeeGridFragment extends Fragment implements AbsListView.OnScrollListener {

	private GridView grid;
	private LinearLayout progress;
	private SharpeeBaseActivity activity;

	private int visibleThreshold = 5;
	/**
	 * Next page to request; the first request triggered by scrolling asks for page 2.
	 */
	private int currentPage = 2;
	private int previousTotal = 0;

	/**
	 * Starts as true, so scrolling requests no page until the activity calls
	 * setLoadingFlag(false).
	 */
	private boolean loading = true;
	private boolean noMoreItems = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sharpee_grid, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (SharpeeBaseActivity) getActivity();

		grid = (GridView) getView().findViewById(R.id.grid);
		grid.setOnScrollListener(this);
		progress = (LinearLayout) getView().findViewById(R.id.loading);

		// Hands the grid to the activity, which sets up item clicks on it.
		activity.setOnGridClickListener(getGrid());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The column count comes from a resource, so it can differ per configuration.
		grid.setNumColumns(getResources().getInteger(
				R.integer.grid_view_number_of_columns));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Load the next page once the end of the grid is reached
		if ((firstVisibleItem + visibleItemCount >= totalItemCount)
				&& (!loading) && (!noMoreItems)) {
			// Set before getData so that repeated scroll callbacks do not request the same page
			// twice.
			loading = true;
			activity.getData(currentPage);
			currentPage++;
		}
	}

	@Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {}

    public GridView getGrid() {
		return grid;
	}

	public void setGrid(GridView grid) {
		this.grid = grid;
	}

	public void hideProgress() {
		progress.setVisibility(View.GONE);
	}

	public void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	public void setProgress(LinearLayout progress) {
		this.progress = progress;
	}

	public void setLoadingFlag(boolean flag){
		this.loading = flag;
	}

	public boolean isNoMoreItems() {
		return noMoreItems;
	}

	public void setNoMoreItems(boolean noMoreItems) {
		this.noMoreItems = noMoreItems;
	}
}
