/*
 * OK button handler for the confirm dialog; confirming the JsResult makes the page's confirm()
 * return true.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final AdWebChromeClient parent;

	final JsResult result;

	JsConfirmOkListener(AdWebChromeClient parent, JsResult result) {
		this.parent = parent;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}
}
