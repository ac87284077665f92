package com.ixmera.sharpee;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app from its launcher activity under Robolectric against the API stand-in
 * and prints each screen. -Dsteps="click searchButton; item expandableListView 1; ..." drives it further
 * (click ID, type ID TEXT, item ID N, spinner ID N, scroll ID, back, close, login, wait: two seconds pass).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		Driver d = new Driver();
		System.out.println("API stand-in at " + d.api.getBaseUrl());
		d.launch();
		System.out.print(d.screen());
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] w = step.trim().split(" ", 3);
			if (w[0].isEmpty()) continue;
			System.out.println("> " + step.trim());
			switch (w[0]) {
				case "click": d.click(w[1]); break;
				case "type": d.type(w[1], w.length > 2 ? w[2] : ""); break;
				case "item": d.item(w[1], Integer.parseInt(w[2])); break;
				case "spinner": d.spinner(w[1], Integer.parseInt(w[2])); break;
				case "scroll": d.scroll(w[1]); break;
				case "back": d.back(); break;
				case "close": d.closeMenu(); break;
				case "login": d.login(); break;
				case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); d.settle(); break;
				default: d.settle();
			}
			System.out.print(d.screen());
		}
		d.api.stop();
	}
}
