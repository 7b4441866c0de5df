package unnamed;

/**
 * Shared settings set elsewhere; cachePath is the local cache directory, AD_HOST the ad server's
 * address.
 */
public class AdConfig {
	public static String AD_HOST = "https://adserver.example";
	public static String defaultUrl = "";
	public static String cachePath = "";
}
