/*
 * Stand-in for the AMap map SDK (com.amap.api), whose map engine is a native renderer that does
 * not run on the JVM. It keeps what the app asks of the map, so that a caller can read it back.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * A change of the camera: a new target and zoom, a step of zoom, or a scroll in screen pixels.
 */
public final class CameraUpdate {

	private static final double TILE_SIZE = 256;

	private final LatLng target;
	private final float zoom;
	private final float zoomBy;
	private final float xPixel;
	private final float yPixel;

	CameraUpdate(LatLng target, float zoom, float zoomBy, float xPixel, float yPixel) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.xPixel = xPixel;
		this.yPixel = yPixel;
	}

	CameraPosition apply(CameraPosition camera) {
		LatLng newTarget = target != null ? target : camera.target;
		float newZoom = Float.isNaN(zoom) ? camera.zoom + zoomBy : zoom;
		newZoom = Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, newZoom));
		if (xPixel != 0 || yPixel != 0) {
			// Web Mercator: the world is TILE_SIZE * 2^zoom pixels wide at this zoom
			double world = TILE_SIZE * Math.pow(2, newZoom);
			double x = (newTarget.longitude + 180) / 360 * world + xPixel;
			double sin = Math.sin(Math.toRadians(newTarget.latitude));
			double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + yPixel;
			double longitude = x / world * 360 - 180;
			double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
			newTarget = new LatLng(latitude, longitude);
		}
		return new CameraPosition(newTarget, newZoom);
	}
}
