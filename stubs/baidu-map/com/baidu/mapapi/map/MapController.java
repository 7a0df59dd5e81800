// Stand-in for the Baidu Map SDK v2 (not served): only what SSLocationActivity and MainApp call; the map renderer is not rebuilt.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	GeoPoint center;

	public void enableClick(boolean enable) {
	}

	public void setZoom(float zoom) {
	}

	/**
	 * The centre changes at once here, while the SDK animates the map there.
	 */
	public void animateTo(GeoPoint point) {
		center = point;
	}
}
