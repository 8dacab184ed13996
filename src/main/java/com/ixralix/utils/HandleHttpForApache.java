package com.ixralix.utils;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * 用 Apache HttpClient 发 GET 请求，返回响应正文
 */
public class HandleHttpForApache {

	/**
	 * A failed request returns "", so the caller's new JSONObject(...) throws JSONException.
	 */
	public String handleGet(String url) {
		// Plain http only: Android's own org.apache.http.conn.ssl classes clash with httpclient's SSL factory.
		CloseableHttpClient client = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.INSTANCE).build()))
				.useSystemProperties().build();
		// A new client per call, closed in finally, so no connection is reused between calls. An
		// https URL has no registered scheme and also returns "".
		try {
			return EntityUtils.toString(client.execute(new HttpGet(url)).getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				client.close();
			} catch (Exception e) {
			}
		}
	}
}
