/*
 * Shows the URL from the "extra_url" intent extra in a WebView that fills a vertical layout, with
 * JavaScript, DOM storage, zoom and wide-viewport overview turned on. The show-in-browser flag
 * comes from IFLYAdView.currentAdView when one is set, otherwise from the saved bundle, and
 * onSaveInstanceState writes it back under the same key. Cookie syncing starts in onCreate and
 * then follows pause and resume, and finish tears the WebView down after finding it by its id.
 */
package com.iflytek.adserving.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.BrowserChromeClient;
import unnamed.BrowserWebViewClient;

public class IFLYBrowser extends Activity {
	private boolean canShowInBrowser = true;
	LinearLayout contentLayout;
	private IFLYAdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without an ad view, fall back to the flag saved in the bundle
		adView = IFLYAdView.currentAdView;
		if (adView != null)
			canShowInBrowser = adView.canShowUrlInBrowser();
		else
			canShowInBrowser = savedInstanceState.getBoolean("canShowURLInBroswer");

		// Window features must be requested before setContentView at the end of this method,
		// because the platform rejects a request made after content is added.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);

		Intent intent = getIntent();
		LinearLayout.LayoutParams params = null;
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		final WebView webview = new WebView(this);
		WebSettings webSettings = webview.getSettings();
		webSettings.setDomStorageEnabled(true);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 1 lets the WebView take all the space left in the vertical layout.
		params.weight = 1;

		contentLayout.addView(webview, params);

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

		// createInstance has to run before any getInstance call, including the ones in onPause and
		// onResume.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		
		// enable webControl features
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true); 
		webview.getSettings().setUseWideViewPort(true); 
		webview.getSettings().setLoadWithOverviewMode(true); 

		webview.loadUrl(intent.getStringExtra("extra_url"));
		// finish finds the WebView again through this id, so the two values must stay equal.
		webview.setId(101);
		webview.setWebViewClient(new BrowserWebViewClient(this));
		webview.setWebChromeClient(new BrowserChromeClient(this));
		setContentView(contentLayout);
	}

	@Override
	public void finish() {
		// Any failure in the teardown, such as the lookup returning null, is swallowed so that
		// super.finish still runs.
		try {
			WebView webview = (WebView) findViewById(101);
			webview.clearCache(false);
			webview.clearHistory();
			webview.removeAllViews();
			contentLayout.removeView(webview);
			webview.destroy();
		} catch (Exception e) {
		}
		super.finish();
	}

	protected void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();
	}

	protected void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("canShowURLInBroswer", canShowInBrowser);
	}

}
