package com.ixralix.utils;

import android.os.StrictMode;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检测服务器是否可以访问（网络是否真正可用）
 */
public class FakeWifi {

	/**
	 * openUrl is called on the main thread, so network calls are permitted on the calling thread.
	 */
	public FakeWifi() {
		// Relaxes only the thread that constructs this; openUrl does not do it itself.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
	}

	public static boolean openUrl() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(
					"http://api.example/Index/getAllData").openConnection();
			// With both timeouts set, an unreachable server fails within seconds instead of
			// hanging.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(3000);
			int code = conn.getResponseCode();
			conn.disconnect();
			// Any exception or non-200 status gives false.
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		}
	}
}
