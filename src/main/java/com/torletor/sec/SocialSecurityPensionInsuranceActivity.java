/*
 * Shows the signed-in user's pension-insurance record on a single screen. onCreate sets up the
 * title bar and looks up every TextView, with the record panel hidden and the loading panel
 * showing. It then starts a GET request keyed by the user's social security ID. The request
 * callback parses the reply with Gson into the shared bean field. It then either fills the record
 * panel or switches the loading panel from spinner to error text. The views must be looked up
 * before the request starts, because the callback writes straight into them.
 */
package com.torletor.sec;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.SocialSecurityPensionInsuranceBean;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.lang.reflect.Type;

/**
 * 养老保险查询
 */
public class SocialSecurityPensionInsuranceActivity extends Activity implements View.OnClickListener {

	/**
	 * Hidden until a record parses; freshPensionInsurance then makes it visible and hides
	 * http_layout, so the record and the loading panel swap places.
	 */
	private View pension_insurance;//五险情况布局
	private TextView beginningPeriodAccumulatedStorage;//期初期累计储存额
	private TextView beginningPeriodIndividualsPay;//期初期个人缴费
	private TextView beginningPeriodPayMonths;//期初期缴费月数
	private TextView endPeriodAccumulatedStorage;//期末累计储存额
	private TextView endPeriodIndividualsPay;//期末期个人缴费
	private TextView endPeriodPayMonths;//期末期缴费月数
	private TextView thisPeriodAddBase;//本期增加基数
	private TextView thisPeriodAddMonths;//本期增加月数
	private TextView thisPeriodBasePay;//本期基数缴费
	private TextView thisPeriodInterest;//本期利息
	private TextView thisPeriodInterestIndividualsPay;//本期利息个人缴费
	private TextView thisPeriodPayMonths;//本期缴费月数
	private TextView thisPeriodPrincipal;//本期期初期本金
	private TextView thisPeriodPrincipalIndividualsPay;//本期期初期本金个人缴费
	private TextView error_txt;//加载错误textview
	private TextView insuranceTypeName;//保险类型
	
	/**
	 * Shown at start with the spinner; the failure paths swap the spinner for error_txt inside it
	 * rather than hiding it.
	 */
	private View http_layout;//加载布局
	private ProgressBar progress_bar;//加载
	
	/**
	 * Set only from the request callback and null until a reply parses; freshPensionInsurance
	 * reads it without a null check, so it may only be called after a non-null parse.
	 */
	private SocialSecurityPensionInsuranceBean socialSecurityPensionInsuranceBean;//养老保险数据Bean对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call in the init methods that follow.
		setContentView(R.layout.social_security_pension_insurance);
		init();
		initActionBar();
		initPensionInsurance();
		// Runs after initPensionInsurance because the callback uses the views found there; calling
		// it earlier would leave those fields null.
		HttpConn();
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
		return "养老保险查询";
	}
	
	/**
	 * 初始化界面，提取可视化的view
	 */
	private void initPensionInsurance(){
		pension_insurance = findViewById(R.id.pension_insurance);
		// Start state: record panel hidden, spinner showing, error text hidden until a request
		// fails.
		pension_insurance.setVisibility(View.GONE);
		beginningPeriodAccumulatedStorage = (TextView)findViewById(R.id.beginningPeriodAccumulatedStorage);
		beginningPeriodIndividualsPay = (TextView)findViewById(R.id.beginningPeriodIndividualsPay);
		beginningPeriodPayMonths = (TextView)findViewById(R.id.beginningPeriodPayMonths);
		endPeriodAccumulatedStorage = (TextView)findViewById(R.id.endPeriodAccumulatedStorage);
		endPeriodIndividualsPay = (TextView)findViewById(R.id.endPeriodIndividualsPay);
		endPeriodPayMonths = (TextView)findViewById(R.id.endPeriodPayMonths);
		thisPeriodAddBase = (TextView)findViewById(R.id.thisPeriodAddBase);
		thisPeriodAddMonths =(TextView)findViewById(R.id.thisPeriodAddMonths);
		thisPeriodBasePay = (TextView)findViewById(R.id.thisPeriodBasePay);
		thisPeriodInterest = (TextView)findViewById(R.id.thisPeriodInterest);
		thisPeriodInterestIndividualsPay = (TextView)findViewById(R.id.thisPeriodInterestIndividualsPay);
		thisPeriodPayMonths = (TextView)findViewById(R.id.thisPeriodPayMonths);
		thisPeriodPrincipal = (TextView)findViewById(R.id.thisPeriodPrincipal);
		thisPeriodPrincipalIndividualsPay = (TextView)findViewById(R.id.thisPeriodPrincipalIndividualsPay);
		insuranceTypeName = (TextView)findViewById(R.id.insuranceTypeName);
		http_layout = findViewById(R.id.http_layout);
		progress_bar = (ProgressBar)findViewById(R.id.progress_bar);
		error_txt = (TextView)findViewById(R.id.error_txt);
		http_layout.setVisibility(View.VISIBLE);
		progress_bar.setVisibility(View.VISIBLE);
		error_txt.setVisibility(View.GONE);
	}
	
	/**
	 * 更新数据
	 */
	private void freshPensionInsurance(){
		// Swaps the loading panel for the record, then copies each bean getter's value unchanged
		// into its matching TextView.
		pension_insurance.setVisibility(View.VISIBLE);
		http_layout.setVisibility(View.GONE);
		beginningPeriodAccumulatedStorage.setText(socialSecurityPensionInsuranceBean.getBeginningPeriodAccumulatedStorage());
		beginningPeriodIndividualsPay.setText(socialSecurityPensionInsuranceBean.getBeginningPeriodIndividualsPay());
		beginningPeriodPayMonths.setText(socialSecurityPensionInsuranceBean.getBeginningPeriodPayMonths());
		endPeriodAccumulatedStorage.setText(socialSecurityPensionInsuranceBean.getEndPeriodAccumulatedStorage());
		endPeriodIndividualsPay.setText(socialSecurityPensionInsuranceBean.getEndPeriodIndividualsPay());
		endPeriodPayMonths.setText(socialSecurityPensionInsuranceBean.getEndPeriodPayMonths());
		thisPeriodAddBase.setText(socialSecurityPensionInsuranceBean.getThisPeriodAddBase());
		thisPeriodAddMonths.setText(socialSecurityPensionInsuranceBean.getThisPeriodAddMonths());
		thisPeriodBasePay.setText(socialSecurityPensionInsuranceBean.getThisPeriodBasePay());
		thisPeriodInterest.setText(socialSecurityPensionInsuranceBean.getThisPeriodInterest());
		thisPeriodInterestIndividualsPay.setText(socialSecurityPensionInsuranceBean.getThisPeriodInterestIndividualsPay());
		thisPeriodPayMonths.setText(socialSecurityPensionInsuranceBean.getThisPeriodPayMonths());
		thisPeriodPrincipal.setText(socialSecurityPensionInsuranceBean.getThisPeriodPrincipal());
		thisPeriodPrincipalIndividualsPay.setText(socialSecurityPensionInsuranceBean.getThisPeriodPrincipalIndividualsPay());
		insuranceTypeName.setText(socialSecurityPensionInsuranceBean.getInsuranceTypeName());
	}
	
	/**
	 * HttpConnect
	 */
	private void HttpConn(){
		// The callback handles three outcomes: no reply (null), a reply that parses to null, and a
		// reply Gson cannot parse. The first two also set http_layout visible, while the catch
		// only swaps spinner for error text.
		HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				// No reply at all: a short toast, and the loading panel switches from spinner to
				// the error message.
				if (result == null) {
					Toast.makeText(SocialSecurityPensionInsuranceActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
					http_layout.setVisibility(View.VISIBLE);
					progress_bar.setVisibility(View.GONE);
					error_txt.setVisibility(View.VISIBLE);
					error_txt.setText("养老保险数据获取失败！");
				} else {
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<SocialSecurityPensionInsuranceBean>() {
						}.getType();
						// Gson returns null for an empty body, which the next check handles;
						// malformed JSON throws and lands in the catch.
						socialSecurityPensionInsuranceBean = gson.fromJson(result, type);
						if (socialSecurityPensionInsuranceBean == null) {
							http_layout.setVisibility(View.VISIBLE);
							progress_bar.setVisibility(View.GONE);
							error_txt.setVisibility(View.VISIBLE);
							error_txt.setText("养老保险数据获取失败！");
							Toast.makeText(SocialSecurityPensionInsuranceActivity.this, "养老保险数据获取失败！", Toast.LENGTH_SHORT).show();
						} else {
							freshPensionInsurance();
						}
					} catch (Exception e) {
						Toast.makeText(SocialSecurityPensionInsuranceActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						progress_bar.setVisibility(View.GONE);
						error_txt.setVisibility(View.VISIBLE);
						error_txt.setText("养老保险数据获取失败！");
						e.printStackTrace();
					}
					
				}
			}
		});
		// Hands VolleyTool's string cache file to the request; how it is used is up to
		// HttpRequest.
		httpRequest.setCache(VolleyTool.getInstance(this).getStringCacheFile());
		// The only query parameter is the user's social security ID from the application-wide user
		// info, sent as socialSecurityNumber.
		httpRequest.get(UrlString.GetEndowmentSocial_action, "socialSecurityNumber=" + MainApp.theApp.userInfo.getUserSSCID(), true);
	}

	@Override
	public void onClick(View view) {
		// In this screen only the back button registers this listener, so its own views never
		// reach the else branch.
		if(view.getId() == R.id.main_left){
			finish();
		}else{
			System.out.println("error view onClick!");
		}
	}

}
