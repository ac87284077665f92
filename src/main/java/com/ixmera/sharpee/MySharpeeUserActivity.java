/*
 * Shows a user profile in three tabs chosen by selected: 0 for projects, 1 for collections and 2
 * for works in progress. On the collections tab it also has controls to create a collection and to
 * delete several at once. Nothing is fetched until the user model reaches setData, which then
 * selects the tab and requests its first page through getData. The same setData appends tab pages
 * and reacts to the follow, create and delete result codes. Opening a collection starts
 * MyCollectionSharpeeActivity for a result, so changes made there can reload the collections tab.
 */
package com.ixmera.sharpee;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmera.android.sharpee.connection.collection.DeleteBehanceCollections;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserCollectionsData;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserProjectsData;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserWipsData;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.android.sharpee.models.BehanceUser;
import com.ixmera.android.sharpee.models.BehanceWips;
import com.ixmera.sharpee.adapters.CollectionsListAdapter;
import com.ixmera.sharpee.dialogs.ConfirmDialog;
import com.ixmera.sharpee.dialogs.MakeNewCollection;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class MySharpeeUserActivity extends SharpeeUserActivity {

    private ImageView addNewColllection;
    private ImageView deleteCollections;

    private boolean multiselectEnabled = false;

    private LinearLayout myControlsLayout;

    /**
     * Collection IDs picked for deletion, kept as String.valueOf of the grid item id. They are
     * cleared after a successful delete and when selection mode is entered.
     */
    private ArrayList<String> collection_ids = new ArrayList<String>();

    private ConfirmDialog confirmDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tab index is read before super.onCreate runs. It defaults to 0, the projects tab,
        // when the extra is absent.
        selected = getIntent().getIntExtra(getString(R.string.tag_user_type), 0);
        super.onCreate(savedInstanceState);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void init() {
        super.init();
        // The share spinner stays hidden for this screen.
        shareSpinner.setVisibility(View.GONE);

        myControlsLayout = (LinearLayout) findViewById(R.id.my_controls);

        addNewColllection = (ImageView) findViewById(R.id.button_add_new_collection);
        addNewColllection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MakeNewCollection dialog = new MakeNewCollection(MySharpeeUserActivity.this);
                dialog.show();
            }
        });

        deleteCollections = (ImageView) findViewById(R.id.button_multiselect_collection_delete);
        deleteCollections.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The first tap enters selection mode; the second asks for confirmation. Entering
                // the mode starts a new list, so picks kept by a cancel never carry over.
                if (!multiselectEnabled) {
                    deleteCollections.setImageResource(R.drawable.kvacica);
                    multiselectEnabled = true;
                    collection_ids = new ArrayList<String>();
                    ((CollectionsListAdapter) adapter).setSelectionMode(multiselectEnabled);
                } else {

                    // Verbose log entry written each time the confirm dialog is about to be shown.
                    Log.v("treba da prikaze dialog?", "da");

                    View.OnClickListener onClickListenerCancel = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cancel ends selection mode and redraws the grid, but keeps
                            // collection_ids as picked.
                            confirmDialog.dismiss();
                            multiselectEnabled = false;
                            deleteCollections.setImageResource(R.drawable.delete_heder);
                            ((CollectionsListAdapter) adapter).setSelectionMode(multiselectEnabled);
                            ((CollectionsListAdapter) adapter).notifyDataSetChanged();
                        }
                    };

                    View.OnClickListener onClickListenerConfirm = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            multiselectEnabled = false;
                            deleteCollections.setImageResource(R.drawable.delete_heder);
                            ((CollectionsListAdapter) adapter).setSelectionMode(multiselectEnabled);
                            ((CollectionsListAdapter) adapter).notifyDataSetChanged();

                            // The list itself is passed to the request, not a copy. It is replaced
                            // only after the delete reports success.
                            new DeleteBehanceCollections(MySharpeeUserActivity.this, null, API_KEY, collection_ids, ACCESS_TOKEN.getAccess_token()).execute();
                        }
                    };

                    confirmDialog = new ConfirmDialog(MySharpeeUserActivity.this, onClickListenerCancel, onClickListenerConfirm, getString(R.string.confirm_delete));
                    confirmDialog.show();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }


    protected AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // What a tap does depends on the current tab. Only the collections tab has a selection
            // mode.
            if (selected == 0) {
                callProjectActivity(String.valueOf(id));
            } else if (selected == 1) {

                if (multiselectEnabled) {
                    String tmpID = String.valueOf(id);

                    // A second tap on a picked collection unpicks it. The id, the adapter flag and
                    // the background are all reverted.
                    if (collection_ids.contains(tmpID)) {
                        collection_ids.remove(tmpID);
                        ((CollectionsListAdapter) adapter).setItemSelected(position, false);
                        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                    } else {

                        ((CollectionsListAdapter) adapter).setItemSelected(position, true);
                        collection_ids.add(String.valueOf(id));
                        view.setBackgroundColor(getResources().getColor(R.color.main_red_color));

                    }

                } else {
                    callMyCollectionActivity(String.valueOf(id));
                }
            } else if (selected == 2) {
                callWipActivity(String.valueOf(id));
            }
        }
    };

    @Override
    public void setOnGridClickListener(GridView grid) {
        grid.setOnItemClickListener(this.myItemClickListener);
    }

    @Override
    public void getData(int page) {
        // getData does nothing while user is null. The BehanceUser branch of setData calls
        // getData(0) once user is set.
        if (user != null) {
            if (selected == 0) {
                new GetBehanceUserProjectsData(this, null, API_KEY, user.getUser().getId(), page).execute();
            } else if (selected == 1) {
                new GetBehanceUserCollectionsData(this, null, API_KEY, user.getUser().getId(), page).execute();
            } else if (selected == 2) {
                new GetBehanceUserWipsData(this, null, API_KEY, user.getUser().getId(), page).execute();
            }
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void setData(BehanceModel bModel) {

        // Keeps the user, shows the name and info, opens the tab given in the intent and loads its
        // first page.
        if (bModel instanceof BehanceUser) {
            user = ((BehanceUser) bModel);

            parametreTextTab.append(user.getUser().getDisplay_name());
            userInfo.setUser(user.getUser());

            selectTab(selected);
            getData(0);
        } else if ((bModel instanceof BehanceCollections || bModel instanceof BehanceProjects || bModel instanceof BehanceWips)
                && bModel.getClass() == behanceModel.getClass()) {
            // A late page of another tab's type is dropped.
            behanceModel.appendData(bModel);
            // The last-page limit differs by type: under 10 for collections and under 12 for
            // projects and works in progress. So a page of 11 collections keeps paging open, while
            // a page of 11 projects closes it.
            if (bModel instanceof BehanceCollections && bModel.getSIZE() < 10) {
                listFragment.setNoMoreItems(true);
            } else if (!(bModel instanceof BehanceCollections) && bModel.getSIZE() < 12) {
                listFragment.setNoMoreItems(true);
            }
            // The adapter is attached to the grid only with the first page, and later pages just
            // notify it.
            if (firstRun) {
                listFragment.getGrid().setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            firstRun = false;
            listFragment.setLoadingFlag(false);
            // The tab indicators are enabled again once a page has been shown.
            layoutIndicators.setEnabled(true);
        } else if (bModel.isSuccess() && bModel.getCode() == BehanceModel.FOLLOW_BEHANCE_USER) {
            showToast(getString(R.string.user_followed));
        } else if (bModel.isSuccess() && bModel.getCode() == BehanceModel.CREATE_BEHANCE_COLLECTION) {

            // After a collection is created, the view switches to the collections tab and reloads
            // page 0. Paging is opened again since the list is being refetched.
            showToast(getString(R.string.collection_created));
            selectTab(1);
            new GetBehanceUserCollectionsData(this, null, API_KEY, user.getUser().getId(), 0).execute();
            listFragment.setNoMoreItems(false);

        }

        // This check stands apart from the if-chain above. It is evaluated for every model,
        // including ones that chain has already handled.
        if (bModel.isSuccess() && bModel.getCode() == BehanceModel.DELETE_BEHANCE_COLLECTIONS) {
            // The picks are dropped after a successful delete, then the collections tab is shown
            // and page 0 is refetched.
            collection_ids = new ArrayList<String>();
            showToast(getString(R.string.collection_deleted));
            selectTab(1);
            new GetBehanceUserCollectionsData(this, null, API_KEY, user.getUser().getId(), 0).execute();
            listFragment.setNoMoreItems(false);
        }
    }

    @Override
    protected void selectTab(int i) {
        super.selectTab(i);

        // The create and delete controls are visible only on tab 1, the collections tab.
        if (i == 1) {
            myControlsLayout.setVisibility(View.VISIBLE);
        } else {
            myControlsLayout.setVisibility(View.GONE);
        }
    }

    public void callMyCollectionActivity(String id) {
        Intent intent = new Intent(this, MyCollectionSharpeeActivity.class);
        intent.putExtra(getString(R.string.tag_collection_id), id);
        // Request code 100 is matched in onActivityResult. The child returns result code 101 on
        // back press.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == 101) {

                    // The collections list is reloaded only when the child set "refresh" and the
                    // collections tab is the current one.
                    boolean refresh = data.getBooleanExtra("refresh", false);
                    if (refresh) {
                        if (selected == 1) {

                            selectTab(1);
                            new GetBehanceUserCollectionsData(MySharpeeUserActivity.this, null, API_KEY, user.getUser().getId(), 0).execute();
                            listFragment.setNoMoreItems(false);
                        }
                    }
                }
        }
    }
}
