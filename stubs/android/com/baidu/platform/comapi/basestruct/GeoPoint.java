// Plain stand-in for the Baidu map SDK (a renderer and online service that can't be had here).
package com.baidu.platform.comapi.basestruct;

/** A place in micro-degrees (degrees * 1E6). */
public class GeoPoint {
	private int latE6, lonE6;

	public GeoPoint(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lonE6;
	}
}
