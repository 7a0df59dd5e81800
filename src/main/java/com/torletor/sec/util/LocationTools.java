/*
 * Fills StaticMember.Latitude and Longitude from the best enabled location provider. When that
 * provider has a last known fix, it is used at once; otherwise a listener is registered that saves
 * the first update and then unregisters itself. Readers of StaticMember see the old values until
 * that update arrives.
 */
package com.torletor.sec.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 定位：把当前位置写入StaticMember.Latitude/Longitude
 */
public class LocationTools {

	/**
	 * 有最近一次的位置就立即使用，否则请求一次定位，不阻塞
	 */
	public static void onLocation(Context context) {
		final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Passing true limits the choice to enabled providers; null means none is enabled, and the
		// coordinates are left unchanged.
		String provider = manager.getBestProvider(new Criteria(), true);
		if (provider == null)
			return;
		Location last = manager.getLastKnownLocation(provider);
		if (last != null) {
			save(last);
			return;
		}
		manager.requestLocationUpdates(provider, 0, 0, new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				save(location);
				manager.removeUpdates(this);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		});
	}

	private static void save(Location location) {
		StaticMember.Latitude = location.getLatitude();
		StaticMember.Longitude = location.getLongitude();
	}
}
