// Plain stand-in for the Baidu map SDK (a renderer and online service that can't be had here).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** Items drawn with one marker, centred on each item's place. */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private Drawable marker;
	private MapView mapView;
	private ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
		this.mapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	/** Called when the marker of item index is tapped. */
	protected boolean onTap(int index) {
		return false;
	}

	private Rect bounds(Item item) {
		Point p = mapView.toPixels(item.getPoint());
		int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
		return new Rect(p.x - w / 2, p.y - h / 2, p.x - w / 2 + w, p.y - h / 2 + h);
	}

	@Override
	void draw(Canvas canvas) {
		for (Item item : items) {
			marker.setBounds(bounds(item));
			marker.draw(canvas);
		}
	}

	@Override
	boolean tap(float x, float y) {
		for (int i = items.size() - 1; i >= 0; i--)
			if (bounds(items.get(i)).contains((int) x, (int) y))
				return onTap(i);
		return false;
	}
}
