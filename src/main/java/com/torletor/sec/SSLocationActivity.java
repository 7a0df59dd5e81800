/*
 * Shows one place's name, address and phone from the launching intent, geocodes its address (or
 * its name when the address is empty) on a map view, marks the found point and shows its distance
 * from the coordinates held in StaticMember. onCreate sets up the shared map manager, the views
 * and a search listener, then starts the geocode. The answer arrives in onGetAddrResult, which
 * moves the map, fills the distance text and redraws the single marker. The other lifecycle
 * methods pass pause, resume, save, restore and destroy on to the map view and release the search.
 */
package com.torletor.sec;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.torletor.sec.util.StaticMember;

public class SSLocationActivity extends Activity {

	MapView mMapView = null;
	MKSearch mSearch = null;
	private TextView item_distance;
	private String name, address,phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		MainApp app = (MainApp) getApplication();
		// The manager lives on the application and is created only once; it is set up before
		// setContentView inflates the layout holding the map view, and the same instance is handed
		// to the search below.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new MainApp.MyGeneralListener());
		}
		setContentView(R.layout.ss_location_layout);
		address = getIntent().getStringExtra("address");
		name = getIntent().getStringExtra("name");
		phone = getIntent().getStringExtra("phone");

		TextView name_tv=(TextView) findViewById(R.id.item_name);
		TextView address_tv= (TextView)findViewById(R.id.item_address);
		TextView phone_tv=(TextView)findViewById(R.id.item_phone);
	    item_distance=(TextView)findViewById(R.id.item_distance);
		// A missing address or phone leaves just the label text instead of appending null.
		address_tv.setText("地址："+(TextUtils.isEmpty(address)?"":address));
		name_tv.setText(name);
		phone_tv.setText("联系电话："+(TextUtils.isEmpty(phone)?"":phone));
		
		Button back = (Button) findViewById(R.id.main_left);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SSLocationActivity.this.finish();
			}
		});
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.getController().enableClick(true);
		mMapView.getController().setZoom(18); // 设置地图zoom级别

		mSearch = new MKSearch();
		mSearch.init(
				((MainApp) getApplication()).mBMapManager,
				new MKSearchListener() {
					public void onGetPoiDetailSearchResult(int type, int error) {
					}

					public void onGetAddrResult(MKAddrInfo res, int error) {
						// Any non-zero error code is shown as a toast, and nothing on the map
						// changes.
						if (error != 0) {
							String str = String.format("错误号：%d", error);
							Toast.makeText(SSLocationActivity.this, str,
									Toast.LENGTH_LONG).show();
							return;
						}
						mMapView.getController().animateTo(res.geoPt);
						if (res.type == 0) {
							// 地理编码：通过地址检索坐标点
							String strInfo = String.format("纬度：%f 经度：%f",
									res.geoPt.getLatitudeE6() / 1e6,
									res.geoPt.getLongitudeE6() / 1e6);
							Log.d("com.sarft",res.geoPt.getLatitudeE6()+" ===============  "+ res.geoPt.getLongitudeE6());
							
							// 该坐标为地址不详时返回的默认位置
							if(res.geoPt.getLatitudeE6()==33013795&&res.geoPt.getLongitudeE6()==119368480){
								// On this match the method returns before the distance text is set
								// and before any marker is drawn.
								Toast.makeText(SSLocationActivity.this, "地址不详细，无法定位！",
										Toast.LENGTH_LONG).show();
								return;
							}
							GeoPoint p1LL = new GeoPoint(res.geoPt.getLatitudeE6(),res.geoPt.getLongitudeE6());
							// StaticMember holds degrees; multiplying by 1e6 and casting truncates
							// them to the integer microdegree form that GeoPoint takes.
							GeoPoint p2LL = new GeoPoint((int)(StaticMember.Latitude*1e6),(int)(StaticMember.Longitude*1e6));
				            
				            Log.d("com.sarft",(int)(StaticMember.Latitude*1e6)+" --------------- "+(int)(StaticMember.Longitude*1e6));
				            
				            double distance=DistanceUtil.getDistance(p1LL, p2LL);
				           
				            
				            // Above 1000 metres, integer division gives whole kilometres, so 2500
				            // m shows as 2km and 1999 m as 1km; exactly 1000 m still shows as
				            // 1000m.
				            if((int)distance>1000){
				            	
				            	item_distance.setText((int)distance/1000+"km");
				            }else{
				            	
				            	item_distance.setText((int)distance+"m");
				            }
			
						}
						// A reverse-geocode result only shows its address string in a toast; the
						// marker below is drawn for either result type.
						if (res.type == 1) {
							// 反地理编码：通过坐标点检索详细地址及周边poi
							String strInfo = res.strAddr;
							Toast.makeText(SSLocationActivity.this, strInfo,
									Toast.LENGTH_LONG).show();
						}
						ItemizedOverlay<OverlayItem> itemOverlay = new ItemizedOverlay<OverlayItem>(
								null, mMapView);
						OverlayItem item = new OverlayItem(res.geoPt, "", null);
						Drawable mark = getResources().getDrawable(
								R.drawable.icon_markf);
						// Without bounds a Drawable has an empty rectangle, and the marker would
						// not appear.
						mark.setBounds(0, 0, mark.getIntrinsicWidth(),
								mark.getIntrinsicHeight());
						item.setMarker(mark);
						itemOverlay.addItem(item);
						// Clearing first keeps exactly one marker on the map, even if a later
						// result arrives.
						mMapView.getOverlays().clear();
						mMapView.getOverlays().add(itemOverlay);
						mMapView.refresh();
					}

					public void onGetPoiResult(MKPoiResult res, int type,
							int error) {

					}

					public void onGetDrivingRouteResult(
							MKDrivingRouteResult res, int error) {
					}

					public void onGetTransitRouteResult(
							MKTransitRouteResult res, int error) {
					}

					public void onGetWalkingRouteResult(
							MKWalkingRouteResult res, int error) {
					}

					public void onGetBusDetailResult(MKBusLineResult result,
							int iError) {
					}

					@Override
					public void onGetSuggestionResult(MKSuggestionResult res,
							int arg1) {

					}

					@Override
					public void onGetShareUrlResult(MKShareUrlResult result,
							int type, int error) {
						
					}
				});
		// Starts the lookup, whose answer comes back asynchronously in onGetAddrResult; the name
		// is searched instead when no address was passed, and the second argument is the region
		// string.
		mSearch.geocode(
				TextUtils.isEmpty(address)?name:address,
				"中国");
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Both fields are assigned in onCreate, so these calls rely on it having run.
		mMapView.destroy();
		mSearch.destory();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view keeps its own state in the same bundle, saved after the activity's own and
		// restored in the same order.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}
}
