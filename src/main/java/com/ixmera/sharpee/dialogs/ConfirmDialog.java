/*
 * Shows a title with confirm and cancel buttons whose click handling comes entirely from the
 * caller. The constructor stores the title text and the two listeners. onCreate, which runs when
 * the dialog is first shown, applies the font, sets the title and attaches the listeners.
 */
package com.ixmera.sharpee.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;

public class ConfirmDialog extends Dialog {

	private SharpeeBaseActivity activity;
	private View.OnClickListener onClickListenerCancel;
	private View.OnClickListener onClickListenerConfirm;
	private String strTitle;
	private TextView title, confirm, cancel;

	public ConfirmDialog(SharpeeBaseActivity activity, View.OnClickListener onClickListenerCancel,
			View.OnClickListener onClickListenerConfirm, String title) {
		super(activity);
		this.activity = activity;
		this.onClickListenerCancel = onClickListenerCancel;
		this.onClickListenerConfirm = onClickListenerConfirm;
		this.strTitle = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.confirm_dialog);

		title = (TextView) findViewById(R.id.title);
		cancel = (TextView) findViewById(R.id.cancel);
		confirm = (TextView) findViewById(R.id.ok);

		title.setTypeface(activity.getFontRegular());
		cancel.setTypeface(activity.getFontRegular());
		confirm.setTypeface(activity.getFontRegular());

		title.setText(strTitle);
		// Nothing in this class dismisses the dialog, so each listener passed in must close it
		// when that is wanted.
		cancel.setOnClickListener(onClickListenerCancel);
		confirm.setOnClickListener(onClickListenerConfirm);

	}
}
