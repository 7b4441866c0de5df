/*
 * Replaces the WebView's JavaScript alert, confirm and prompt dialogs for the ad page with
 * AlertDialogs built on the ad view's activity. Each dialog is non-cancelable, so the page's
 * result is settled only through a button listener class. Any failure while building or showing a
 * dialog cancels the result instead. Every method returns true, which stops WebView from showing
 * its own dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.iflytek.adserving.request.IFLYAdView;

public class AdWebChromeClient extends WebChromeClient {
	final IFLYAdView view;

	public AdWebChromeClient(IFLYAdView view) {
		super();
		this.view = view;
	}

	/**
	 * Returning true means this client handles the dialog, so jsResult must be settled by a
	 * button; a failed show cancels it.
	 */
	public boolean onJsAlert(WebView webview, String url, String message,
			JsResult jsResult) {
		try {
			AlertDialog.Builder adbuilder = new AlertDialog.Builder(
					IFLYAdView.getActivityOf(this.view))
					.setTitle("Message：").setMessage(message)
					.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, jsResult));
			adbuilder.setCancelable(false);
			adbuilder.create();
			adbuilder.show();
		} catch (Exception e) {
			jsResult.cancel();
		}
		return true;
	}

	/**
	 * OK confirms and Cancel cancels the result, so the page's confirm() sees true or false.
	 */
	public boolean onJsConfirm(WebView webview, String url, String message,
			JsResult jsResult) {
		try {
			AlertDialog.Builder adbuilder = new AlertDialog.Builder(
					IFLYAdView.getActivityOf(this.view));
			adbuilder.setTitle("Confirm");
			adbuilder.setMessage(message);
			adbuilder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, jsResult));
			adbuilder.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(
					this, jsResult));
			adbuilder.setCancelable(false);
			adbuilder.create();
			adbuilder.show();
		} catch (Exception e) {
			jsResult.cancel();
		}
		return true;
	}

	/**
	 * Typed text goes back through JsPromptOkListener; the neutral button slot holds Cancel, which
	 * makes the page's prompt() return null.
	 */
	public boolean onJsPrompt(WebView webview, String url, String message,
			String defaultValue, JsPromptResult jsPromptResult) {
		try {
			AlertDialog.Builder adbuilder = new AlertDialog.Builder(
					IFLYAdView.getActivityOf(this.view));
			adbuilder.setTitle("Prompt").setMessage(message);
			// Single-line field prefilled with the page's default value.
			EditText input = new EditText(IFLYAdView.getActivityOf(this.view));
			input.setSingleLine();
			input.setText(defaultValue);
			adbuilder.setView(input);
			adbuilder.setPositiveButton(android.R.string.ok, new JsPromptOkListener(this, jsPromptResult,
					input));
			adbuilder.setNeutralButton(android.R.string.cancel, new JsPromptCancelListener(this,
					jsPromptResult));
			adbuilder.setCancelable(false);
			adbuilder.create().show();
		} catch (Exception e) {
			jsPromptResult.cancel();
		}
		return true;
	}
}
