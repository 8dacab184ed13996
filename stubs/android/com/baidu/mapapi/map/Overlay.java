// Plain stand-in for the Baidu map SDK (a renderer and online service that can't be had here).
package com.baidu.mapapi.map;

import android.graphics.Canvas;

/** Something a MapView draws on top of the map and hands taps to. */
public abstract class Overlay {
	abstract void draw(Canvas canvas);

	/** Returns true if the tap at view pixel (x, y) hit this overlay. */
	abstract boolean tap(float x, float y);
}
