/*
 * Wraps an interstitial IFLYAdView in this RelativeLayout and forwards each call to it. Each
 * constructor builds its own inner view and records itself in the static instance field under the
 * class lock. showAd scales the 600 x 500 size to the shorter screen side less 40 px, adds a close
 * button and attaches this layout to the activity if it has no parent, so setActivity must precede
 * showAd.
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
 * iFLYAd 插屏广告
 */
public class IFLYInterstitialAdView extends RelativeLayout {
	private static IFLYInterstitialAdView instance = null;
	/**
	 * Each instance owns its IFLYAdView, so a second view leaves the first one's settings alone.
	 */
	private IFLYAdView adView;

	public IFLYInterstitialAdView(Context context) {
		super(context);
		// instance holds the view built last.
		synchronized (IFLYInterstitialAdView.class) {
			adView = new IFLYAdView(context, this, AdType.AD_INTERSTITIAL);
			instance = this;
		}
	}

	/**
	 * Returns the static, most recently built view, not necessarily this receiver.
	 */
	public IFLYInterstitialAdView getInstance() {
		return instance;
	}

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
