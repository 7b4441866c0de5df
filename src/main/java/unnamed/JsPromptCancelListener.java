/*
 * Cancel button handler for the prompt dialog; cancelling the JsPromptResult makes the page's
 * prompt() return null.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener {
	final AdWebChromeClient parent;
	final JsPromptResult result;

	JsPromptCancelListener(AdWebChromeClient parent, JsPromptResult result) {
		this.parent = parent;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.result.cancel();
	}
}
