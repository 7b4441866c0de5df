package unnamed;

import java.io.IOException;

public class LocalUrlResolver {
	AdHelper loader;
	private String localPath;

	LocalUrlResolver(AdHelper loader) {
		this.loader = loader;
	}

	/**
	 * Returns a file URL for the cached copy, or null when writeCache returns null.
	 */
	public String resolveLocalUrl(String url) throws IOException {
		this.localPath = this.loader.writeCache(url, AdConfig.cachePath, true);

		if (this.localPath != null) {
			this.localPath = ("file://" + this.localPath);
		}

		return this.localPath;
	}
}
