/*
 * An HttpUploader built from a Context and passed to loadAd; getResponseCode defers to the
 * superclass.
 */
package com.iflytek.adserving.request;

import android.content.Context;

import unnamed.HttpUploader;

/**
 * iFLYAd 广告请求类
 */
public class IFLYAdRequest extends HttpUploader {

	public IFLYAdRequest(Context context) {
		super(context);

	}

	@Override
	public int getResponseCode() {
		return super.getResponseCode();
	}

}
