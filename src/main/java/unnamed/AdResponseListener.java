package unnamed;

import com.iflytek.adserving.request.IFLYAdView;

import org.apache.http.util.EncodingUtils;

/**
 * Receives the upload result and stores it as the view's htmlContent for AdRequestThread to load.
 */
public class AdResponseListener implements UploadListener {
	final IFLYAdView view;
	
	public AdResponseListener(IFLYAdView view){
		this.view = view;
	}

	public void onContentReceived(byte[] data) {
		try {

			if (data != null) {
				// An empty body is reported as no_fill; a null body leaves htmlContent unchanged.
				this.view.htmlContent = EncodingUtils.getString(data, "utf-8");
				if(this.view.htmlContent.equals("")){
					IFLYAdView.getAdListener(this.view).onFailedToReceiveAd("no_fill");
					AdLogger.warn("Ad_Android_SDK", "no valid ad content");
				} else{
					AdLogger.info("Ad_Android_SDK", "result:" + this.view.htmlContent);
				}
				
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			IFLYAdView.setRequesting(this.view,false);
		}
	}

	public void onRequestFailed(Exception error, String browser_error) {
		IFLYAdView.setRequesting(this.view,false);
		// AdRequestThread also reports the -1 code as network_error, so a failure reaches the
		// listener more than once.
		IFLYAdView.getAdListener(this.view).onFailedToReceiveAd(browser_error);
		error.printStackTrace();
	}
	
	public void onPartialContent(byte[] data) {
	}
}
