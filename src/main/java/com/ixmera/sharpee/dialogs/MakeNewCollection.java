/*
 * Asks for a name and creates a new collection through the host activity. onCreate inflates the
 * layout and wires OK and Cancel to onClick. OK with a non-empty name calls createCollection and
 * closes; an empty name shows a long toast and leaves the dialog open.
 */
package com.ixmera.sharpee.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;

public class MakeNewCollection extends Dialog implements View.OnClickListener {

	private SharpeeBaseActivity activity;
	private EditText editText_new_collection;
	private TextView button_OK, button_Cancel;

	public MakeNewCollection(SharpeeBaseActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.make_new_collection);

		editText_new_collection = (EditText) findViewById(R.id.editText_new_collection);
		button_OK = (TextView) findViewById(R.id.button_OK);
		button_Cancel = (TextView) findViewById(R.id.button_Cancel);

		// set the font type
		editText_new_collection.setTypeface(activity.getFontRegular());
		button_OK.setTypeface(activity.getFontRegular());
		button_Cancel.setTypeface(activity.getFontRegular());

		button_Cancel.setOnClickListener(this);
		button_OK.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_OK:
			// Only the exact empty string is refused; a name of only whitespace still reaches
			// createCollection.
			if (!editText_new_collection.getText().toString().equals("")) {
				// Called on the base activity type directly, so any SharpeeBaseActivity can host
				// this dialog. dismiss runs only if createCollection returns without throwing.
				activity.createCollection(editText_new_collection.getText().toString());
				dismiss();

			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.you_need_to_enter_collection_name), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.button_Cancel:
			dismiss();
			break;

		default:
			dismiss();
		}

	}
}
