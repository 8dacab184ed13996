package com.ixralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixralix.activity.MainActivity;
import com.ixralix.activity.NewsDetailActivity;
import com.ixralix.activity.SearchShangbangActivity;
import com.ixralix.activity.ShangBangDetailActivity;
import com.ixralix.domain.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The merchant-group, news and QR-code tabs as MainActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends Host {
	/** MainActivity online: its search tab downloads the payload into Data and caches it. */
	static MainActivity main() {
		Data.getInstance().setIffake(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(waitFor(() -> Data.getInstance().getResult() != null));
		return main;
	}

	static Activity tab(MainActivity main, int button, String id) {
		((RadioButton) main.findViewById(button)).setChecked(true);
		settle();
		return main.getLocalActivityManager().getActivity(id);
	}

	@Test
	public void merchantGroupsListTypesEntriesAndDetail() {
		ListView types = tab(main(), R.id.radio_button1, "shangbang").findViewById(R.id.shangbangtypelist);
		assertEquals("浙商 | 晋商 | 徽商 | 粤商", texts(types));
		types.performItemClick(types.getChildAt(0), 0, 0);
		SearchShangbangActivity search = started(SearchShangbangActivity.class);
		ListView entries = search.findViewById(R.id.result_list);
		assertEquals(3, entries.getAdapter().getCount());
		assertTrue(texts(entries).startsWith("温州商会 | "));
		entries.getChildAt(1).performClick();
		assertEquals("返回 | 宁波商帮 | 宁波商帮 | 宁波商帮以航运、金融起家，在上海和香港影响深远。",
				texts(started(ShangBangDetailActivity.class).findViewById(android.R.id.content)));

		View none = search.findViewById(R.id.no_result_layout);
		assertEquals(View.GONE, none.getVisibility());
		((TextView) search.findViewById(R.id.kw)).setText("苏商");
		search.findViewById(R.id.search).performClick();
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals(0, entries.getAdapter().getCount());
	}

	@Test
	public void merchantTypesFromCachedRowWhenDataIsEmpty() {
		MainActivity main = main();
		Data.setData(null);
		assertEquals("浙商 | 晋商 | 徽商 | 粤商",
				texts(tab(main, R.id.radio_button1, "shangbang").findViewById(R.id.shangbangtypelist)));
	}

	@Test
	public void newsListAndDetail() {
		ListView list = tab(main(), R.id.radio_button2, "news").findViewById(R.id.listView1);
		assertTrue(texts(list).startsWith("第十届世界浙商大会在杭州开幕 | 2014-05-12 | 晋商文化节在平遥古城举行 | 2014-05-10 | "));
		list.performItemClick(list.getChildAt(1), 1, 1);
		NewsDetailActivity detail = started(NewsDetailActivity.class);
		String[] want = { "晋商文化节在平遥古城举行", "2014-05-10", "山西日报", "晋商文化节以“诚信立业”为主题，展示票号历史与晋商精神。" };
		int[] ids = { R.id.news_title, R.id.news_time, R.id.news_from, R.id.news_content };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(want[i], ((TextView) detail.findViewById(ids[i])).getText().toString());
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void qrCodeFromCameraPicture() throws Exception {
		Activity qr = tab(main(), R.id.radio_button3, "qrcode");
		qr.findViewById(R.id.scan).performClick();
		Intent camera = shadowOf(app()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		TextView result = qr.findViewById(R.id.qrcode_result);

		BitMatrix m = new QRCodeWriter().encode("tradeapp:qr-42", BarcodeFormat.QR_CODE, 120, 120);
		Bitmap code = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 120; x++) {
			for (int y = 0; y < 120; y++) {
				code.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		shadowOf(qr).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", code));
		assertEquals("tradeapp:qr-42", result.getText().toString());

		code.eraseColor(Color.WHITE);
		shadowOf(qr).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", code));
		assertEquals("tradeapp:qr-42", result.getText().toString());
		assertEquals("没有找到二维码", texts(ShadowToast.getLatestToast().getView()));
	}
}
