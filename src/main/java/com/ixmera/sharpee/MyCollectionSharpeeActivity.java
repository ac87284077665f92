/*
 * Shows the projects of one collection in a paged grid and lets the user move or delete several of
 * them at once. Each of two header buttons toggles a selection mode on the shared
 * ProjectsListAdapter. While a mode is on, grid taps add or remove project ids in projectsIDs
 * instead of opening the project. Delete goes through a confirm dialog and then a remove request.
 * Move ends in an add request, and setData sends the removal from this collection once the add
 * succeeds. setData branches on the model type or result code it is given, and needRefresh goes
 * back to the caller on back press.
 */
package com.ixmera.sharpee;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmera.android.sharpee.connection.collection.AddProjectsToBehanceCollections;
import com.ixmera.android.sharpee.connection.collection.GetBehanceCollectionProjectsData;
import com.ixmera.android.sharpee.connection.collection.RemoveProjectsFromBehanceCollection;
import com.ixmera.android.sharpee.models.BehanceCollection;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.sharpee.adapters.ProjectsListAdapter;
import com.ixmera.sharpee.dialogs.ConfirmDialog;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;

public class MyCollectionSharpeeActivity extends SharpeeCollectionActivity {

    private ImageView moveProjectsToCollection;
    private ImageView deleteProjectsFromCollection;

    /**
     * Each flag is true while its button's selection mode is on, and the item click listener
     * treats either one as selection mode.
     */
    private boolean multiselectMoveEnabled = false;
    private boolean multiselectDeleteEnabled = false;

    private LinearLayout mycontrols;

    private ConfirmDialog confirmDialog;

    /**
     * Ids of the selected projects, kept as String.valueOf of the grid item id. A new list
     * replaces it whenever either mode is entered. The delete confirm and the removal that follows
     * a successful add both read it.
     */
    private ArrayList<String> projectsIDs = new ArrayList<String>();

    /**
     * Set once a removal succeeds and returned as the "refresh" extra in onBackPressed.
     */
    private boolean needRefresh = false;

    @Override
    protected void init() {
        super.init();
        mycontrols = (LinearLayout) findViewById(R.id.my_collection_controls);
        mycontrols.setVisibility(View.VISIBLE);

        moveProjectsToCollection = (ImageView) findViewById(R.id.button_multiselect_move_to_collection);
        moveProjectsToCollection.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first tap enters selection mode with an empty list. The second leaves it and
                // opens the collection picker for the ids picked so far.
                if (!multiselectMoveEnabled) {
                    moveProjectsToCollection.setImageResource(R.drawable.kvacica);//check
                    multiselectMoveEnabled = true;
                    projectsIDs = new ArrayList<String>();
                    ((ProjectsListAdapter) adapter).setSelectionMode(multiselectMoveEnabled);
                } else {
                    moveProjectsToCollection.setImageResource(R.drawable.move_to_heder);
                    multiselectMoveEnabled = false;
                    ((ProjectsListAdapter) adapter).setSelectionMode(multiselectMoveEnabled);
                    // projectsIDs is left as it is here, because addProjectToCollections reads it
                    // after collections are chosen.
                    callAddCollectionDialog();
                }
            }
        });

        deleteProjectsFromCollection = (ImageView) findViewById(R.id.button_multiselect_delete_from_collection);
        deleteProjectsFromCollection.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!multiselectDeleteEnabled) {
                    deleteProjectsFromCollection.setImageResource(R.drawable.kvacica);
                    multiselectDeleteEnabled = true;
                    projectsIDs = new ArrayList<String>();
                    ((ProjectsListAdapter) adapter).setSelectionMode(multiselectDeleteEnabled);

                } else {
                    // Cancel leaves selection mode but keeps projectsIDs. The list is only
                    // replaced the next time the mode is entered.
                    OnClickListener onClickListenerCancel = new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            deleteProjectsFromCollection.setImageResource(R.drawable.delete_heder);
                            multiselectDeleteEnabled = false;
                            ((ProjectsListAdapter) adapter).setSelectionMode(multiselectDeleteEnabled);

                        }
                    };

                    OnClickListener onClickListenerConfirm = new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            deleteProjectsFromCollection.setImageResource(R.drawable.delete_heder);
                            multiselectDeleteEnabled = false;
                            ((ProjectsListAdapter) adapter).setSelectionMode(multiselectDeleteEnabled);

                            // Copies the selection into an array for the request, so ["5", "9"]
                            // becomes a two-element tmpIds in the same order.
                            String[] tmpIds = new String[projectsIDs.size()];
                            for (int i = 0; i < projectsIDs.size(); i++) {
                                tmpIds[i] = projectsIDs.get(i);
                            }

                            new RemoveProjectsFromBehanceCollection(MyCollectionSharpeeActivity.this, null, API_KEY, ACCESS_TOKEN.getAccess_token(), collection_id, tmpIds).execute();

                        }
                    };


                    confirmDialog = new ConfirmDialog(MyCollectionSharpeeActivity.this, onClickListenerCancel, onClickListenerConfirm, getString(R.string.confirm_delete));
                    confirmDialog.show();
                }
            }
        });
    }

    @Override
    public void setData(BehanceModel bModel) {

        if (bModel instanceof BehanceProjects) {
            // A page with fewer than 12 projects is taken as the last one. A page of 7, for
            // example, marks the list as having no more items.
            if (((BehanceProjects) bModel).getProjects().size() < 12) {
                projectList.setNoMoreItems(true);
            }
            behanceModel.appendData(bModel);
            // The adapter is attached to the grid only with the first page, and later pages just
            // notify it.
            if (firstRun) {
                projectList.getGrid().setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            firstRun = false;
            projectList.setLoadingFlag(false);
        } else if (bModel instanceof BehanceCollections) {
            this.startCollectionDialog(((BehanceCollections) bModel).getCollections());
        } else if (bModel instanceof BehanceCollection) {

            collection = ((BehanceCollection) bModel).getCollection();
            collectionInfo.setCollection(collection);

            // Only the first owner's display name is appended to the tab text.
            parametreTextTab.append(" " + ((BehanceCollection) bModel).getCollection().getOwners().get(0).getDisplay_name());

            // The share entry uses the cover of the first latest project when there is one, and an
            // empty image string otherwise.
            if (collection.getLatest_projects().size() > 0)
                setShareAdapter(shareSpinner, collection.getTitle(), collection.getUrl(), collection.getLatest_projects().get(0).getCovers().getSize404());
            else
                setShareAdapter(shareSpinner, collection.getTitle(), collection.getUrl(), "");
        } else if (bModel.isSuccess() && bModel.getCode() == BehanceModel.REMOVE_PROJECTS_FROM_BEHANCE_COLLECTION) {

            // Starts the list over after a removal. The model and adapter are new, and firstRun is
            // set again so the new adapter is attached when page 0 arrives.
            firstRun = true;
            behanceModel = new BehanceProjects();
            adapter = new ProjectsListAdapter(MyCollectionSharpeeActivity.this, (BehanceProjects) behanceModel);
            projectList.setNoMoreItems(false);

            getData(0);
            needRefresh = true;
        } else if (bModel.isSuccess() && bModel.getCode() == BehanceModel.ADD_PROJECT_TO_COLLECTION) {
            // This is the second half of a move: the same ids are removed from this collection.
            // Its success then reaches the reload branch above.
            new RemoveProjectsFromBehanceCollection(MyCollectionSharpeeActivity.this, null, API_KEY, ACCESS_TOKEN.getAccess_token(), collection_id, projectsIDs.toArray(new String[projectsIDs.size()])).execute();
        }

    }

    @Override
    public void getData(int page) {

        new GetBehanceCollectionProjectsData(this, null, API_KEY, collection_id, page).execute();
    }

    /**
     * In selection mode a tap toggles the id in projectsIDs, the adapter's selected flag and the
     * row background together, so the three stay in step. Outside selection mode it opens the
     * project.
     */
    private AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (multiselectDeleteEnabled || multiselectMoveEnabled) {
                String tmpID = String.valueOf(id);
                if (projectsIDs.contains(tmpID)) {
                    projectsIDs.remove(tmpID);
                    ((ProjectsListAdapter) adapter).setItemSelected(position, false);
                    view.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                } else {
                    ((ProjectsListAdapter) adapter).setItemSelected(position, true);
                    projectsIDs.add(String.valueOf(id));
                    view.setBackgroundColor(getResources().getColor(R.color.main_red_color));
                }
            } else {
                // A tap on an item whose id is 0 opens nothing.
                if (id != 0)
                    callProjectActivity(String.valueOf(id));
            }
        }

    };

    @Override
    public void setOnGridClickListener(GridView grid) {
        grid.setOnItemClickListener(this.myItemClickListener);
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

    @Override
    public void addProjectToCollections(String[] item) {

        // A move is an add to the chosen collections followed by a removal from this one. The
        // removal is sent from setData only once the add has succeeded.
        String[] tmpIds = new String[projectsIDs.size()];
        for (int i = 0; i < projectsIDs.size(); i++) {
            tmpIds[i] = projectsIDs.get(i);
        }

        new AddProjectsToBehanceCollections(MyCollectionSharpeeActivity.this, null, API_KEY, ACCESS_TOKEN.getAccess_token(), item, tmpIds).execute();
    }

    @Override
    public void onBackPressed() {
        // Result code 101 with the "refresh" extra is what MySharpeeUserActivity checks for its
        // request code 100.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("refresh", needRefresh);
        setResult(101, returnIntent);
        finish();
    }
}
