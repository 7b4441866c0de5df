package com.iflytek.adserving.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.iflytek.adserving.AdTestSupport;
import com.iflytek.adserving.IFLYBannerAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdWebTest {
	private static final String LINK = "http://www.example.com/landing?unit=web-unit";
	private AdServer server;
	private Activity activity;
	private AdTestSupport listener = new AdTestSupport();
	private IFLYAdView ad;

	@Before
	public void setUp() throws Exception {
		server = AdTestSupport.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		IFLYBannerAdView banner = new IFLYBannerAdView(activity);
		activity.setContentView(banner);
		banner.setAdSize(IFLYAdSize.BANNER);
		banner.setAdUnitId("web-unit");
		banner.setActivity(activity);
		banner.setAdListener(listener);
		banner.loadAd(new IFLYAdRequest(activity));
		AdTestSupport.waitFor(() -> listener.events.contains("receive"));
		banner.showAd();
		ad = (IFLYAdView) banner.getChildAt(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent clickLink() {
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, LINK);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void adClickOpensTheBrowserAndTelOpensTheDialer() {
		Intent browser = clickLink();
		assertTrue(listener.events.contains("present"));
		assertEquals(IFLYBrowser.class.getName(), browser.getComponent().getClassName());
		assertEquals(LINK, browser.getStringExtra("extra_url"));

		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "tel:10086");
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
	}

	@Test
	public void browserLoadsTheUrlAndTitlesItAtFullProgress() {
		IFLYBrowser browser = Robolectric.buildActivity(IFLYBrowser.class, clickLink()).setup().get();
		WebView web = (WebView) browser.findViewById(101);
		assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		chrome.onProgressChanged(web, 50);
		assertEquals("Loading...", browser.getTitle());
		chrome.onProgressChanged(web, 100);
		assertEquals(LINK, browser.getTitle());
	}

	@Test
	public void browserKeepsItsFlagShowsLoadErrorsAndTearsDownOnFinish() {
		Intent intent = clickLink();
		ActivityController<IFLYBrowser> controller = Robolectric.buildActivity(IFLYBrowser.class, intent).setup();
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		assertTrue(saved.getBoolean("canShowURLInBroswer"));

		// Restored from the bundle when no ad view launched it.
		IFLYAdView.currentAdView = null;
		saved.putBoolean("canShowURLInBroswer", false);
		ActivityController<IFLYBrowser> restored = Robolectric.buildActivity(IFLYBrowser.class, intent).setup(saved);
		Bundle again = new Bundle();
		restored.saveInstanceState(again);
		assertFalse(again.getBoolean("canShowURLInBroswer"));

		IFLYBrowser browser = restored.get();
		WebView web = (WebView) browser.findViewById(101);
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", LINK);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("host lookup"));
		browser.finish();
		assertTrue(shadowOf(web).wasDestroyCalled());
	}

	private AlertDialog pressOn(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void jsDialogsSettleThePagesResult() {
		WebChromeClient chrome = shadowOf(ad).getWebChromeClient();
		final JsResult[] done = new JsResult[1];
		JsResult.ResultReceiver receiver = r -> done[0] = r;

		JsResult alert = new JsResult(receiver);
		assertTrue(chrome.onJsAlert(ad, LINK, "hello", alert));
		assertEquals("hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		pressOn(DialogInterface.BUTTON_POSITIVE);
		assertTrue(done[0] == alert && alert.getResult());

		JsResult confirm = new JsResult(receiver);
		chrome.onJsConfirm(ad, LINK, "sure?", confirm);
		pressOn(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(done[0] == confirm && !confirm.getResult());

		JsPromptResult prompt = new JsPromptResult(receiver);
		chrome.onJsPrompt(ad, LINK, "name?", "x", prompt);
		EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		input.setText("typed");
		pressOn(DialogInterface.BUTTON_POSITIVE);
		assertTrue(done[0] == prompt && prompt.getResult());
		assertEquals("typed", prompt.getStringResult());
	}
}
