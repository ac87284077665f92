/*
 * Feeds a drop-down list of app actions and handles taps on its rows itself. getDropDownView
 * builds each row from a string-array resource and a parallel icon array, tags the row with its
 * position and registers the adapter as the row's click listener. onClick reads that tag back and
 * switches on it to open the store, start SharpeeFeedback or show one of three dialogs. The
 * context must be a SharpeeBaseActivity, since rows and dialogs use its light font and dialogs
 * come from its showAppDialog. The promo-code dialog saves an accepted code in default shared
 * preferences, and later openings of that dialog check it.
 */
package com.ixmera.sharpee.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.ixmera.sharpee.Splash;

import java.util.regex.Pattern;

public class FeedbackAdapter extends BaseAdapter implements OnClickListener {

    /**
     * Key under which an accepted promo code is saved in the default shared preferences; the
     * dialog treats ads as removed when the stored value equals PROMO_CODE.
     */
    public static final String PROMO_CODE_PREF = "com.ixmera.sharpee.promo_code_feedback";
    /**
     * Compared with the user's input after surrounding whitespace is trimmed, using String.equals,
     * so case must match exactly.
     */
    public static final String PROMO_CODE = "appoftheday";

    private Context mContext;
    /**
     * Row labels from R.array.feedback_strings; their count sets getCount, and a position indexes
     * both this array and iconsRes.
     */
    private String[] texts;
    /**
     * Entry i is drawn beside texts[i], so this order pairs each icon with the action onClick runs
     * for position i.
     */
    private int[] iconsRes;
    private LayoutInflater mInflater;

    /**
     * Caches a row's icon and title views in the row's default tag so recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView title;
    }

    public FeedbackAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        texts = mContext.getResources().getStringArray(R.array.feedback_strings);
        iconsRes = new int[]{R.drawable.ad_remover, R.drawable.feedback, R.drawable.info_heder, R.drawable.version, R.drawable.ad_remover };
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int position) {
        return texts[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The collapsed view is an empty View, so only the drop-down rows show an icon and label.
        return new View(mContext);
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated and wired only when none is offered for reuse; a recycled row already
        // carries its holder and this adapter as its click listener.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.feedback_item, parent, false);
            holder = new ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(holder);
            convertView.setOnClickListener(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position goes under a separate key, because the default tag holds the ViewHolder, and it
        // is rewritten on every call since a recycled row may now show another position; a row
        // first built for position 1 and reused at 3 must report 3 to onClick.
        convertView.setTag(R.id.feedbackPosition, position);

        holder.icon.setImageResource(iconsRes[position]);
        holder.title.setText(texts[position]);
        holder.title.setTypeface(((SharpeeBaseActivity) mContext).getFontLight());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        final SharpeeBaseActivity activity = (SharpeeBaseActivity)mContext;

        // Set by getDropDownView on every row this adapter hands out; unboxing into pos relies on
        // that tag being present.
        Integer tmp = (Integer) v.getTag(R.id.feedbackPosition);

        int pos = tmp;

        switch (pos) {
            //ad remover
            case 0:
                // The market: URI opens the store app directly; if nothing handles it the https
                // store page is tried, and if that also fails the tap does nothing.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=com.ixmera.sharpeeunlocker"));
                try {
                    activity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent goToMarket2 = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixmera.sharpeeunlocker"));
                    try {
                        activity.startActivity(goToMarket2);
                    }
                    catch (ActivityNotFoundException ff) {

                    }
                }
                break;

            //feedback
            case 1:
                Intent feedbackActivity = new Intent(activity, SharpeeFeedback.class);
                activity.startActivity(feedbackActivity);
                break;

            //about
            case 2:
                // Views are looked up only after show(), because the dialog's content view is
                // installed when it is shown.
                AlertDialog alert = activity.showAppDialog(R.layout.dialog_about);
                alert.show();

                TextView dialogTitle = (TextView) alert.findViewById(R.id.about_header);
                dialogTitle.setTypeface(activity.getFontLight());
                TextView dialogPosText = (TextView) alert.findViewById(R.id.about_text);
                dialogPosText.setTypeface(activity.getFontLight());
                // The first pass links web addresses, emails, phone numbers and map addresses; the
                // second turns each match of the pattern into a link by appending the matched text
                // to the base URL given.
                Linkify.addLinks((TextView) alert.findViewById(R.id.about_text), Linkify.ALL);
                Linkify.addLinks((TextView) alert.findViewById(R.id.about_text), Pattern.compile("AppHandle"), "http://www.twitter.com/");

                break;

            //what's new
            case 3:
                AlertDialog versionsDialog = activity.showAppDialog(R.layout.dialog_versions);
                versionsDialog.show();

                TextView versionsHeader = (TextView) versionsDialog.findViewById(R.id.versions_header);
                versionsHeader.setTypeface(activity.getFontLight());

                TextView versionsText = (TextView) versionsDialog.findViewById(R.id.versions_text);
                versionsText.setTypeface(activity.getFontLight());

                break;

            //promo-code
            case 4:
                final AlertDialog alert2 = activity.showAppDialog(R.layout.dialog_promo_code);
                alert2.show();

                // Fetched once and captured by the OK listener below, which writes the accepted
                // code through it.
                final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);

                final TextView header = (TextView) alert2.findViewById(R.id.promo_code_header);
                final TextView text = (TextView) alert2.findViewById(R.id.promo_code_text);
                final EditText et = (EditText) alert2.findViewById(R.id.promo_code_input_field);
                final TextView cancel = (TextView) alert2.findViewById(R.id.cancel);
                final TextView ok = (TextView) alert2.findViewById(R.id.ok);
                final TextView notice = (TextView) alert2.findViewById(R.id.promo_code_notice);

                header.setTypeface(activity.getFontLight());
                text.setTypeface(activity.getFontLight());
                et.setTypeface(activity.getFontLight());
                cancel.setTypeface(activity.getFontLight());
                ok.setTypeface(activity.getFontLight());
                notice.setTypeface(activity.getFontLight());

                //already unlocked
                if (pref.getString(PROMO_CODE_PREF, "").equals(PROMO_CODE)) {
                    // Reached when the stored value equals PROMO_CODE, meaning a code was accepted
                    // before; the default used for an absent key cannot match.
                    header.setText(R.string.already_removed_ads_header);
                    text.setText(R.string.already_removed_ads);
                    et.setVisibility(View.GONE);

                    // With the input and the button row hidden, the dialog shows only the header
                    // and the message.
                    alert2.findViewById(R.id.promo_code_buttons).setVisibility(View.GONE);
                }
                //not unlocked
                else {
                    // Any edit clears the previous verdict, so a right or wrong notice never
                    // lingers while the user retypes.
                    et.addTextChangedListener(new TextWatcher() {

                        public void onTextChanged(CharSequence s, int start, int before, int count) {}

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        public void afterTextChanged(Editable s) {
                            notice.setText(null);
                            notice.setVisibility(View.GONE);
                        }
                    });
                    cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert2.dismiss();
                        }
                    });
                    // The first OK tap checks the trimmed input; on a match it shows the success
                    // notice, saves the code and replaces this listener, so a second tap restarts
                    // the app instead of checking again.
                    ok.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String enteredCode = et.getText().toString().trim();
                            if (PROMO_CODE.equals(enteredCode)) {
                                notice.setVisibility(View.VISIBLE);
                                notice.setText(R.string.good_code);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString(PROMO_CODE_PREF, PROMO_CODE);
                                // commit() writes synchronously, so the code is stored before the
                                // restart path can run.
                                editor.commit();
                                // Relabels cancel so the user may stay in the app now and leave
                                // the restart for later.
                                cancel.setText(R.string.later);
                                ok.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Finishing the host activity and starting Splash brings
                                        // the app back up from its splash screen.
                                        alert2.dismiss();
                                        ((Activity)mContext).finish();
                                        mContext.startActivity(new Intent(mContext, Splash.class));
                                    }
                                });
                            } else {
                                // The notice stays until the next edit fires afterTextChanged.
                                notice.setVisibility(View.VISIBLE);
                                notice.setText(R.string.wrong_code);
                            }
                        }
                    });
                }

                break;
        }
    }
}
