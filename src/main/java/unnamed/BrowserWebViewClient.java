/*
 * Keeps every link the in-app browser follows inside the same WebView, and reports load errors as
 * a short toast on the hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.iflytek.adserving.request.IFLYBrowser;

public class BrowserWebViewClient extends WebViewClient {
	final IFLYBrowser browser;

	public BrowserWebViewClient(IFLYBrowser browser) {
		super();
		this.browser = browser;
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Activity a = (Activity) view.getContext();
		// The toast text is a fixed Chinese label for an ad that cannot be loaded, followed by
		// WebView's error description.
		Toast.makeText(a, "无法加载的广告：" + description, Toast.LENGTH_SHORT).show();
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

}
