package unnamed;

import com.iflytek.adserving.request.IFLYAdView;

public class AutoCloseRunnable implements Runnable {
  final IFLYAdView view;

  public AutoCloseRunnable(IFLYAdView v)
  {
    this.view = v; }

  /**
   * Blocks its thread for the display time, then hands clearAd to the view's UI thread; an
   * interrupt cancels the clear.
   */
  public void run()
  {
    try
    {
      Thread.sleep(IFLYAdView.getDisplayTime(this.view));
      this.view.post(this.view::clearAd);
    } catch (InterruptedException e) {
      e.printStackTrace(); }  } 
}
