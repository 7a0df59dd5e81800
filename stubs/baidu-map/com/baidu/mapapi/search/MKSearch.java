// Stand-in for the Baidu Map SDK v2 (not served): only what SSLocationActivity and MainApp call; the map renderer is not rebuilt.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

// Geocoding looks the address up in stubs/baidu-map/gazetteer.properties (read from the working
// directory): "address=latitude,longitude". An unknown address gets error 100 (NOT_FOUND) and no result.
public class MKSearch {
	private static final int NOT_FOUND = 100;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * The city is ignored here, while the SDK uses it to narrow the lookup.
	 */
	public int geocode(String strAddr, String city) {
		final MKAddrInfo info = new MKAddrInfo();
		info.strAddr = strAddr;
		String value = null;
		try {
			Reader in = new InputStreamReader(new FileInputStream("stubs/baidu-map/gazetteer.properties"), "UTF-8");
			Properties gazetteer = new Properties();
			gazetteer.load(in);
			in.close();
			value = gazetteer.getProperty(String.valueOf(strAddr).trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		final int error = value == null ? NOT_FOUND : 0;
		if (value != null) {
			String[] latLon = value.split(",");
			info.geoPt = new GeoPoint((int) Math.round(Double.parseDouble(latLon[0]) * 1e6), (int) Math.round(Double.parseDouble(latLon[1]) * 1e6));
		}
		// the result comes later, on the main thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetAddrResult(error == 0 ? info : null, error);
			}
		});
		return 0;
	}

	public void destory() {
		listener = null;
	}
}
