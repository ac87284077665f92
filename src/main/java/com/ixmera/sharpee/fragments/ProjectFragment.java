/*
 * Displays one project as a list of its modules, with a header (title, author, fields and action
 * buttons) and a footer (actions and a show-comments button). onActivityCreated only inflates the
 * header and footer and wires their buttons; nothing is filled in until setProject supplies a
 * Project. At that point init attaches the header and footer, fills the text and sets a
 * ProjectModuleAdapter. Every button tap goes through the single onClick. It forwards appreciate
 * and collection actions to the host SharpeeProjectActivity, and starts
 * GetBehanceProjectCommentsData for comments.
 */
package com.ixmera.sharpee.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmera.android.sharpee.basemodels.Project;
import com.ixmera.android.sharpee.connection.project.GetBehanceProjectCommentsData;
import com.ixmera.android.sharpee.util.GetFields;
import com.ixmera.sharpee.R;
import com.ixmera.sharpee.SharpeeBaseActivity;
import com.ixmera.sharpee.SharpeeProjectActivity;
import com.ixmera.sharpee.adapters.ProjectModuleAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ProjectFragment extends Fragment implements View.OnClickListener{

	private ListView listModules;
	private LinearLayout listHeader, listFooter;

	/**
	 * Header text views, filled in init from the current project.
	 */
	private TextView projectTitle, projectAuthor, projectFields, wordBy;
	/**
	 * Header and footer copies of the same actions; both sets route to onClick.
	 */
	private Button appreciate, addToCollection, appreciateFooter, addToCollectionFooter, showCommentsFooter;

	// Main Activity and Adapter
	private SharpeeProjectActivity activity;
	private ProjectModuleAdapter projectAdapter;

	// UIL
	private DisplayImageOptions options;

	/**
	 * Set by setProject and null until then; init and the comments case in onClick both read it.
	 */
	private Project project;
	private ProgressBar pBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the XML root's layout params are not resolved against a
		// container.
		return inflater.inflate(R.layout.projectpage, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (SharpeeProjectActivity) getActivity();
		pBar = (ProgressBar) getView().findViewById(R.id.pBar);
		pBar.setVisibility(View.GONE);
		listModules = (ListView) getView().findViewById(R.id.listView);
		// Header and footer are inflated on their own because they are added to the ListView later
		// rather than being part of the fragment's layout.
		listHeader = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.project_header, null);
		listFooter = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.project_footer, null);

		projectTitle = (TextView) listHeader.findViewById(R.id.project_title);
		projectAuthor = (TextView) listHeader.findViewById(R.id.project_author);
		projectFields = (TextView) listHeader.findViewById(R.id.project_fields);
		wordBy = (TextView) listHeader.findViewById(R.id.text_by);

		appreciate = (Button) listHeader.findViewById(R.id.button_appreciate);
		appreciate.setTypeface(SharpeeBaseActivity.fontLight);
		// All five buttons share this fragment as their listener; onClick tells them apart by view
		// id.
		appreciate.setOnClickListener(this);

		addToCollection = (Button) listHeader.findViewById(R.id.button_add_to_collection);
		addToCollection.setTypeface(SharpeeBaseActivity.fontLight);
		addToCollection.setOnClickListener(this);

		addToCollectionFooter = (Button) listFooter.findViewById(R.id.button_add_to_collection_footer);
		addToCollectionFooter.setTypeface(SharpeeBaseActivity.fontLight);
		addToCollectionFooter.setOnClickListener(this);

		appreciateFooter = (Button) listFooter.findViewById(R.id.button_appreciate_footer);
		appreciateFooter.setTypeface(SharpeeBaseActivity.fontLight);
		appreciateFooter.setOnClickListener(this);

		showCommentsFooter = (Button) listFooter.findViewById(R.id.button_show_comments_footer);
		showCommentsFooter.setTypeface(SharpeeBaseActivity.fontLight);
		showCommentsFooter.setOnClickListener(this);

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageOnLoading(R.drawable.projects_default)
				.build();
	}

	/**
	 * Must be called after onActivityCreated, because init uses the views created there.
	 */
	public void setProject(Project project){
		this.project = project;

		init();
	}

	private void init(){
		// Header and footer are added before setAdapter; on older platform versions, adding them
		// after an adapter is set throws an exception.
		listModules.addFooterView(listFooter);
		listModules.addHeaderView(listHeader);

		// The appreciate and collection buttons are revealed only if a token exists at the moment
		// the project is set.
		if(SharpeeBaseActivity.ACCESS_TOKEN != null){
			appreciate.setVisibility(View.VISIBLE);
			addToCollection.setVisibility(View.VISIBLE);

			appreciateFooter.setVisibility(View.VISIBLE);
			addToCollectionFooter.setVisibility(View.VISIBLE);
		}

		projectTitle.setTypeface(activity.getFontLight());
		projectTitle.setText(project.getName());

		// This line assumes at least one owner, since get(0) throws on an empty owner list.
		projectAuthor.setText(project.getOwners().get(0).getDisplay_name());
		projectAuthor.setTypeface(activity.getFontLight());

		// With one owner the username is shown; with several, the generic multiple-owners string.
		// Either way the display name set just above is overwritten.
		if(project.getOwners().size()==1)
			projectAuthor.setText(project.getOwners().get(0).getUsername());
		else
			projectAuthor.setText(activity.getResources().getText(R.string.multiple_owners));

		wordBy.setTypeface(activity.getFontRegular());
		projectFields.setTypeface(activity.getFontRegular());

		// The adapter receives the whole project and builds the module rows from it.
		listModules.setAdapter(new ProjectModuleAdapter(activity, project));

		projectFields.setTypeface(activity.getFontRegular());
		// GetFields turns the project's list of fields into a single display string.
		projectFields.setText(new GetFields(activity).getProjectFieldsString(project.getFields()));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.button_appreciate:
				activity.appreciate();
				// The header appreciate button also relabels itself as appreciated; the footer one
				// below does not.
				activity.callInfoAPIDialog("");
				appreciate.setText(getString(R.string.appreciated));
				break;
			case R.id.button_add_to_collection:
			// Both collection buttons share one case through fall-through.
			case R.id.button_add_to_collection_footer:
				activity.callAddCollectionDialog();
				break;
			case R.id.button_show_comments_footer:
				// Starts an asynchronous fetch of this project's comments using the shared API
				// key; the second argument is passed as null.
				new GetBehanceProjectCommentsData(activity, null, SharpeeBaseActivity.API_KEY, project.getId()).execute();
				break;
			case R.id.button_appreciate_footer:
				activity.appreciate();
				activity.callInfoAPIDialog("");
				break;
			default:
				break;
		}
	}
}
