/*
 * Stand-in for the AMap map SDK (com.amap.api), whose map engine is a native renderer that does
 * not run on the JVM. It keeps what the app asks of the map, so that a caller can read it back.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(null, Float.NaN, 1, 0, 0);
	}

	public static CameraUpdate zoomOut() {
		return new CameraUpdate(null, Float.NaN, -1, 0, 0);
	}

	public static CameraUpdate scrollBy(float xPixel, float yPixel) {
		return new CameraUpdate(null, Float.NaN, 0, xPixel, yPixel);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom, 0, 0, 0);
	}
}
