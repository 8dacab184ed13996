/*
 * Follows a hot-site link on the main screen's search tab to HotWebDetailActivity. It checks the
 * title, the URL loaded into the WebView, and the loading overlay, which stays visible until the
 * WebView client reports the page finished.
 */
package com.ixralix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixralix.activity.HotWebDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotWebDetailTest extends Host {
	@Test
	public void hotSiteLinkOpensThePage() {
		TextView link = TabsTest.main().getLocalActivityManager().getActivity("search").findViewById(R.id.column11);
		assertEquals("浙商网", link.getText().toString());
		link.performClick();
		HotWebDetailActivity page = started(HotWebDetailActivity.class);
		assertEquals("浙商网", ((TextView) page.findViewById(R.id.hotweb_title)).getText().toString());
		WebView web = page.findViewById(R.id.webView1);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://www.tradeapp.example/site/1.html", url);
		View loading = page.findViewById(R.id.loading_linearLayout);
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Robolectric loads no real page, so the test calls onPageFinished itself to drive the
		// overlay change.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.GONE, loading.getVisibility());
	}
}
