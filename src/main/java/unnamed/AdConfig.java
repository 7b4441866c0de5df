package unnamed;

/**
 * Shared settings set elsewhere; cachePath is the local cache directory.
 */
public class AdConfig {
	public static String defaultUrl = "";
	public static String cachePath = "";
}
