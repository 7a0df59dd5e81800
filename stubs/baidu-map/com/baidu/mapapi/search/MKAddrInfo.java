// Stand-in for the Baidu Map SDK v2 (not served): only what SSLocationActivity and MainApp call; the map renderer is not rebuilt.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	// 0 geocode, 1 reverse geocode
	public int type;
	public GeoPoint geoPt;
	public String strAddr;
}
