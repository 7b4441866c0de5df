/*
 * Robolectric tests of the interstitial, full-screen, splash and banner views, run against a fresh
 * AdServer in each test. A typical test configures a view, loads, waits for "receive", and shows
 * the ad. It then checks the parent the view was attached to, the WebView's data and pixel size,
 * and the close button's drawable, position and tap. Other tests check that creating a second view
 * keeps the first view's unit id in its request. They also check the handler's reply to message
 * 1004, where writeCache stores a file, the one-time fallback to the cached ad, and that the
 * splash closes itself.
 */
package com.iflytek.adserving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdRequest;
import com.iflytek.adserving.request.IFLYAdSize;
import com.iflytek.adserving.request.IFLYAdView;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import unnamed.AdType;
import unnamed.FileCache;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
	private AdServer server;
	private Activity activity;
	private AdTestSupport listener = new AdTestSupport();

	@Before
	public void setUp() throws Exception {
		server = AdTestSupport.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls for up to 10 s through AdTestSupport.waitFor, idling the main looper between checks.
	 */
	private void awaitAd() throws InterruptedException {
		AdTestSupport.waitFor(() -> listener.events.contains("receive"));
	}

	/** Checks the close button at the ad's top right, taps it, and checks the ad is gone. */
	private void checkCloseButton(ViewGroup container, int adWidth) {
		// Child 0 is the ad's WebView and child 1 is the close button.
		ImageView close = (ImageView) container.getChildAt(1);
		// Rules out a zero id, so the next check cannot pass simply because both sides are zero.
		assertNotEquals(0, R.drawable.close_button);
		assertEquals(R.drawable.close_button, shadowOf(close.getDrawable()).getCreatedFromResId());
		// 25 dp in pixels, truncated; at density 1.0 that is 25.
		int side = (int) (25 * activity.getResources().getDisplayMetrics().density);
		// Right edge minus the button's side minus a 30% margin. With adWidth 280 and side 25: 280
		// - 25 - (int) 7.5 = 248.
		assertEquals(adWidth - side - (int) (0.3 * side), close.getX(), 0f);
		assertEquals(side, close.getLayoutParams().width);

		// A tap is expected to remove every child and hide the container as GONE, not INVISIBLE.
		close.performClick();
		assertEquals(0, container.getChildCount());
		assertEquals(View.GONE, container.getVisibility());
	}

	@Test
	public void interstitialSitsInTheContentWithACloseButton() throws Exception {
		IFLYInterstitialAdView ad = new IFLYInterstitialAdView(activity);
		ad.setAdSize(IFLYAdSize.INTERSTITIAL);
		ad.setAdUnitId("inter-unit");
		ad.setActivity(activity);
		ad.setAdListener(listener);
		ad.loadAd(new IFLYAdRequest(activity));
		awaitAd();
		ad.showAd();

		// The interstitial attaches itself to the activity's content view.
		assertEquals(activity.findViewById(android.R.id.content), ad.getParent());
		WebView web = (WebView) ad.getChildAt(0);
		// An interstitial request sends 600 by 500, which the server echoes into the html.
		assertEquals(AdServer.html("inter-unit", "600", "500"), shadowOf(web).getLastLoadData().data);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The width is the shorter screen side less 40 px, and the height keeps the 600:500 ratio.
		// For example, w = 280 gives 280 * 500 / 600 = 233 with integer division.
		int w = Math.min(dm.widthPixels, dm.heightPixels) - 40;
		assertEquals(w, web.getLayoutParams().width);
		assertEquals(w * 500 / 600, web.getLayoutParams().height);
		checkCloseButton(ad, w);
	}

	@Test
	public void fullScreenFillsTheScreenInTheWindow() throws Exception {
		IFLYFullScreenAdView ad = new IFLYFullScreenAdView(activity);
		ad.setAdSize(IFLYAdSize.FULLSCREEN);
		ad.setAdUnitId("full-unit");
		ad.setActivity(activity);
		ad.setAdListener(listener);
		ad.loadAd(new IFLYAdRequest(activity));
		awaitAd();
		ad.showAd();

		assertEquals(activity.getWindow().findViewById(android.R.id.content), ad.getParent());
		WebView web = (WebView) ad.getChildAt(0);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, web.getLayoutParams().width);
		assertEquals(dm.heightPixels, web.getLayoutParams().height);
		// The WebView fills the whole screen, but the close button is placed against the shorter
		// side, not the full width.
		checkCloseButton(ad, Math.min(dm.widthPixels, dm.heightPixels));
	}

	@Test
	public void aSecondViewLeavesTheFirstOneItsSettings() throws Exception {
		IFLYInterstitialAdView inter = new IFLYInterstitialAdView(activity);
		inter.setAdSize(IFLYAdSize.INTERSTITIAL);
		inter.setAdUnitId("first-inter");
		inter.setAdListener(listener);
		// A second view of the same type is created after the first one is configured. The request
		// must still carry the first view's unit id.
		new IFLYInterstitialAdView(activity);
		inter.loadAd(new IFLYAdRequest(activity));
		// Each load adds exactly one event, so the count shows which load has finished.
		AdTestSupport.waitFor(() -> listener.events.size() == 1);
		assertEquals("first-inter", server.getLastRequest().getString("l"));

		IFLYFullScreenAdView full = new IFLYFullScreenAdView(activity);
		full.setAdSize(IFLYAdSize.FULLSCREEN);
		full.setAdUnitId("first-full");
		full.setAdListener(listener);
		new IFLYFullScreenAdView(activity);
		full.loadAd(new IFLYAdRequest(activity));
		AdTestSupport.waitFor(() -> listener.events.size() == 2);
		assertEquals("first-full", server.getLastRequest().getString("l"));

		IFLYSplashAdView splash = new IFLYSplashAdView(activity);
		splash.setAdSize(IFLYAdSize.SPLASH);
		splash.setAdUnitId("first-splash");
		splash.setAdListener(listener);
		new IFLYSplashAdView(activity);
		splash.loadAd(new IFLYAdRequest(activity));
		AdTestSupport.waitFor(() -> listener.events.size() == 3);
		assertEquals("first-splash", server.getLastRequest().getString("l"));
		// All three loads succeeded; none reported a failure.
		assertEquals(Arrays.asList("receive", "receive", "receive"), listener.events);
	}

	@Test
	public void hideMessageHidesTheViewWithoutAShowError() {
		// Built directly with a container and the AD_BANNER type, not through one of the wrapper
		// views.
		IFLYAdView view = new IFLYAdView(activity, new RelativeLayout(activity), AdType.AD_BANNER);
		Handler handler = IFLYAdView.getHandler(view);
		// Message 1004 is handed straight to the view's handler. The test expects INVISIBLE and no
		// queued 1007.
		handler.handleMessage(handler.obtainMessage(1004));
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertFalse(handler.hasMessages(1007));
	}

	@Test
	public void writeCacheKeepsTheCallersNameWithoutTheDigest() throws Exception {
		// With false as the last argument, the file lands directly in the cache directory under
		// the given name and reads back unchanged.
		String path = new FileCache(null, activity).writeCache("<html>x</html>", "named", false);
		assertEquals(FileCache.getCacheDirectory() + File.separator + "named", path);
		assertEquals("<html>x</html>", FileCache.readFile(new File(path)));
	}

	@Test
	public void showAdFallsBackToTheCachedAdOnce() throws Exception {
		IFLYBannerAdView loader = new IFLYBannerAdView(activity);
		loader.setAdSize(IFLYAdSize.BANNER);
		loader.setAdUnitId("cached-unit");
		loader.setAdListener(listener);
		loader.loadAd(new IFLYAdRequest(activity));
		awaitAd();
		// A successful load leaves the ad in the file cache.
		assertNotNull(FileCache.findCachedFile());

		IFLYBannerAdView other = new IFLYBannerAdView(activity);
		other.setAdSize(IFLYAdSize.BANNER);
		other.setAdListener(listener);
		// This view has no unit id and never loaded, so showAd can only use the cached file.
		other.showAd();
		WebView web = (WebView) other.getChildAt(0);
		assertEquals(AdServer.html("cached-unit", "320", "50"), shadowOf(web).getLastLoadData().data);
		// Showing used up the cached file, so a second view has nothing to fall back on.
		assertNull(FileCache.findCachedFile());

		IFLYBannerAdView empty = new IFLYBannerAdView(activity);
		empty.setAdSize(IFLYAdSize.BANNER);
		empty.setAdListener(listener);
		// With nothing cached, showAd reports invalid_request to the listener and adds no child.
		empty.showAd();
		assertEquals("invalid_request", listener.events.get(listener.events.size() - 1));
		assertEquals(0, empty.getChildCount());
	}

	@Test
	public void splashClosesItselfAfterTheDisplayTime() throws Exception {
		IFLYSplashAdView ad = new IFLYSplashAdView(activity);
		ad.setAdSize(IFLYAdSize.SPLASH);
		ad.setAdUnitId("splash-unit");
		ad.setActivity(activity);
		ad.setAdListener(listener);
		ad.setDisplayTime(300);
		ad.loadAd(new IFLYAdRequest(activity));
		awaitAd();
		// A splash request carries m_isboot "1".
		assertEquals("1", server.getLastRequest().getString("m_isboot"));
		ad.showAd();

		WebView web = (WebView) ad.getChildAt(0);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, web.getLayoutParams().width);
		assertEquals(dm.heightPixels, web.getLayoutParams().height);
		assertTrue(ad.getChildAt(1) instanceof ImageView);
		// Robolectric's WebView loads nothing, so the page-finished callback is fired by hand. The
		// test then waits for the view to empty and turn GONE.
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
		AdTestSupport.waitFor(() -> ad.getChildCount() == 0 && ad.getVisibility() == View.GONE);
	}
}
