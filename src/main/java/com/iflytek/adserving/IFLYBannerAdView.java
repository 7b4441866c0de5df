/*
 * Wraps a banner-type IFLYAdView inside this RelativeLayout, which the constructor passes in as
 * the ad's container. Every public method forwards straight to that view. Callers set size, unit
 * id, listener, activity and debug mode, then call loadAd and later showAd, which places the ad
 * view into this layout; clearAd empties and hides the layout.
 */
package com.iflytek.adserving;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.iflytek.adserving.request.IFLYAdListener;
import com.iflytek.adserving.request.IFLYAdRequest;
import com.iflytek.adserving.request.IFLYAdSize;
import com.iflytek.adserving.request.IFLYAdView;

import unnamed.AdType;

/**
 * iFLYAd banner广告
 */
public class IFLYBannerAdView extends RelativeLayout {
	private IFLYAdView adView;

	public IFLYBannerAdView(Context context) {
		super(context);
		adView = new IFLYAdView(context, this, AdType.AD_BANNER);
	}

	/**
	 * Only the IFLYAdSize.BANNER constant itself is accepted; any other size makes the inner view
	 * ignore loadAd and showAd.
	 */
	public void setAdSize(IFLYAdSize adSize) {
		adView.setAdSize(adSize);
	}

	public void setAdUnitId(String adUnitId) {
		adView.setAdUnitId(adUnitId);
	}

	public void setAdListener(IFLYAdListener adListener) {
		adView.setAdListener(adListener);
	}

	public void setActivity(Activity activity) {
		adView.setActivity(activity);
	}

	public void setDebugMode(boolean debugMode) {
		adView.setDebugMode(debugMode);
	}

	public void loadAd(IFLYAdRequest adRequest) {
		adView.loadAd(adRequest);
	}

	public void showAd() {
		adView.showAd();
	}

	public void clearAd() {
		adView.clearAd();
	}

}
