package com.ixmera.sharpee.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;

/**
 * Shows the version notes on first run. OK cancels the dialog, so the host's cancel listener
 * clears its first-run flag.
 */
public class WhatsNewDialog extends Dialog {

	private SharpeeBaseActivity activity;

	public WhatsNewDialog(SharpeeBaseActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.whats_new_dialog);

		((TextView) findViewById(R.id.versions_header)).setTypeface(activity.getFontLight());
		((TextView) findViewById(R.id.versions_text)).setTypeface(activity.getFontLight());
		TextView ok = (TextView) findViewById(R.id.ok);
		ok.setTypeface(activity.getFontRegular());
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}
}
