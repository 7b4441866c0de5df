/*
 * Keeps the given context and the connectivity service, looked up once at construction, alongside
 * four fixed state label strings.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import com.iflytek.adserving.request.IFLYAdView;

public class NetworkMonitor {

	private final String unknownState = "unknown";
	private final String offlineState = "offline";
	private final String cellState = "cell";
	private final String wifiState = "wifi";

	private ConnectivityManager connectivityManager;
	private Context context;

	public NetworkMonitor(IFLYAdView adView, Context context) {

		this.context = context;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

}
