/*
 * Wraps a full-screen IFLYAdView in this RelativeLayout and forwards each call to it. Each
 * constructor builds its own inner view and, under the class lock, records itself in the static
 * instance field. showAd sizes the ad to the screen, adds a close button and attaches this layout
 * to the activity window if it has no parent, so setActivity must come before showAd. setAdSize
 * accepts only IFLYAdSize.FULLSCREEN.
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
 * iFLYAd 全屏广告
 */
public class IFLYFullScreenAdView extends RelativeLayout {
	private static IFLYFullScreenAdView instance = null;
	/**
	 * Each instance owns its IFLYAdView and its settings.
	 */
	private IFLYAdView adView;
	private IFLYAdRequest adRequest = null;

	public IFLYFullScreenAdView(Context context) {
		super(context);
		// instance holds the view built last.
		synchronized (IFLYFullScreenAdView.class) {
			adView = new IFLYAdView(context, this, AdType.AD_FULLSCREEN);
			instance = this;
		}
	}

	/**
	 * Returns the static, most recently built view, which can differ from the receiver when more
	 * than one exists.
	 */
	public IFLYFullScreenAdView getInstance() {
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

	public void setAdRequest(IFLYAdRequest adRequest) {
		this.adRequest = adRequest;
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
