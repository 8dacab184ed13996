package com.ixralix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.ixralix.activity.MainActivity;
import com.ixralix.activity.WelcomeActivity;
import com.ixralix.domain.First;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: WelcomeActivity's first run (three guide pages) and a returning user's (MainActivity after 2 s). */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Host {
	@Test
	public void firstRunShowsThreeGuidesAndStartOpensMain() {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager vp = (ViewPager) w.findViewById(R.id.main_viewpager);
		advance(900);
		assertNull(vp.getAdapter());
		advance(100);
		assertEquals(3, vp.getAdapter().getCount());
		vp.setCurrentItem(2);
		advance(100);
		// the pages are the guides' windows, in order; the last is GuideThree's
		assertEquals("欢迎使用天下商帮 | 热站、App、商帮，一搜即得 | 会天下商界精英 | 开始体验", texts(vp));
		// each guide runs under its own id, so all three stay alive
		assertEquals(0, vp.indexOfChild(w.getLocalActivityManager().getActivity("one").getWindow().getDecorView()));
		Activity three = w.getLocalActivityManager().getActivity("three");
		assertEquals(2, vp.indexOfChild(three.getWindow().getDecorView()));
		// a swipe to the left opens MainActivity once
		int[][] swipe = { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 280 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 50 } };
		for (int i = 0; i < swipe.length; i++) {
			three.dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, swipe[i][0], swipe[i][1], 100, 0));
		}
		started(MainActivity.class);
		assertNull(shadowOf(app()).getNextStartedActivity());
		three.findViewById(R.id.start).performClick();
		started(MainActivity.class);
	}

	@Test
	public void returningUserGoesToMainAfterTwoSeconds() {
		FinalDb.create(app()).save(new First(1, "{}"));
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		advance(1900);
		assertNull(shadowOf(app()).peekNextStartedActivity());
		assertNull(((ViewPager) w.findViewById(R.id.main_viewpager)).getAdapter());
		advance(100);
		started(MainActivity.class);
		assertTrue(w.isFinishing());
	}
}
