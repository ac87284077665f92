/*
 * Composes a comment on either a project or a work-in-progress revision, showing the signed-in
 * user's name, avatar and today's date above the text box. The constructor used fixes the target:
 * the one-id form sets type to PROJECT, and the form with a revision id sets WIP. onCreate reads
 * the user from the static SharpeeBaseActivity.ACCESS_TOKEN, so that token, its user and the
 * user's images must be set before the dialog is shown. Post sends the text through the matching
 * activity method and closes after a delay, while Cancel closes at once.
 */
package com.ixmera.sharpee.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LeaveACommentDialog extends Dialog implements View.OnClickListener {

	private SharpeeBaseActivity activity;
	private TextView textView_author, textView_time;
	private ImageView imageView_author;
	protected DisplayImageOptions options;
	private EditText editText_comment;
	private Button button_post, button_cancel;
	/**
	 * Tags for the two comment targets; type holds one of them, and onClick compares against them
	 * to pick the posting method.
	 */
	public static int PROJECT = 0, WIP = 1;
	/**
	 * Only the ids for the chosen target are set; the rest stay null.
	 */
	private String projectID, wipID, revisionID;
	private int type;

	public LeaveACommentDialog(SharpeeBaseActivity activity, String ID) {
		super(activity);
		this.activity = activity;
		this.projectID = ID;
		type = PROJECT;
	}

	public LeaveACommentDialog(SharpeeBaseActivity activity, String ID, String revisionID) {
		super(activity);
		this.activity = activity;
		this.wipID = ID;
		this.revisionID = revisionID;
		type = WIP;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.leave_a_comment);

		// Tells the image loader to cache the avatar on disk.
		options = new DisplayImageOptions.Builder().cacheOnDisc().build();

		textView_author = (TextView) findViewById(R.id.textView_author);
		textView_time = (TextView) findViewById(R.id.textView_time);
		imageView_author = (ImageView) findViewById(R.id.imageView_author);
		editText_comment = (EditText) findViewById(R.id.editText_comment);
		button_post = (Button) findViewById(R.id.button_post);
		button_cancel = (Button) findViewById(R.id.button_cancel);

		// set the font type

		textView_author.setTypeface(activity.getFontRegular());
		textView_time.setTypeface(activity.getFontRegular());
		editText_comment.setTypeface(activity.getFontLight());
		button_post.setTypeface(activity.getFontRegular());
		button_cancel.setTypeface(activity.getFontRegular());
		
		button_post.setText(R.string.post);
		button_cancel.setText(R.string.cancel);

		// and set the data over the view
		
		
		textView_author.setText(SharpeeBaseActivity.ACCESS_TOKEN.getUser().getDisplay_name());
		
		// The pattern gives a two-digit day, the short month name in the default locale and a
		// four-digit year, each followed by a dot. The result is lowercased and prefixed with a
		// dash.
		DateFormat dateFormat = new SimpleDateFormat("dd. MMM yyyy.");
		Date date = new Date();
		textView_time.setText("- " + dateFormat.format(date).toLowerCase());

		// The prompt is a hint, so Post never sends it as the comment.
		editText_comment.setHint(R.string.write_comment);
		// Takes the first non-null avatar size in the order 115, 129, 138, 78, 50, 32. If every
		// size is null, the initial empty path is passed to the loader unchanged.
		String path = "";
		if (SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize115() != null) {
			path = SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize115();
		} else if (SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize129() != null) {
			path = SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize129();
		} else if (SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize138() != null) {
			path = SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize138();
		} else if (SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize78() != null) {
			path = SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize78();
		} else if (SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize50() != null) {
			path = SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize50();
		} else if (SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize32() != null) {
			path = SharpeeBaseActivity.ACCESS_TOKEN.getUser().getImages().getSize32();
		}
		activity.getImageLoader().displayImage(path, imageView_author, options);


		button_post.setOnClickListener(this);
		button_cancel.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_post:
			if (type == PROJECT) {
				// The text is sent exactly as typed, with no check for an empty comment.
				activity.postProjectComment(projectID, editText_comment.getText().toString());
			} else if (type == WIP) {
				activity.postWipComment(wipID, revisionID, editText_comment.getText().toString());
			}

			// The dialog closes 2500 ms after posting, on the thread that ran onClick. Post is
			// disabled meanwhile, so the comment is sent once.
			button_post.setEnabled(false);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					dismiss();
				}
			}, 2500);
			break;

		case R.id.button_cancel:
			dismiss();
			break;

		default:
			// Any view id other than the two buttons just closes the dialog.
			dismiss();
			break;
		}
	}

}
