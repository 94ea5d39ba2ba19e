package com.selvono.news.net;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls of the list loaders; run them off the main thread. A POST body is sent as
 * given, e.g. "data={...}". When a request fails, the handler (if any) gets message 0 and the
 * caller gets null.
 */
public class HttpClient {

	private static final int TIMEOUT = 10000;

	public static String get(String url) {
		return request(url, null, null);
	}

	public static String post(String url, String data) {
		return request(url, data, null);
	}

	public static String post(String url, String data, Handler handler) {
		return request(url, data, handler);
	}

	public static String postWithHandler(String url, String data, Handler handler) {
		return request(url, data, handler);
	}

	/**
	 * GET when data is null, else POST of data as a form body.
	 */
	public static String request(String url, String data, Handler handler) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (data != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
