/*
 * Runs activities under Robolectric as a stack of ActivityControllers, with a list of their
 * request codes kept in step. open pushes and sets up a new activity after stopping the one below;
 * settle and waitFor idle the main looper again and again and call follow. follow turns the
 * intents the app started into new stack entries (or records them in external when they leave the
 * package) and tears down finishing activities, handing their results back to the activity
 * beneath. Views are found by id name in the top showing dialog first, then in the top activity,
 * and every action ends with settle. The constructor points the app at api's base URL through
 * system properties and clears the access token.
 */
package com.ixmera.sharpee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.ApiStandIn;

/** Runs the app as a user would under Robolectric: starts activities the app asks for, taps views by id name, waits for the API calls. */
public class Driver {

	/**
	 * The server the app talks to; tests read the same endpoints from it and must stop it.
	 */
	public final ApiStandIn api;
	/**
	 * Intents aimed outside this app's package, in start order; screen() empties it.
	 */
	public final List<Intent> external = new ArrayList<>();
	/**
	 * Kept in step with requestCodes: index i of one belongs to index i of the other.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * -1 means the activity was not started for a result.
	 */
	private final List<Integer> requestCodes = new ArrayList<>();
	/**
	 * Toast count at the last newToast call.
	 */
	private int toasts;

	public Driver() {
		api = ApiStandIn.start(0);
		System.setProperty("behance.url", api.getBaseUrl());
		System.setProperty("vimeo.url", api.getBaseUrl() + "/vimeo");
		// A static field, so clearing it keeps a token from an earlier test from logging this
		// driver in.
		SharpeeBaseActivity.ACCESS_TOKEN = null;
	}

	public Activity current() {
		// Fails with an index error while the stack is empty, e.g. before launch.
		return stack.get(stack.size() - 1).get();
	}

	/** Launches Splash from the launcher and waits past its delay. */
	public Driver launch() {
		open(new Intent(RuntimeEnvironment.getApplication(), Splash.class), -1);
		// Idles the looper 2000 ms of virtual time so the splash's delay passes before settling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		return settle();
	}

	public <T extends Activity> T open(Intent intent, int requestCode) {
		try {
			@SuppressWarnings("unchecked")
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> c = Robolectric.buildActivity(cls, intent);
			// The old top is paused, has its state saved and is stopped before the new one runs; a
			// finishing top is left for follow to destroy.
			if (!stack.isEmpty() && !current().isFinishing()) stack.get(stack.size() - 1).pause().saveInstanceState(new Bundle()).stop();
			stack.add(c);
			requestCodes.add(requestCode);
			// setup carries the new activity from create through resume to visible.
			c.setup();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Lets tasks, the looper and activity starts and finishes run until nothing moves. */
	public Driver settle() {
		// Returns after four quiet rounds in a row or after 15 s of wall time, without failing on
		// the cap. A round is busy when the AsyncTask pool has queued or running tasks, follow
		// moved something, or the looper still has work after 20 ms of idling.
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		while (quiet < 4 && System.currentTimeMillis() < end) {
			ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			boolean busy = pool.getTaskCount() != pool.getCompletedTaskCount();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			busy |= follow();
			quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
			// A real sleep gives the pool's threads time to run between rounds.
			pause();
		}
		return this;
	}

	public Driver waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// Unlike settle, this fails with an AssertionError once the 15 s pass.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			follow();
			pause();
		}
		return this;
	}

	private static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private boolean follow() {
		boolean moved = false;
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		// The new activity's own starts are picked up on the next pass of this loop, because open
		// pushes it onto the stack before the loop asks again.
		while (!stack.isEmpty() && (next = shadowOf(app).getNextStartedActivity()) != null) {
			moved = true;
			// Taken from the top activity; its request code is used only when its intent matches
			// the started one.
			ShadowActivity.IntentForResult forResult = shadowOf(current()).getNextStartedActivityForResult();
			if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
				external.add(next);
				continue;
			}
			if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				// With CLEAR_TOP, everything down to and including the newest instance of the
				// target class is popped before a new instance opens; popped entries hand back no
				// result.
				for (int i = stack.size() - 1; i >= 0; i--) {
					if (stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) {
						while (stack.size() > i) pop();
						break;
					}
				}
			}
			open(next, forResult != null && forResult.intent.filterEquals(next) ? forResult.requestCode : -1);
		}
		// Goes top-down so removals don't shift indexes still to be checked.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				moved = true;
				Activity gone = stack.get(i).get();
				int code = requestCodes.get(i);
				stack.get(i).pause().stop().destroy();
				stack.remove(i);
				requestCodes.remove(i);
				// After the removal, i equals the size only when the removed entry was the top, so
				// only then does the one beneath restart and resume, with any result delivered
				// between the two.
				if (i == stack.size() && i > 0) stack.get(i - 1).restart();
				if (code >= 0 && i > 0) {
					shadowOf(stack.get(i - 1).get()).receiveResult(gone.getIntent(), shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
				}
				if (i == stack.size() && i > 0) stack.get(i - 1).resume();
			}
		}
		return moved;
	}

	private void pop() {
		stack.get(stack.size() - 1).pause().stop().destroy();
		stack.remove(stack.size() - 1);
		requestCodes.remove(requestCodes.size() - 1);
	}

	public Dialog dialog() {
		// The newest dialog that is still showing, or null.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) return shown.get(i);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T view(String idName) {
		int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
		Dialog d = dialog();
		// A dialog's views win over views of the activity beneath it.
		View v = d != null ? d.findViewById(id) : null;
		if (v == null) v = current().findViewById(id);
		if (v == null) throw new AssertionError("no view " + idName + " on " + current().getClass().getSimpleName());
		return (T) v;
	}

	/** The string extra that started the activity on top, by the resource id of its key. */
	public String extra(int key) {
		// key is a string resource such as R.string.tag_project_id; its text names the extra.
		return current().getIntent().getStringExtra(current().getString(key));
	}

	public String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	public Driver click(String idName) {
		view(idName).performClick();
		return settle();
	}

	public Driver type(String idName, String text) {
		((EditText) view(idName)).setText(text);
		return settle();
	}

	public Driver item(String idName, int position) {
		AdapterView<?> list = view(idName);
		View cell = list.getAdapter().getView(position, null, list);
		// Passes the adapter's item id along with the built cell, as a real tap would report them.
		list.performItemClick(cell, position, list.getAdapter().getItemId(position));
		return settle();
	}

	public Driver spinner(String idName, int position) {
		Spinner spinner = view(idName);
		// Taps the drop-down row's view rather than setting the selection.
		spinner.getAdapter().getDropDownView(position, null, spinner).performClick();
		return settle();
	}

	/** Scrolls a grid or list to its last item, as a finger would, so its scroll listener sees the end. */
	public Driver scroll(String idName) {
		AdapterView<?> list = view(idName);
		list.setSelection(list.getAdapter().getCount() - 1);
		// An unlaid-out view has zero size, so a fixed 480x800 measure and layout is needed before
		// the last item counts as visible.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return settle();
	}

	public Driver back() {
		Dialog d = dialog();
		// A showing dialog takes the back press before the activity.
		if (d != null) d.onBackPressed();
		else current().onBackPressed();
		return settle();
	}

	/** Closes the sliding menus, as a swipe back to the content does. */
	public Driver closeMenu() {
		((SlidingFragmentActivity) current()).getSlidingMenu().showContent();
		return settle();
	}

	/** The browser's part of signing in: follows the authorize page LoginActivity opened and hands the redirect to its WebView client. */
	public Driver login() throws Exception {
		WebView web = (WebView) current().findViewById(current().getResources().getIdentifier("webView", "id", current().getPackageName()));
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// Redirects are off, so the Location header of the authorize answer is read rather than
		// followed.
		c.setInstanceFollowRedirects(false);
		String location = c.getHeaderField("Location");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
		return settle();
	}

	public String newToast() {
		// Reports only the latest text; toasts shown in between are skipped, and every toast shown
		// so far counts as seen afterwards.
		if (ShadowToast.shownToastCount() == toasts) return null;
		toasts = ShadowToast.shownToastCount();
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the screen shows: visible texts, list rows, the dialog on top, a new toast, outside intents. */
	public String screen() {
		StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
		dump(current().getWindow().getDecorView(), sb, "  ");
		Dialog d = dialog();
		if (d != null) {
			sb.append("  [dialog]\n");
			dump(d.getWindow().getDecorView(), sb, "    ");
		}
		// Reading the screen takes the pending toast and empties external, so later newToast calls
		// and external checks see only what came after.
		String toast = newToast();
		if (toast != null) sb.append("  [toast] ").append(toast).append('\n');
		for (Intent i : external) sb.append("  [intent] ").append(i).append(' ').append(i.getExtras()).append('\n');
		external.clear();
		return sb.toString();
	}

	private void dump(View v, StringBuilder sb, String indent) {
		// Hidden views are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE) return;
		String id = v.getId() > 0 ? idName(v) : null;
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			ListAdapter adapter = (ListAdapter) ((AdapterView<?>) v).getAdapter();
			sb.append(indent).append(id).append(" (").append(adapter.getCount()).append(" rows)\n");
			// Lists print their count and at most 14 rows, each row flattened into one line joined
			// by " | "; spinners print their drop-down views.
			for (int i = 0; i < Math.min(adapter.getCount(), 14); i++) {
				StringBuilder row = new StringBuilder();
				dump(v instanceof Spinner ? ((android.widget.SpinnerAdapter) adapter).getDropDownView(i, null, (ViewGroup) v) : adapter.getView(i, null, (ViewGroup) v), row, "");
				sb.append(indent).append("  ").append(i).append(": ").append(row.toString().trim().replace("\n", " | ")).append('\n');
			}
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(indent).append(id == null ? "" : id + ": ").append(((TextView) v).getText()).append('\n');
		} else if (v instanceof ViewGroup) {
			// Other groups recurse at the same indent.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb, indent);
		}
	}

	private static String idName(View v) {
		try {
			// Ids not backed by a resource throw, which turns into a null name.
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
