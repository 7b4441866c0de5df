package unnamed;

/**
 * Shared settings set elsewhere; cachePath is the local cache directory, AD_HOST the ad server's
 * address, userAgent the WebView's user agent.
 */
public class AdConfig {
	public static String AD_HOST = "https://adserver.example";
	public static String userAgent = "";
	public static String cachePath = "";
}
