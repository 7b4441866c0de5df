package com.iflytek.adserving.example;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.adserving.IFLYBannerAdView;
import com.iflytek.adserving.request.IFLYAdListener;
import com.iflytek.adserving.request.IFLYAdRequest;
import com.iflytek.adserving.request.IFLYAdSize;

/**
 * The library's start, as an app writes it: a banner ad as the activity's content, shown once it
 * has arrived.
 */
public class ExampleActivity extends Activity {
	/**
	 * Package-private so ExampleActivityTest can reach the view.
	 */
	IFLYBannerAdView banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		banner = new IFLYBannerAdView(this);
		setContentView(banner);
		banner.setAdSize(IFLYAdSize.BANNER);
		banner.setAdUnitId("example-unit");
		banner.setActivity(this);
		banner.setDebugMode(true);
		// showAd runs from onReceiveAd, so the ad appears only after a successful load.
		banner.setAdListener(new IFLYAdListener() {
			public void onReceiveAd() {
				banner.showAd();
			}

			public void onFailedToReceiveAd(String reason) {
			}

			public void onPresentScreen() {
			}
		});
		// The load comes last, after size, unit id and listener. A banner without a unit id sends
		// nothing.
		banner.loadAd(new IFLYAdRequest(this));
	}
}
