/*
 * Shows the account screen's buttons and decides where each tap goes based on whether
 * SharpeeBaseActivity.ACCESS_TOKEN is set. Once the host activity exists, init wires the
 * login/logout button. When signed in, that button clears the token and reopens SharpeeActivity;
 * otherwise it opens LoginActivity, and in both cases it finishes the current activity. The three
 * manage buttons are shown only if a token exists when init runs. Each opens MySharpeeUserActivity
 * with the signed-in user's id and a type number that tells the three apart.
 */
package com.ixmera.sharpee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixmera.sharpee.LoginActivity;
import com.ixmera.sharpee.MySharpeeUserActivity;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeActivity;
import com.ixmera.sharpee.SharpeeBaseActivity;

public class LoginFragment extends Fragment {

    private Button buttonLogin;
    private Button button_manage_projects, button_manage_collections, button_manage_wips;

    /**
     * Host activity, cast in onActivityCreated. It supplies the fonts, the token reset and finish,
     * so init must not run before it is set.
     */
    private SharpeeBaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.user_authentication, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (SharpeeBaseActivity) getActivity();
        // init runs here rather than in onCreateView because it needs both getView() and the cast
        // activity, and both exist only from this point.
        init();
    }

    private void init(){
        buttonLogin = (Button) getView().findViewById(R.id.button_log_in);
        buttonLogin.setTypeface(activity.getFontRegular());
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is checked at tap time, not at setup time, so the action follows the
                // current sign-in state even though the label was chosen earlier.
                if(SharpeeBaseActivity.ACCESS_TOKEN != null){
                    // Signed in: this tap logs out by clearing the token and reopening
                    // SharpeeActivity.
                    activity.resetAccessToken();

                    Intent intent = new Intent(activity, SharpeeActivity.class);
                    // CLEAR_TOP removes any activities above an existing instance of the target in
                    // the task, so the user returns to that instance instead of a new copy stacked
                    // on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.finish();
                    startActivity(intent);
                }
                else {
                    // Not signed in: open the login screen instead.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.finish();
                    startActivity(intent);
                }
            }
        });

        button_manage_projects = (Button) getView().findViewById(R.id.button_manage_projects);
        button_manage_wips = (Button) getView().findViewById(R.id.button_manage_wips);
        button_manage_collections = (Button) getView().findViewById(R.id.button_manage_collections);
        button_manage_wips = (Button) getView().findViewById(R.id.button_manage_wips);
        button_manage_projects.setTypeface(activity.getFontRegular());
        button_manage_collections.setTypeface(activity.getFontRegular());
        button_manage_wips.setTypeface(activity.getFontRegular());
        // The manage buttons and the logout label appear only if a token exists when init runs;
        // otherwise they keep the layout's default visibility and text.
        if(SharpeeBaseActivity.ACCESS_TOKEN != null){
            button_manage_projects.setVisibility(View.VISIBLE);
            button_manage_collections.setVisibility(View.VISIBLE);
            button_manage_wips.setVisibility(View.VISIBLE);
            buttonLogin.setText(R.string.logout);
        }

        // The three manage listeners differ only in the user-type extra: 0 for projects, 1 for
        // collections and 2 for wips.
        button_manage_projects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checked because the token can be cleared after the buttons were shown;
                // without this check getUser() would be called on a null token.
                if (SharpeeBaseActivity.ACCESS_TOKEN != null) {
                    Intent myIntent = new Intent(activity, MySharpeeUserActivity.class);
                    // Extra keys come from string resources, so the receiving activity must read
                    // them with the same resource strings.
                    myIntent.putExtra(activity.getString(R.string.tag_user_id), SharpeeBaseActivity.ACCESS_TOKEN.getUser().getId());
                    myIntent.putExtra(activity.getString(R.string.tag_user_type), 0);
                    activity.startActivity(myIntent);
                }
            }
        });

        button_manage_collections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharpeeBaseActivity.ACCESS_TOKEN != null) {
                    Intent myIntent = new Intent(activity, MySharpeeUserActivity.class);
                    myIntent.putExtra(activity.getString(R.string.tag_user_id), SharpeeBaseActivity.ACCESS_TOKEN.getUser().getId());
                    myIntent.putExtra(activity.getString(R.string.tag_user_type), 1);
                    activity.startActivity(myIntent);
                }
            }
        });

        button_manage_wips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharpeeBaseActivity.ACCESS_TOKEN != null) {
                    Intent myIntent = new Intent(activity, MySharpeeUserActivity.class);
                    myIntent.putExtra(activity.getString(R.string.tag_user_id), SharpeeBaseActivity.ACCESS_TOKEN.getUser().getId());
                    myIntent.putExtra(activity.getString(R.string.tag_user_type), 2);
                    activity.startActivity(myIntent);
                }
            }
        });
    }
}
