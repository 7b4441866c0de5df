/*
 * Creates the screen, network and file-cache helpers for one ad view and forwards calls to them.
 */
package unnamed;

import android.content.Context;

import com.iflytek.adserving.request.IFLYAdView;

import java.io.IOException;

public class AdHelper {
	private ScreenMonitor screenMonitor;
	private NetworkMonitor networkMonitor;
	private FileCache fileCache;

	public AdHelper(IFLYAdView adView, Context context) {
		this.screenMonitor = new ScreenMonitor(adView, context);
		this.networkMonitor = new NetworkMonitor(adView, context);
		this.fileCache = new FileCache(adView, context);
	}

	/**
	 * Heights are pixel counts from the default display's metrics.
	 */
	public int getScreenHeight() {
		return screenMonitor.getScreenHeight();
	}

	public void updateVisibility() {
		screenMonitor.updateVisibility();
	}

	public int getVisibleHeight() {
		return screenMonitor.getVisibleHeight();
	}

	/**
	 * The rotation is checked before visibility is computed again.
	 */
	public void refreshLayout() {
		screenMonitor.checkOrientation();
		screenMonitor.updateVisibility();
	}

	public boolean isPortrait() {
		return screenMonitor.isPortrait();
	}

	public String writeCache(String data, String file, boolean flag) throws IOException {
		// The file name argument is passed on; with flag set, writeCache names the file after the
		// data's MD5 instead.
		return fileCache.writeCache(data, file, flag);
	}
}
