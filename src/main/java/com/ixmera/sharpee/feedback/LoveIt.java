/*
 * Shows the screen for users who like the app. onCreate styles its text with a light font loaded
 * from assets, and onStart and onStop report visibility to the analytics tracker. Two layout-bound
 * handlers either open the app's store listing or share the app: shareApp picks the target from
 * the tapped view's id and passes a fixed title, link, description and image to ShareUtil. This
 * activity implements ShareInterface, supplying the font through getFont and leaving the progress
 * callbacks empty.
 */
package com.ixmera.sharpee.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.share.ShareInterface;
import com.ixmera.sharpee.share.ShareUtil;
import com.google.analytics.tracking.android.EasyTracker;

public class LoveIt extends Activity implements ShareInterface {

    private Typeface fontLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_it);
        fontLight = Typeface.createFromAsset(getAssets(), "fonts/Bariol_Light.otf");

        TextView feedbackLoveIt = (TextView) findViewById(R.id.feedback_love_it);
        feedbackLoveIt.setTypeface(fontLight);
        TextView weLoveYouToo = (TextView) findViewById(R.id.we_love_you_too);
        weLoveYouToo.setTypeface(fontLight);
        TextView writeAPreview = (TextView) findViewById(R.id.write_a_preview);
        writeAPreview.setTypeface(fontLight);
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
     * Public with a View parameter for layout binding; tries the market: URI first, falls back to
     * the https store page, and ignores failure of both.
     */
    public void openGooglePlay(View v) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=com.ixmera.sharpee"));
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Intent goToStorePage = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixmera.sharpee"));
            try {
                startActivity(goToStorePage);
            }
            catch (ActivityNotFoundException ff) {

            }
        }
    }

    public void shareApp(View v) {

        // Values are built on every tap; the description comes from string resources, so it
        // follows the device locale.
        String TITLE = "Sharpee App";
        String DESCRIPTION = getString(R.string.share_app);
        String LINK = "https://play.google.com/store/apps/details?id=com.ixmera.sharpee";
        String PICTURE = "http://app-site.example/image/logo.png";

        // share type: 0 = twitter, 1 = facebook, 2 = other
        switch (v.getId()) {
            // A tapped view whose id is none of these three shares nothing.
            case R.id.shareTwitter:
                new ShareUtil(this, 0, TITLE, LINK, DESCRIPTION, PICTURE);
                break;
            case R.id.shareFacebook:
                new ShareUtil(this, 1, TITLE, LINK, DESCRIPTION, PICTURE);
                break;
            case R.id.shareOther:
                new ShareUtil(this, 2, TITLE, LINK, DESCRIPTION, PICTURE);
                break;
        }
    }

    @Override
    public Typeface getFont() {
        // Returns the font loaded in onCreate, so it is null if called before onCreate has run.
        return fontLight;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }
}
