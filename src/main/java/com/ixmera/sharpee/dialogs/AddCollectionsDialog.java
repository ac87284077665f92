/*
 * Lets the user tick existing collections for a project in a checkable list, or type a name to
 * create a new collection. The caller passes the collections; onCreate builds the view, and only
 * when that list is non-null does it fill the list and wire the row toggle. Tapping a row adds or
 * removes that collection's id in collection_IDs. The adapter reads the same list when drawing
 * rows, so it is the single record of the selection. OK hands the selected ids to the activity and
 * closes, while the add button asks the activity to create a collection instead.
 */
package com.ixmera.sharpee.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Collection;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.ixmera.sharpee.SharpeeProjectActivity;

import java.util.ArrayList;

public class AddCollectionsDialog extends Dialog implements View.OnClickListener {

	public SharpeeBaseActivity getActivity() {
		return activity;
	}

	private SharpeeBaseActivity activity;
	private EditText editText_new_collection;
	private TextView button_add_new_collection;
	private ListView listView_collection;
	private TextView button_OK, button_Cancel;
	private ArrayList<String> collectionsString;
	private ArrayList<Collection> collections;
	/**
	 * Ids of the ticked collections, in the order they were ticked. It starts empty, so pressing
	 * OK without tapping any row sends an empty array.
	 */
	private ArrayList<String> collection_IDs = new ArrayList<String>();

	public AddCollectionsDialog(SharpeeBaseActivity activity, ArrayList<Collection> collections) {
		super(activity);
		this.activity = activity;
		this.collections = collections;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.choose_collection_dialog);

		button_add_new_collection = (TextView) findViewById(R.id.button_add_new_collection);
		editText_new_collection = (EditText) findViewById(R.id.editText_new_collection);
		listView_collection = (ListView) findViewById(R.id.listView_collections);

		button_OK = (TextView) findViewById(R.id.button_OK);
		button_Cancel = (TextView) findViewById(R.id.button_Cancel);

		// set the font type
		button_add_new_collection.setTypeface(activity.getFontRegular());
		editText_new_collection.setTypeface(activity.getFontRegular());
		button_OK.setTypeface(activity.getFontRegular());
		button_Cancel.setTypeface(activity.getFontRegular());

		button_add_new_collection.setOnClickListener(this);
		button_Cancel.setOnClickListener(this);
		button_OK.setOnClickListener(this);
		// With a null list no adapter is set and the list stays blank, but OK still works and
		// sends no ids.
		if(collections!=null){
			collectionsString  = new ArrayList<String>();
			for(int i=0; i<collections.size(); i++){
				collectionsString.add(collections.get(i).getTitle());
			}
		
			listView_collection.setAdapter(new AddCollectionListAdapter());
			listView_collection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row's own checked state decides the toggle: an unchecked row adds its
					// id, and a checked row removes the first equal id. notifyDataSetChanged then
					// redraws every row from collection_IDs.
					if (!((CheckedTextView) view).isChecked()) {
						collection_IDs.add(collections.get(position).getId());
						((CheckedTextView) view).setChecked(true);
						
					} else {
						collection_IDs.remove(collections.get(position).getId());
						((CheckedTextView) view).setChecked(false);
					}
					
					((BaseAdapter) listView_collection.getAdapter()).notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Walks the view tree depth-first, unchecking each CheckedTextView and descending into any
	 * nested ViewGroup; it changes only the views, not collection_IDs.
	 */
	private void uncheckAllChildrenCascade(ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof CheckedTextView) {
				((CheckedTextView) v).setChecked(false);
			} else if (v instanceof ViewGroup)
				uncheckAllChildrenCascade((ViewGroup) v);
		}
	}

	private boolean isChecked(String id) {
		return collection_IDs.contains(id);
	}
	

	private class AddCollectionListAdapter extends BaseAdapter {

		

		@Override
		public int getCount() {
			return collections.size();
		}

		@Override
		public Object getItem(int position) {
			return collections.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Collection ids must be decimal strings within long range, since Long.parseLong
			// throws NumberFormatException otherwise.
			return Long.parseLong(collections.get(position).getId());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.v("SIZE",  getCount()+"");
			ViewHolder holder;
			// A row is inflated and styled once, from the platform single-choice layout; recycled
			// rows reuse the holder stored in the tag, so the styling is not repeated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, null);
				holder.checkedText = (CheckedTextView) convertView.findViewById(android.R.id.text1);
				holder.checkedText.setTextColor(activity.getResources().getColor(R.color.text_color));
				holder.checkedText.setTextSize(18);
				holder.checkedText.setTypeface(activity.getFontRegular());
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.checkedText.setText(collections.get(position).getTitle());
			// Both branches set the checked state on every bind, because a recycled row may still
			// show the previous item's tick.
			if (isChecked(collections.get(position).getId())) {
				holder.checkedText.setChecked(true);
			} else {
				holder.checkedText.setChecked(false);
			}
			return convertView;
		}

		class ViewHolder {
		    CheckedTextView checkedText;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.button_add_new_collection:
			// Only the exact empty string is refused; a name made of spaces still reaches
			// createCollection.
			if (!editText_new_collection.getText().toString().equals("")) {
				// The cast requires the host to be a SharpeeProjectActivity. A ClassCastException,
				// or any exception from createCollection, is caught and printed, and the dialog
				// then stays open.
				try {
					((SharpeeProjectActivity) activity).createCollection(editText_new_collection.getText().toString());
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				activity.showToast(activity.getResources().getString(R.string.you_need_to_enter_collection_name));
			}
			break;
		case R.id.button_OK:
			// Copies the ids in tick order; for example, ticking "7" and then "3" sends {"7",
			// "3"}.
			String[] tmpIDs = new String[collection_IDs.size()];
			for(int i=0;i<collection_IDs.size();i++){
				tmpIDs[i] = collection_IDs.get(i);
			}
			
			activity.addProjectToCollections(tmpIDs);
			
			dismiss();
			break;
		case R.id.button_Cancel:
			dismiss();
			break;

		default:
			dismiss();
		}

	}
}
