/*
 * Builds IndexActivity through index(), which passes online to setIffake before creation and, when
 * online, waits until the page ViewPager has both pages attached. Online runs download from the
 * test server and keep one First row in the FinalDb database, which cached() counts. Offline runs
 * read from that cached row instead. page() reaches a page's listView1, names() joins a result
 * list's items with commas, and search() types into kw and presses search. Each click that opens a
 * screen is followed by started(), which builds that screen.
 */
package com.ixralix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixralix.activity.HotWebDetailActivity;
import com.ixralix.activity.IndexActivity;
import com.ixralix.activity.MobileAppDetailActivity;
import com.ixralix.activity.SearchResultActivity;
import com.ixralix.domain.Data;
import com.ixralix.domain.First;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search tab: IndexActivity, its two IndexListFragment pages, SearchResultActivity, MobileAppDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest extends Host {
	private static IndexActivity index(boolean online) {
		Data.getInstance().setIffake(online);
		IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
		ViewPager vp = (ViewPager) a.findViewById(R.id.vPager);
		if (online) {
			// Pages appear only after the download posts its result, so this polls the looper for
			// up to 10 s.
			assertTrue(waitFor(() -> vp.getChildCount() == 2));
		}
		return a;
	}

	/** The list of page 0 (hot sites) or 1 (apps). */
	private static ListView page(Activity a, int i) {
		return (ListView) ((ViewPager) a.findViewById(R.id.vPager)).getChildAt(i).findViewById(R.id.listView1);
	}

	private static int cached() {
		return FinalDb.create(app()).findAll(First.class).size();
	}

	private static String names(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.result_list);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			s.append(i > 0 ? "," : "").append(l.getAdapter().getItem(i));
		}
		return s.toString();
	}

	/** Types the keyword on a screen with kw and search, and searches. */
	private static void search(Activity a, String kw) {
		((EditText) a.findViewById(R.id.kw)).setText(kw);
		a.findViewById(R.id.search).performClick();
		// Idling the main looper runs what the click posted, so the result screen's start is
		// recorded before the caller asks for it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void indexDownloadsCachesOneRowAndFillsBothPages() {
		IndexActivity a = index(true);
		// Downloading keeps a single cached row, and the second index(true) below checks that
		// repeating it adds no other row.
		assertEquals(1, cached());
		View row = page(a, 0).getChildAt(0);
		assertEquals("商帮", texts(row.findViewById(R.id.pidname)));
		assertEquals("浙商网", texts(row.findViewById(R.id.column11)));
		assertEquals("鲁商网", texts(row.findViewById(R.id.column24)));
		assertEquals("财经快讯", texts(page(a, 0).getChildAt(1).findViewById(R.id.column11)));
		// The apps page lists the four apps in order, joined by texts with " | ".
		assertEquals("天下商帮 | 商帮资讯 | 商务通讯录 | 掌上商会", texts(page(a, 1)));
		assertEquals(View.GONE, a.findViewById(R.id.loading_linearLayout).getVisibility());
		index(true);
		assertEquals(1, cached());
		// a second search tab parses the payload again without doubling the lists
		assertEquals(4, Data.getInstance().getMobileApp().size());
		assertEquals(17, Data.getInstance().getHotWeb().size());
	}

	@Test
	public void indexOfflineUsesCachedRowElseShowsHint() {
		IndexActivity a = index(false);
		assertEquals("无网无数据，建议联网后重进！！！", texts(ShadowToast.getLatestToast().getView()));
		assertNull(((ViewPager) a.findViewById(R.id.vPager)).getAdapter());
		// The saved row holds one hot-web type and one site, so the next offline build shows the
		// type name, a label and the site name.
		FinalDb.create(app()).save(new First(1, "{'mobileapp':[],'hotwebtype':[{'id':7,'name':'T'}],"
				+ "'hotweb':[{'id':1,'name':'S','pidname':'T','link_url':'u','hits':0}]}"));
		a = index(false);
		// With a cached row present, going offline shows a different toast from the one shown when
		// there is no cache.
		assertEquals("没有检测到网路！", texts(ShadowToast.getLatestToast().getView()));
		assertEquals("T | 更多 | S", texts(page(a, 0)));
	}

	@Test
	public void bannerDotsFollowThePage() {
		IndexActivity a = index(false);
		((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(2);
		// Once the banner is on page 2, dot 2 has the focused drawable and dot 0 is back to
		// normal.
		assertEquals(R.drawable.dot_focused, shadowOf(a.findViewById(R.id.v_dot2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(a.findViewById(R.id.v_dot0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void appSearchListsMatchesAndOpensTheAppByName() {
		IndexActivity a = index(true);
		a.findViewById(R.id.search_type_tv).performClick();
		// The popup's text2 entry switches the search from sites to apps, seen in the App type
		// name passed to the result screen.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.text2).performClick();
		search(a, "商帮");
		SearchResultActivity r = started(SearchResultActivity.class);
		assertEquals("App", r.getIntent().getStringExtra("type_name"));
		assertEquals("天下商帮,商帮资讯", names(r));
		((ListView) r.findViewById(R.id.result_list)).getChildAt(1).performClick();
		MobileAppDetailActivity d = started(MobileAppDetailActivity.class);
		assertEquals("商帮资讯", texts(d.getWindow().getDecorView().findViewById(R.id.app_name)));
		// The download button starts a service carrying the chosen app's name and URL, which shows
		// the detail screen resolved the second result correctly.
		d.findViewById(R.id.btn_download).performClick();
		Intent s = shadowOf(app()).getNextStartedService();
		assertEquals("商帮资讯", s.getStringExtra("app_name"));
		assertEquals("http://app.tradeapp.example/download/app2.apk", s.getStringExtra("download_url"));
	}

	@Test
	public void siteSearchListsMatchesElseNoResult() {
		IndexActivity a = index(true);
		search(a, "商网");
		SearchResultActivity r = started(SearchResultActivity.class);
		assertEquals("浙商网,晋商网,徽商网,粤商网,闽商网,苏商网,鲁商网,豫商网,川商网", names(r));
		assertEquals(View.GONE, r.findViewById(R.id.no_result_layout).getVisibility());
		// Searching again from the result screen refreshes its own list in place, and an empty
		// list reveals the no-result layout.
		search(r, "无此站");
		assertEquals("", names(r));
		assertEquals(View.VISIBLE, r.findViewById(R.id.no_result_layout).getVisibility());
	}

	@Test
	public void hotSiteSlotAndMoreOpenTheirScreens() {
		View row = page(index(true), 0).getChildAt(0);
		row.findViewById(R.id.column11).performClick();
		Intent i = started(HotWebDetailActivity.class).getIntent();
		assertEquals("http://www.tradeapp.example/site/1.html", i.getStringExtra("url"));
		assertEquals("浙商网", i.getStringExtra("title"));
		row.findViewById(R.id.more).performClick();
		SearchResultActivity r = started(SearchResultActivity.class);
		// The more link lists all ten sites of the row's type, one more than the keyword search in
		// the previous test finds.
		assertEquals("浙商网,晋商网,徽商网,粤商网,商帮论坛,闽商网,苏商网,鲁商网,豫商网,川商网", names(r));
		((ListView) r.findViewById(R.id.result_list)).getChildAt(1).performClick();
		i = started(HotWebDetailActivity.class).getIntent();
		assertEquals("http://www.tradeapp.example/site/2.html", i.getStringExtra("url"));
		assertEquals("晋商网", i.getStringExtra("title"));
	}

	@Test
	public void appRowOpensTheAppByPosition() {
		IndexActivity a = index(true);
		((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(1);
		// Row 2 on the apps page passes position 2, and the detail screen looks the app up by that
		// index.
		page(a, 1).getChildAt(2).performClick();
		MobileAppDetailActivity d = started(MobileAppDetailActivity.class);
		assertEquals(2, d.getIntent().getIntExtra("position", -1));
		assertEquals("商务通讯录", texts(d.getWindow().getDecorView().findViewById(R.id.app_name)));
		d.findViewById(R.id.btn_download).performClick();
		Intent s = shadowOf(app()).getNextStartedService();
		assertEquals("商务通讯录", s.getStringExtra("app_name"));
		assertEquals("http://app.tradeapp.example/download/app3.apk", s.getStringExtra("download_url"));
	}
}
