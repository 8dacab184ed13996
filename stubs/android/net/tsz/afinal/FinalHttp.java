// Stand-in for the afinal library's FinalHttp: GET/POST on a worker thread, callbacks on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {

	public void get(String url, AjaxCallBack<String> callBack) {
		request(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		request(url, params.getParamString(), callBack);
	}

	// form is the url-encoded POST body, or null for a GET.
	private void request(final String url, final String form, final AjaxCallBack<String> callBack) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> callBack.onStart());
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				if (form != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(form.getBytes(StandardCharsets.UTF_8));
					out.close();
				}
				int code = conn.getResponseCode();
				if (code < 200 || code > 299) {
					final String msg = "HTTP " + code;
					handler.post(() -> callBack.onFailure(new IOException(msg), msg));
					return;
				}
				InputStream in = conn.getInputStream();
				final String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				in.close();
				handler.post(() -> callBack.onSuccess(body));
			} catch (final IOException e) {
				handler.post(() -> callBack.onFailure(e, e.toString()));
			}
		}).start();
	}
}
