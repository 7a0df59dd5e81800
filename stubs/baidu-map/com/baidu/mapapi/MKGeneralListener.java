// Stand-in for the Baidu Map SDK v2 (not served): only what SSLocationActivity and MainApp call; the map renderer is not rebuilt.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
