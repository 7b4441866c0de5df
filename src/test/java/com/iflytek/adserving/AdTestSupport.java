package com.iflytek.adserving;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iflytek.adserving.request.IFLYAdListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import unnamed.AdConfig;

/**
 * Test helper: starts AdServer with AdConfig.AD_HOST pointed at it, records what an ad listener
 * hears ("receive", "present", or the failure reason, marked when it comes off the main thread),
 * and idles the main looper until a condition holds.
 */
public class AdTestSupport implements IFLYAdListener {
	/**
	 * Callbacks may come from network threads while the test thread reads the list, so a
	 * copy-on-write list is used.
	 */
	public final List<String> events = new CopyOnWriteArrayList<String>();

	public void onReceiveAd() {
		record("receive");
	}

	public void onFailedToReceiveAd(String reason) {
		record(reason);
	}

	public void onPresentScreen() {
		record("present");
	}

	private void record(String event) {
		// A suffixed event never equals the bare name, so exact-list asserts catch callbacks that
		// came off the main thread.
		events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
	}

	public static AdServer startServer() throws Exception {
		AdServer server = new AdServer();
		server.start();
		AdConfig.AD_HOST = server.getBaseUrl();
		return server;
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 10 s. Each pass sleeps 20 ms and then idles the main looper so posted
		// callbacks run.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
