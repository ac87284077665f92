/*
 * Robolectric tests that run the collection, user and wip API tasks directly on the app's own
 * screens, then read the results back through d.api to check each change. Every test gets a new
 * Driver in setUp along with a token for the signed-in user, and tearDown stops d.api afterwards.
 * A typical test opens a detail screen with open to get a SharpeeInterface for the task to report
 * to. It then hands the task to run, which waits for it and asserts that the model the task built
 * was marked successful.
 */
package com.ixmera.sharpee;

import static com.ixmera.sharpee.SharpeeBaseActivity.API_KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.ixmera.android.sharpee.basemodels.User;
import com.ixmera.android.sharpee.basemodels.Work_experience;
import com.ixmera.android.sharpee.connection.GetBehanceData;
import com.ixmera.android.sharpee.connection.collection.CreateBehanceCollection;
import com.ixmera.android.sharpee.connection.collection.DeleteBehanceCollection;
import com.ixmera.android.sharpee.connection.collection.RemoveProjectFromBehanceCollection;
import com.ixmera.android.sharpee.connection.collection.StartFollowBehanceCollection;
import com.ixmera.android.sharpee.connection.collection.StopFollowBehanceCollection;
import com.ixmera.android.sharpee.connection.collection.UpdateTitleBehanceCollection;
import com.ixmera.android.sharpee.connection.user.GetBehanceUserWorkExperienceData;
import com.ixmera.android.sharpee.connection.user.WhoFollowBehanceUser;
import com.ixmera.android.sharpee.connection.wip.DeleteBehanceWipAllRevisiona;
import com.ixmera.android.sharpee.connection.wip.DeleteBehanceWipRevision;
import com.ixmera.android.sharpee.connection.wip.GetBehanceWipRevisionData;
import com.ixmera.android.sharpee.connection.wip.RemoveBehanceWipRevisionComment;
import com.ixmera.android.sharpee.connection.wip.UpdateBehanceWipTitle;
import com.ixmera.android.sharpee.interaces.SharpeeInterface;
import com.ixmera.android.sharpee.models.BehanceModel;
import com.ixmera.android.sharpee.models.BehanceUserWork_experience;
import com.ixmera.android.sharpee.models.BehanceUsers;
import com.ixmera.android.sharpee.models.BehanceWipRevision;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The API calls no screen starts, each run as a task on one of the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

	private Driver d;
	private String token;

	@Before
	public void setUp() {
		d = new Driver();
		// This is the signed-in user's token, passed to every task that changes data. The
		// work-experience and revision fetches run without it.
		token = d.api.tokenFor(d.api.signInUserId());
	}

	@After
	public void tearDown() {
		// d.api is stopped after each test, so each test works against the instance its own setUp
		// built.
		d.api.stop();
	}

	/** Opens a detail screen the way a grid cell does (its id in the tag extra) and waits for its own calls. */
	private SharpeeInterface open(Class<?> screen, int tag, String id) {
		// The extra's key is the text of the tag string resource, not its resource id.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(RuntimeEnvironment.getApplication().getString(tag), id);
		SharpeeInterface ui = d.open(i, -1);
		d.settle();
		return ui;
	}

	/** Executes the task, waits for it, and returns the model it handed to setData (success is set only on that path). */
	private BehanceModel run(GetBehanceData task) throws Exception {
		task.execute();
		// Polls the task's status until it is FINISHED, then settles before get and the model
		// checks run.
		d.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED).settle();
		// A successful task returns "OK"; a failing one returns a MESSAGES name instead, as
		// whoFollowsUser shows.
		assertEquals("OK", task.get());
		// behanceModel is private in GetBehanceData, so it is read by reflection to reach the
		// model the task built.
		Field f = GetBehanceData.class.getDeclaredField("behanceModel");
		f.setAccessible(true);
		BehanceModel m = (BehanceModel) f.get(task);
		assertTrue(m.isSuccess());
		return m;
	}

	private SharpeeInterface collectionScreen() {
		return open(SharpeeCollectionActivity.class, R.string.tag_collection_id, "90001");
	}

	private SharpeeInterface wipScreen() {
		return open(SharpeeWipActivity.class, R.string.tag_wip_id, "30001");
	}

	private int followers(int collection) {
		// Reads the follower count from the collection's stats, so the follow tests check the
		// change where it is stored rather than on the screen.
		return d.api.read("/v2/collections/" + collection + "?api_key=k").getAsJsonObject("collection").getAsJsonObject("stats").get("followers").getAsInt();
	}

	@Test
	public void stopFollowCollection() throws Exception {
		SharpeeInterface ui = collectionScreen();
		// The test starts from the current count, so it holds whatever followers the collection
		// already has.
		int before = followers(90015);
		run(new StartFollowBehanceCollection(ui, null, API_KEY, "90015", token));
		assertEquals(before + 1, followers(90015));
		// getCode on the returned model tells which call produced it.
		assertEquals(BehanceModel.STOP_FOLLOW_BEHANCE_COLLECTION, run(new StopFollowBehanceCollection(ui, null, API_KEY, "90015", token)).getCode());
		assertEquals(before, followers(90015));
	}

	@Test
	public void updateCollectionTitle() throws Exception {
		// The + in the new title must arrive unchanged, because the read-back below compares the
		// exact string.
		run(new UpdateTitleBehanceCollection(collectionScreen(), null, API_KEY, "90001", token, "Best posters + prints"));
		assertEquals("Best posters + prints", d.api.read("/v2/collections/90001?api_key=k").getAsJsonObject("collection").get("title").getAsString());
	}

	@Test
	public void createCollectionWithProjects() throws Exception {
		// no screen passes projects: they go as the comma-separated ids the API takes
		run(new CreateBehanceCollection(collectionScreen(), null, API_KEY, token, "Zines + prints", null, new String[] {"70001", "70002"}));
		// The new collection is read as 90023 and must list both projects in the order they were
		// passed.
		assertEquals(Arrays.asList(70001, 70002), d.api.collectionProjects(90023));
		assertEquals("Zines + prints", d.api.read("/v2/collections/90023?api_key=k").getAsJsonObject("collection").get("title").getAsString());
	}

	@Test
	public void deleteCollection() throws Exception {
		run(new DeleteBehanceCollection(collectionScreen(), null, API_KEY, "90002", token));
		// collectionProjects returns null for a collection that is gone. Collection 90001 is then
		// checked to show that only the target was deleted.
		assertEquals(null, d.api.collectionProjects(90002));
		assertTrue(d.api.collectionProjects(90001) != null);
	}

	@Test
	public void removeProjectFromCollection() throws Exception {
		// This precondition makes the later assertFalse prove that the call, not the seed data,
		// left the project out.
		assertTrue(d.api.collectionProjects(90001).contains(70003));
		run(new RemoveProjectFromBehanceCollection(collectionScreen(), null, API_KEY, token, "90001", "70003"));
		assertFalse(d.api.collectionProjects(90001).contains(70003));
		assertEquals(13, d.api.collectionProjects(90001).size());
	}

	@Test
	public void whoFollowsUser() throws Exception {
		SharpeeProjectActivity project = (SharpeeProjectActivity) open(SharpeeProjectActivity.class, R.string.tag_project_id, "70001");
		// Null here shows that the screen holds no follower list until this task delivers one.
		assertEquals(null, project.getFollowedUsers());
		BehanceModel m = run(new WhoFollowBehanceUser(project, null, API_KEY, "50001"));
		Set<Integer> ids = new HashSet<>();
		// User ids arrive as strings and are gathered into a set, so order and duplicates don't
		// affect the comparison.
		for (User u : ((BehanceUsers) m).getUsers()) ids.add(Integer.valueOf(u.getId()));
		assertEquals(d.api.following(50001), ids);
		// the project screen keeps the list it was handed
		assertSame(((BehanceUsers) m).getUsers(), project.getFollowedUsers());
		// a failed request is reported as what it is
		WhoFollowBehanceUser missing = new WhoFollowBehanceUser(project, null, API_KEY, "59999");
		// Executed without run, because run asserts success and this request is expected to fail.
		missing.execute();
		d.waitFor(() -> missing.getStatus() == AsyncTask.Status.FINISHED);
		// An unknown user id makes the task return the FILENOTFOUND_EXCEPTION name instead of
		// "OK".
		assertEquals(GetBehanceData.MESSAGES.FILENOTFOUND_EXCEPTION.name(), missing.get());
	}

	@Test
	public void workExperienceOnArtistPage() throws Exception {
		SharpeeInterface ui = open(SharpeeUserActivity.class, R.string.tag_user_id, "50002");
		// Expected values come from the same endpoint the task calls, so the test holds for
		// whatever data is served.
		JsonObject w = d.api.read("/v2/users/50002/work_experience?api_key=k").getAsJsonArray("work_experience").get(0).getAsJsonObject();
		// the artist page started the call itself and shows the first entry
		assertEquals(w.get("position").getAsString(), d.text("textPosition"));
		// The task is also run explicitly, so the parsed entry can be checked field by field
		// against the read-back JSON.
		Work_experience got = ((BehanceUserWork_experience) run(new GetBehanceUserWorkExperienceData(ui, null, API_KEY, "50002"))).getWork_experience().get(0);
		assertEquals(w.get("organization").getAsString(), got.getOrganization());
		assertEquals(w.get("location").getAsString(), got.getLocation());
	}

	@Test
	public void updateWipTitle() throws Exception {
		run(new UpdateBehanceWipTitle(wipScreen(), null, API_KEY, "30001", token, "New logo + café"));
		// The é and + check that non-ASCII and reserved characters survive the update unchanged.
		assertEquals("New logo + café", d.api.read("/v2/wips/30001?api_key=k").getAsJsonObject("wip").get("title").getAsString());
	}

	@Test
	public void removeWipRevisionComment() throws Exception {
		String comments = "/v2/wips/30001/40001/comments?api_key=k";
		int n = d.api.read(comments).getAsJsonArray("comments").size();
		// The first comment's id is taken from the read-back, so the test doesn't depend on a
		// fixed comment id.
		String id = d.api.read(comments).getAsJsonArray("comments").get(0).getAsJsonObject().get("id").getAsString();
		// the comment's author is another user: the wip's owner may remove it
		run(new RemoveBehanceWipRevisionComment(wipScreen(), null, API_KEY, "30001", "40001", token, id));
		assertEquals(n - 1, d.api.read(comments).getAsJsonArray("comments").size());
		// Matching "id": plus the id plus a comma checks the exact id, so removing id 5 is not
		// masked by a remaining "id":51,.
		assertFalse(d.api.read(comments).toString().contains("\"id\":" + id + ","));
	}

	@Test
	public void deleteWip() throws Exception {
		run(new DeleteBehanceWipAllRevisiona(wipScreen(), null, API_KEY, "30003", token));
		// http_code in the read-back body shows whether the wip still exists; 30001 staying at 200
		// shows that only the target was removed.
		assertEquals(404, d.api.read("/v2/wips/30003?api_key=k").get("http_code").getAsInt());
		assertEquals(200, d.api.read("/v2/wips/30001?api_key=k").get("http_code").getAsInt());
	}

	@Test
	public void deleteWipRevision() throws Exception {
		run(new DeleteBehanceWipRevision(wipScreen(), null, API_KEY, "30002", "40003", token));
		// The deleted revision now reads as 404, and the wip's stats must count one revision left.
		assertEquals(404, d.api.read("/v2/wips/30002/40003?api_key=k").get("http_code").getAsInt());
		JsonObject stats = d.api.read("/v2/wips/30002?api_key=k").getAsJsonObject("wip").getAsJsonObject("stats");
		assertEquals(1, stats.get("revisions").getAsInt());
	}

	@Test
	public void wipRevision() throws Exception {
		BehanceModel m = run(new GetBehanceWipRevisionData(wipScreen(), null, API_KEY, "30002", "40003"));
		JsonObject r = d.api.read("/v2/wips/30002/40003?api_key=k").getAsJsonObject("revision");
		// The revision id is compared as the string the model holds.
		assertEquals("40003", ((BehanceWipRevision) m).getRevision().getId());
		assertEquals(r.get("description").getAsString(), ((BehanceWipRevision) m).getRevision().getDescription());
		// The high-definition URL checks that nested image objects are parsed as well as top-level
		// fields.
		assertEquals(r.getAsJsonObject("images").getAsJsonObject("high_definition").get("url").getAsString(),
				((BehanceWipRevision) m).getRevision().getImages().getHigh_definition().getUrl());
	}
}
