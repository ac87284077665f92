/*
 * Robolectric tests that drive the app through a Driver. They check that share spinners and share
 * buttons send the item's title, link, description and a picture, and that each feedback spinner
 * row opens its own target. They also check that the what's-new, poll and rate dialogs appear in
 * their order, and that banner and full-screen ads load unless the unlocker package is installed
 * or a promo code was accepted. Each test gets a fresh Driver in setUp, and its API server is
 * stopped in tearDown. Intents the app sends out collect in d.external, and last() takes the
 * newest and clears the list, so each check sees only what its own step sent.
 */
package com.ixmera.sharpee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Spinner;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.ixmera.sharpee.dialogs.PollDialog;
import com.ixmera.sharpee.dialogs.RateThisAppDialog;
import com.ixmera.sharpee.dialogs.WhatsNewDialog;
import com.ixmera.sharpee.feedback.FeedbackAdapter;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareFeedbackAdsTest {

	/**
	 * Id name of the feedback spinner, used as it stands; as the tests use it, rows 0 to 4 are the
	 * unlocker store page, the love-it panel, about, versions and promo code.
	 */
	private static final String FB = "feedbacSpinner";
	private Driver d;

	@Before
	public void setUp() {
		d = new Driver();
	}

	@After
	public void tearDown() {
		// Stopping the server here lets the next test's Driver start its own with a fresh state.
		d.api.stop();
	}

	@Test
	public void shareSpinnersAndLoveItButtonsShareTitleLinkDescriptionPicture() {
		// Gives the Twitter package a text/plain SEND activity, so the app can address shares to
		// it directly and sent("com.twitter.android") finds that package on the intent.
		installApp("com.twitter.android", Intent.ACTION_SEND, null);
		main();
		SharpeeBaseActivity home = (SharpeeBaseActivity) d.current();
		// Each call opens a detail screen from home, and shares() compares its intents with the
		// record the server holds for that id; the JSON key that holds the title differs per type.
		home.callProjectActivity("70001");
		shares(d.api.read("/v2/projects/70001?api_key=k").getAsJsonObject("project"), "name");
		home.callCollectionActivity("90001");
		shares(d.api.read("/v2/collections/90001?api_key=k").getAsJsonObject("collection"), "title");
		home.callWipActivity("30001");
		shares(d.api.read("/v2/wips/30001?api_key=k").getAsJsonObject("wip"), "title");
		home.callUserActivity("50001");
		shares(d.api.read("/v2/users/50001?api_key=k").getAsJsonObject("user"), "display_name");

		d.spinner(FB, 1).click("love_it_label");
		for (String button : new String[]{"shareTwitter", "shareFacebook", "shareOther"}) {
			d.click(button);
			// Only the Twitter button sends straight to its package; the other two go through the
			// chooser, so sent(null) unwraps them.
			assertEquals("Sharpee App\nhttps://play.google.com/store/apps/details?id=com.ixmera.sharpee\n"
					+ d.current().getString(R.string.share_app) + "\nhttp://app-site.example/image/logo.png",
					sent(button.equals("shareTwitter") ? "com.twitter.android" : null).getStringExtra(Intent.EXTRA_TEXT));
		}
	}

	@Test
	public void feedbackMenuRows() {
		main();
		d.spinner(FB, 0);
		// With no unlocker installed, row 0 sends a market: link for the unlocker package.
		assertEquals("market://details?id=com.ixmera.sharpeeunlocker", last().getDataString());

		d.spinner(FB, 1).click("love_it_label").click("write_a_preview");
		assertEquals("market://details?id=com.ixmera.sharpee", last().getDataString());
		// The problem report is an email, so its type is message/rfc822 and it goes through the
		// chooser.
		d.back().click("there_is_a_problem").click("ok_send_my_comment");
		assertEquals("message/rfc822", sent(null).getType());
		d.back().back();

		d.spinner(FB, 2);
		// An end of 999 only needs to pass the about text's length; the first link must be the
		// Twitter handle.
		URLSpan[] links = ((Spanned) ((android.widget.TextView) d.view("about_text")).getText()).getSpans(0, 999, URLSpan.class);
		assertEquals("http://www.twitter.com/AppHandle", links[0].getURL());
		d.back().spinner(FB, 3);
		assertTrue(d.text("versions_text").length() > 0);
		d.back();

		d.spinner(FB, 4).type("promo_code_input_field", "nope").click("ok");
		assertEquals(d.current().getString(R.string.wrong_code), d.text("promo_code_notice"));
		d.type("promo_code_input_field", "appoftheday").click("ok");
		assertEquals(d.current().getString(R.string.good_code), d.text("promo_code_notice"));
		// Confirming after a good code restarts at Splash; two seconds of main-looper time let it
		// move on to SharpeeActivity, where the banner is gone.
		d.click("ok");
		assertTrue(d.current() instanceof Splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		d.settle();
		assertTrue(d.current() instanceof SharpeeActivity);
		assertEquals(View.GONE, d.view("adView").getVisibility());
		d.spinner(FB, 4);
		assertEquals(d.current().getString(R.string.already_removed_ads_header), d.text("promo_code_header"));
	}

	@Test
	public void whatsNewOncePollUntilAnsweredRateDialogOnBack() {
		d.launch();
		// The first launch shows what's new; only once that is dismissed does the next launch show
		// the poll.
		assertTrue(d.dialog() instanceof WhatsNewDialog);
		d.click("ok").launch();
		assertTrue(d.dialog() instanceof PollDialog);
		// Back leaves the poll open, so it stays until it is answered.
		d.back();
		assertTrue(d.dialog() instanceof PollDialog);
		// The hit count before the click is the index of the hit the answer adds.
		int sent = EasyTracker.getInstance(d.current()).getHits().size();
		d.click("no");
		Map<String, String> hit = EasyTracker.getInstance(d.current()).getHits().get(sent);
		// The answer is recorded as an Analytics event, with the action in "&ea" and the category
		// in "&ec".
		assertEquals("No", hit.get("&ea"));
		assertEquals("Do you like new design?", hit.get("&ec"));
		d.launch();
		// Once answered, the poll does not come back on the next launch.
		assertEquals(null, d.dialog());

		Activity a = rateDialog();
		d.click("ok");
		assertEquals("market://details?id=com.ixmera.sharpee", last().getDataString());
		// Rating opens the store and keeps the activity running.
		assertFalse(a.isFinishing());
		assertEquals(null, d.dialog());
		a = rateDialog();
		d.click("later");
		// "later" closes the app but keeps the preference true, so the dialog can come again.
		assertTrue(a.isFinishing() && rateAsked());
		a = rateDialog();
		d.click("cancel");
		assertTrue(a.isFinishing());
		// "cancel" also closes, but stores false, so rateAsked() reports that no further prompt is
		// due.
		assertFalse(rateAsked());
	}

	@Test
	public void adsShownUnlessUnlockerInstalled() {
		// fullscreenAd is static and outlives activities, so it is cleared to make main() load a
		// new one.
		SharpeeBaseActivity.fullscreenAd = null;
		main();
		assertTrue(((AdView) d.view("adView")).isLoaded() && SharpeeBaseActivity.fullscreenAd.isLoaded());
		int shown = SharpeeBaseActivity.fullscreenAd.getShownCount();
		// Opens and closes project screens, at most 80 times, until the full-screen ad is shown
		// once; the banner must be loaded on each screen.
		for (int i = 0; i < 80 && SharpeeBaseActivity.fullscreenAd.getShownCount() == shown; i++) {
			((SharpeeBaseActivity) d.current()).callProjectActivity("70001");
			d.settle();
			assertTrue(((AdView) d.view("adView")).isLoaded());
			d.back();
		}
		assertEquals(shown + 1, SharpeeBaseActivity.fullscreenAd.getShownCount());
		// the next screen loads the shown ad again (and may show it)
		((SharpeeBaseActivity) d.current()).callCollectionActivity("90001");
		d.settle();
		assertTrue(SharpeeBaseActivity.fullscreenAd.isLoaded() || SharpeeBaseActivity.fullscreenAd.getShownCount() == shown + 2);
		d.back();

		installApp("com.ixmera.sharpeeunlocker", null, null);
		// Cleared again so that the relaunch builds a new ad, which stays unloaded now that the
		// unlocker is present.
		SharpeeBaseActivity.fullscreenAd = null;
		d.launch();
		AdView banner = d.view("adView");
		assertTrue(banner.getVisibility() == View.GONE && !banner.isLoaded());
		assertFalse(SharpeeBaseActivity.fullscreenAd.isLoaded());
		((SharpeeBaseActivity) d.current()).callCollectionActivity("90001");
		d.settle();
		assertEquals(View.GONE, d.view("adView").getVisibility());
	}

	@Test
	public void feedbackRowsFollowTheirPositionAndRemoveAdsFallsBackToTheWeb() {
		main();
		Spinner spinner = d.view(FB);
		assertEquals(5, spinner.getAdapter().getCount());
		View row = spinner.getAdapter().getDropDownView(0, null, spinner);
		// Passes row 0's view back as the recycled view for position 4; the click must open the
		// promo code panel and send nothing, so the row acts on its new position, not its old one.
		spinner.getAdapter().getDropDownView(4, row, spinner).performClick();
		d.settle();
		assertTrue(d.view("promo_code_input_field").isShown());
		assertTrue(d.external.isEmpty());
		d.back();

		// With activity checks on, a start with no matching activity throws, so row 0 can only
		// succeed through the https browser installed next.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		installApp("com.example.browser", Intent.ACTION_VIEW, "https");
		d.spinner(FB, 0);
		assertEquals("https://play.google.com/store/apps/details?id=com.ixmera.sharpeeunlocker", last().getDataString());
	}

	@Test
	public void promoCodeWrongRightAndAlreadyRemoved() {
		main();
		// The code is matched case-sensitively, so this is rejected and nothing is stored.
		d.spinner(FB, 4).type("promo_code_input_field", "AppOfTheDay").click("ok");
		assertEquals(d.current().getString(R.string.wrong_code), d.text("promo_code_notice"));
		assertEquals("", promo());
		// Editing hides the old notice; the leading space is still accepted, since the click
		// stores PROMO_CODE.
		d.type("promo_code_input_field", " appoftheday");
		assertEquals(View.GONE, d.view("promo_code_notice").getVisibility());
		d.click("ok");
		assertEquals(FeedbackAdapter.PROMO_CODE, promo());
		// After a good code the cancel button reads "later", and it closes only the dialog.
		assertEquals(d.current().getString(R.string.later), d.text("cancel"));
		Activity a = d.current();
		d.click("cancel");
		assertTrue(d.dialog() == null && d.current() == a && !a.isFinishing());

		d.spinner(FB, 4);
		assertEquals(d.current().getString(R.string.already_removed_ads), d.text("promo_code_text"));
		// Once ads are removed, the panel shows only the notice, without the input or its buttons.
		assertTrue(d.view("promo_code_input_field").getVisibility() == View.GONE && d.view("promo_code_buttons").getVisibility() == View.GONE);
	}

	/** Launches the app and closes the first-run dialog. */
	private void main() {
		d.launch().click("ok");
	}

	/** Each row of the open detail screen's share spinner shares the model's title and link, the description and a picture. */
	private void shares(JsonObject model, String titleField) {
		// Lets the detail screen load before its share spinner is used.
		d.settle();
		String title = model.get(titleField).getAsString();
		for (int row = 0; row < 3; row++) {
			d.spinner("shareSpinner", row);
			Intent send = sent(row == 0 ? "com.twitter.android" : null);
			assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
			// Pattern.quote makes the title, URL and description line literal, so dots and
			// newlines match only themselves; after them any http picture URL is allowed, and the
			// message shows the actual text on failure.
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), Pattern.matches(Pattern.quote(title + "\n" + model.get("url").getAsString() + "\n"
					+ d.current().getString(R.string.found_it_on_sharpee) + "\n") + "http\\S+", send.getStringExtra(Intent.EXTRA_TEXT)));
		}
		// Returns to the home screen, from which the next call opens the next detail screen.
		d.back();
	}

	/** The share last sent: straight to the given app, or through the chooser when null. */
	private Intent sent(String pkg) {
		Intent i = last();
		if (pkg == null) {
			assertEquals(Intent.ACTION_CHOOSER, i.getAction());
			// The chooser carries the real SEND intent in EXTRA_INTENT.
			i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		// For a chooser share the inner intent has no package, which this also checks.
		assertEquals(pkg, i.getPackage());
		return i;
	}

	private Intent last() {
		// Fails if nothing was sent; clearing afterwards means the next call sees only later
		// intents.
		assertFalse(d.external.isEmpty());
		Intent i = d.external.get(d.external.size() - 1);
		d.external.clear();
		return i;
	}

	/** Back presses on fresh main screens until the rate dialog shows (one in ten); returns its activity. */
	private Activity rateDialog() {
		// Bounds the search so a dialog that never appears fails the test instead of looping.
		for (int i = 0; i < 250; i++) {
			// A dialog goes with its finished activity, as the window manager takes it down.
			for (Dialog shown : ShadowDialog.getShownDialogs()) if (((Activity) ((ContextWrapper) shown.getContext()).getBaseContext()).isFinishing()) shown.dismiss();
			Activity a = d.open(new Intent(RuntimeEnvironment.getApplication(), SharpeeActivity.class), -1);
			d.settle().back();
			if (d.dialog() instanceof RateThisAppDialog) return a;
			// Without the dialog, back must have finished the screen.
			assertTrue(a.isFinishing());
		}
		throw new AssertionError("no rate dialog");
	}

	private boolean rateAsked() {
		// The default of true treats a preference that was never set as still asking.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(SharpeeActivity.PREF_SHOW_RATE_DIALOG, true);
	}

	private String promo() {
		// The default of an empty string means no code is stored.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(FeedbackAdapter.PROMO_CODE_PREF, "");
	}

	/** Installs another app (test only), optionally with an activity that handles the action (and scheme). */
	private static void installApp(String pkg, String action, String scheme) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		// With no action, the package is only installed, which is enough for the unlocker check.
		if (action == null) return;
		ComponentName c = new ComponentName(pkg, pkg + ".Main");
		// Without a scheme, the filter matches text/plain shares; with one, it matches that action
		// for the scheme's URIs.
		IntentFilter filter = scheme == null ? IntentFilter.create(action, "text/plain") : new IntentFilter(action);
		// Implicit starts look for the default category, so a filter without it would never match.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		if (scheme != null) filter.addDataScheme(scheme);
		// The activity must be registered before a filter can be attached to it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
	}
}
