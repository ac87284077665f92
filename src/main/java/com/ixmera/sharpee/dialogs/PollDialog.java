/*
 * Asks a three-answer question about the new design and reports the chosen answer to Google
 * Analytics. onCreate wires Yes, No and Don't care to onClick. onClick maps the clicked id to an
 * answer string, cancels the dialog and sends one event.
 */
package com.ixmera.sharpee.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class PollDialog extends Dialog implements View.OnClickListener {

	private SharpeeBaseActivity activity;
	private TextView title, yes, no, dontCare;

	public PollDialog(SharpeeBaseActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.poll_dialog);

		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.new_design);

		yes = (TextView) findViewById(R.id.yes);
		no = (TextView) findViewById(R.id.no);
		dontCare = (TextView) findViewById(R.id.dont_care);

		title.setTypeface(activity.getFontRegular());
		no.setTypeface(activity.getFontRegular());
		yes.setTypeface(activity.getFontRegular());
		dontCare.setTypeface(activity.getFontRegular());

		no.setOnClickListener(this);
		yes.setOnClickListener(this);
		dontCare.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// send the chosen answer as an analytics event
		String answer = "";
		// Only these three views get this listener, so none of them reaches the default branch.
		switch (v.getId()) {
		case R.id.yes:
			answer = "Yes";
			break;
		case R.id.no:
			answer = "No";
			break;
		case R.id.dont_care:
			answer = "Don't care";
			break;
		default:
			break;
		}
		// cancel() runs any cancel listener and dismisses the dialog; the event is sent
		// afterwards, using the activity as the tracker's context.
		cancel();
		
		
		// Each hit carries the fixed category with the answer as its action and no label or value.
		// For example, tapping Yes sends action "Yes" under that category.
		EasyTracker easyTracker = EasyTracker.getInstance(activity);

		// MapBuilder.createEvent().build() returns a Map of event fields and values
		// that are set and sent with the hit.
		easyTracker.send(MapBuilder
		    .createEvent("Do you like new design?",     // Event category
		    		answer,  // Event action
		                  null,   // Event label
		                   null)            // Event value
		    
		
		    .build()
		);
	}

}
