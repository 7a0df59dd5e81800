// Stand-in for the Baidu Map SDK v2 (not served): only what SSLocationActivity and MainApp call; the map renderer is not rebuilt.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	// no key check here
	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}
}
