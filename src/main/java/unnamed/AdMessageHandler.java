/*
 * Runs the steps that worker threads and timers post to the ad view, chosen by message code: hide,
 * show, a load-progress check, ad received and request failed. Each case reads or changes the
 * view's state through IFLYAdView's static accessors. The progress case shares lastProgress and
 * stallCount with the ProgressWatchdogTask that posts code 1008.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iflytek.adserving.request.IFLYAdView;

public class AdMessageHandler extends Handler {
	final IFLYAdView view;

	public AdMessageHandler(IFLYAdView v) {
		super();
		this.view = v;
	}

	public synchronized void handleMessage(Message msg) {
		Bundle data = msg.getData();

		switch (msg.what) {
		case 1004:
			if (!IFLYAdView.checkState(this.view, AdState.HIDDEN)) {
				return;
			}
			this.view.setVisibility(View.INVISIBLE);
			IFLYAdView.getLayoutHelper(this.view).refreshLayout();
			break;
		case 1005:
			if (this.view.getState() != AdState.HIDDEN) {
				this.view.sendActionMessage("State transition error.", "show");
				return;
			}
			this.view.setVisibility(View.VISIBLE);

			IFLYAdView.getLayoutHelper(view).refreshLayout();
			
			if (IFLYAdView.getAdListener(view) != null) {
				IFLYAdView.getAdListener(view).onPresentScreen();
			}
			break;
		// Progress 100 stops the watchdog. After a change, for example 30 then 40, five more ticks
		// that still read 40 raise stallCount from 1 to 5, which stops loading and cancels the
		// task.
		case 1008:
			int progress = this.view.getProgress();
			if (progress == 100) {
				IFLYAdView.getRefreshTask(this.view).cancel();
			} else if (IFLYAdView.getRefreshTask(this.view).lastProgress == progress) {
				IFLYAdView.getRefreshTask(this.view).stallCount++;
				if (IFLYAdView.getRefreshTask(this.view).stallCount == 5) {
					this.view.stopLoading();
					IFLYAdView.getRefreshTask(this.view).cancel();
				}
			} else {
				IFLYAdView.getRefreshTask(this.view).stallCount = 0;
			}
			IFLYAdView.getRefreshTask(this.view).lastProgress = progress;
			break;
		case 1009:
			if (IFLYAdView.getAdListener(view) != null) {
				IFLYAdView.getAdListener(view).onReceiveAd();
			}
			break;
		// Clears the requesting flag before reporting, passing the failure reason the request
		// thread stored under requestEnum.
		case 1010:
			IFLYAdView.setRequesting(view, false);
			if (IFLYAdView.getAdListener(view) != null) {
				String error_string = data.getString("requestEnum");
				IFLYAdView.getAdListener(this.view).onFailedToReceiveAd(
						error_string);
			}
			break;
		}
		super.handleMessage(msg);
	}

}
