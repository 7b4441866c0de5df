package unnamed;

import java.io.IOException;

public class LocalUrlResolver {
	AdHelper helper;
	private String localPath;

	LocalUrlResolver(AdHelper helper) {
		this.helper = helper;
	}

	/**
	 * Returns a file URL for the cached copy, or null when writeCache returns null.
	 */
	public String resolveLocalUrl(String content) throws IOException {
		this.localPath = this.helper.writeCache(content, AdConfig.cachePath, true);

		if (this.localPath != null) {
			this.localPath = ("file://" + this.localPath);
		}

		return this.localPath;
	}
}
