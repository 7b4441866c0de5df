/*
 * Robolectric tests of how a banner's loadAd turns server answers and failures into the listener's
 * reason strings. A throwaway local HttpServer counts requests and replies with a fixed status and
 * body. Each test points AdConfig.AD_HOST at it, or at a closed port, loads once, polls while
 * idling the main looper, and then checks the recorded events. Further tests check that loadAd
 * sends nothing in three rejected cases and works with no listener. A last test checks that
 * IFLYAdRequest.getResponseCode posts the body given to setRequest and hands the reply to an
 * UploadListener.
 */
package com.iflytek.adserving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.iflytek.adserving.request.IFLYAdRequest;
import com.iflytek.adserving.request.IFLYAdSize;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServer;
import unnamed.AdConfig;
import unnamed.FileCache;
import unnamed.UploadListener;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {
	/**
	 * Counts requests that reach the local server. It is incremented on the server's own thread,
	 * so it is atomic.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private Activity activity;
	/**
	 * Records what the banner's listener hears, with a marker on any callback that is not on the
	 * main thread.
	 */
	private AdTestSupport listener = new AdTestSupport();
	private IFLYBannerAdView banner;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A new banner for each test, with a size, a unit id and a listener, so it is ready to
		// load.
		banner = new IFLYBannerAdView(activity);
		banner.setAdSize(IFLYAdSize.BANNER);
		banner.setAdUnitId("unit");
		banner.setAdListener(listener);
	}

	@After
	public void tearDown() {
		// Stays null in tests that use a closed port or start AdServer themselves; those tests
		// stop their own server.
		if (server != null) {
			server.stop(0);
		}
	}

	/** A server answering every request with one status and body, with AD_HOST pointed at it. */
	private void answer(int status, String body) throws Exception {
		// Port 0 takes any free port, and the port actually bound is read back when AD_HOST is
		// built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.getRequestBody().readAllBytes();
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer there is no body. For example, answer(204, "") sends
			// -1, while "bad" sends 3.
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// AD_HOST is static, so it carries over between tests; each test sets it again before it
		// loads.
		AdConfig.AD_HOST = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Loads once and expects the listener to hear the reason once, on the main thread. */
	private void expectFailure(String reason) throws Exception {
		banner.loadAd(new IFLYAdRequest(activity));
		// Waits for the first event, then sleeps and idles again so that a second callback would
		// also land. The exact-list check then fails on a duplicate event or on one marked as off
		// the main thread.
		AdTestSupport.waitFor(() -> !listener.events.isEmpty());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(reason), listener.events);
	}

	@Test
	public void status400IsInvalidRequest() throws Exception {
		answer(400, "bad");
		expectFailure("invalid_request");
	}

	@Test
	public void status500IsInternalError() throws Exception {
		answer(500, "oops");
		expectFailure("internal_error");
	}

	@Test
	public void emptyBodyIsNoFill() throws Exception {
		answer(200, "");
		expectFailure("no_fill");
	}

	@Test
	public void status204IsNoFill() throws Exception {
		answer(204, "");
		expectFailure("no_fill");
	}

	@Test
	public void anAdThatCannotBeCachedIsInvalidRequest() throws Exception {
		answer(200, "<html>ad</html>");
		// A file where the cache folder belongs makes writing the ad fail.
		new File(activity.getCacheDir(), "IflytekAd").createNewFile();
		expectFailure("invalid_request");
	}

	@Test
	public void unreachableServerIsNetworkError() throws Exception {
		// Binds a free port and closes it again at once, so the URL names a port nothing listens
		// on and the connection fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			AdConfig.AD_HOST = "http://127.0.0.1:" + closed.getLocalPort();
		}
		expectFailure("network_error");
	}

	@Test
	public void loadAdSendsNothingWithoutUnitIdAfterAWrongSizeOrWhileRequesting() throws Exception {
		answer(200, "<html>ad</html>");
		IFLYBannerAdView noUnit = new IFLYBannerAdView(activity);
		noUnit.setAdSize(IFLYAdSize.BANNER);
		noUnit.setAdListener(listener);
		// Has no unit id; this load is expected to send nothing.
		noUnit.loadAd(new IFLYAdRequest(activity));
		IFLYBannerAdView wrongSize = new IFLYBannerAdView(activity);
		wrongSize.setAdSize(IFLYAdSize.INTERSTITIAL);
		wrongSize.setAdUnitId("unit");
		wrongSize.setAdListener(listener);
		// A banner given the INTERSTITIAL size; this load is expected to send nothing.
		wrongSize.loadAd(new IFLYAdRequest(activity));

		banner.loadAd(new IFLYAdRequest(activity));
		// A second load while the first is still in flight; it is expected to send nothing.
		banner.loadAd(new IFLYAdRequest(activity));
		AdTestSupport.waitFor(() -> listener.events.contains("receive"));
		// Only the banner's first load reached the server, and none of the rejected calls reported
		// a failure, since the only event is one "receive".
		assertEquals(1, requests.get());
		assertEquals(Arrays.asList("receive"), listener.events);
	}

	@Test
	public void loadAdWithoutAListenerStillLoadsTheAd() throws Exception {
		answer(200, "<html>ad</html>");
		IFLYBannerAdView quiet = new IFLYBannerAdView(activity);
		quiet.setAdSize(IFLYAdSize.BANNER);
		quiet.setAdUnitId("unit");
		quiet.loadAd(new IFLYAdRequest(activity));
		// With no listener to wait on, the test polls the file cache until the downloaded ad shows
		// up there.
		AdTestSupport.waitFor(() -> FileCache.findCachedFile() != null);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		quiet.showAd();
		// showAd puts a WebView at child 0 and loads the body the server returned.
		assertEquals("<html>ad</html>", shadowOf((WebView) quiet.getChildAt(0)).getLastLoadData().data);
	}

	@Test
	public void getResponseCodeReturnsTheStatusAndHandsOnTheBody() throws Exception {
		AdServer ads = AdTestSupport.startServer();
		try {
			// A one-element array lets the anonymous listener hand its result back to the test.
			final String[] body = new String[1];
			UploadListener upload = new UploadListener() {
				public void onContentReceived(byte[] data) {
					body[0] = new String(data, StandardCharsets.UTF_8);
				}

				public void onPartialContent(byte[] data) {
				}

				public void onRequestFailed(Exception error, String reason) {
					body[0] = reason;
				}
			};
			IFLYAdRequest request = new IFLYAdRequest(activity);
			// The body carries a unit id "l", so AdServer answers 200 with html built from u1, 320
			// and 50.
			request.setRequest(upload, "{\"l\":\"u1\",\"m_adw\":\"320\",\"m_adh\":\"50\"}".getBytes());
			assertEquals(200, request.getResponseCode());
			assertEquals(AdServer.html("u1", "320", "50"), body[0]);

			body[0] = null;
			// Without "l", AdServer answers 400. The test expects neither callback to store
			// anything, so the value stays null.
			request.setRequest(upload, "{\"m_adw\":\"320\"}".getBytes());
			assertEquals(400, request.getResponseCode());
			assertNull(body[0]);
		} finally {
			ads.stop();
		}
	}
}
