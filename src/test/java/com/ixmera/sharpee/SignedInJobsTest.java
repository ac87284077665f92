/*
 * Robolectric tests of what a signed-in account can do: log in and out, page the activity feed,
 * post comments, appreciate, add to and manage collections, follow, and show an artist's panel.
 * signIn() goes through the account panel's Log in and the login step, then answers the poll.
 * Helpers read views by id name and query the driver's API server (d.api) for the state the app's
 * requests left there. Each test can therefore check the screen and the server side together. A
 * test creates d through signIn() or directly, and stop() shuts down its server.
 */
package com.ixmera.sharpee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ixmera.android.sharpee.basemodels.Collection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmera.android.sharpee.basemodels.Revision;
import com.ixmera.android.sharpee.basemodels.User;
import com.ixmera.android.sharpee.controllers.UserController;
import com.ixmera.android.sharpee.util.HttpsRequests;
import com.ixmera.sharpee.fragments.ActivityFeedFragment;
import com.ixmera.sharpee.fragments.UserInfoRightFragment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignedInJobsTest {

	/**
	 * Application context used for resource strings and shared preferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private Driver d;

	@After
	public void stop() {
		// d is still null if a test failed before creating its Driver.
		if (d != null) d.api.stop();
	}

	/** The way in: the account panel's Log in, the browser's part; the poll shown on the main screen's return is answered. */
	private Driver signIn() throws Exception {
		d = new Driver().launch();
		// "ok" closes the first-run dialog, searchButton opens the account panel, and "dont_care"
		// answers the poll shown on return.
		return d.click("ok").click("searchButton").click("button_log_in").login().click("dont_care");
	}

	private String str(int id) {
		return app.getString(id);
	}

	private String storedToken() {
		// The access token lives in a private preferences file under "token"; it is null when
		// logged out.
		return app.getSharedPreferences("shared_preferences_access_token", Context.MODE_PRIVATE).getString("token", null);
	}

	private int visibility(String id) {
		return d.view(id).getVisibility();
	}

	private List<Integer> ids(String list) {
		AdapterView<?> v = d.view(list);
		List<Integer> l = new ArrayList<>();
		// Collects the adapter's item ids in order, so tests can count pages, find duplicates and
		// look for new entries.
		for (int i = 0; i < v.getAdapter().getCount(); i++) l.add((int) v.getAdapter().getItemId(i));
		return l;
	}

	private int collectionAt(int position) {
		// Collection ids are strings in the model and are parsed for comparison with d.api's int
		// ids.
		return Integer.parseInt(((Collection) ((ListView) d.view("listView_collections")).getAdapter().getItem(position)).getId());
	}

	private String serverText(String path) {
		// Serialised to text so that contains() can search the whole server record.
		return d.api.read(path + "?api_key=k").toString();
	}

	private int appreciations(String project) {
		return d.api.read("/v2/projects/" + project + "?api_key=k").getAsJsonObject("project").getAsJsonObject("stats").get("appreciations").getAsInt();
	}

	/** Opens a screen the way the app's own calls do, from the screen on top. */
	private Driver call(Consumer<SharpeeBaseActivity> start) {
		start.accept((SharpeeBaseActivity) d.current());
		// Settling puts the new screen on top before the caller reads it.
		return d.settle();
	}

	@Test
	public void logInThenLogOut() throws Exception {
		d = new Driver().launch();
		d.click("ok").click("searchButton");
		assertEquals(View.GONE, visibility("activityFeedTab"));
		d.click("button_log_in");
		assertTrue(d.current() instanceof LoginActivity);
		d.login();
		assertTrue(d.current() instanceof SharpeeActivity);
		// The stored token carries the signed-in account's name.
		assertTrue(storedToken().contains("anakovac"));
		assertEquals(View.VISIBLE, visibility("activityFeedTab"));
		for (String b : Arrays.asList("button_manage_projects", "button_manage_collections", "button_manage_wips")) assertEquals(b, View.VISIBLE, visibility(b));
		assertEquals(str(R.string.logout), d.text("button_log_in"));
		// While signed in, the same button logs out and returns to the main screen.
		d.click("button_log_in");
		assertTrue(d.current() instanceof SharpeeActivity);
		assertNull(storedToken());
		assertEquals(View.GONE, visibility("activityFeedTab"));
		assertEquals(View.GONE, visibility("button_manage_collections"));
		assertEquals(str(R.string.log_in), d.text("button_log_in"));
	}

	@Test
	public void activityFeedPagesOlderEntriesAndOpensProjects() throws Exception {
		signIn().click("activityFeedTab");
		// The first feed page has 10 entries; one scroll adds 3, and an equally large set proves
		// there are no repeats.
		assertEquals(10, ids("activity_grid").size());
		d.scroll("activity_grid");
		List<Integer> feed = ids("activity_grid");
		assertEquals(13, feed.size());
		assertEquals(13, new HashSet<>(feed).size());
		// past the oldest entry an empty page ends the paging, with no error
		d.newToast();
		d.scroll("activity_grid");
		assertEquals(feed, ids("activity_grid"));
		assertNull(d.newToast());
		// The empty page sets the fragment's no-more-items flag, which stops further requests.
		assertTrue(((ActivityFeedFragment) ((SharpeeActivity) d.current()).getSupportFragmentManager().findFragmentById(R.id.list_fragment)).isNoMoreItems());
		d.item("activity_grid", 12);
		assertTrue(d.current() instanceof SharpeeProjectActivity);
		// Opening the 13th entry passes that entry's id as the project extra.
		assertEquals(String.valueOf(feed.get(12)), d.extra(R.string.tag_project_id));
		// back on the search tab its first page is shown once
		d.back().click("parametreTextTab");
		// The search tab must show its first page of 12 once, not twice.
		assertEquals(12, ids("grid").size());
	}

	@Test
	public void postProjectCommentIsListedNextTime() throws Exception {
		signIn().item("grid", 1);
		String id = d.extra(R.string.tag_project_id);
		// the form body's own characters arrive as typed
		d.click("button_show_comments_footer").click("textView_leave_a_comment").type("editText_comment", "Lovely grid & type = A+").click("button_post");
		assertTrue(serverText("/v2/projects/" + id + "/comments").contains("Lovely grid & type = A+"));
		// The post button stays disabled right after posting; three seconds later the comments
		// list is opened again.
		assertFalse(d.view("button_post").isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		d.click("button_show_comments_footer");
		assertTrue(d.screen().contains("Lovely grid & type = A+"));
	}

	@Test
	public void postWipRevisionCommentIsListedNextTime() throws Exception {
		signIn().click("searchButton").item("expandableListView", 6).closeMenu().item("grid", 0);
		String wip = d.extra(R.string.tag_wip_id);
		ListView revisions = d.view("listView");
		String rev = ((Revision) revisions.getAdapter().getItem(1)).getId();
		// getView builds row 1's view so that its comments link can be clicked without a layout
		// pass.
		revisions.getAdapter().getView(1, null, revisions).findViewById(R.id.textComments).performClick();
		d.settle().click("textView_leave_a_comment").type("editText_comment", "Nice progress + colour").click("button_post");
		// The comment is stored under the WIP and revision path on the server.
		assertTrue(serverText("/v2/wips/" + wip + "/" + rev + "/comments").contains("Nice progress + colour"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		revisions.getAdapter().getView(1, null, revisions).findViewById(R.id.textComments).performClick();
		assertTrue(d.settle().screen().contains("Nice progress + colour"));
	}

	@Test
	public void appreciateRecordsItAndRelabelsTheButton() throws Exception {
		signIn().item("grid", 1);
		String project = d.extra(R.string.tag_project_id);
		// The count is read from the server before the click, so the check below expects exactly
		// one more.
		int before = appreciations(project);
		assertEquals(View.VISIBLE, visibility("button_appreciate"));
		d.click("button_appreciate");
		assertEquals(str(R.string.recorded_appreciation), d.newToast());
		assertEquals(before + 1, appreciations(project));
		assertEquals(str(R.string.appreciated), d.text("button_appreciate"));
	}

	@Test
	public void addToCollectionsFromEveryPageAndNewCollectionComesBack() throws Exception {
		signIn().item("grid", 1);
		int project = Integer.parseInt(d.extra(R.string.tag_project_id));
		d.click("button_add_to_collection");
		// The picker lists all 14 of the user's collections; positions 1 and 11 are chosen.
		assertEquals(14, ids("listView_collections").size());
		int a = collectionAt(1), b = collectionAt(11);
		assertFalse(d.api.collectionProjects(a).contains(project) || d.api.collectionProjects(b).contains(project));
		d.item("listView_collections", 1).item("listView_collections", 11).click("button_OK");
		assertEquals(str(R.string.add_to_collection), d.newToast());
		assertTrue(d.api.collectionProjects(a).contains(project) && d.api.collectionProjects(b).contains(project));
		d.click("button_add_to_collection").click("button_add_new_collection");
		// An empty name is refused with a toast.
		assertEquals(str(R.string.you_need_to_enter_collection_name), d.newToast());
		d.type("editText_new_collection", "Zines").click("button_add_new_collection");
		// The newly created collection, 90023, comes back in the list.
		assertTrue(ids("listView_collections").contains(90023));
	}

	@Test
	public void followArtistOnceWithInfoDialogThatStaysOff() throws Exception {
		// The scroll loads the second page, so position 15 exists.
		signIn().scroll("grid").item("grid", 15);
		assertEquals("70016", d.extra(R.string.tag_project_id));
		d.click("textView_follow");
		AlertDialog info = (AlertDialog) d.dialog();
		((CheckBox) d.view("checkbox")).setChecked(true);
		info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(str(R.string.user_followed), d.settle().newToast());
		// Signed-in user 50001 now follows 50009, the artist behind project 70016.
		assertTrue(d.api.following(50001).contains(50009));
		d.back().click("searchButton").item("expandableListView", 7).closeMenu().item("grid", 9);
		assertEquals("50010", d.extra(R.string.tag_user_id));
		d.click("button_Follow");
		// The dialog stays off after the box was checked, and the follow goes straight through.
		assertNull(d.dialog());
		assertEquals(str(R.string.user_followed), d.newToast());
		assertTrue(d.api.following(50001).contains(50010));
	}

	@Test
	public void manageCollectionsCreateThenDeleteTwoAfterACancel() throws Exception {
		// Scrolling loads the rest, so the grid holds all 14 collections.
		signIn().click("searchButton").click("button_manage_collections").scroll("grid");
		assertEquals(14, ids("grid").size());
		d.click("button_add_new_collection").click("button_OK");
		assertEquals(str(R.string.you_need_to_enter_collection_name), d.newToast());
		d.type("editText_new_collection", "Zines").click("button_OK");
		assertTrue(ids("grid").contains(90023));
		// the reloaded list pages on from its second page
		assertEquals(15, d.scroll("grid").scroll("grid").<AdapterView<?>>view("grid").getCount());
		int a = ids("grid").get(1), b = ids("grid").get(2);
		// The first click starts selection and the second asks for confirmation; cancel leaves
		// both collections on the server.
		d.click("button_multiselect_collection_delete").item("grid", 1).item("grid", 2).click("button_multiselect_collection_delete").click("cancel");
		assertNotNull(d.api.collectionProjects(a));
		assertNotNull(d.api.collectionProjects(b));
		d.click("button_multiselect_collection_delete").item("grid", 1).item("grid", 2).click("button_multiselect_collection_delete").click("ok");
		// collectionProjects returns null for a collection that no longer exists.
		assertNull(d.api.collectionProjects(a));
		assertNull(d.api.collectionProjects(b));
		assertFalse(ids("grid").contains(a) || ids("grid").contains(b));
	}

	@Test
	public void manageMyCollectionMoveDeleteAndBackReloads() throws Exception {
		signIn().click("searchButton").click("button_manage_collections");
		// The adapter is kept to check that Back replaces it with a reloaded one.
		Object shown = ((AdapterView<?>) d.view("grid")).getAdapter();
		int c = ids("grid").get(0);
		d.item("grid", 0);
		// Opening the first collection shows its project ids, held in p.
		List<Integer> p = ids("grid");
		// a move whose add fails leaves the projects here
		d.click("button_multiselect_move_to_collection").item("grid", 0).click("button_multiselect_move_to_collection");
		// Deletes the collection at picker position 2 directly on the server with the signed-in
		// token, so picking it makes the add fail.
		HttpsRequests.sendDelete(d.api.getBaseUrl() + "/v2/collections/" + collectionAt(2) + "?access_token=" + d.api.tokenFor(d.api.signInUserId()));
		d.item("listView_collections", 2).click("button_OK");
		assertTrue(d.api.collectionProjects(c).contains(p.get(0)));
		d.click("button_multiselect_move_to_collection").item("grid", 0).item("grid", 1).click("button_multiselect_move_to_collection");
		int target = collectionAt(1);
		d.item("listView_collections", 1).click("button_OK");
		// A move adds the projects to the target and takes them out of c and out of the grid.
		assertTrue(d.api.collectionProjects(target).containsAll(p.subList(0, 2)));
		assertFalse(d.api.collectionProjects(c).contains(p.get(0)) || d.api.collectionProjects(c).contains(p.get(1)));
		assertFalse(ids("grid").contains(p.get(0)) || ids("grid").contains(p.get(1)));
		// With the first two moved out, p's third project is now at grid position 0.
		d.click("button_multiselect_delete_from_collection").item("grid", 0).click("button_multiselect_delete_from_collection").click("ok");
		assertFalse(d.api.collectionProjects(c).contains(p.get(2)));
		assertFalse(ids("grid").contains(p.get(2)));
		d.back();
		assertTrue(d.current() instanceof MySharpeeUserActivity);
		AdapterView<?> reloaded = d.view("grid");
		assertNotSame(shown, reloaded.getAdapter());
		// The reloaded first entry shows the item count the server now holds for c.
		assertEquals(String.valueOf(d.api.collectionProjects(c).size()), ((Collection) reloaded.getAdapter().getItem(0)).getStats().getItems());
	}

	@Test
	public void artistPanelRebindsEveryFieldForTheNextUser() throws Exception {
		signIn();
		call(a -> a.callUserActivity("50001"));
		// On the user's own panel the follow button is hidden.
		assertEquals(View.GONE, visibility("button_Follow"));
		User other = new UserController("k").fetchUser("50002").getUser();
		JsonObject bare = new Gson().toJsonTree(other).getAsJsonObject();
		// Removing these fields gives a user with no about text or Twitter link, so the about
		// section is hidden.
		bare.remove("sec");
		bare.remove("twitter");
		UserInfoRightFragment info = ((SharpeeUserActivity) d.current()).userInfo;
		info.setUser(new Gson().fromJson(bare, User.class));
		assertEquals(View.GONE, visibility("LinearLayoutAbout"));
		info.setUser(other);
		// Binding the full user again must make each hidden field visible.
		for (String v : Arrays.asList("LinearLayoutAbout", "imageTw", "button_Follow")) assertEquals(v, View.VISIBLE, visibility(v));
	}

	@Test
	public void signedInControlsHiddenWhenLoggedOut() throws Exception {
		d = new Driver().launch();
		d.click("ok").item("grid", 1);
		// Logged out, the project screen hides all three signed-in controls.
		for (String b : Arrays.asList("button_appreciate", "button_add_to_collection", "textView_follow")) assertEquals(b, View.GONE, visibility(b));
		d.click("button_show_comments_footer").click("textView_leave_a_comment");
		// Leaving a comment while logged out only shows a toast.
		assertEquals(str(R.string.need_to_be_logged), d.newToast());
		d.back();
		call(a -> a.callWipActivity("30015"));
		assertEquals(View.GONE, visibility("textView_follow"));
		call(a -> a.callCollectionActivity("90015"));
		assertEquals(View.GONE, visibility("textView_follow"));
		assertEquals(View.GONE, visibility("button_follow_collection"));
		call(a -> a.callUserActivity("50002"));
		assertEquals(View.GONE, visibility("button_Follow"));
	}

	@Test
	public void followHiddenOnOwnWorksAndWorksOnOthersPanels() throws Exception {
		signIn();
		call(a -> a.callProjectActivity("70001"));
		// Items owned by signed-in user 50001 hide follow, while WIP 30015 and collection 90015
		// show it.
		assertEquals(View.GONE, visibility("textView_follow"));
		call(a -> a.callCollectionActivity("90001"));
		assertEquals(View.GONE, visibility("textView_follow"));
		call(a -> a.callUserActivity("50001"));
		assertEquals(View.GONE, visibility("button_Follow"));
		call(a -> a.callWipActivity("30001"));
		assertEquals(View.GONE, visibility("textView_follow"));
		call(a -> a.callWipActivity("30015")).click("textView_follow");
		((AlertDialog) d.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(str(R.string.user_followed), d.settle().newToast());
		call(a -> a.callCollectionActivity("90015")).click("textView_follow");
		((AlertDialog) d.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(str(R.string.user_followed), d.settle().newToast());
	}
}
