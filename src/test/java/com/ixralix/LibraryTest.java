/*
 * Checks how the app's loaders fill the shared Data singleton from the test data server, which
 * serves items under the ITEMS prefix. Host clears Data before each test, so every list count
 * starts from an empty singleton. answer(null) points the proxy port at a stopped server so that
 * requests fail to connect.
 */
package com.ixralix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.ixralix.activity.FourActivity;
import com.ixralix.activity.MainActivity;
import com.ixralix.domain.Data;
import com.ixralix.utils.Download_MobileApp;
import com.ixralix.utils.Download_Shangbang;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** FourActivity's load of the whole payload, and the item downloads Download_MobileApp and Download_Shangbang. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends Host {
	private static final String ITEMS = "http://app.tradeapp.example/Index/";

	@Test
	public void fourActivityFillsDataThenOpensMain() {
		Robolectric.buildActivity(FourActivity.class).setup();
		// FourActivity loads off the main thread, so the test polls the looper until an activity
		// start has been queued instead of checking right away.
		assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
		Data d = Data.getInstance();
		// One string compares all six list sizes at once, so a failure shows every count together.
		assertEquals("4 4 9 4 3 17", d.getNews().size() + " " + d.getShangbangType().size() + " " + d.getShangbang().size()
				+ " " + d.getMobileApp().size() + " " + d.getHotWebType().size() + " " + d.getHotWeb().size());
		started(MainActivity.class);
		// opened again with the data in, it goes straight on
		Robolectric.buildActivity(FourActivity.class).setup();
		started(MainActivity.class);
	}

	@Test
	public void fourActivityGoesOnWhenTheServerIsDown() throws IOException {
		answer(null);
		Robolectric.buildActivity(FourActivity.class).setup();
		// Even when the connection fails, the activity still goes on to MainActivity, after a
		// toast reporting the failure.
		assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
		assertEquals("连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		started(MainActivity.class);
	}

	@Test
	public void downloadsFillDataAndFindOneByName() {
		Download_MobileApp apps = new Download_MobileApp();
		apps.getResultMobileApps(ITEMS + "getMobileApp");
		assertEquals(4, Data.getInstance().getMobileApp().size());
		assertEquals("http://app.tradeapp.example/download/app4.apk", apps.getResultMobileApp(ITEMS + "getMobileApp", "掌上商会").getDown_url());
		Download_Shangbang groups = new Download_Shangbang();
		groups.getResultShangbangs(ITEMS + "getShangbang");
		assertEquals(9, Data.getInstance().getShangbang().size());
		assertEquals("广东粤商", groups.getResultShangbang(ITEMS + "getShangbang", "广府商帮").getArea());
	}

	@Test
	public void failedDownloadsLeaveListsEmptyAndFindNothing() {
		Download_MobileApp apps = new Download_MobileApp();
		apps.getResultMobileApps(ITEMS + "getMobileApp");
		// A download from a path the server does not serve leaves the list empty, even though the
		// previous call had filled it with four apps.
		apps.getResultMobileApps(ITEMS + "none");
		assertEquals(0, Data.getInstance().getMobileApp().size());
		assertNull(apps.getResultMobileApp(ITEMS + "getMobileApp", "none"));
		// a name with "&" is sent whole, not cut down to another app's name
		assertNull(apps.getResultMobileApp(ITEMS + "getMobileApp", "掌上商会&商务通讯录"));
		Download_Shangbang groups = new Download_Shangbang();
		groups.getResultShangbangs(ITEMS + "none");
		assertEquals(0, Data.getInstance().getShangbang().size());
		// Lookups by name fetch from the given path again, so a bad path yields null just as an
		// unknown name does.
		assertNull(groups.getResultShangbang(ITEMS + "none", "温州商会"));
		assertNull(groups.getResultShangbang(ITEMS + "getShangbang", "温州商会&宁波商帮"));
	}
}
