/*
 * Builds a fresh MainActivity for each test through main() and works through its
 * LocalActivityManager, whose tab activities are keyed by ids such as search, news and more.
 * Checking a radio button swaps the container's single child for that tab's decor view. Exit paths
 * are reached by calling the activity's own menu and back handlers directly. Each exit check
 * confirms that finishing the shell also finishes the search tab.
 */
package com.ixralix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocalActivityManager;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.ixralix.activity.IndexActivity;
import com.ixralix.activity.MainActivity;
import com.ixralix.activity.MoreActivity;
import com.ixralix.activity.NewsActivity;
import com.ixralix.activity.QrcodeActivity;
import com.ixralix.activity.ShiDaShangBangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: the five tabs in the container, the menu key's exit popup, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends Host {
	private MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void tabsShowTheirActivityInTheContainer() {
		MainActivity main = main();
		LocalActivityManager lam = main.getLocalActivityManager();
		ViewGroup box = (ViewGroup) main.findViewById(R.id.container);
		assertTrue(lam.getActivity("search") instanceof IndexActivity);
		// The search tab is the one shown at start, before any button is checked.
		assertSame(lam.getActivity("search").getWindow().getDecorView(), box.getChildAt(0));
		int[] buttons = { R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4 };
		String[] ids = { "shangbang", "news", "qrcode", "more" };
		Class<?>[] tabs = { ShiDaShangBangActivity.class, NewsActivity.class, QrcodeActivity.class, MoreActivity.class };
		for (int i = 0; i < 4; i++) {
			((RadioButton) main.findViewById(buttons[i])).setChecked(true);
			assertEquals(tabs[i], lam.getActivity(ids[i]).getClass());
			// After each switch the container holds one child, so the previous tab's view is
			// removed rather than stacked.
			assertEquals(1, box.getChildCount());
			assertSame(lam.getActivity(ids[i]).getWindow().getDecorView(), box.getChildAt(0));
		}
		// a running tab is brought back, not started again
		IndexActivity search = (IndexActivity) lam.getActivity("search");
		((RadioButton) main.findViewById(R.id.radio_button0)).setChecked(true);
		assertSame(search, lam.getActivity("search"));
		assertSame(search.getWindow().getDecorView(), box.getChildAt(0));
	}

	@Test
	public void menuKeyTogglesExitPopup() {
		MainActivity main = main();
		// A null menu is passed and the popup still shows; each pop() call then toggles it, off
		// then on.
		main.onCreateOptionsMenu(null);
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		main.pop();
		assertFalse(pop.isShowing());
		main.pop();
		assertTrue(pop.isShowing());
		// Clicking the popup's content view both closes it and finishes the shell.
		pop.getContentView().performClick();
		assertFalse(pop.isShowing());
		assertTrue(main.isFinishing());
		assertTrue(main.getLocalActivityManager().getActivity("search").isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsElseHintsAgain() {
		MainActivity main = main();
		main.onBackPressed();
		assertEquals("再按一次退出天下商帮", hint());
		// the app reads the real clock (System.currentTimeMillis is not Robolectric's in app classes)
		sleep(2100);
		// The 2.1 s sleep puts this press past the two-second window, so it counts as a first
		// press again and only shows the hint.
		ShadowToast.reset();
		main.onBackPressed();
		assertEquals("再按一次退出天下商帮", hint());
		assertFalse(main.isFinishing());
		// This press follows the previous one at once, inside the window, so the shell finishes.
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertTrue(main.getLocalActivityManager().getActivity("search").isFinishing());
	}

	private static String hint() {
		return texts(ShadowToast.getLatestToast().getView());
	}
}
