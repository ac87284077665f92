/*
 * Shows one collection, with its projects in a paged grid in the main frame and its details in the
 * right sliding menu. onCreate reads the collection id from the intent, requests page 0 of
 * projects and the collection details, and the results come back through setData. Project pages
 * are appended to one BehanceProjects model that the grid adapter also reads. Collection details
 * fill the info fragment, the header suffix and the share spinner. Successful follow results show
 * a toast.
 */
package com.ixmera.sharpee;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Collection;
import com.ixmera.android.sharpee.connection.collection.GetBehanceCollectionData;
import com.ixmera.android.sharpee.connection.collection.GetBehanceCollectionProjectsData;
import com.ixmera.android.sharpee.connection.collection.StartFollowBehanceCollection;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceCollection;
import com.ixmera.android.sharpee.models.BehanceData;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.sharpee.adapters.ProjectsListAdapter;
import com.ixmera.sharpee.adapters.SharpeeGridAdapter;
import com.ixmera.sharpee.fragments.CollectionInfoRightFragment;
import com.ixmera.sharpee.fragments.SharpeeGridFragment;
import com.google.analytics.tracking.android.EasyTracker;

public class SharpeeCollectionActivity extends SharpeeBaseActivity implements SharpeeInterface {


    protected Collection collection;

    protected SharpeeGridFragment projectList;

    protected CollectionInfoRightFragment collectionInfo;

    protected TextView headerText, parametreTextTab;

    protected ImageView backButton;

    protected ImageView infoButton;

    protected SharpeeGridAdapter adapter;

    protected String collection_id;

    protected Spinner shareSpinner;

    /**
     * The adapter is attached to the grid only when the first page arrives; later pages just
     * refresh it.
     */
    protected boolean firstRun = true;

    /**
     * The same object is given to the adapter, so appending to it and then calling
     * notifyDataSetChanged shows the new items.
     */
    protected BehanceData behanceModel;

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Rows whose id is 0 are ignored; any other id is turned into a string and opens that
            // project.
            if (id != 0) {
                callProjectActivity("" + id);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RIGHT mode adds the secondary menu that holds the collection info. setMenu must precede
        // init because init finds views in this layout.
        setMenu(MENU_TYPES.RIGHT.ordinal(), R.layout.sharpee_detalis_layout);
        init();
        showFullScreenAd();

        collectionInfo = new CollectionInfoRightFragment();
        setRightFragment(collectionInfo);
        projectList = new SharpeeGridFragment();
        collection_id = getIntent().getStringExtra(getString(R.string.tag_collection_id));

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_frame, projectList)
                .commit();

        behanceModel = new BehanceProjects();
        adapter = new ProjectsListAdapter(this, ((BehanceProjects) behanceModel));
        headerText = (TextView) findViewById(R.id.headerText);
        headerText.setTypeface(getFontLight());
        headerText.setText(getString(R.string.collections));
        parametreTextTab = (TextView) findViewById(R.id.parametreText);
        parametreTextTab.setTypeface(getFontLight());
        parametreTextTab.setText(R.string.collection_by);
        parametreTextTab.setVisibility(TextView.VISIBLE);
        shareSpinner = (Spinner) findViewById(R.id.shareSpinner);
        // Pages start at 0; later page numbers come from the grid fragment calling getData.
        getData(0);
        new GetBehanceCollectionData(this, null, API_KEY, collection_id).execute();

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
    public void setData(BehanceModel data) {
        if (data instanceof BehanceProjects) {
            // a page with fewer than 12 projects is the last one
            if (((BehanceProjects) data).getProjects().size() < 12) {
                projectList.setNoMoreItems(true);
            }
            behanceModel.appendData(data);
            if (firstRun) {
                projectList.getGrid().setAdapter(adapter);
            }

            adapter.notifyDataSetChanged();
            firstRun = false;
            // Clearing the flag lets the grid request the next page.
            projectList.setLoadingFlag(false);

        } else if (data instanceof BehanceCollection) {
            collection = ((BehanceCollection) data).getCollection();
            collectionInfo.setCollection(collection);
            // Appends the first owner's display name after the "collection by" text.
            parametreTextTab.append(" " + ((BehanceCollection) data).getCollection().getOwners().get(0).getDisplay_name());
            // The share picture is the first latest project's cover, or an empty string when the
            // collection has no latest projects.
            if(collection.getLatest_projects().size() > 0){
                setShareAdapter(shareSpinner, collection.getTitle(), collection.getUrl(), collection.getLatest_projects().get(0).getCovers().getSize404());
            } else {
                setShareAdapter(shareSpinner, collection.getTitle(), collection.getUrl(), "");
            }
        } else if ((data.isSuccess()) && data.getCode() == BehanceModel.FOLLOW_BEHANCE_USER) {
            showToast(getString(R.string.user_followed));
        } else if ((data.isSuccess()) && data.getCode() == BehanceModel.START_FOLLOW_BEHANCE_COLLECTION) {
            showToast(getString(R.string.collection_followed));
        }


    }

    @Override
    public void setOnGridClickListener(GridView grid) {
        grid.setOnItemClickListener(mItemClickListener);
    }

    @Override
    public void getData(int page) {
        new GetBehanceCollectionProjectsData(this, null, API_KEY, collection_id, page).execute();
    }

    /**
     * Adds the back and info buttons on top of the shared setup; the info button opens the right
     * menu.
     */
    @Override
    protected void init() {
        super.init();
        headerText = (TextView) findViewById(R.id.headerText);
        headerText.setText(getString(R.string.project));
        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharpeeCollectionActivity.this.onBackPressed();
            }
        });

        shareSpinner = (Spinner) findViewById(R.id.shareSpinner);

        infoButton = (ImageView) findViewById(R.id.infoButton);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSlidingMenu().showSecondaryMenu();
            }
        });

    }

    /**
     * Requires the collection details to have arrived, because collection is null until then, and
     * requires a logged-in token.
     */
    public void followCollection(){
        callInfoAPIDialog("");
        StartFollowBehanceCollection startFollowBehanceCollection =
                new StartFollowBehanceCollection(SharpeeCollectionActivity.this, null, API_KEY, collection.getId(), ACCESS_TOKEN.getAccess_token());
        startFollowBehanceCollection.execute();
    }


}
