/*
 * Measures the default display and the position of one ad view to answer questions about screen
 * size, rotation and visibility, reading fresh display metrics on every call. checkOrientation
 * remembers the last rotation seen and calls onOrientationChanged when it differs.
 * updateVisibility keeps a visible flag that changes only when the computed visibility flips.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.iflytek.adserving.request.IFLYAdView;

@SuppressWarnings("deprecation")
public class ScreenMonitor {

	private String orientation = "portrait";

	private WindowManager windowManager;

	private Context context;

	private IFLYAdView adView;

	private boolean visible = false;
	private int lastOrientation;

	public ScreenMonitor(IFLYAdView adView, Context context) {
		this.adView = adView;
		this.context = context;

		if (windowManager == null) {
			DisplayMetrics dm = new DisplayMetrics();
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
		}
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public int getVisibleHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		// Screen height minus the ad view's top offset, so 1920 pixels with an offset of 120 gives
		// 1800.
		return dm.heightPixels - adView.getTopOffset();
	}

	public void onOrientationChanged() {
	}

	/**
	 * Maps the Surface rotation constants to degrees and returns -1 for any other value.
	 */
	public int getRotation() {
		int rotation = -1;

		switch (windowManager.getDefaultDisplay().getOrientation()) {
		case Surface.ROTATION_0:
			rotation = 0;
			break;
		case Surface.ROTATION_90:
			rotation = 90;
			break;
		case Surface.ROTATION_180:
			rotation = 180;
			break;
		case Surface.ROTATION_270:
			rotation = 270;
			break;
		default:
			break;
		}

		return rotation;
	}

	public boolean isPortrait() {
		int rotation = getRotation();

		return (rotation == 0 || rotation == 180);
	}

	public void checkOrientation() {
		int orientation = getRotation();
		// lastOrientation starts at 0, so a first call in the natural rotation reports no change.
		if (orientation != lastOrientation) {
			lastOrientation = orientation;
			onOrientationChanged();
		}
	}

	public boolean isViewVisible() {
		boolean result = true;
		int[] locationOnScreen = new int[2];
		adView.getLocationInWindow(locationOnScreen);
		// The lowest allowed y is the top offset minus the view's height, so an offset of 100 and
		// a height of 50 accept y from 50 up to just below the screen height.
		int visibleHeight = adView.getTopOffset() - adView.getHeight();

		if (locationOnScreen[0] < 0 || locationOnScreen[0] >= getScreenWidth()) {
			result = false;
		} else if (locationOnScreen[1] < visibleHeight || locationOnScreen[1] >= getScreenHeight()) {
			result = false;
		} else if (adView.getVisibility() == View.INVISIBLE) {
			result = false;
		}
		return result;
	}

	public void updateVisibility() {
		try {
			if (this.visible && !isViewVisible()) {
				this.visible = false;
			} else if (!this.visible && isViewVisible()) {
				this.visible = true;
			}
		} catch (Exception e) {
		}
	}
}
