/*
 * Drives the sliding left menu that builds search parameters. An expandable list shows groups
 * whose children are filters. Tapping a child fills a details list and slides the ViewSwitcher to
 * it, and picking a detail writes that text into the adapter's content, records it in searchParam
 * and slides back. group, child and detailsItem hold the selection, and changed marks that
 * something differs. When the sliding menu closes with changed set, the typed query and group go
 * into searchParam, which is passed to the SharpeeActivity. init runs from onActivityCreated and
 * needs the host to supply a sliding menu and a backButton view.
 */
package com.ixmera.sharpee.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.ixmera.android.sharpee.leftmenu.LeftMenuStrings;
import com.ixmera.android.sharpee.util.SearchParam;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeActivity;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.ixmera.sharpee.adapters.LeftMenuAdapter;
import com.ixmera.sharpee.adapters.LeftMenuDetalisAdapter;
import com.ixmera.sharpee.views.AnimatedExpandableListView;
import com.ixmera.sharpee.views.IndexableListView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.Locale;

public class LeftMenuFragment extends Fragment{
	
	private SharpeeBaseActivity activity;
	
	private LeftMenuAdapter mainAdapter;
	private LeftMenuStrings leftmenu_strings;
	
	private AnimatedExpandableListView mainlist;
	private EditText editText;

	private ViewSwitcher switcher;
	private Animation animIn;
	private Animation animOut;
	

	private ImageView backButton;
	
	// currently selected group and child
	private int group = 0;
	private int child = 0;
	/**
	 * Row index picked in the details list; it holds a meaningful value only after a pick.
	 */
	private int detailsItem;
	// whether the search should be applied again when the menu closes
	private boolean changed = false;
	
	private SearchParam searchParam;


	/**
	 * Any activity set here is replaced by getActivity() in onActivityCreated.
	 */
	public void setActivity(SharpeeBaseActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.left_menu, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.activity = (SharpeeBaseActivity) getActivity();
		
		init();
	}

	@SuppressLint("NewApi")
	private void init(){
		
		leftmenu_strings = new LeftMenuStrings(activity);
		
		mainAdapter = new LeftMenuAdapter(activity);
	    
		switcher = (ViewSwitcher)getView().findViewById(R.id.viewSwitcher);
	    
		mainlist = (AnimatedExpandableListView)getView().findViewById(R.id.expandableListView);
		mainlist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// A tap on another group collapses the first other group found expanded (break
				// stops after one), then expands the tapped group with animation. Both branches
				// return true, which consumes the click, so tapping the open group does not
				// collapse it.
				if (groupPosition != group) {
					for (int i = 0; i < mainAdapter.getGroupCount(); i++) {
						if (groupPosition != i) {
							if (mainlist.isGroupExpanded(i)) {
								mainlist.collapseGroupWithAnimation(i);
								break;
							}
						}
					}
					mainlist.expandGroupWithAnimation(groupPosition);
					return true;
				} else {
					return true;
				}
			}
		});
		
		mainlist.setAdapter(mainAdapter);
	    
		editText = (EditText)getView().findViewById(R.id.searchInput);
		// Uses the static font, which must already be loaded by the base activity.
		editText.setTypeface(SharpeeBaseActivity.fontLight);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to the search text makes the next menu close apply the search.
				changed = true;
			}
		});
		
		editText.setOnKeyListener(new View.OnKeyListener(){
			
			@Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down toggles the sliding menu with animation, and the close
                // listener then applies the search; returning true keeps the key from reaching the
                // field.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
    		    	activity.getSlidingMenu().toggle(true);
                    return true;
                }
                return false;
            }
        } );
		
		searchParam = new SearchParam(activity);
		// Starts from the default project parameters, and the tab label shows the first parameter
		// string.
		searchParam.setDefaultProject();
		
		((SharpeeActivity)activity).setParametreTextTab(searchParam.getParamsString(0));
	
	    // expandGroup with an animate flag exists only from API 14, so older devices start with
	    // every group collapsed.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	    {
		    mainlist.expandGroup(0,true);
	    }
		
		mainlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
		      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		    	  
		    	  
		    	  	group = groupPosition;
					child = childPosition;

		    	  	IndexableListView detalislist = (IndexableListView)getView().findViewById(R.id.listViewindex);
		  			detalislist.setSelector(R.drawable.listitem_selector);
		  			detalislist.setFastScrollEnabled(true);
		  			
		  			
		  			
		  			/*This statement menage to show index or not...
		  			  if true => index are shown
		  			  if false => there are not indexes at all*/
		  			
		  			if((group == 0 && (child == 0 || child == 3)) || (group == 3 && (child == 0 || child == 2)))
		  			{
		  				detalislist.setIndexEnabled(true);
		  			}
		  			else
		  			{
		  				detalislist.setIndexEnabled(false);
		  			}
		  			// For an Arabic locale the index is always off, whatever the list.
		  			if(Locale.getDefault().getLanguage().equals("ar")){
		  				detalislist.setIndexEnabled(false);
	  				}
		  			// The details rows are the strings in ELEMENTS[group][child].
		  			detalislist.setAdapter(new LeftMenuDetalisAdapter(activity,leftmenu_strings.ELEMENTS[groupPosition][childPosition],group,child));
	
		  			detalislist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  	    		
		  				@Override
		  				public void onItemClick(AdapterView<?> parent, View view,
		  						int position, long id) {
		  					/*this is the content that we show on left menu at that moment*/
		  					if(group == 1 || group == 2 || group == 3 || (child == 0 && position != 0 && position != 13) || child > 0)
		  					{
		  						changed = true;
		  						
		  						detailsItem = position;	
			  					// The child's label becomes the picked text, so the main list
			  					// shows the current choice.
			  					mainAdapter.getContent()[group][child] = leftmenu_strings.ELEMENTS[group][child][detailsItem];
			  					
			  					mainAdapter.notifyDataSetChanged();
			
			  					searchParam.setParams(group, child, detailsItem);
			  					
			  					animIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
			  					animOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);	
			  					switcher.setInAnimation(animIn);
			  					switcher.setOutAnimation(animOut);
			  					
			  					// showPrevious slides back to the main list, and showNext below
			  					// slides forward to the details.
			  					switcher.showPrevious();
		  					}
		  				}
		  				});
		  			
		  			animIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
					animOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);	
					switcher.setInAnimation(animIn);
					switcher.setOutAnimation(animOut);
					
					switcher.showNext();
		    	  
		        // Returning false lets the list's own child-click handling go on.
		        return false;
		      }
		});
		
		mainlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				searchParam.setDefault(groupPosition);
				
				// changed is set only when the expanded group differs from the last one, so
				// switching groups alone triggers a search on the next close.
				changed = false;
				
				if(groupPosition != group)
					changed = true;
		
				// The group click listener compares taps against this value.
				group = groupPosition;

				for (int i = 0; i < 4; i++) {
					mainAdapter.notifyDataSetChanged();
				}
				
				searchParam.setDefault(groupPosition);
				
			}
		});
		
		mainlist.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {	
				
				// On collapse each child's label is reset to the first entry of its own list,
				// except group 0 children 0 and 13, which take ELEMENTS[0][0][1].
				for (int j = 0; j < mainAdapter.getChildrenCount(groupPosition); j++)
				{
					if(((groupPosition==0) && (j==0 ||j==13))) {
						mainAdapter.getContent()[groupPosition][j] = leftmenu_strings.ELEMENTS[groupPosition][0][1];
					}
					else{
						mainAdapter.getContent()[groupPosition][j] = leftmenu_strings.ELEMENTS[groupPosition][j][0];
					}
				}
			}
		});
		
	    /* Vibrate on every close of the sliding menu after the first one */
		activity.getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {
			
			@Override
			public void onClosed() {
				
				// The first close only installs the replacement listener, which then runs on every
				// later close and vibrates for 33 ms.
				activity.getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {
					
					@Override
					public void onClosed() {
						Vibrator mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
						mVibrator.vibrate(33);
				    		
					}
				});
		
			}
		});
		
		/* Apply the search parameters when the menu closes */
		activity.getSlidingMenu().setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@SuppressLint("DefaultLocale")
			@Override
			public void onClose() {
				
				if (changed == true) {
					
					// The typed text becomes the query unless it has more than one word and its
					// first word matches the first word of search_edit_text; a single word is
					// always used.
					String[] words = editText.getText().toString().split(" ");
					String[] hintWords = getActivity().getResources().getString(R.string.search_edit_text).split(" ");
					
					if(!(words.length > 1 && words[0].equals(hintWords[0])))
						searchParam.setQuery(editText.getText().toString());
					
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					
					if(!editText.getText().toString().equals("")){
						changed = true;
					}
					
					((SharpeeActivity)activity).setParametreTextTab(searchParam.getParamsString(0).toUpperCase());

					Log.v("SEARCHTOSTRING", searchParam.getQuery());
					
					
					// The type comes from the last expanded group, set just before searchParam is
					// handed over.
					searchParam.setType(group);
					((SharpeeActivity)activity).setSearch(searchParam);
					
					switch(group){
						case 3:
								break;
								
						default:
								break;
					}
					
					// Cleared so closing again without new edits does not rerun the search.
					changed = false;
				}
			}
		});
		
		
		
		// The back button is found in the activity's view hierarchy, not in this fragment's view.
		backButton = (ImageView)
				
				activity.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Slides back like a detail pick does, but leaves the selection and searchParam
				// unchanged.
				animIn = AnimationUtils.loadAnimation(activity, R.anim.slide_in_right);
				animOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);	
				switcher.setInAnimation(animIn);
				switcher.setOutAnimation(animOut);
				
				switcher.showPrevious();
			}
		});
	}


	
}
