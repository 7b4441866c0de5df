/*
 * Runs ExampleActivity against AdServer. It checks that the banner, shown from onReceiveAd, holds
 * the server's html at the shorter screen side's width with the height scaled 320:50, and that it
 * is visible. It then checks that clearAd empties and hides it.
 */
package com.iflytek.adserving.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import com.iflytek.adserving.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

	@Test
	public void bannerShowsTheServersAdAtTheShorterScreenSide() throws Exception {
		AdServer server = AdTestSupport.startServer();
		try {
			ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
			// A child appears only once onReceiveAd has called showAd.
			AdTestSupport.waitFor(() -> activity.banner.getChildCount() > 0);

			WebView ad = (WebView) activity.banner.getChildAt(0);
			assertEquals(AdServer.html("example-unit", "320", "50"), shadowOf(ad).getLastLoadData().data);
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			int w = Math.min(dm.widthPixels, dm.heightPixels);
			assertEquals(w, ad.getLayoutParams().width);
			// For example, 320 px wide gives 50 px tall, and 480 gives 75.
			assertEquals(w * 50 / 320, ad.getLayoutParams().height);
			assertEquals(View.VISIBLE, activity.banner.getVisibility());

			activity.banner.clearAd();
			assertEquals(0, activity.banner.getChildCount());
			assertEquals(View.GONE, activity.banner.getVisibility());
		} finally {
			// Stopped in finally, so a failed assertion does not leave the port bound.
			server.stop();
		}
	}
}
