/*
 * Reaches the More tab through TabsTest and clicks its rows. Each row is expected either to start
 * a named activity or, for share, call and update, to leave an intent or dialog that the test
 * reads itself. The version check compares the package's versionCode, which the tests overwrite
 * through the package manager shadow, with the version the server answers. answer() swaps that
 * server within a test, and Host restores the proxy afterwards. Feedback is checked on the server
 * side through the advices it recorded.
 */
package com.ixralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixralix.Service.UpdateService;
import com.ixralix.activity.ConfirmDialog;
import com.ixralix.activity.MoreAboutActivity;
import com.ixralix.activity.MoreFeedBackActivity;
import com.ixralix.baidumap.ItemizedOverlayDemo;

import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab (rows wired by FinalActivity's injection) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends Host {
	/**
	 * Built lazily by the first row call and then reused, so several rows in one test are clicked
	 * on the same tab instance.
	 */
	private Activity more;

	private <T extends Activity> T row(int id, Class<T> cls) {
		if (more == null) {
			more = TabsTest.tab(TabsTest.main(), R.id.radio_button4, "more");
		}
		more.findViewById(id).performClick();
		// A null class skips started(), leaving the next started intent for the caller to inspect.
		return cls == null ? null : started(cls);
	}

	@Test
	public void rowsOpenTheirScreens() {
		row(R.id.tr_more_feedback, MoreFeedBackActivity.class);
		row(R.id.tr_more_map, ItemizedOverlayDemo.class);
		row(R.id.tr_more_about, MoreAboutActivity.class);

		row(R.id.tr_more_share, null);
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent as its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.tradeapp.example/download/tradeapp.apk"));

		row(R.id.tr_more_call, null);
		Intent dial = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel", dial.getData().getScheme());
	}

	@Test
	public void updateOffersANewerVersionOnly() {
		// With versionCode 2 the installed app counts as current, so only the up-to-date toast
		// appears and no dialog opens.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
		row(R.id.tr_more_update, null);
		assertTrue(waitFor(() -> "已经是最新版本".equals(texts(ShadowToast.getLatestToast().getView()))));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Dropping to 1 makes the server's version the newer one, which brings up the update
		// dialog.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 1;
		row(R.id.tr_more_update, null);
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// Earlier starts are cleared so that the next started service is the one launched by the
		// positive button.
		shadowOf(app()).clearStartedServices();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// advance(0) runs whatever the click posted to the main looper without moving the clock.
		advance(0);
		Intent update = shadowOf(app()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		assertEquals("天下商帮", update.getStringExtra("app_name"));
	}

	@Test
	public void updateReadsAVersionWithANewlineElseReportsFailure() throws IOException {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
		more = TabsTest.tab(TabsTest.main(), R.id.radio_button4, "more");
		// A body with a trailing newline still reads as version 2, while a non-numeric body ends
		// in the failure toast.
		answer("2\n");
		row(R.id.tr_more_update, null);
		assertTrue(waitFor(() -> "已经是最新版本".equals(texts(ShadowToast.getLatestToast().getView()))));
		answer("busy");
		row(R.id.tr_more_update, null);
		assertTrue(waitFor(() -> "检查失败，请检查网络".equals(texts(ShadowToast.getLatestToast().getView()))));
	}

	@Test
	public void feedbackIsSentAndConfirmed() {
		MoreFeedBackActivity feedback = row(R.id.tr_more_feedback, MoreFeedBackActivity.class);
		TextView content = feedback.findViewById(R.id.more_feedback_content);
		TextView email = feedback.findViewById(R.id.more_feedback_email);
		content.setText(" 希望增加苏商 ");
		email.setText("a@b.example");
		feedback.findViewById(R.id.more_feedback_submit).performClick();
		assertTrue(waitFor(() -> email.getText().length() == 0));
		// The last recorded advice is the one just sent, and its content arrives with the
		// surrounding spaces trimmed.
		Map<String, String> sent = server.advices().get(server.advices().size() - 1);
		assertEquals("希望增加苏商", sent.get("content"));
		assertEquals("a@b.example", sent.get("email"));
		assertEquals("", content.getText().toString());
		ConfirmDialog dialog = started(ConfirmDialog.class);
		dialog.findViewById(R.id.confirm_btn).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void aboutShowsTheInstalledVersion() {
		TextView version = row(R.id.tr_more_about, MoreAboutActivity.class).findViewById(R.id.about_version);
		assertTrue(version.getText().toString().endsWith("1.0"));
	}

	@Test
	public void mapMarkerTapShowsTheCompany() {
		ItemizedOverlayDemo map = row(R.id.tr_more_map, ItemizedOverlayDemo.class);
		View view = map.findViewById(R.id.bmapView);
		// The tap lands at the centre of the map view, which must already be laid out for x to be
		// above zero.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		assertTrue(x > 0);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("天下商帮", ((TextView) map.findViewById(R.id.textView1)).getText().toString());
	}
}
