package unnamed;

import com.iflytek.adserving.request.IFLYAdView;

public class AutoCloseRunnable implements Runnable {
  final IFLYAdView view;

  public AutoCloseRunnable(IFLYAdView v)
  {
    this.view = v; }

  /**
   * Blocks its thread for the display time, then clears the ad; an interrupt cancels the clear.
   */
  public void run()
  {
    try
    {
      Thread.sleep(IFLYAdView.getDisplayTime(this.view));
      this.view.clearAd();
    } catch (InterruptedException e) {
      e.printStackTrace(); }  } 
}
