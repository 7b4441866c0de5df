/*
 * OK button handler for the prompt dialog. It confirms the JsPromptResult with the field's current
 * text, which becomes the value returned by the page's prompt() call.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkListener implements DialogInterface.OnClickListener {
	final AdWebChromeClient parent;
	final JsPromptResult result;
	final EditText input;

	JsPromptOkListener(AdWebChromeClient parent, JsPromptResult result,
			EditText input) {
		this.parent = parent;
		this.result = result;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.result.confirm(this.input.getText().toString());
	}
}
