/*
 * Checks, without walking the UI, the rules the browsing screens rest on: how SearchParam maps
 * each menu slot and label to the value sent, how JsonStringHelper renames image size keys, how
 * list adapters swap a placeholder for real rows, and how controllers reshape server JSON while
 * models append pages. Expected values come from the labels shown and from what d.api serves. One
 * test launches the app for an activity context; the others build a Driver only for its server and
 * system properties.
 */
package com.ixmera.sharpee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmera.android.sharpee.basemodels.Collection;
import com.ixmera.android.sharpee.basemodels.Comment;
import com.ixmera.android.sharpee.basemodels.Project;
import com.ixmera.android.sharpee.basemodels.Singledata;
import com.ixmera.android.sharpee.basemodels.Wip;
import com.ixmera.android.sharpee.controllers.ActivityFeedController;
import com.ixmera.android.sharpee.controllers.CollectionController;
import com.ixmera.android.sharpee.controllers.ProjectController;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.controllers.WipController;
import com.ixmera.android.sharpee.models.BehanceActivityFeed;
import com.ixmera.android.sharpee.models.BehanceCollections;
import com.ixmera.android.sharpee.models.BehanceProjects;
import com.ixmera.android.sharpee.models.BehanceWips;
import com.ixmera.android.sharpee.util.JsonStringHelper;
import com.ixmera.android.sharpee.util.SearchParam;
import com.ixmera.sharpee.adapters.CollectionsListAdapter;
import com.ixmera.sharpee.adapters.CommentsListAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the browsing jobs rest on: search parameters, the controllers' JSON rewrites, paging models, list placeholders. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static Map<String, String> pairs(String... kv) {
		Map<String, String> m = new HashMap<>();
		// Keys and values alternate; an odd count of arguments runs past the end.
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	private static String label(SearchParam sp, int slot) {
		// Splits the display string on the bullet-entity separator, e.g. "FEATURED &#8226 ALL
		// COUNTRIES" gives "FEATURED" at slot 0 and "ALL COUNTRIES" at slot 1.
		return sp.getParamsString(0).split(" &#8226 ")[slot];
	}

	@Test
	public void searchParamPairsEachLabelWithItsValue() {
		Context c = RuntimeEnvironment.getApplication();
		// Czech sorts "Ch" after "H": the sorted countries and A–Z fields leave the resources' order
		Locale.setDefault(new Locale("cs"));
		SearchParam sp = new SearchParam(c);

		sp.setDefaultProject();
		assertEquals("featured_data", sp.getFeatured());
		Map<String, String> sorts = pairs("NEWEST", "published_date", "MOST APPRECIATED", "appreciations", "MOST VIEWED", "views",
				"MOST DISCUSSED", "comments", "FEATURED", "featured_data");
		for (int i = 0; i < 5; i++) {
			sp.setParams(0, 1, i);
			// The label serves as the failure message, so a mismatch names the row.
			assertEquals(label(sp, 1), sorts.get(label(sp, 1)), sp.getFeatured());
		}
		Map<String, String> times = pairs("ALL TIME", "all", "TODAY", "today", "THIS WEEK", "week", "THIS MONTH", "month");
		for (int i = 0; i < 4; i++) {
			sp.setParams(0, 2, i);
			assertEquals(times.get(label(sp, 2)), sp.getTime());
		}
		// creative fields: each row sends its label, the A–Z rows sorted on screen too; "all" clears the field
		for (int i = 2; i < SearchParam.FIELDS.length; i++) {
			if (i == 13) continue;
			sp.setParams(0, 0, i);
			assertEquals(label(sp, 0).toLowerCase(), sp.getField());
		}
		sp.setParams(0, 0, 1);
		// Row 1 is the "all" row and sends an empty field.
		assertEquals("", sp.getField());
		Map<String, String> codes = new HashMap<>();
		// Collects the code sent for each shown label, then checks a sample; a label that never
		// showed up maps to null and fails.
		for (int i = 0; i < SearchParam.COUTRIES.length; i++) {
			sp.setParams(0, 3, i);
			codes.put(label(sp, 3), sp.getCountry());
		}
		for (Map.Entry<String, String> e : pairs("ALL COUNTRIES", "", "SERBIA", "RS", "UNITED STATES", "US", "GERMANY", "DE",
				"FRANCE", "FR", "JAPAN", "JP", "BRAZIL", "BR", "UNITED KINGDOM", "GB").entrySet()) assertEquals(e.getValue(), codes.get(e.getKey()));

		sp.setDefaultUser();
		for (int i = 0; i < SearchParam.COUTRIES.length; i++) {
			sp.setParams(3, 1, i);
			// The same label must send the same code in user mode, slot 1, as in project mode,
			// slot 3.
			assertEquals(codes.get(label(sp, 1)), sp.getCountry());
		}
		Map<String, String> userSorts = pairs("MOST FOLLOWED", "followed", "MOST APPRECIATED", "appreciations", "MOST VIEWED", "views",
				"MOST DISCUSSED", "comments", "NEWEST", "published_date", "FEATURED", "fetured_data");
		for (int i = 0; i < 6; i++) {
			sp.setParams(3, 0, i);
			assertEquals(label(sp, 0), userSorts.get(label(sp, 0)), sp.getFeatured());
		}
		sp.setDefaultWip();
		// Wips default to today rather than all time.
		assertEquals("today", sp.getTime());
		for (int i = 0; i < 4; i++) {
			sp.setParams(2, 1, i);
			assertEquals(times.get(label(sp, 1)), sp.getTime());
		}
		// empty slots are skipped, the query is appended and everything is upper-cased
		sp.setQuery("red car");
		assertEquals("MOST DISCUSSED &#8226 ALL TIME &#8226 RED CAR", sp.getParamsString(0));
		sp.setDefaultUser();
		sp.setQuery("");
		assertEquals("FEATURED &#8226 ALL COUNTRIES", sp.getParamsString(0));
	}

	@Test
	public void fixImagesFieldsRenamesOnlyTheNineSizeKeys() {
		String sizes = "\"32\":a,\"50\":a,\"78\":a,\"115\":a,\"129\":a,\"138\":a,\"202\":a,\"230\":a,\"404\":a";
		// The nine size keys gain a "size" prefix, e.g. "32":a becomes "size32":a; the numeric
		// keys 100, 40002 and 1240 and the value "404" stay as they are.
		assertEquals(sizes.replaceAll("\"(\\d+)\":", "\"size$1\":") + ",\"100\":b,\"40002\":c,\"1240\":d,\"n\":\"404\"",
				JsonStringHelper.fixImagesFields(sizes + ",\"100\":b,\"40002\":c,\"1240\":d,\"n\":\"404\""));
	}

	@Test
	public void listAdaptersLeaveTheirPlaceholderOnceItemsArrive() throws Exception {
		// Launched only for a real activity to inflate rows in; the server stops in finally.
		Driver d = new Driver().launch();
		try {
			SharpeeBaseActivity a = (SharpeeBaseActivity) d.current();
			GridView parent = new GridView(a);
			BehanceCollections shown = new BehanceCollections();
			CollectionsListAdapter collections = new CollectionsListAdapter(a, shown);
			View placeholder = collections.getView(0, null, parent);
			// Before items arrive, position 0 is a placeholder with item id 0.
			assertEquals(0, collections.getItemId(0));
			shown.appendData(new CollectionController("k").fetchCollections());
			collections.notifyDataSetChanged();
			// The placeholder goes back in as the view to reuse, and the adapter must still return
			// a real row; the item id then becomes the parsed collection id.
			View row = collections.getView(0, placeholder, parent);
			assertEquals(shown.getCollections().get(0).getTitle(), ((TextView) row.findViewById(R.id.textCollectionTitle)).getText().toString());
			assertEquals(Long.parseLong(shown.getCollections().get(0).getId()), collections.getItemId(0));

			ArrayList<Comment> list = new ArrayList<>();
			CommentsListAdapter comments = new CommentsListAdapter(a, list);
			placeholder = comments.getView(0, null, parent);
			// The adapter holds this same list, so adding to it and notifying is enough.
			list.addAll(new ProjectController("k").fetchProjectComments("70001").getComments());
			comments.notifyDataSetChanged();
			row = comments.getView(0, placeholder, parent);
			assertEquals(list.get(0).getComment(), ((TextView) row.findViewById(R.id.textComment)).getText().toString());
		} finally {
			d.api.stop();
		}
	}

	@Test
	public void controllersRewriteTheAnswersAndPagesAppend() throws Exception {
		// Not launched: the controllers run on the test thread and need only the server and the
		// system properties.
		Driver d = new Driver();
		try {
			// a wip's revisions object becomes a list, in the server's order, one wip or a page of them
			Wip w = new WipController("k").fetchWip("30002").getWip();
			assertEquals(2, w.getRevisions().size());
			assertEquals("40002", w.getRevisions().get(0).getId());
			assertEquals("40003", w.getRevisions().get(1).getId());
			WipController wc = new WipController("k");
			wc.setTime("all");
			BehanceWips wips = wc.fetchWips();
			assertEquals(12, wips.getSIZE());
			// Each wip's revision list must be as long as its stats.revisions count says.
			for (Wip x : wips.getWips()) assertEquals(x.getStats().getRevisions(), String.valueOf(x.getRevisions().size()));

			// collections keep their latest projects; a user's "sections" arrives as the profile text
			JsonArray raw = d.api.read("/v2/collections?api_key=k").getAsJsonArray("collections");
			BehanceCollections cs = new CollectionController("k").fetchCollections();
			Collection c0 = cs.getCollections().get(0);
			JsonArray latest = raw.get(0).getAsJsonObject().getAsJsonArray("latest_projects");
			assertEquals(latest.size(), c0.getLatest_projects().size());
			assertEquals(latest.get(0).getAsJsonObject().get("id").getAsString(), c0.getLatest_projects().get(0).getId());
			assertEquals("Illustrator from Belgrade.", new UserController("k").fetchUser("50001").getUser().getSections());

			// pages append into the list the adapter holds; an empty page adds nothing
			BehanceProjects shown = new BehanceProjects();
			ProjectController pc = new ProjectController("k");
			shown.appendData(pc.fetchProjects());
			ArrayList<Project> list = shown.getProjects();
			pc.setPage("2");
			// Page 2 adds 12 more (12 + 12 = 24) and starts with id 70013; the empty page adds
			// nothing, and the list object stays the one the adapter was given.
			shown.appendData(pc.fetchProjects());
			shown.appendData(new BehanceProjects());
			assertSame(list, shown.getProjects());
			assertEquals(24, list.size());
			assertEquals("70013", list.get(12).getId());

			// the activity feed: the data array is cut out into the first entry; older pages append and move earliest_ts
			String token = d.api.tokenFor(50001);
			JsonObject first = d.api.read("/v2/activity?access_token=" + token).getAsJsonObject("activity");
			BehanceActivityFeed feed = new ActivityFeedController().fetchActivityFeed(token, null);
			ArrayList<Singledata> entries = feed.getActivity().getData().get(0).getSingledata();
			// The first page's 10 entries all sit in data[0].singledata.
			assertEquals(10, entries.size());
			assertEquals(first.getAsJsonArray("data").get(9).getAsJsonObject().getAsJsonObject("project").get("id").getAsString(),
					entries.get(9).getProject().getId());
			assertEquals(first.get("earliest_ts").getAsString(), feed.getActivity().getEarliest_ts());
			BehanceActivityFeed older = new ActivityFeedController().fetchActivityFeed(token, feed.getActivity().getEarliest_ts());
			// The older page adds 3 entries (10 to 13) to the same list and moves earliest_ts to
			// its own value.
			feed.appendActivityFeed(older.getActivity());
			assertSame(entries, feed.getActivity().getData().get(0).getSingledata());
			assertEquals(13, entries.size());
			assertEquals(older.getActivity().getEarliest_ts(), feed.getActivity().getEarliest_ts());

			// a query with reserved characters reaches the server whole
			CollectionController cc = new CollectionController("k");
			// Creates a collection whose title contains "&"; searching for it must find exactly
			// one.
			cc.createCollection(token, "Posters & prints", null, null);
			cc.setSearchQuery("posters & prints");
			assertEquals(1, cc.fetchCollections().getCollections().size());
			// Renames wip 30001 the same way, then searches for the new title.
			wc.updateTitleWIP(token, "30001", "Logo & mascot");
			wc.setSearchQuery("logo & mascot");
			assertEquals(1, wc.fetchWips().getWips().size());
		} finally {
			d.api.stop();
		}
	}
}
