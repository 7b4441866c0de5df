package unnamed;

/**
 * Callbacks run on the thread that calls getResponseCode.
 */
public abstract interface UploadListener {
	public abstract void onContentReceived(byte[] paramArrayOfByte);

	public abstract void onPartialContent(byte[] paramArrayOfByte);

	public abstract void onRequestFailed(Exception paramException,
			String paramString);
}
