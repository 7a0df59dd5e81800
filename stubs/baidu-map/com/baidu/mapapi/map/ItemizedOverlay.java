// Stand-in for the Baidu Map SDK v2 (not served): only what SSLocationActivity and MainApp call; the map renderer is not rebuilt.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	public ItemizedOverlay(Drawable marker, MapView mapView) {
	}

	public void addItem(T item) {
	}
}
