/*
 * Shows page load progress in the hosting activity's title and progress bar, and the page URL as
 * the title once progress reaches 100.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iflytek.adserving.request.IFLYBrowser;

public class BrowserChromeClient extends WebChromeClient {
	final IFLYBrowser browser;

	public BrowserChromeClient(IFLYBrowser browser) {
		super();
		this.browser = browser;
	}

	public void onProgressChanged(WebView view, int progress) {
		Activity a = (Activity) view.getContext();

		a.setTitle("Loading...");
		// Scales 0–100 to the window's 0–10000 progress range.
		a.setProgress(progress * 100);

		if (progress == 100) {
			a.setTitle(view.getUrl());
		}
	}
}
