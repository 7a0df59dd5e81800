// Stand-in for the Baidu Map SDK v2 (not served): only what SSLocationActivity and MainApp call; the map renderer is not rebuilt.
package com.baidu.mapapi.search;

public interface MKSearchListener {
	void onGetPoiDetailSearchResult(int type, int error);

	void onGetAddrResult(MKAddrInfo res, int error);

	void onGetPoiResult(MKPoiResult res, int type, int error);

	void onGetDrivingRouteResult(MKDrivingRouteResult res, int error);

	void onGetTransitRouteResult(MKTransitRouteResult res, int error);

	void onGetWalkingRouteResult(MKWalkingRouteResult res, int error);

	void onGetBusDetailResult(MKBusLineResult res, int error);

	void onGetSuggestionResult(MKSuggestionResult res, int error);

	void onGetShareUrlResult(MKShareUrlResult res, int type, int error);
}
