/*
 * Holds one request at a time. setRequest stores the listener, the payload and the target URL, and
 * getResponseCode then performs the blocking POST, so it must run after setRequest and off the UI
 * thread. On a status below 400 the body goes to the listener's onContentReceived before the
 * status is returned. A thrown exception reaches onRequestFailed and yields -1.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Posts one JSON payload to AdConfig.AD_HOST + "/ssp/sdk" and reports the body, progress and failures to the
 * listener set by setRequest.
 */
public class HttpUploader {
	/**
	 * Only the first element is sent; setRequest clears the list before adding, so it holds at
	 * most one payload.
	 */
	private ArrayList payloads;
	private URL url;
	private UploadListener listener = null;

	public HttpUploader(Context context) {
		this.payloads = new ArrayList();
	}

	public int getResponseCode() {
		HttpURLConnection conn = null;
		InputStream input = null;
		try {
			conn = (HttpURLConnection) this.url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// Twenty-second limits for both connecting and reading.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("Content-Type",
                     "application/json");
			OutputStream output = conn.getOutputStream();
			byte[] payload = (byte[]) this.payloads.get(0);
			output.write(payload);
			output.flush();
			output.close();
			int responseCode = conn.getResponseCode();
			AdLogger.info("Ad_Android_SDK", "responseCode = "+responseCode);
			// A 4xx or 5xx status is returned as it is: getInputStream would throw for it.
			if (responseCode >= 400) {
				return responseCode;
			}
			input = conn.getInputStream();
			byte[] body = readStream(input);
			notifyData(body);
			input.close();
			conn.disconnect();
			return responseCode;
		} catch (Exception e) {
			AdLogger.error("Ad_Android_SDK",
					"Upload data failed, please check net work!");
			notifyError(e, "network_error");
			return -1;
		}
	}

	public void setRequest(UploadListener listener, byte[] payload) {
		// An invalid listener or an empty payload returns early and leaves any earlier listener,
		// payload and URL in place.
		if (listener == null) {
			AdLogger.error("Ad_Android_SDK", "invalid listener");
			return;
		}

		if ((payload == null) || (payload.length == 0)) {
			AdLogger.error("Ad_Android_SDK", "invalid upload data");
			return;
		}

		this.listener = listener;
		this.payloads.clear();
		addPayload(payload);
		try {
			// A malformed AD_HOST leaves url at its previous value, which is null on first use.
			this.url = new URL(AdConfig.AD_HOST + "/ssp/sdk");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private void addPayload(byte[] payload) {
		if (payload != null)
			this.payloads.add(payload);
	}

	private void notifyData(byte[] data) {
		if (this.listener == null) {
			return;
		}
		this.listener.onContentReceived(data);
	}

	// reports everything read so far to the listener after each chunk
	private byte[] readStream(InputStream in) throws IOException {
		// Example: if each read fills the buffer, a 2500-byte body gives partial callbacks of
		// 1024, 2048 and 2500 bytes.
		BufferedInputStream bin = new BufferedInputStream(in);
		ByteArrayBuffer bas = new ByteArrayBuffer(1024);
		byte[] buffer = new byte[1024];

		int numRead = 0;
		while ((numRead = bin.read(buffer, 0, buffer.length)) != -1) {
			bas.append(buffer, 0, numRead);
			if (this.listener != null) {
				this.listener.onPartialContent(bas.toByteArray());
			}
		}
		return bas.toByteArray();
	}

	private void notifyError(Exception error, String browser_error) {
		if (this.listener == null) {
			return;
		}
		this.listener.onRequestFailed(error, browser_error);
	}
}
