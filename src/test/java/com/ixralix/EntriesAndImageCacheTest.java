/*
 * Robolectric tests built on the Host base class, using its waitFor, started, texts, settle and
 * server helpers. They check three things: a Shangbang entry parsed from the payload opens a
 * detail screen showing its name and detail; fetching Shangbang entries leaves the stored
 * MobileApp list unchanged; and AsyncImageLoader answers a repeated url from its cache without a
 * second server hit.
 */
package com.ixralix;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

import com.ixralix.Service.GetDataService;
import com.ixralix.activity.SearchShangbangActivity;
import com.ixralix.activity.ShangBangDetailActivity;
import com.ixralix.activity.ShiDaShangBangActivity;
import com.ixralix.domain.Data;
import com.ixralix.domain.MobileApp;
import com.ixralix.domain.Shangbang;
import com.ixralix.utils.AsyncImageLoader;
import com.ixralix.utils.Download_MobileApp;
import com.ixralix.utils.Download_Shangbang;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntriesAndImageCacheTest extends Host {
	static final String HOST = "http://app.tradeapp.example";

	@Test
	public void entryOpensItsDetail() {
		// the entries come from the payload, as the merchant-group tab reads them
		Robolectric.buildService(GetDataService.class).create();
		// Polls until the service has stored a result in Data, before any activity parses it.
		assertTrue(waitFor(() -> Data.getInstance().getResult() != null));
		// Creating the activity runs luru, which fills Data's Shangbang list from that result.
		Robolectric.buildActivity(ShiDaShangBangActivity.class).create();
		Shangbang s = Data.getInstance().getShangbang().get(0);
		SearchShangbangActivity search = Robolectric.buildActivity(SearchShangbangActivity.class,
				new Intent().putExtra("type_name", "浙商")).setup().get();
		((ListView) search.findViewById(R.id.result_list)).getChildAt(0).performClick();
		ShangBangDetailActivity d = started(ShangBangDetailActivity.class);
		assertEquals(s.getName(), texts(d.findViewById(R.id.name)));
		assertEquals(s.getName(), texts(d.findViewById(R.id.title_name)));
		assertEquals(s.getDetail(), texts(d.findViewById(R.id.introduce)));
	}

	@Test
	public void entryFetchKeepsApps() {
		new Download_MobileApp().getResultMobileApps(HOST + "/Index/getMobileApp");
		ArrayList<MobileApp> apps = new ArrayList<MobileApp>(Data.getInstance().getMobileApp());
		// The server's getMobileApp answer is expected to hold four apps.
		assertEquals(4, apps.size());
		new Download_Shangbang().getResultShangbang(HOST + "/Index/getShangbang", "温州商会");
		assertEquals(apps, Data.getInstance().getMobileApp());
	}

	@Test
	public void loaderServesSecondCallFromCache() {
		AsyncImageLoader loader = new AsyncImageLoader();
		String url = HOST + "/thumb/app1.png";
		final Drawable[] got = new Drawable[1];
		// On the first call nothing is cached yet, so it returns null and delivers the Drawable
		// later through the callback.
		assertNull(loader.asyncLoadImage(url, 0, (u, p, d) -> got[0] = d));
		assertTrue(waitFor(() -> got[0] != null));
		int hits = server.hits("/thumb/app1.png");
		// The second call must return the same cached Drawable at once, with no callback needed.
		assertSame(got[0], loader.asyncLoadImage(url, 0, null));
		settle();
		// After settle the hit count must not have grown, which shows that no second request was
		// made.
		assertEquals(hits, server.hits("/thumb/app1.png"));
	}
}
