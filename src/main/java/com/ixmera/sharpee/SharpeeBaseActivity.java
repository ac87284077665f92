/*
 * Provides the shared base for the app's screens. It wraps the content layout in a sliding side
 * menu and shows a banner ad and a shared full-screen ad unless ads are turned off. It restores a
 * saved access token from preferences and keeps a loading dialog and an error dialog. A subclass
 * calls setMenu first, so the content view exists, and then init, which looks up the banner view
 * and other resources. onStart uses that banner view, so init must have run in onCreate. Request
 * tasks are built with this activity as their first argument, and each screen implements setData
 * to handle a BehanceModel.
 */
package com.ixmera.sharpee;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmera.android.sharpee.basemodels.Collection;
import com.ixmera.android.sharpee.basemodels.Comment;
import com.ixmera.android.sharpee.connection.collection.CreateBehanceCollection;
import com.ixmera.android.sharpee.connection.project.PostBehanceProjectComment;
import com.ixmera.android.sharpee.connection.user.FollowBehanceUser;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserAllCollectionsData;
import com.ixmera.android.sharpee.connection.wip.PostBehanceWipRevisionComments;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceAccessToken;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.sharpee.adapters.CommentsListAdapter;
import com.ixmera.sharpee.dialogs.AddCollectionsDialog;
import com.ixmera.sharpee.dialogs.LeaveACommentDialog;
import com.ixmera.sharpee.share.ShareAdapter;
import com.ixmera.sharpee.share.ShareInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Random;

public abstract class SharpeeBaseActivity extends SlidingFragmentActivity
        implements SharpeeInterface, ShareInterface {

    /**
     * Only the ordinals are used, passed to setMenu as the sliding-menu mode, so the declaration
     * order decides which mode each value selects.
     */
    public enum MENU_TYPES {
        LEFT, RIGHT, BOTH
    }

    /**
     * Passed as the key argument to every request task created here and in subclasses.
     */
    public static String API_KEY = "YOUR_BEHANCE_API_KEY";

    /**
     * Static, so one interstitial is shared across screens; init creates it once and later screens
     * reuse it.
     */
    protected static InterstitialAd fullscreenAd;

    private AdView ads;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    private Dialog commentsDialog;

    private ProgressDialog mProgressDialog;

    private Dialog errorDialog;

    public static Typeface fontRegular;

    public static Typeface fontLight;

    /**
     * A null value means logged out. init restores it, resetAccessToken clears it, and being
     * static it is seen by every screen at once.
     */
    public static BehanceAccessToken ACCESS_TOKEN;

    /**
     * menuType is a MENU_TYPES ordinal. The content view is set here, so this must run before init
     * looks up views in it.
     */
    protected void setMenu(int menuType, int layoutID) {
        getSlidingMenu().setMode(menuType);
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
        getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
        getSlidingMenu().setFadeDegree(0.35f);
        setContentView(layoutID);
        setBehindContentView(R.layout.left);
        // Any type other than LEFT adds the secondary menu, so RIGHT and BOTH both get
        // R.layout.right, while R.layout.left is always set as the primary behind view.
        if (menuType != MENU_TYPES.LEFT.ordinal()) {
            getSlidingMenu().setSecondaryMenu(R.layout.right);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the offset so a value that depends on the new configuration takes effect
        // after rotation.
        getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
    }

    @Override
    public void onStart() {
        super.onStart();
        // isNoAds queries the package manager and preferences on every start, so unlocking takes
        // effect the next time a screen starts.
        if (isNoAds()) {
            ads.setVisibility(View.GONE);
        } else {
            ads.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Requires the content view to be set already, because the banner is found with findViewById.
     */
    protected void init() {

        // The shared ad holds the application context, and its unit id can be set only once.
        if(fullscreenAd == null){
            fullscreenAd = new InterstitialAd(getApplicationContext());
            fullscreenAd.setAdUnitId("YOUR_AD_UNIT_ID");
        }

        // A request is made only if no ad is loaded, so an ad loaded for an earlier screen is kept
        // for this one.
        if(!fullscreenAd.isLoaded() && !isNoAds()){
            fullscreenAd.loadAd(new AdRequest.Builder().build());
        }

        ads = (AdView) findViewById(R.id.adView);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        fontRegular = Typeface.createFromAsset(getAssets(), "fonts/Bariol_Regular.otf");
        fontLight = Typeface.createFromAsset(getAssets(), "fonts/Bariol_Light.otf");
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        errorDialog = new Dialog(this);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setTitle(getString(R.string.error_occurred));
        // The token is stored as Gson JSON under "token". When nothing is stored, json is null and
        // Gson returns null, so the user stays logged out.
        SharedPreferences sharedPreferences = getSharedPreferences("shared_preferences_access_token", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("token", null);
        Gson gson = new Gson();
        ACCESS_TOKEN = gson.fromJson(json, BehanceAccessToken.class);

    }

    /**
     * nextFloat is uniform in [0, 1), so about one call in four shows the ad. For example, 0.2
     * shows it and 0.3 does not. Any exception from show is caught and printed so the screen keeps
     * running.
     */
    protected void showFullScreenAd(){
        if(!isNoAds() && new Random().nextFloat() < 0.25){
            try {
                fullscreenAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears both the in-memory token and the stored copy. Otherwise the next init would read the
     * token back and log the user in again. commit writes synchronously.
     */
    public void resetAccessToken() {
        ACCESS_TOKEN = null;
        SharedPreferences sharedPreferences = getSharedPreferences("shared_preferences_access_token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("token");
        editor.commit();
    }


    //<--------------------------LOADING---------------------------------------------------->//

    @Override
    public void showProgressDialog(){
        // The isShowing guard keeps repeated calls from stacking. hideProgressDialog uses the
        // opposite guard so it only dismisses a visible dialog.
        if (mProgressDialog != null && !mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showErrorDialog(){
        // The dialog closes itself after 3000 ms. new Handler() binds to the calling thread's
        // looper, so this must be called on a looper thread such as the main thread. If show
        // throws, a toast with the same message is shown instead.
        try {
            errorDialog.show();
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() { errorDialog.dismiss();
                }
            };
            handler.postDelayed(runnable, 3000);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each screen decides here how to handle a result, usually by checking the model's type or
     * code.
     */
    public abstract void setData(BehanceModel behanceModel);

    public Typeface getFontRegular() {
        return fontRegular;
    }

    public Typeface getFontLight() {
        return fontLight;
    }

    protected void setLeftFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.left, fragment)
                .commit();
    }


    protected void setRightFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.right, fragment)
                .commit();
    }

    protected void openLeftMenu() {
        getSlidingMenu().showMenu();
    }

    protected void openRightMenu() {
        getSlidingMenu().showSecondaryMenu();
    }

    protected void hideMenu() {
        getSlidingMenu().showContent();
    }

    /**
     * Login state is just whether a token is held, with no check of its expiry.
     */
    public boolean isUserLogged() {
        return ACCESS_TOKEN != null;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty default; screens with a grid override it to attach their item click listener.
     */
    public void setOnGridClickListener(GridView grid) {
    }

    /**
     * Empty default; paged screens override it to request the given page number.
     */
    public void getData(int page) {
    }

    /**
     * Each call*Activity method passes the id under the string-resource key that the target screen
     * reads back.
     */
    public void callProjectActivity(String id) {
        Intent i = new Intent(this, SharpeeProjectActivity.class);
        i.putExtra(getString(R.string.tag_project_id), id);
        startActivity(i);
    }

    public void callCollectionActivity(String id) {
        Intent i = new Intent(this, SharpeeCollectionActivity.class);
        i.putExtra(getString(R.string.tag_collection_id), id);
        startActivity(i);
    }

    public void callWipActivity(String id) {
        Intent i = new Intent(this, SharpeeWipActivity.class);
        i.putExtra(getString(R.string.tag_wip_id), id);
        startActivity(i);
    }

    public void callUserActivity(String id) {
        Intent i = new Intent(this, SharpeeUserActivity.class);
        i.putExtra(getString(R.string.tag_user_id), id);
        startActivity(i);
    }

    public void callLeaveProjectCommentDialog(String id) {
        LeaveACommentDialog leaveComment = new LeaveACommentDialog(this, id);
        leaveComment.show();
    }

    /**
     * The two-argument constructor targets a work-in-progress revision; the one-argument form in
     * the method above targets a project.
     */
    public void callLeaveWipCommentDialog(String id, String revname) {
        LeaveACommentDialog leaveComment = new LeaveACommentDialog(this, id, revname);
        leaveComment.show();
    }

    /**
     * Precondition: the user is logged in, because ACCESS_TOKEN is dereferenced directly. A null
     * target is passed as the second constructor argument.
     */
    public void postProjectComment(String id, String text) {
        PostBehanceProjectComment projectComment
                = new PostBehanceProjectComment(this, null,
                API_KEY,
                id,
                ACCESS_TOKEN.getAccess_token(),
                text);
        projectComment.execute();
    }

    public void postWipComment(String id, String rev, String text) {
        PostBehanceWipRevisionComments postWipRevComment = new
                PostBehanceWipRevisionComments(this, null, API_KEY,
                id, rev, ACCESS_TOKEN.getAccess_token(), text);
        postWipRevComment.execute();
    }

    /**
     * Builds a new dialog on each call. type chooses between LeaveACommentDialog.PROJECT and WIP,
     * and revisionId is only used for WIP.
     */
    public void callCommentsDialog(ArrayList<Comment> comments, final String ID, final String revisionId, final int type) {
        commentsDialog = new Dialog(this);
        commentsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commentsDialog.setContentView(R.layout.comments_dialog);

        ListView list = ((ListView) commentsDialog.findViewById(R.id.dialog_list));
        TextView leaveComment = (TextView) commentsDialog.findViewById(R.id.textView_leave_a_comment);

        leaveComment.setTypeface(fontRegular);
        list.setAdapter(new CommentsListAdapter(this, comments));
        leaveComment.setText(getString(R.string.write_comment));
        leaveComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users get the compose dialog and the list closes. Otherwise only a
                // toast appears and the list stays open.
                if (ACCESS_TOKEN != null) {
                    if (type == LeaveACommentDialog.PROJECT) {
                        callLeaveProjectCommentDialog(ID);
                    } else if (type == LeaveACommentDialog.WIP) {
                        callLeaveWipCommentDialog(ID, revisionId);
                    }
                    commentsDialog.dismiss();
                } else {
                    showToast(getString(R.string.need_to_be_logged));
                }

            }
        });

        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        list.setAnimation(anim);
        anim.start();


        ((ProgressBar) commentsDialog.findViewById(R.id.dialog_bar)).setVisibility(View.GONE);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose view carries an id tag under R.string.ID_TAG open a user screen;
                // other rows do nothing.
                if (((String) view.getTag(R.string.ID_TAG)) != null) {
                    callUserActivity(((String) view.getTag(R.string.ID_TAG)));
                }
            }
        });
        commentsDialog.show();
    }

    public void callInfoAPIDialog(String text) {
        // Once the user ticks the checkbox and presses OK, the flag is stored under INFO_DIALOG
        // and the dialog is never built again.
        if (!isInfoDialogDisabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View checkboxLayout = View.inflate(this, R.layout.dialog_checkbox, null);
            final CheckBox checkBox = ((CheckBox) checkboxLayout.findViewById(R.id.checkbox));
            checkBox.setTypeface(fontRegular);
            TextView tv = (TextView) checkboxLayout.findViewById(R.id.textview);
            tv.setTypeface(fontRegular);


            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (checkBox.isChecked()) {
                        SharedPreferences sharedPreferences = getSharedPreferences("INFO_DIALOG", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("dialog_disable", true);
                        editor.commit();
                    }
                    dialog.dismiss();
                }
            });
            builder.setView(checkboxLayout);

            builder.show();
        }

    }

    public boolean isInfoDialogDisabled() {
        SharedPreferences sharedPreferences = getSharedPreferences("INFO_DIALOG", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("dialog_disable", false);
    }

    public void followUser(String id) {
        // The request starts right away and does not wait for the user to close the info dialog.
        callInfoAPIDialog("");
        FollowBehanceUser followUser = new FollowBehanceUser(this, null, API_KEY, id, ACCESS_TOKEN.getAccess_token());
        followUser.execute();
    }

    /**
     * Returns the dialog without showing it; the caller must call show.
     */
    public AlertDialog showAppDialog(int layoutDialogInt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(layoutDialogInt, null));
        return builder.create();

    }

    public void callAddCollectionDialog() {
        // Uses the logged-in user's id, so ACCESS_TOKEN and its user must be non-null.
        GetBehanceUserAllCollectionsData getUserCollections =
                new GetBehanceUserAllCollectionsData(this, null, API_KEY, ACCESS_TOKEN.getUser().getId());
        getUserCollections.execute();

    }

    public void setShareAdapter(Spinner spinner, String title, String url, String picture) {
        spinner.setAdapter(new ShareAdapter(this, title, url, getString(R.string.found_it_on_sharpee), picture));
    }

    public void createCollection(String title) {
        // Only the title is supplied; the last two arguments are null.
        CreateBehanceCollection createBehanceCollection = new CreateBehanceCollection(this, null, API_KEY, ACCESS_TOKEN.getAccess_token(), title, null, null);
        createBehanceCollection.execute();
    }

    public void startCollectionDialog(ArrayList<Collection> collections) {
        AddCollectionsDialog addDialog = new AddCollectionsDialog(this, collections);
        addDialog.show();
    }

    public void addProjectToCollections(String[] id){
    }

    /**
     * The next three methods satisfy the interfaces by forwarding to the regular font and the
     * progress-dialog methods.
     */
    @Override
    public Typeface getFont() {
        return this.getFontRegular();
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    public boolean isNoAds(){
        return isUnlocked();
    }

    // Unlocked when the unlocker app is installed or the promo code was entered
    private boolean isUnlocked(){
        // Starts as true and stays true when the unlocker package is found. The exception path
        // sets it false and only restores it when the stored promo text matches exactly. With no
        // unlocker and no stored promo, the default "" fails the comparison and the method returns
        // false.
        boolean isUnlocked = true;
        PackageManager packMan = getPackageManager();

        try {
            packMan.getPackageInfo("com.ixmera.sharpeeunlocker", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

            isUnlocked = false;
            String promo = PreferenceManager.getDefaultSharedPreferences(this).getString("com.ixmera.sharpee.promo_code_feedback","");
            if(promo.equals("appoftheday")){
                isUnlocked = true;
            }
        }

        return isUnlocked;
    }
}
