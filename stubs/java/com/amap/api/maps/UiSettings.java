/*
 * Stand-in for the AMap map SDK (com.amap.api), whose map engine is a native renderer that does
 * not run on the JVM. It keeps what the app asks of the map, so that a caller can read it back.
 */
package com.amap.api.maps;

public class UiSettings {

	private boolean zoomControlsEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}
}
