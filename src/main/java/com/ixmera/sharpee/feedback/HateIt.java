/*
 * Shows the screen for users who report a problem. onCreate applies a light font loaded from
 * assets to each text view, while onStart and onStop report the screen's visible span to the
 * analytics tracker. sendMail, bound from the layout as a click handler, opens an email composer
 * prefilled with the support address, a subject and starting text.
 */
package com.ixmera.sharpee.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.google.analytics.tracking.android.EasyTracker;

public class HateIt extends Activity {

    private Typeface fontLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hate_it);

        // Loaded from the asset file on each creation; the path must match a file under
        // assets/fonts.
        fontLight = Typeface.createFromAsset(getAssets(), "fonts/Bariol_Light.otf");

        TextView feedbackHateIt = (TextView) findViewById(R.id.feedback_hate_it);
        feedbackHateIt.setTypeface(fontLight);
        TextView weAreSorry = (TextView) findViewById(R.id.we_are_sorry);
        weAreSorry.setTypeface(fontLight);
        TextView hateItFeedbackMessage = (TextView) findViewById(R.id.hate_it_feedback_message);
        hateItFeedbackMessage.setTypeface(fontLight);
        TextView thanksForYourUnderstanding = (TextView) findViewById(R.id.thanks_for_your_understanding);
        thanksForYourUnderstanding.setTypeface(fontLight);
        TextView pleaseTellUsAboutYourProblem = (TextView) findViewById(R.id.please_tell_us_about_your_problem);
        pleaseTellUsAboutYourProblem.setTypeface(fontLight);
        TextView okSendMyComment = (TextView) findViewById(R.id.ok_send_my_comment);
        okSendMyComment.setTypeface(fontLight);
    }

    @Override
    public void onStart() {
        super.onStart();
        //active analytics
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //inactive analytics
        EasyTracker.getInstance(this).activityStop(this);
    }

    /**
     * Public with a View parameter so the layout can name it as an onClick handler.
     */
    public void sendMail(View v) {
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type restricts the choice to apps that handle email messages.
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-site.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_mail_subject));
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.edit_text_starting_messages));

        try {
            // Wrapping the intent in a chooser lets the user pick a mail app; if no activity can
            // take it, the exception is caught and the tap has no visible effect.
            startActivity(Intent.createChooser(i, getString(R.string.send_mail_via)));
        } catch (ActivityNotFoundException ex) {
            //TODO show hint to user, that no mail apps
        }
    }
}
