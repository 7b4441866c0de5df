/*
 * Swallows scroll gestures on the ad view while IFLYAdView.isTouchable reports it untouchable;
 * returning true from onScroll marks the scroll as consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.iflytek.adserving.request.IFLYAdView;

public class AdGestureListener extends GestureDetector.SimpleOnGestureListener {
	final IFLYAdView view;

	public AdGestureListener(IFLYAdView v) {
		super();
		this.view = v;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return !IFLYAdView.isTouchable(this.view);
	}
}
