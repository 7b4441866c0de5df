/*
 * Writes strings into files under a fixed subfolder of the app cache directory and reads them
 * back. Each constructor call stores its context in a static field that the static helpers read.
 * getCacheDirectory and findCachedFile therefore need a FileCache to have been built first;
 * without one the directory lookup fails and an empty path is returned. writeCache can name a file
 * after the MD5 of its content, and readFile decodes files as UTF-8.
 */
package unnamed;

import android.content.Context;

import com.iflytek.adserving.request.IFLYAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCache {

	private static final char[] hexChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
			'c', 'd', 'e', 'f' };
	private static Context appContext;

	public FileCache(IFLYAdView adView, Context context) {
		appContext = context;
	}

	/**
	 * Each byte becomes two lowercase hex digits, high half first. The mask after the unsigned
	 * shift drops the sign extension, so byte -1 gives "ff", and a 16-byte MD5 gives 32
	 * characters.
	 */
	private String toHex(MessageDigest digest) {
		byte[] bytes = digest.digest();
		char[] chars = new char[bytes.length * 2];
		int position = 0;
		for (int i = 0; i < bytes.length; i++) {
			chars[position++] = hexChars[(bytes[i] >>> 4) & 0xf];
			chars[position++] = hexChars[(bytes[i]) & 0xf];
		}
		return new String(chars);
	}

	public String writeCache(String data, String name, boolean md) throws IOException {
		MessageDigest digest = null;
		if (md) {
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				// Never happens
				e.printStackTrace();
			}
		}
		FileOutputStream output = null;
		byte[] dataBytes;
		try {
			// The bytes use the platform default charset, and FileOutputStream replaces any
			// existing file with the same name.
			dataBytes = data.getBytes();

			// With md the file name is the MD5 hex of the data, so identical data maps to the same
			// file; otherwise the caller's name is kept.
			if (md && (digest != null)) {
				digest.update(dataBytes);
				name = toHex(digest);
			}

			output = openOutputStream(getCacheDirectory(), name);
			output.write(dataBytes, 0, dataBytes.length);
			output.flush();
		} finally {
			dataBytes = null;
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
				}
				output = null;
			}
		}
		// The returned path is built again from getCacheDirectory, which also creates the folder
		// if it is missing.
		String filePath = getCacheDirectory() + File.separator + name;
		AdLogger.info("Ad_Android_SDK", "cache:" + name);
		return filePath;
	}

	public static String getCacheDirectory() {

		String cachePath = "";
		try {
			File cacheDir = appContext.getCacheDir();
			cachePath = cacheDir.getPath() + File.separator + "IflytekAd" + File.separator
					+ AdConfig.cachePath;
			File file = new File(cachePath);
			file.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cachePath;
	}

	public FileOutputStream openOutputStream(String dir, String fileName) throws FileNotFoundException {
		File file = new File(dir, fileName);
		FileOutputStream fos = new FileOutputStream(file);
		return fos;
	}

	public static void deleteFile(File file) {
		if (null == file || !file.exists()) {
			return;
		}

		file.delete();
		file = null;
	}

	public static File findCachedFile() {
		File file = null;
		String cacheDir = "";
		try {
			cacheDir = getCacheDirectory();
			File dir = new File(cacheDir);
			if (dir.exists()) {
				File[] files = dir.listFiles();
				// listFiles gives no defined order, so which cached file comes first is not fixed;
				// a null listing throws here, and the catch returns null.
				if (files.length > 0) {
					file = files[0];
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return file;

	}

	public static String readFile(File file) {
		if (null == file || !file.exists()) {
			return null;
		}
		// The buffer is sized to the whole file and filled by a single read call.
		byte[] buffer = new byte[Long.valueOf(file.length()).intValue()];
		try {
			FileInputStream fis = new FileInputStream(file);
			fis.read(buffer);
			fis.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			return new String(buffer, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}
}
