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
				// AdRequestThread reports an empty body as no_fill; a null body leaves htmlContent
				// unchanged.
				this.view.htmlContent = EncodingUtils.getString(data, "utf-8");
				if(this.view.htmlContent.equals("")){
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
		// AdRequestThread reports the -1 code as network_error to the listener.
		error.printStackTrace();
	}
	
	public void onPartialContent(byte[] data) {
	}
}
