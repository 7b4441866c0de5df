/*
 * Wraps a splash IFLYAdView in this RelativeLayout and forwards each call to it. The inner view
 * sends boot flag "1" with its requests and fills the screen when shown. Unlike the other wrappers
 * this one also forwards setDisplayTime. Each constructor records itself in the static instance
 * field under the class lock. showAd attaches this layout to the activity window when it has no
 * parent, so setActivity must come first.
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
 * iFLYAd 开屏广告
 */
public class IFLYSplashAdView extends RelativeLayout {
	private static IFLYSplashAdView instance = null;
	/**
	 * Each splash instance owns its IFLYAdView.
	 */
	private IFLYAdView adView;
	private IFLYAdRequest adRequest = null;

	public IFLYSplashAdView(Context context) {
		super(context);
		synchronized (IFLYSplashAdView.class) {
			// instance holds the view built last.
			adView = new IFLYAdView(context, this, AdType.AD_SPLASH);
			instance = this;
		}
	}

	/**
	 * Returns the static, most recently built splash view, which may not be this receiver.
	 */
	public IFLYSplashAdView getInstance() {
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

	/**
	 * Kept on the inner view (3000 unless changed) and read back through
	 * IFLYAdView.getDisplayTime.
	 */
	public void setDisplayTime(int displayTime) {
		adView.setDisplayTime(displayTime);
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
