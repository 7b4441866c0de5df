/*
 * Cancel button handler for the confirm dialog; cancelling the JsResult makes the page's confirm()
 * return false.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener  implements DialogInterface.OnClickListener {
	  final AdWebChromeClient parent;
	  final JsResult result;

	  JsConfirmCancelListener(AdWebChromeClient parent, JsResult result)
	  {
	    this.parent = parent;
	    this.result = result; }

	  public void onClick(DialogInterface dialog, int which) {
	    this.result.cancel();
	  }
}
