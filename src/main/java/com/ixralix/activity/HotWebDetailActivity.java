/*
 * Reads title and url from the starting intent's extras and shows the title. It plays load_gif in
 * the loading panel while the WebView loads the url, and the WebViewClient hides that panel once
 * the page finishes.
 */
package com.ixralix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.ixralix.R;

/**
 * 热站详情：在WebView里打开网址，加载完之前显示加载动画
 */
public class HotWebDetailActivity extends Activity {
	private Button back_btn;
	private TextView hotweb_title;
	private WebView webView1;
	private LinearLayout loading_linearLayout;
	private GifView loading_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotweb_detail);
		MyApplication.getInstance().addActivity(this);

		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The starting intent must carry extras; with none, bundle is null and the getString calls
		// fail.
		Bundle bundle = getIntent().getExtras();
		hotweb_title = (TextView) findViewById(R.id.hotweb_title);
		hotweb_title.setText(bundle.getString("title"));

		loading_linearLayout = (LinearLayout) findViewById(R.id.loading_linearLayout);
		loading_img = (GifView) findViewById(R.id.loading_img);
		loading_img.setGifImage(R.drawable.load_gif);

		webView1 = (WebView) findViewById(R.id.webView1);
		// Setting a client also keeps link clicks inside this WebView instead of handing them to a
		// browser.
		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loading_linearLayout.setVisibility(View.GONE);
			}
		});
		webView1.loadUrl(bundle.getString("url"));
	}
}
