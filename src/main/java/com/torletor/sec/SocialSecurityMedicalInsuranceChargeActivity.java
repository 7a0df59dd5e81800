/*
 * Lets the user pick a year and month, fetches the current user's medical insurance charge records
 * for that month one page at a time, lists them, and shows a tapped record's full detail in a
 * sliding layer. The search button resets the page to 1 and calls HttpConn, and the footer button
 * asks for the next page. The response is parsed by Gson into beans kept in slist, which
 * freshResult copies into the listData maps behind the SimpleAdapter. The detail view reads slist
 * by row position, so slist and listData must stay in step, while CurPage and isShowMore carry
 * paging and footer state between clicks and responses.
 */
package com.torletor.sec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.mc.utils.Slidinglayer.SlidingLayer;
import com.torletor.sec.Bean.SocialSecurityMedicalInsuranceChargeBean;
import com.torletor.sec.util.SocialSecurityUtils;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialSecurityMedicalInsuranceChargeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,SlidingLayer.OnInteractListener{

	private Button year_btn;
	private Button month_btn;
	private Button inquire_btn;//搜索按钮
	private TextView inquire_data;
	private ListView listView;
	/**
	 * Indexed by the zero-based Calendar.MONTH, so March (index 2) gives "03"; the initial label
	 * and the month dialog both draw from here, which keeps the month part of the query two
	 * digits.
	 */
	private String[] month = {"01","02","03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
	private Button bottom_btn;
	private SlidingLayer mSlidingLayer;
	/**
	 * The SimpleAdapter holds this same list, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private List<Map<String, String>> listData = null;
	private SimpleAdapter adapter;
	private ProgressBar bottom_pg;

	private View moreView;

	/**
	 * Footer visibility: set true while a request is pending, then set from the size of the
	 * returned page.
	 */
	private boolean isShowMore = false;
	/**
	 * One-based page number sent as curPage; a new search resets it to 1 and the footer button
	 * increments it.
	 */
	private int CurPage = 1; 
	/**
	 * Beans from the latest non-empty response; null until the first one arrives, so freshResult
	 * and initDetailView need a successful load first.
	 */
	private List<SocialSecurityMedicalInsuranceChargeBean> slist;

	/**
	 * No data is fetched here; the first request waits for the search button. initResult must run
	 * before any request, because showMoreButton uses the footer views it creates.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_security_medical_insurance_charge_main);
        init();
        initActionBar();
        initInquire();//查询条件布局初始化
        initResult();
        initSlidingLayer();
    }

	private void init(){
		
	}
	private void initActionBar(){
		Button back_btn = (Button) findViewById(R.id.main_left);
		TextView title_tv = (TextView) findViewById(R.id.main_title);
		back_btn.setOnClickListener(this);
		title_tv.setText(getTitleName());
	}
	private String getTitleName(){
		return "医疗保险费用查询";
	}
	private void initInquire(){
		year_btn = (Button) findViewById(R.id.inquire_year);
		month_btn = (Button) findViewById(R.id.inquire_month);
		inquire_btn = (Button) findViewById(R.id.inquire_btn);
		inquire_data = (TextView) findViewById(R.id.inquire_data);
		year_btn.setOnClickListener(this);
		month_btn.setOnClickListener(this);
		inquire_btn.setOnClickListener(this);
		// The labels start at the current year and month, so a search without using the dialogs
		// queries this month.
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		year_btn.setText(String.valueOf(c.get(Calendar.YEAR)));
		month_btn.setText(String.valueOf(month[c.get(Calendar.MONTH)]));
		freshInquireData(year_btn.getText().toString(), month_btn.getText().toString());
	}
	private void freshInquireData(String year,String month){
		inquire_data.setText("当前查询时间：" + year + "年" + month + "月");
	}
	/**
	 * Joins the two labels with no separator, e.g. the year label followed by "03", and the result
	 * is sent as thePaymentDate.
	 */
	private String getInquireData(){
		return year_btn.getText().toString() + month_btn.getText().toString();
	}
	private void initResult(){
		listView = (ListView)findViewById(R.id.result_list);
		// The footer is inflated without a parent and added before setAdapter, which older
		// ListView versions require for footers to appear.
		moreView = getLayoutInflater().inflate(R.layout.pull_to_refresh_bottom0, null);
		bottom_btn = (Button)moreView.findViewById(R.id.bottom_but);
		bottom_btn.setOnClickListener(this);
		bottom_pg = (ProgressBar)moreView.findViewById(R.id.bottom_pg);
		listData = new ArrayList<Map<String,String>>();
		isShowMore = false;
		// Each key picks the row view it fills: "hosptial" fills item_name, "totalCost" fills
		// item_cost and "transactionTime" fills item_time. The keys must match the ones
		// freshResult writes.
		adapter = new SimpleAdapter(this, listData, R.layout.social_security_medical_insurance_charge_list_item, 
    			new String[]{"hosptial","totalCost","transactionTime"}, new int[]{R.id.item_name,R.id.item_cost,R.id.item_time});
		listView.addFooterView(moreView);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		showMoreButton(isShowMore,false);
	}
	/**
	 * Rebuilds the row maps from slist and tells the adapter to redraw; slist must be non-null.
	 */
	private void freshResult(){
		listData.clear();
		for(int i=0;i<slist.size();i++){
			Map<String, String> map = new HashMap<String, String>();
			map.put("hosptial", slist.get(i).getHosptial());
			map.put("totalCost", slist.get(i).getTotalCost());
			map.put("transactionTime", slist.get(i).getTransactionTime());
			listData.add(map);
		}
		adapter.notifyDataSetChanged();
	}
	private int getCurPage(){
		return CurPage;
	}
	/**
	 * Three footer states: hidden; visible with the more button; or visible with the progress bar
	 * instead of the button while a request is in flight (isPressed true).
	 */
	private void showMoreButton(boolean isShow,boolean isPressed){
		if(isShow){
			moreView.setVisibility(View.VISIBLE);
			if(!isPressed){
				bottom_btn.setVisibility(View.VISIBLE);
				bottom_pg.setVisibility(View.GONE);
			}else{
				bottom_btn.setVisibility(View.GONE);
				bottom_pg.setVisibility(View.VISIBLE);
			}
		}else{
			moreView.setVisibility(View.GONE);
		}
	}
	/**
	 * Any parse exception is printed and swallowed, so the caller gets null both on bad input and
	 * on a null parse result.
	 */
	private List<SocialSecurityMedicalInsuranceChargeBean> Json2ListBean(String info){
		List<SocialSecurityMedicalInsuranceChargeBean> slist=null;
		try {
			Gson gson = new Gson(); 
			Type type = new TypeToken<List<SocialSecurityMedicalInsuranceChargeBean>>(){}.getType();
			slist = gson.fromJson(info, type); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return slist;
	}

	/**
	 * Sends a GET with the user's social security number, the chosen year and month, and CurPage.
	 * The callback decides from the response whether the footer offers another page.
	 */
	private void HttpConn(){
		HttpRequest request = new HttpRequest(this, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				// A null result counts as a failed fetch: the footer is hidden and the rows
				// already shown stay.
				if(result==null){
					Toast.makeText(SocialSecurityMedicalInsuranceChargeActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
					isShowMore = false;
					showMoreButton(isShowMore,false);
				}else{
					try {
						Gson gson = new Gson(); 
						Type type = new TypeToken<List<SocialSecurityMedicalInsuranceChargeBean>>(){}.getType();
						// Only a page with rows replaces the field slist, which onItemClick indexes, so
						// slist always holds the rows shown. Because freshResult clears listData first,
						// each load replaces the list rather than appending to it.
						List<SocialSecurityMedicalInsuranceChargeBean> list = gson.fromJson(result, type); 
						// A null list and an empty list get the same "no data" toast and hidden
						// footer, and neither touches slist.
						if(list==null){
							Toast.makeText(SocialSecurityMedicalInsuranceChargeActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
							isShowMore = false;
							showMoreButton(isShowMore,false);
						}else if(list.size()==0){
							Toast.makeText(SocialSecurityMedicalInsuranceChargeActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
							isShowMore = false;
							showMoreButton(isShowMore,false);
						}else{
							// A short page hides the more button: 7 rows hide it, while 8 or more
							// keep it so the next page can be asked for.
							if(list.size()<8){
								isShowMore = false;
							}else{
								isShowMore = true;
							}
							slist = list;
							freshResult();
							showMoreButton(isShowMore,false);
						}
					} catch (Exception e) {
						Toast.makeText(SocialSecurityMedicalInsuranceChargeActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						isShowMore = false;
						showMoreButton(isShowMore,false);
						e.printStackTrace();
					}
				}
			}
		});
		request.setCache(VolleyTool.getInstance(this).getStringCacheFile());
		//医疗保险费用查询	GetMedicalExpensesSocial_action（参数：用户社保号：socialSecurityNumber;缴费年月:thePaymentDate;页码：curPage）
		request.get(UrlString.GetMedicalExpensesSocial_action, "socialSecurityNumber=" + MainApp.theApp.userInfo.getUserSSCID() + 
				"&thePaymentDate=" + getInquireData() + "&curPage=" + getCurPage(), true);
	}
	/**
	 * Dispatches by view id for the back button, both picker buttons, the search button and the
	 * footer button.
	 */
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.main_left){
			finish();
		}else if(view.getId() == R.id.inquire_year){
			inquireDialog(view,SocialSecurityUtils.getYearList());
		}else if(view.getId() == R.id.inquire_month){
			inquireDialog(view,month);
		}else if(view.getId() == R.id.inquire_btn){
			// The old rows are cleared and the progress footer shown before the request, so the
			// list is empty while the new search loads.
			listData.clear();
			CurPage = 1;
			isShowMore = true;
			showMoreButton(isShowMore,true);
			adapter.notifyDataSetChanged();
			HttpConn();
		}else if(view.getId() == R.id.bottom_but){
			// Rows stay on screen while the next page loads; the footer shows progress until the
			// response decides whether it stays.
			CurPage++;
			isShowMore = true;
			showMoreButton(isShowMore,true);
			HttpConn();
		}else{
			System.out.println("error view onClick!");
		}
	}
	private void initSlidingLayer(){
		mSlidingLayer = (SlidingLayer) findViewById(R.id.detail_sliding_layer);
		mSlidingLayer.setOnInteractListener(this);
	}
	/**
	 * Builds a fresh detail view for the record at the given list position in slist, with a back
	 * button that only closes the layer.
	 */
	private View initDetailView(int id){
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.social_security_medical_insurance_charge_detail, null);
		Button back_btn = (Button) view.findViewById(R.id.main_left);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mSlidingLayer.closeLayer(true);
			}
		}); 
		TextView main_title = (TextView) view.findViewById(R.id.main_title);
		TextView detail_hosptial = (TextView) view.findViewById(R.id.detail_hosptial);
		TextView detail_totalCost = (TextView) view.findViewById(R.id.detail_totalCost);
		TextView detail_transactionTime = (TextView) view.findViewById(R.id.detail_transactionTime);
		TextView detail_pocketCosts = (TextView) view.findViewById(R.id.detail_pocketCosts);
		TextView detail_selfCareCost =(TextView) view.findViewById(R.id.detail_selfCareCost);
		TextView detail_healthCareCost = (TextView) view.findViewById(R.id.detail_healthCareCost);
		TextView detail_accountSpending = (TextView) view.findViewById(R.id.detail_accountSpending);
		TextView detail_coExpenditure = (TextView) view.findViewById(R.id.detail_coExpenditure);
		TextView detail_seriousIllness = (TextView) view.findViewById(R.id.detail_seriousIllness);
		TextView detail_publicExpenditure = (TextView) view.findViewById(R.id.detail_publicExpenditure);
		TextView detail_deductible = (TextView) view.findViewById(R.id.detail_deductible);
		TextView detail_capConceited = (TextView) view.findViewById(R.id.detail_capConceited);
		TextView detail_cashPayment = (TextView) view.findViewById(R.id.detail_cashPayment);
		main_title.setText("医疗保险费用消费详情");
		detail_hosptial.setText(slist.get(id).getHosptial());
		detail_totalCost.setText(slist.get(id).getTotalCost());
		detail_transactionTime.setText(slist.get(id).getTransactionTime());
		detail_pocketCosts.setText(slist.get(id).getPocketCosts());
		detail_selfCareCost.setText(slist.get(id).getSelfCareCost());
		detail_healthCareCost.setText(slist.get(id).getHealthCareCost());
		detail_accountSpending.setText(slist.get(id).getAccountSpending());
		detail_coExpenditure.setText(slist.get(id).getCoExpenditure());
		detail_seriousIllness.setText(slist.get(id).getSeriousIllness());
		detail_publicExpenditure.setText(slist.get(id).getPublicExpenditure());
		detail_deductible.setText(slist.get(id).getDeductible());
		detail_capConceited.setText(slist.get(id).getCapConceited());
		detail_cashPayment.setText(slist.get(id).getCashPayment());
		return view;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Views are cleared first so at most one detail view is ever inside the layer. A tap while
		// the layer is open only empties it; a tap on the footer opens nothing.
		mSlidingLayer.removeAllViews();
        if (!mSlidingLayer.isOpened() && position < listData.size()) {
            mSlidingLayer.addView(initDetailView(position));
            mSlidingLayer.openLayer(true);
        }
	}
	@Override
	public void onOpen() {
		
	}
	@Override
	public void onClose() {
		
	}
	@Override
	public void onOpened() {
	
	}
	@Override
	public void onClosed() {
		// Removing the detail view on close keeps the layer empty for the next tap.
		mSlidingLayer.removeAllViews();
	}
	/**
	 * Back first closes an open detail layer and leaves the activity only when the layer is
	 * already closed.
	 */
	@Override
	public void onBackPressed() {
		if (mSlidingLayer.isOpened()) {
            mSlidingLayer.closeLayer(true);
        } else {
            super.onBackPressed();
        }
	}
	/**
	 * One list dialog serves both pickers: the clicked view's id picks the target, and any id
	 * other than the year button's sets the month. The summary label is refreshed after each pick.
	 */
	private void inquireDialog(final View view,final String[] list){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setItems(list, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(view.getId() == R.id.inquire_year){
							year_btn.setText(list[which]);
							freshInquireData(year_btn.getText().toString(), month_btn.getText().toString());
						}else{
							month_btn.setText(list[which]);
							freshInquireData(year_btn.getText().toString(), month_btn.getText().toString());
						}
					}
				});
		dialog.create().show();
	}
}
