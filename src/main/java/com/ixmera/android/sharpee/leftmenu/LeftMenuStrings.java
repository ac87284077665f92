/*
 * Builds the left menu's labels from Android string-array resources and records in ALL_ENTRIES
 * which SearchParam value each label stands for, pairing them by array index. The constructor runs
 * init, which fills creative fields, countries and the project, collection, wip and user sort and
 * time arrays, then sorts countries and fields. It then assembles MAIN_ITEMS, the default
 * selection per section (CHILDS_ITMES) and the option arrays per section (ELEMENTS).
 */
package com.ixmera.android.sharpee.leftmenu;

import android.content.Context;

import com.ixmera.android.sharpee.util.SearchParam;
import com.ixmera.sharpee.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class LeftMenuStrings {

	public String[] MAIN_ITEMS;

	public String[] CREATIVE_FIELDS;
	public String[] COUNTRIES;

	public String[] TIME_PROJECT;
	public String[] SORT_PROJECT;

	public String[] TIME_COLLECTION;
	public String[] SORT_COLLECTION;

	public String[] TIME_WIP;
	public String[] SORT_WIP;

	public String[] SORT_USERS;

	public String [][] CHILDS_ITMES;

	public String [][][] ELEMENTS;

	/**
	 * Keys are displayed labels and values are SearchParam values, so a label that appears in two
	 * arrays keeps only the value put last.
	 */
	public HashMap<String, String> ALL_ENTRIES;

	Context context;

	public LeftMenuStrings(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		ALL_ENTRIES = new HashMap<String, String>();

		CREATIVE_FIELDS = context.getResources().getStringArray(R.array.categories); 

		String [] creativeFields = SearchParam.FIELDS;

		// Pairs by position, so the resource array and SearchParam.FIELDS must list items in the
		// same order, and FIELDS must be at least as long or this throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < CREATIVE_FIELDS.length; i++) {
			ALL_ENTRIES.put(CREATIVE_FIELDS[i], creativeFields[i]);
		}

		COUNTRIES = context.getResources().getStringArray(R.array.countries);

		String [] countries = SearchParam.COUTRIES;

		for (int i = 0; i < COUNTRIES.length; i++) {
			ALL_ENTRIES.put(COUNTRIES[i], countries[i]);
		}

		setProject();
		setCollection();
		setWip();
		setUser();

		// Runs after every ALL_ENTRIES pair is made, so reordering the display arrays does not
		// change what a label maps to, since lookups go by label and not by position.
		sort();

		setMainItems();

		setChildsItems();

		setElements();
	}

	
	/**
	 * Method for sorting the countries and creative fields alphabetically.
	 * The first country and the first 14 creative fields keep their place.
	 * The method uses the current locale for sorting.
	 */
	public void sort() {
		// Built from the language alone, so the region part of the default locale does not affect
		// ordering.
		Collator collator = Collator.getInstance(new Locale(Locale.getDefault().getLanguage()));
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 1; i < COUNTRIES.length; i++) {
			list.add(COUNTRIES[i]);
		}
		Collections.sort(list, collator);
		for(int i = 1; i < COUNTRIES.length; i++) {
			COUNTRIES[i] = list.get(i - 1);
		}
		
		list = new ArrayList<String>();
		// With 20 fields, indices 14 to 19 go into list positions 0 to 5 and are written back at i
		// - 14.
		for (int i = 14; i < CREATIVE_FIELDS.length; i++) {
			list.add(CREATIVE_FIELDS[i]);
		}
		Collections.sort(list, collator);
		for (int i = 14; i < CREATIVE_FIELDS.length; i++) {
			CREATIVE_FIELDS[i] = list.get(i - 14);
		}
	}


	public void setChildsItems() {
		// Row i holds the initial pick for section i and matches row i of ELEMENTS;
		// SORT_PROJECT[4] and SORT_USERS[5] index the arrays after their first and last items were
		// swapped.
		CHILDS_ITMES = new String[][] {
			{CREATIVE_FIELDS[0], SORT_PROJECT[4], TIME_PROJECT[0], COUNTRIES[0]},
			{SORT_COLLECTION[0], TIME_COLLECTION[0]},
			{SORT_WIP[0], TIME_WIP[0]},
			{SORT_USERS[5], COUNTRIES[0]}
		};
	}

	public void setElements() {
		// Rows hold the same array objects as the fields, so sorting or swapping them later also
		// changes what these rows show.
		ELEMENTS = new String[][][]{
			{CREATIVE_FIELDS, SORT_PROJECT, TIME_PROJECT, COUNTRIES},
			{SORT_COLLECTION, TIME_COLLECTION},
			{SORT_WIP, TIME_WIP},
			{SORT_USERS, COUNTRIES}
		};
	}

	public void setMainItems() {
		MAIN_ITEMS = context.getResources().getStringArray(R.array.main_item_list);
	}

	public void setProject() {
		SORT_PROJECT = context.getResources().getStringArray(R.array.sort_project);

		String [] projectFeature = SearchParam.PROJECT_FEATURES_ITEMS;

		// The swap happens before the mapping loop, so with 5 labels the one from index 4 moves to
		// 0 and is paired with projectFeature[0].
		String tmp = SORT_PROJECT[0];
		SORT_PROJECT[0] = SORT_PROJECT[SORT_PROJECT.length - 1];
		SORT_PROJECT[SORT_PROJECT.length - 1] = tmp;

		for (int i = 0; i < SORT_PROJECT.length; i++) {
			ALL_ENTRIES.put(SORT_PROJECT[i], projectFeature[i]);
		}

		TIME_PROJECT = context.getResources().getStringArray(R.array.project_time);

		String [] timeItems = SearchParam.TIME_ITEMS;

		for (int i = 0; i < TIME_PROJECT.length; i++) {
			ALL_ENTRIES.put(TIME_PROJECT[i], timeItems[i]);
		}
	}

	public void setCollection() {
		SORT_COLLECTION = context.getResources().getStringArray(R.array.sort_collection);

		String [] collectionFeaturesItems = SearchParam.COLLECTION_FEATURES_ITEMS;

		for (int i = 0; i < SORT_COLLECTION.length; i++) {
			ALL_ENTRIES.put(SORT_COLLECTION[i], collectionFeaturesItems[i]);
		}

		TIME_COLLECTION = context.getResources().getStringArray(R.array.collection_time); 

		 String [] timeItems = SearchParam.TIME_ITEMS;

		 for (int i = 0; i < TIME_COLLECTION.length; i++) {
			 ALL_ENTRIES.put(TIME_COLLECTION[i], timeItems[i]);
		 }
	}

	public void setWip() {
		SORT_WIP = context.getResources().getStringArray(R.array.sort_wip);

		String [] wipFeatures = SearchParam.WIP_FEATURES_ITEMS;

		for (int i = 0; i < SORT_WIP.length; i++) {
			ALL_ENTRIES.put(SORT_WIP[i], wipFeatures[i]);
		}

		TIME_WIP = context.getResources().getStringArray(R.array.wip_time);

		// Wip times pair with WIP_TIME_ITEMS, not the TIME_ITEMS used for projects and
		// collections.
		String [] wipTimes = SearchParam.WIP_TIME_ITEMS;

		for (int i = 0; i < TIME_WIP.length; i++) {
			ALL_ENTRIES.put(TIME_WIP[i], wipTimes[i]);
		}
	}

	public void setUser() {
		SORT_USERS = context.getResources().getStringArray(R.array.sort_user);

		String [] userFeatures = SearchParam.USER_FEATURES_ITEMS;

		// Swapped before mapping, as in setProject, so each label pairs with the
		// USER_FEATURES_ITEMS entry at its new index.
		String tmp = SORT_USERS[0];
		SORT_USERS[0] = SORT_USERS[SORT_USERS.length - 1];
		SORT_USERS[SORT_USERS.length - 1] = tmp;

		for (int i = 0; i < SORT_USERS.length; i++) {
			ALL_ENTRIES.put(SORT_USERS[i], userFeatures[i]);
		}
	}

}
