/*
 * A mutable width and height pair with four shared constants, one per ad type. equals is not
 * overridden, so IFLYAdView.setAdSize accepts only the constant object itself. Calling a setter on
 * a constant changes it for every holder.
 */
package com.iflytek.adserving.request;

/**
 * iFLYAd 广告尺寸类
 */
public class IFLYAdSize {
	private int width;
	private int height;
	public static final IFLYAdSize BANNER = new IFLYAdSize(320, 50);
	public static final IFLYAdSize INTERSTITIAL = new IFLYAdSize(600, 500);
	public static final IFLYAdSize FULLSCREEN = new IFLYAdSize(0, 0);
	public static final IFLYAdSize SPLASH = new IFLYAdSize(0, 0);

	public IFLYAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public String toString() {
		return "";
	}

}
