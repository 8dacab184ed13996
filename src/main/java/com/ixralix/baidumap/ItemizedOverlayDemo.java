/*
 * Sets up the map in onCreate. It centres the view's controller on COMPANY, builds an overlay
 * whose onTap copies the tapped item's title into textView, adds the single item and the overlay,
 * and then refreshes so the marker is drawn.
 */
package com.ixralix.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixralix.R;
import com.ixralix.activity.MyApplication;

/**
 * The company's place on the map: one marker there, titled with the app's name; tapping it shows the title.
 */
public class ItemizedOverlayDemo extends Activity {
	// 公司位置 (micro-degrees)
	static final GeoPoint COMPANY = new GeoPoint(39908000, 116397000);
	private MapView mMapView;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapviewdemo);
		MyApplication.getInstance().addActivity(this);
		textView = (TextView) findViewById(R.id.textView1);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.getController().setCenter(COMPANY);

		ItemizedOverlay<OverlayItem> overlay = new ItemizedOverlay<OverlayItem>(
				getResources().getDrawable(R.drawable.iconmarka), mMapView) {
			@Override
			protected boolean onTap(int index) {
				textView.setText(getItem(index).getTitle());
				// Returning true marks the tap as handled by this overlay.
				return true;
			}
		};
		overlay.addItem(new OverlayItem(COMPANY, getString(R.string.app_name), ""));
		mMapView.getOverlays().add(overlay);
		// Needed after the overlays change, or the marker may not appear until the next redraw.
		mMapView.refresh();
	}
}
