/*
 * OK button handler for the alert dialog; confirming the JsResult lets the page's alert() call
 * return.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
	final AdWebChromeClient parent;
	final JsResult result;

	JsAlertOkListener(AdWebChromeClient parent, JsResult result) {
		this.parent = parent;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}
}
