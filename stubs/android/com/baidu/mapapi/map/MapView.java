// Plain stand-in for the Baidu map SDK (a renderer and online service that can't be had here).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain map: a light background with a grid, and the overlays drawn on it. The centre of the view is
 * the map's centre; one pixel is SCALE micro-degrees, north up.
 */
public class MapView extends View {
	static final int SCALE = 100;
	GeoPoint center = new GeoPoint(0, 0);
	private MapController controller = new MapController(this);
	private List<Overlay> overlays = new ArrayList<Overlay>();
	private Paint grid = new Paint();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		grid.setColor(Color.rgb(0xd8, 0xd8, 0xc8));
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	/** The view pixel of a place. */
	Point toPixels(GeoPoint p) {
		return new Point(getWidth() / 2 + (p.getLongitudeE6() - center.getLongitudeE6()) / SCALE,
				getHeight() / 2 - (p.getLatitudeE6() - center.getLatitudeE6()) / SCALE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xf2, 0xef, 0xe4));
		for (int x = 0; x < getWidth(); x += 50)
			canvas.drawLine(x, 0, x, getHeight(), grid);
		for (int y = 0; y < getHeight(); y += 50)
			canvas.drawLine(0, y, getWidth(), y, grid);
		for (Overlay o : overlays)
			o.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// the topmost overlay first
			for (int i = overlays.size() - 1; i >= 0; i--)
				if (overlays.get(i).tap(event.getX(), event.getY()))
					break;
		}
		return true;
	}
}
