/*
 * Handles page events for the ad WebView: finishing a page starts the splash timer, and any link
 * the page follows is sent out instead of loaded in place. tel: links open the dialer. Other links
 * are turned into absolute http(s) URLs and, if valid, opened through the view's openBrowser
 * before the ad container is emptied.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.adserving.request.IFLYAdView;

public class AdWebViewClient extends WebViewClient {
	final IFLYAdView view;

	public AdWebViewClient(IFLYAdView view) {
		super();
		this.view = view;
	}

	public void onLoadResource(WebView view, String url) {
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public void onPageFinished(WebView view, String url) {
		try {

			IFLYAdView.triggerSplashTimer(this.view);
			AdLogger.info("Ad_Android_SDK", "onPageFinish:" + System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Cancels on any SSL error, so pages with certificate problems do not load.
	 */
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			if (url.startsWith("tel:")) {
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse(url));
				// Needed when starting an activity from a non-activity context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.view.getContext().startActivity(intent);
				return true;
			}

			// links inside the cached ad page carry the local file prefix; strip it
			String removeString = IFLYAdView.getLocalAdUrl().replace(
					AdConfig.cachePath, "");
			if (url.contains(removeString)) {
				url = url.replace(removeString, "");
				if ((url.indexOf("http://") < 0) && (url.indexOf("https://") < 0)) {
					url = "http://" + url.replace(removeString, "");
				}
			}else{
				if(!url.contains("://")){
					url = "http://"+url;
				}
			}
			
			if (URLUtil.isValidUrl(url)) {
				this.view.openBrowser(url, true, true, true);
				IFLYAdView.getContainer(this.view).removeAllViews();
				AdLogger.info("Ad_Android_SDK", "shouldOverrideUrlLoading");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns true even for invalid URLs, so the ad WebView never navigates on its own.
		return true;
	}
}
