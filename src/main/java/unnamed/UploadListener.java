/*
 * Callbacks for a full response body, a partial body, or a failure.
 */
package unnamed;

public interface UploadListener {
	public void onContentReceived(byte[] data);

	public void onPartialContent(byte[] data);

	public void onRequestFailed(Exception error,
			String browser_error);
}
