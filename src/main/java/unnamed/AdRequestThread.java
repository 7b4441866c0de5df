/*
 * Runs one ad request off the UI thread. It builds the JSON parameters from the view, posts them
 * through the request object, then turns the HTTP status into a message for the view's handler.
 * Code 1009 signals a received ad, and code 1010 a failure with a reason string under requestEnum
 * that AdMessageHandler hands to the listener. On status 200 the body in htmlContent is written to
 * the local cache and its file URL stored before 1009 is sent.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.iflytek.adserving.request.IFLYAdRequest;
import com.iflytek.adserving.request.IFLYAdView;

import org.json.JSONObject;

public class AdRequestThread extends Thread {
	final IFLYAdView view;
	final IFLYAdRequest request;

	public AdRequestThread(IFLYAdView view, IFLYAdRequest request) {
		super();
		this.view = view;
		this.request = request;
	}

	public void run() {
		int responseCode = 0;
		try {
			JSONObject ad_args = IFLYAdView.adParamsOf(this.view).toJson(
					IFLYAdView.contextOf(this.view));
			AdLogger.info("Ad_Android_SDK", "send:" + ad_args.toString());
			this.request.setRequest(this.view.responseListener, ad_args.toString()
					.getBytes("utf-8"));
			// The responseListener fills htmlContent during this call, before the status is
			// checked below.
			responseCode = this.request.getResponseCode();
		} catch (Exception e) {
			// A failure here leaves responseCode 0, which the switch below reports as network_error.
			Log.d("Ad_Android_SDK", "connection Error");
		}
		try {
			switch (responseCode) {
			case 200:
				// An empty body counts as no_fill. The ad is shown from its cached file, so a null
				// local URL is also reported as no_fill.
				if (!this.view.htmlContent.isEmpty()) {
					IFLYAdView.setUrlResolver(this.view, new LocalUrlResolver(
							IFLYAdView.getLayoutHelper(view)));
					IFLYAdView.setLocalAdUrl(IFLYAdView.getUrlResolver(view)
							.resolveLocalUrl(this.view.htmlContent));
					if (IFLYAdView.getLocalAdUrl() != null) {
						Message message = IFLYAdView.getHandler(view)
								.obtainMessage(1009);
						IFLYAdView.getHandler(view).sendMessage(message);
					} else {
						Bundle data = new Bundle();
						data.putString("requestEnum", "no_fill");
						Message message = IFLYAdView.getHandler(view)
								.obtainMessage(1010);
						message.setData(data);
						IFLYAdView.getHandler(view).sendMessage(message);
					}
				} else {
					Bundle data = new Bundle();
					data.putString("requestEnum", "no_fill");
					Message message = IFLYAdView.getHandler(view).obtainMessage(
							1010);
					message.setData(data);
					IFLYAdView.getHandler(view).sendMessage(message);
				}
				break;
			// 204 carries no ad, so it counts as no_fill.
			case 204:
				Bundle data0 = new Bundle();
				data0.putString("requestEnum", "no_fill");
				Message message0 = IFLYAdView.getHandler(view).obtainMessage(
						1010);
				message0.setData(data0);
				IFLYAdView.getHandler(view).sendMessage(message0);
				break;
			// 400 maps to invalid_request and 500 to internal_error; any other status, such as the
			// 0 left by the catch above, becomes network_error.
			case 400:
				Bundle data1 = new Bundle();
				data1.putString("requestEnum", "invalid_request");
				Message message1 = IFLYAdView.getHandler(view).obtainMessage(
						1010);
				message1.setData(data1);
				IFLYAdView.getHandler(view).sendMessage(message1);
				break;
			case 500:
				Bundle data = new Bundle();
				data.putString("requestEnum", "internal_error");
				Message message = IFLYAdView.getHandler(view)
						.obtainMessage(1010);
				message.setData(data);
				IFLYAdView.getHandler(view).sendMessage(message);
				break;
			default:
				Bundle data2 = new Bundle();
				data2.putString("requestEnum", "network_error");
				Message message2 = IFLYAdView.getHandler(view).obtainMessage(
						1010);
				message2.setData(data2);
				IFLYAdView.getHandler(view).sendMessage(message2);
				break;
			}
		} catch (Exception e) {
			// An exception while caching or posting the result is reported as invalid_request.
			Bundle data = new Bundle();
			data.putString("requestEnum", "invalid_request");
			Message message = IFLYAdView.getHandler(view).obtainMessage(1010);
			message.setData(data);
			IFLYAdView.getHandler(view).sendMessage(message);
			e.printStackTrace();
		} finally {
			// Runs after every path, including those that already sent a message, so the flag is
			// always cleared.
			IFLYAdView.setRequesting(this.view, false);
		}
	}

}
