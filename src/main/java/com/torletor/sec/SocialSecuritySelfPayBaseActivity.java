/*
 * Lets the user pick a year and a start and end month, then lists the payment-base records
 * returned for that range. onCreate sets up the title bar, the pickers and an adapter bound to the
 * slist field. Nothing is requested until the query button is pressed. The picker dialog keeps the
 * start month from falling after the end month, and freshInquireData echoes the choice in a label.
 * HttpConn sends the year-month pair, parses the reply with Gson and refreshes slist in place.
 */
package com.torletor.sec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Adapter.SSBaseAdapter;
import com.torletor.sec.Bean.SocialSecuritySelfPayBaseBean;
import com.torletor.sec.util.SocialSecurityUtils;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 缴费基数查询
 */
public class SocialSecuritySelfPayBaseActivity extends Activity implements View.OnClickListener{
	private Button year_btn;//查询年
	private Button month_btn;
	private Button month_end_btn;
	private Button inquire_btn;
	private TextView inquire_data;//查询日期标识
	private ListView lv;
	private SSBaseAdapter adapter;
	/**
	 * Two-digit strings, so year text plus month text forms a six-digit period: 2024 and 03 give
	 * 202403. The dialog also relies on this order to step to a neighbouring month by index.
	 */
	private String month[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
	/**
	 * Shared with the adapter and only assigned in initResult. It is cleared and refilled in
	 * place, then notifyDataSetChanged is called, so the adapter keeps showing the same list
	 * object.
	 */
	private List<SocialSecuritySelfPayBaseBean> slist;//缴费基数bean数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_security_self_pay_base);
		init();
		initActionBar();
		initInquire();
		initResult();
	}
	
	private void init(){
		
	}
	
	/**
	 * 初始化titlebar
	 */
	private void initActionBar(){
		Button back_btn = (Button)findViewById(R.id.main_left);
		TextView title_tv = (TextView)findViewById(R.id.main_title);
		back_btn.setOnClickListener(this);
		title_tv.setText(getTitleName());
	}
	
	private String getTitleName(){
		return "缴费情况查询";
	}
	
	/**
	 * 初始化查询条件
	 */
	private void initInquire(){
		year_btn = (Button)findViewById(R.id.inquire_year);
		month_btn = (Button)findViewById(R.id.inquire_month);
		month_end_btn = (Button)findViewById(R.id.inquire_month_end);
		inquire_btn = (Button)findViewById(R.id.inquire_btn);
		inquire_data = (TextView)findViewById(R.id.inquire_data);
		year_btn.setOnClickListener(this);
		month_btn.setOnClickListener(this);
		month_end_btn.setOnClickListener(this);
		inquire_btn.setOnClickListener(this);
		//初始化时间
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Defaults are the current year with January to February; the chosen year serves as both
		// ends of the range.
		year_btn.setText(String.valueOf(c.get(Calendar.YEAR)));
		month_btn.setText(String.valueOf(month[0]));
		month_end_btn.setText(String.valueOf(month[1]));
		
		freshInquireData(year_btn.getText().toString(), month_btn.getText().toString(), 
				month_end_btn.getText().toString());
	}
	
	private void freshInquireData(String year, String month, String month_end){
		inquire_data.setText("当前查询时间： " + year + "年" + month + "月" + " 至 " + month_end + "月");
	}
	
	private String getInquireData(){
		return year_btn.getText().toString() + month_btn.getText().toString();
	}
	
	/**
	 * 初始化查询结果
	 */
	private void initResult(){
		lv = (ListView)findViewById(R.id.ListView01);
		slist = new ArrayList<SocialSecuritySelfPayBaseBean>();
		adapter = new SSBaseAdapter(this, slist);
		lv.setAdapter(adapter);
	}
	
	private void freshResult(){
		
	}
	
	/**
	 * HttpConnect
	 */
	private void HttpConn(){
		// Each reply replaces the whole list. A null reply, a null or empty parse, and a parse
		// error all leave it empty; only the null or empty parse also shows the no-data toast.
		HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				if (result == null) {
					slist.clear();
					adapter.notifyDataSetChanged();
				} else {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<List<SocialSecuritySelfPayBaseBean>>() {
						}.getType();
						List<SocialSecuritySelfPayBaseBean> results = gson.fromJson(result, type);
						if (results == null) {
							slist.clear();
							adapter.notifyDataSetChanged();
							Toast.makeText(SocialSecuritySelfPayBaseActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
						} else if(results.size() == 0) {
							slist.clear();
							adapter.notifyDataSetChanged();
							Toast.makeText(SocialSecuritySelfPayBaseActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
						} else {
							slist.clear();
							slist.addAll(results);
							adapter.notifyDataSetChanged();
						}
					}catch (Exception e) {
						slist.clear();
						adapter.notifyDataSetChanged();
						e.printStackTrace();
					}
					
				}
			}
		});
		httpRequest.setCache(VolleyTool.getInstance(this).getStringCacheFile());
		// Both times share the year: year 2024 with months 03 and 06 gives startTime=202403 and
		// endTime=202406, so one query cannot span two years.
		httpRequest.get(UrlString.GetPaymentBaseByPersonSocial_action, "socialSecurityNumber=" + MainApp.theApp.userInfo.getUserSSCID() + "&startTime=" 
				+ year_btn.getText().toString() + month_btn.getText().toString() + 
				"&endTime=" + year_btn.getText().toString() + month_end_btn.getText().toString(), true);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.main_left){
			finish();
		}else if(view.getId() == R.id.inquire_year){
			// The year list comes from SocialSecurityUtils. Both month pickers get the month
			// array, whose order the index stepping in inquireDialog depends on.
			inquireDialog(view, SocialSecurityUtils.getYearList());
		}else if(view.getId() == R.id.inquire_month){
			inquireDialog(view, month);
		}else if(view.getId() == R.id.inquire_month_end){
			inquireDialog(view, month);
		}else if(view.getId() == R.id.inquire_btn){
			// The request reads the button texts at click time, so the latest picker choices are
			// what get sent.
			HttpConn();
		}else{
			System.out.println("error view onClick!");
		}
	}
	
	/**
	 * 选择查询年份或月份，保证起始月不大于结束月
	 */
	private void inquireDialog(final View view, final String[] list){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setItems(list, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Changing the year leaves both months untouched.
				if(view.getId() == R.id.inquire_year){
					year_btn.setText(list[which]);
					freshInquireData(year_btn.getText().toString(), month_btn.getText().toString(), 
							month_end_btn.getText().toString());
				}else if(view.getId() == R.id.inquire_month){
					month_btn.setText(list[which]);
					// A start month not before the end month pushes the end one step later. With
					// end 05, picking start 07 (which 6) gives end list[7] = 08, and picking start
					// 05 gives end 06. The comparison is numeric, so 09 and 10 compare as 9 and
					// 10.
					if(Integer.valueOf(month_btn.getText().toString()) >= Integer.valueOf(month_end_btn.getText().toString())){
						// Start 12 has no later month, so the range becomes 12 to 12.
						if("12".equals(month_btn.getText().toString())){
							month_end_btn.setText("12");
						}else{
							month_end_btn.setText(list[which + 1]);
						}
						
					}
					freshInquireData(year_btn.getText().toString(), month_btn.getText().toString(), 
							month_end_btn.getText().toString());
				}else if(view.getId() == R.id.inquire_month_end){
					month_end_btn.setText(list[which]);
					// Mirror rule: an end month not after the start pulls the start one step
					// earlier. With start 05, picking end 03 (which 2) gives start list[1] = 02,
					// and an end of 01 makes the range 01 to 01.
					if(Integer.valueOf(month_end_btn.getText().toString()) <= Integer.valueOf(month_btn.getText().toString())){
						if("01".equals(month_end_btn.getText().toString())){
							month_btn.setText("01");
						}else{
							month_btn.setText(list[which - 1]);
						}
					}
					freshInquireData(year_btn.getText().toString(), month_btn.getText().toString(), 
							month_end_btn.getText().toString());
				}
			}
		});
		dialog.create().show();
	}
	
}
