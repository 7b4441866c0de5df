package com.iflytek.adserving.request;

/**
 * 广告的生命周期回调接口
 */
public interface IFLYAdListener {

	/**
	 * 广告数据请求成功
	 */
	public void onReceiveAd();

	/**
	 * 广告请求失败或广告展现失败
	 */
	public void onFailedToReceiveAd(String reason);

	/**
	 * 广告跳转
	 */
	public void onPresentScreen();
}
