/*
 * Shows the feedback entry screen that FeedbackAdapter starts. onCreate styles its labels with a
 * light font loaded from assets, and onStart and onStop report visibility to the analytics
 * tracker. The layout-bound handlers loveIt and hateIt send the user on to the LoveIt or HateIt
 * screen.
 */
package com.ixmera.sharpee.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.google.analytics.tracking.android.EasyTracker;

public class SharpeeFeedback extends Activity {

    private Typeface fontLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        // The asset path must match a file under assets/fonts, as on the LoveIt and HateIt
        // screens.
        fontLight = Typeface.createFromAsset(getAssets(), "fonts/Bariol_Light.otf");

        TextView feedback = (TextView) findViewById(R.id.feedback);
        feedback.setTypeface(fontLight);
        TextView doYouLikeOurApp = (TextView) findViewById(R.id.do_you_like_our_app);
        doYouLikeOurApp.setTypeface(fontLight);
        TextView thereIsAProblem = (TextView) findViewById(R.id.there_is_a_problem);
        thereIsAProblem.setTypeface(fontLight);
        TextView loveItLabel = (TextView) findViewById(R.id.love_it_label);
        loveItLabel.setTypeface(fontLight);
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
     * Public with a View parameter so the layout can bind it as an onClick handler; the new screen
     * opens on top, so back returns here.
     */
    public void loveIt(View v) {
        Intent loveItActivity = new Intent(this, LoveIt.class);
        startActivity(loveItActivity);
    }

    public void hateIt(View v) {
        Intent hateItActivity = new Intent(this, HateIt.class);
        startActivity(hateItActivity);
    }
}
