/*
 * Timer task that posts code 1008 to the ad view's handler on each tick; the handler compares
 * progress against the lastProgress and stallCount kept here.
 */
package unnamed;

import android.os.Message;

import com.iflytek.adserving.request.IFLYAdView;

import java.util.TimerTask;

public class ProgressWatchdogTask extends TimerTask {
  final IFLYAdView view;
  int lastProgress = 0;
  int stallCount = 0;

  public ProgressWatchdogTask(IFLYAdView v) {
    super();
    this.view = v;
  }

  public synchronized void run()
  {
    Message message = IFLYAdView.getHandler(this.view).obtainMessage(1008);
    IFLYAdView.getHandler(this.view).sendMessage(message);
  }
}
