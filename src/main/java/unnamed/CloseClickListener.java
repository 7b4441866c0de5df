/*
 * Click listener that clears the ad from the view it was built with.
 */
package unnamed;

import android.view.View;

import com.iflytek.adserving.request.IFLYAdView;

public class CloseClickListener  implements View.OnClickListener {
	final IFLYAdView view;

	public CloseClickListener(IFLYAdView v) {
		this.view = v;
	}
	public void onClick(View v) {
		this.view.clearAd();
	}
}
