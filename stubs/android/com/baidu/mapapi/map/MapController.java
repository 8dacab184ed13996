// Plain stand-in for the Baidu map SDK (a renderer and online service that can't be had here).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint center) {
		mapView.center = center;
		mapView.refresh();
	}
}
