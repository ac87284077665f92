/*
 * Each test starts the app through a Driver, walks one browsing path as a logged-out user by
 * tapping views by id name, and checks the screens against JSON read straight from d.api with the
 * same api key "k". The helpers turn list positions into rendered cells and texts, read the
 * right-hand info panel, and check which activity ended on top and which id extra started it. The
 * field d holds the current test's driver, and stop() shuts down its server after each test.
 */
package com.ixmera.sharpee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmera.android.sharpee.basemodels.Module;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserProjectsData;
import com.ixmera.sharpee.fragments.SharpeeGridFragment;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The browsing jobs as a logged-out user runs them. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	/**
	 * Stays null until a test launches a driver, which is why stop() checks it before use.
	 */
	private Driver d;

	@After
	public void stop() {
		// Only the server is stopped here; activities left on the driver's stack are not finished.
		if (d != null) d.api.stop();
	}

	/**
	 * Launches through the splash, then taps the view named "ok" on whatever screen follows and
	 * settles, returning the driver so calls can chain.
	 */
	private Driver start() {
		d = new Driver().launch();
		return d.click("ok");
	}

	private static View find(View root, String id) {
		// Ids are looked up by name in the app package at run time; getIdentifier gives 0 for a
		// name it doesn't know.
		return root.findViewById(root.getResources().getIdentifier(id, "id", "com.ixmera.sharpee"));
	}

	private View cell(String list, int i) {
		AdapterView<?> l = d.view(list);
		// The adapter builds the cell with no view to reuse, so positions the list has never laid
		// out can still be read.
		return l.getAdapter().getView(i, null, l);
	}

	private String row(String list, int i, String id) {
		return ((TextView) find(cell(list, i), id)).getText().toString();
	}

	private int rows(String list) {
		return ((AdapterView<?>) d.view(list)).getAdapter().getCount();
	}

	private Object itemAt(String list, int i) {
		// Returns the adapter's data object rather than a view, for checks on a row's model (a
		// Module, a menu label).
		return ((AdapterView<?>) d.view(list)).getAdapter().getItem(i);
	}

	/** A text of the right-hand info panel, and whether a view there shows. */
	private String info(String id) {
		return ((TextView) find(d.view("right"), id)).getText().toString();
	}

	private boolean shown(String id) {
		// Only this view's own visibility is checked, not its parents'.
		return find(d.view("right"), id).getVisibility() == View.VISIBLE;
	}

	private void on(Class<?> screen, int tag, String id) {
		// Passes when navigation ended on the given activity class and its intent carried id under
		// the string-resource key tag.
		assertEquals(screen, d.current().getClass());
		assertEquals(id, d.extra(tag));
	}

	private JsonObject obj(String path, String key) {
		// Expectations come from the same endpoints the app calls, so they follow the server's
		// data instead of fixed copies.
		return d.api.read(path + "?api_key=k").getAsJsonObject(key);
	}

	private JsonArray arr(String path, String key) {
		// Joins the key with "&" when the path already has a query, e.g. "/v2/projects?page=2"
		// becomes "/v2/projects?page=2&api_key=k".
		return d.api.read(path + (path.contains("?") ? "&" : "?") + "api_key=k").getAsJsonArray(key);
	}

	private static String s(JsonObject o, String... path) {
		// Walks nested objects along all keys but the last, e.g. s(p, "stats", "views") reads
		// p.stats.views; getAsString turns numbers into text that can be compared with TextView
		// contents.
		for (int i = 0; i < path.length - 1; i++) o = o.getAsJsonObject(path[i]);
		return o.get(path[path.length - 1]).getAsString();
	}

	private static String s(JsonArray a, int i, String key) {
		return s(a.get(i).getAsJsonObject(), key);
	}

	private boolean pagingEnded(int frame) {
		// Finds the SharpeeGridFragment held in the given container of the top activity and
		// reports whether it has stopped asking for pages.
		return ((SharpeeGridFragment) ((FragmentActivity) d.current()).getSupportFragmentManager().findFragmentById(frame)).isNoMoreItems();
	}

	private static void network(boolean up) {
		Context app = RuntimeEnvironment.getApplication();
		// A connected Wi-Fi network or none at all; only going up broadcasts CONNECTIVITY_ACTION,
		// so receivers hear of a connection but never of its loss.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(up
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
		if (up) app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void startOpensMainScreenOrNetworkDialog() {
		// With the default connectivity, the launch goes straight to the main screen; it is kept
		// as main to tell it apart from the one opened later.
		d = new Driver().launch();
		Activity main = d.current();
		assertEquals(SharpeeActivity.class, main.getClass());

		// With no network the splash stays on its no-network dialog, and Cancel finishes it.
		network(false);
		Activity splash = d.launch().current();
		assertEquals(splash.getString(R.string.no_network), d.text("title"));
		d.click("cancel");
		assertTrue(splash.isFinishing());

		splash = d.launch().current();
		// The network comes up before OK is tapped; the splash must ignore the broadcast and stay
		// on top.
		network(true);
		d.settle();
		assertSame("a connection before OK is ignored", splash, d.current());
		network(false);
		// OK sends the user to the system settings, an intent outside the package that the driver
		// records in external rather than opening.
		d.click("ok");
		assertEquals(Settings.ACTION_SETTINGS, d.external.get(0).getAction());
		// Once OK has been tapped, the next connection broadcast finishes the splash and opens a
		// new main screen.
		network(true);
		d.settle();
		assertTrue(splash.isFinishing());
		assertTrue(d.current() instanceof SharpeeActivity && d.current() != main);

		// leaving the splash during its delay and coming back still leads on
		ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup().pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		left.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(left.get().isFinishing());
	}

	@Test
	public void browseProjectsPagesUntilAnEmptyPage() {
		start();
		assertEquals("Projects", d.text("headerText"));
		assertEquals("CREATIVE FIELDS • FEATURED • ALL TIME • ALL COUNTRIES", d.text("parametreTextTab"));
		JsonArray first = arr("/v2/projects", "projects");
		// First page 12 rows; each scroll to the end asks for the next page: 12, then 24, then 30,
		// and one more scroll gets an empty page that keeps 30 and ends paging.
		assertEquals(12, rows("grid"));
		assertEquals(s(first, 0, "name"), row("grid", 0, "title"));
		assertEquals("Ana Kovac", row("grid", 0, "text_owner"));
		d.scroll("grid");
		assertEquals(24, rows("grid"));
		assertEquals(s(arr("/v2/projects?page=2", "projects"), 0, "name"), row("grid", 12, "title"));
		d.scroll("grid").scroll("grid");
		assertEquals(30, rows("grid"));
		assertTrue(pagingEnded(R.id.list_fragment));
		// Position 1 rather than 0, so the id check shows the tapped position is the one used.
		d.item("grid", 1);
		on(SharpeeProjectActivity.class, R.string.tag_project_id, s(first, 1, "id"));
	}

	@Test
	public void searchSendsTheChosenValues() {
		start().click("searchButton");
		// Four menu groups, and a logged-out user sees "Log in".
		assertEquals(4, ((ExpandableListView) d.view("expandableListView")).getExpandableListAdapter().getGroupCount());
		assertEquals("Log in", d.text("button_log_in"));
		// Flat position 2 in the expandable list opens the sort choices shown in listViewindex.
		d.item("expandableListView", 2);
		assertEquals("Most appreciated", itemAt("listViewindex", 1));
		d.item("listViewindex", 1).closeMenu();
		assertEquals("CREATIVE FIELDS • MOST APPRECIATED • ALL TIME • ALL COUNTRIES", d.text("parametreTextTab"));
		String top = s(arr("/v2/projects?sort=appreciations", "projects"), 0, "name");
		assertNotEquals(s(arr("/v2/projects", "projects"), 0, "name"), top);
		assertEquals(top, row("grid", 0, "title"));

		// artists: a country and a query
		d.click("searchButton").item("expandableListView", 7).item("expandableListView", 5);
		int serbia = 0;
		while (!"Serbia".equals(itemAt("listViewindex", serbia))) serbia++;
		d.item("listViewindex", serbia).type("searchInput", "an").closeMenu();
		assertEquals("Artists", d.text("headerText"));
		assertEquals("FEATURED • SERBIA • AN", d.text("parametreTextTab"));
		JsonArray users = arr("/v2/users?country=RS&q=an", "users");
		// The country must narrow the query's results yet leave more than one, otherwise the grid
		// check could not show the country was sent.
		assertTrue(users.size() > 1 && users.size() < arr("/v2/users?q=an", "users").size());
		assertEquals(users.size(), rows("grid"));
		for (int i = 0; i < users.size(); i++) assertEquals(s(users, i, "display_name"), row("grid", i, "textUsername"));
		d.item("grid", 1);
		on(SharpeeUserActivity.class, R.string.tag_user_id, s(users, 1, "id"));
	}

	@Test
	public void projectPageShowsModulesAndInfo() {
		start().item("grid", 0);
		JsonObject p = obj("/v2/projects/" + d.extra(R.string.tag_project_id), "project");
		assertEquals("Poster series", row("listView", 0, "project_title"));
		assertEquals("anakovac", row("listView", 0, "project_author"));
		assertEquals("Graphic Design, Illustration", row("listView", 0, "project_fields"));
		// Six rows: the header at 0, the four modules at 1 to 4, and one more row after them.
		assertEquals(6, rows("listView"));
		String[] types = {"image", "text", "embed", "embed"};
		for (int i = 0; i < 4; i++) assertEquals(types[i], ((Module) itemAt("listView", i + 1)).getType());
		assertEquals(View.VISIBLE, find(cell("listView", 1), "image").getVisibility());
		assertEquals("Poster series by Ana.", row("listView", 2, "text").trim());
		assertEquals("http://img.youtube.com/vi/abc123XYZ/0.jpg", ((Module) itemAt("listView", 3)).getEmbed_thumb());
		// Tapping an embed's image sends its watch URL outside the app; remove(0) takes it so the
		// next check reads the Vimeo one.
		find(cell("listView", 3), "image").performClick();
		d.settle();
		assertEquals("http://youtube.com/watch?v=abc123XYZ", d.external.remove(0).getDataString());
		find(cell("listView", 4), "image").performClick();
		d.settle();
		assertEquals("http://player.vimeo.com/video/12345678", d.external.remove(0).getDataString());
		assertEquals(3, rows("shareSpinner"));

		d.click("infoButton");
		// Counts come from the server's stats as strings; the comment count is a fixed "2".
		assertEquals(s(p, "stats", "views"), info("textViews"));
		assertEquals(s(p, "stats", "appreciations"), info("textAppreciation"));
		assertEquals("2", info("textComments"));
		assertTrue(info("textPublished").startsWith("Published "));
		assertEquals(s(p, "description"), info("description"));
		// The owner row in the panel opens that user's page.
		find(d.view("right"), "project_info_user").performClick();
		d.settle();
		on(SharpeeUserActivity.class, R.string.tag_user_id, "50001");
	}

	@Test
	public void readingComments() {
		// Project 1 has no comments, so the dialog holds a single bare TextView placeholder.
		start().item("grid", 1).click("button_show_comments_footer");
		assertEquals(1, rows("dialog_list"));
		assertEquals("No comments yet", ((TextView) cell("dialog_list", 0)).getText().toString());
		// The first back closes the dialog, the second leaves the project page.
		d.back().back().item("grid", 0).click("button_show_comments_footer");
		JsonArray comments = arr("/v2/projects/70001/comments", "comments");
		assertEquals(comments.size(), rows("dialog_list"));
		assertEquals(s(comments, 0, "comment"), row("dialog_list", 0, "textComment"));
		assertEquals("Marko Petrovic", row("dialog_list", 0, "textAuthor"));
		// Called first to mark the current toast count, so the later call reports only a toast
		// raised by the tap.
		d.newToast();
		d.click("textView_leave_a_comment");
		assertEquals("You need to be logged in", d.newToast());
		d.item("dialog_list", 0);
		on(SharpeeUserActivity.class, R.string.tag_user_id, "50002");
	}

	@Test
	public void collectionPage() {
		start().click("searchButton").item("expandableListView", 5).type("searchInput", "Posters I like").closeMenu();
		assertEquals("Collections", d.text("headerText"));
		assertEquals(1, rows("grid"));
		d.item("grid", 0);
		assertEquals(SharpeeCollectionActivity.class, d.current().getClass());
		String id = d.extra(R.string.tag_collection_id);
		JsonArray projects = arr("/v2/collections/" + id + "/projects", "projects");
		assertEquals("Collection by Ana Kovac", d.text("parametreText"));
		assertEquals(12, rows("grid"));
		assertEquals(s(projects, 0, "name"), row("grid", 0, "title"));
		d.scroll("grid");
		// One scroll loads the rest, so the row count equals the collection's full size from the
		// server, e.g. 12 then the remaining 2 of 14.
		assertEquals(d.api.collectionProjects(Integer.parseInt(id)).size(), rows("grid"));
		assertTrue(pagingEnded(R.id.main_frame));
		assertEquals(3, rows("shareSpinner"));
		d.click("infoButton");
		assertEquals(s(obj("/v2/collections/" + id, "collection"), "stats", "followers"), info("textFollowers"));
		assertEquals("14", info("textNumberOfProjects"));
		assertEquals("Ana", info("textUsername"));
		assertTrue(info("textLastUpdated").startsWith("Last update "));
		// A logged-out user gets no follow button.
		assertFalse(shown("button_follow_collection"));
		d.item("grid", 0);
		on(SharpeeProjectActivity.class, R.string.tag_project_id, s(projects, 0, "id"));
	}

	@Test
	public void workInProgressPage() {
		start().click("searchButton").item("expandableListView", 6).item("expandableListView", 4);
		assertEquals("All time", itemAt("listViewindex", 3));
		d.item("listViewindex", 3).type("searchInput", "Mascot drafts").closeMenu();
		assertEquals("Works in progress", d.text("headerText"));
		assertEquals(1, rows("grid"));
		d.item("grid", 0);
		assertEquals(SharpeeWipActivity.class, d.current().getClass());
		String id = d.extra(R.string.tag_wip_id);
		JsonObject w = obj("/v2/wips/" + id, "wip");
		assertEquals("Mascot drafts", row("listView", 0, "textName"));
		assertEquals(3, rows("listView"));
		// The first revision key in server order, since Gson's JsonObject keeps insertion order;
		// list row 1 shows that revision.
		String rev = w.getAsJsonObject("revisions").keySet().iterator().next();
		assertEquals(s(w, "revisions", rev, "description"), row("listView", 1, "description"));

		d.click("infoButton");
		assertEquals(s(w, "stats", "views"), info("textViews"));
		assertEquals("2", info("textRevisions"));
		assertEquals("Ana\nKovac", info("textUsername"));

		// A revision's comments are fetched from /v2/wips/{id}/{rev}/comments, not from the wip as
		// a whole.
		find(cell("listView", 1), "textComments").performClick();
		d.settle();
		JsonArray comments = arr("/v2/wips/" + id + "/" + rev + "/comments", "comments");
		assertEquals(comments.size(), rows("dialog_list"));
		assertEquals(s(comments, 0, "comment"), row("dialog_list", 0, "textComment"));
	}

	@Test
	public void artistPage() {
		start().click("searchButton").item("expandableListView", 7).closeMenu();
		assertEquals("Artists", d.text("headerText"));
		d.item("grid", 0);
		assertEquals(SharpeeUserActivity.class, d.current().getClass());
		String id = d.extra(R.string.tag_user_id);
		JsonObject u = obj("/v2/users/" + id, "user");
		JsonObject work = arr("/v2/users/" + id + "/work_experience", "work_experience").get(0).getAsJsonObject();
		assertEquals(s(u, "display_name"), d.text("parametreText"));
		assertEquals(3, rows("shareSpinner"));
		d.click("infoButton");
		assertEquals(s(u, "first_name") + "\n" + s(u, "last_name"), info("textUsername"));
		assertEquals(s(u, "occupation"), info("textJob"));
		assertEquals("Belgrade, Serbia", info("textLocation"));
		assertEquals(s(u, "sections"), info("textBio"));
		assertTrue(shown("LinearLayoutProfessionalExperience"));
		assertEquals(s(work, "position"), info("textPosition"));
		assertEquals(s(work, "organization"), info("textOrganisation"));
		assertFalse(shown("button_Follow"));

		assertEquals(12, rows("grid"));
		d.scroll("grid");
		// Projects go from 12 to 15 after one scroll; the collections tab then starts its own list
		// at 10.
		assertEquals(15, rows("grid"));
		d.click("collection_tab");
		assertEquals(10, rows("grid"));
		// a projects page that comes late, after the switch, is not taken for a collections page
		new GetBehanceUserProjectsData((SharpeeUserActivity) d.current(), null, SharpeeBaseActivity.API_KEY, id, 2).execute();
		d.settle();
		assertEquals(10, rows("grid"));
		d.scroll("grid");
		assertEquals("collections page on after the projects ended", 14, rows("grid"));
		d.click("wip_tab");
		assertEquals(12, rows("grid"));
		d.item("grid", 0);
		on(SharpeeWipActivity.class, R.string.tag_wip_id, s(arr("/v2/users/" + id + "/wips", "wips"), 0, "id"));
		// a tab whose page can't be fetched says so
		d.back().api.stop();
		d.newToast();
		d.click("collection_tab");
		assertEquals("Network error", d.newToast());
	}
}
