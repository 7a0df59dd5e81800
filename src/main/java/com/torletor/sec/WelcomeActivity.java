/*
 * Runs the splash screen: on creation it does startup housekeeping, then after four seconds opens
 * MainActivity and finishes. In order, it makes sure a push id is stored, restores the saved
 * server address, reports a first install, refreshes the area table at most once a day, starts
 * location, and resends crash reports if the last send failed. It also starts the shared service
 * and receiver. The steps share state only through the SharedPreferences files "normal_pushid",
 * "areaInfo", "downTimes" and "ErrorInfo", and the network callbacks write results back there for
 * later launches to read.
 */
package com.torletor.sec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.utils.Http.HttpRequest;
import com.mc.utils.Http.HttpRequestCallback;
import com.torletor.sec.Bean.BindingSocialBean;
import com.torletor.sec.Bean.PpAreaBean;
import com.torletor.sec.Bean.UserInfoBean;
import com.torletor.sec.util.CommonStaticUtil;
import com.torletor.sec.util.LocationTools;
import com.torletor.sec.util.PpAreaSQLite;
import com.torletor.sec.util.StaticMember;
import com.torletor.sec.util.UrlString;
import com.torletor.sec.util.VolleyTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

public class WelcomeActivity extends Activity {
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		context = this;
		
		SharedPreferences pushPreferences = getSharedPreferences("normal_pushid", 0);
		String bufferPushId = pushPreferences.getString("pushId", "");
		// A push id is created only when none is stored: a random UUID with its four hyphens
		// removed, giving 32 hex characters. downTimes repeats the same check.
		if (bufferPushId.length() == 0) {
			SharedPreferences.Editor pushEditor = pushPreferences.edit();
			String uuId = UUID.randomUUID().toString().replaceAll("-", "");
			pushEditor.putString("pushId", uuId);
			pushEditor.commit();
		}
		
		initURL();
		downTimes();
		updateArea();
		// 启动定位
		LocationTools.onLocation(this);
		// 发送错误日志到服务器
		
		sendError2Service();
		


		// The Handler is created on the main thread, so the delayed runnable runs there 4000 ms
		// later, starts MainActivity and finishes this screen.
		Handler handle = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
			
					Intent intent = new Intent();
					intent.setClass(context,MainActivity.class);
					startActivity(intent);
					finish();
				
			}
		};
		handle.postDelayed(runnable, 4000);
		CommonStaticUtil.startService(this);
		CommonStaticUtil.startReceiver(this);
	}
	
	/**
	 * When the stored "URL" differs from the default UrlString.httpUrl, it is a Base64 value
	 * written by updateArea, decoded back to text for setIpAddress. The stored openUp flag (0 if
	 * absent) is copied to StaticMember.openUp.
	 */
	public void initURL() {
		SharedPreferences share = getSharedPreferences("areaInfo", 0);
		String url = share.getString("URL", UrlString.httpUrl);
		if (!url.equals(UrlString.httpUrl)) {
			CommonStaticUtil.setIpAddress(new String(Base64.decode(url, Base64.DEFAULT)), this);
		}
		StaticMember.openUp = share.getInt("openUp", 0);
	}
	
	private void updateArea() {
		final SharedPreferences share = getSharedPreferences("areaInfo", 0);
		String saveDate = share.getString("areaUpdate", "");

		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		final String nowDate = format.format(date);

		// The area list is fetched only when the stored "areaUpdate" stamp differs from today's
		// yyyyMMdd string; on first run the stamp is empty, so the fetch always happens.
		if (!saveDate.equals(nowDate)){
			HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
				@Override
				public void onResult(String result) {
					List<PpAreaBean> list = null;
					try {
						list = new Gson().fromJson(result, new TypeToken<List<PpAreaBean>>() {}.getType());
						// Only a non-empty list replaces the table (delete, then insert) and
						// stamps today's date; an empty or unparsable response leaves both alone,
						// so the next launch tries again.
						if(list != null && list.size() != 0){
							PpAreaSQLite.delete(WelcomeActivity.this);
							PpAreaSQLite.insert(WelcomeActivity.this, list);
							SharedPreferences.Editor sharedPreferences = share.edit();
							sharedPreferences.putString("areaUpdate",nowDate);
							sharedPreferences.commit();
						}
						// A previously chosen area is looked up by name in the refreshed table,
						// and the first match overwrites areaID, areaName, the Base64-encoded IP
						// and openUp, which initURL reads on the next launch.
						String areaName = share.getString("areaName", "");
						if(areaName.length()!=0){
							List<PpAreaBean> quertAreasByName = PpAreaSQLite.quertAreasByName(WelcomeActivity.this, areaName);
							if(quertAreasByName.size() != 0){
								SharedPreferences.Editor sharedPreferences = share.edit();
								sharedPreferences.putInt("areaID", quertAreasByName.get(0).getAreaID());
								sharedPreferences.putString("areaName", quertAreasByName.get(0).getAreaName());
								sharedPreferences.putString("URL", Base64.encodeToString(quertAreasByName.get(0).getIP().getBytes(), Base64.DEFAULT));
								sharedPreferences.putInt("openUp", quertAreasByName.get(0).getOpenUp());
								sharedPreferences.commit();
							}
						}
					} catch (Exception e) {
						// Parse or database errors are only printed; the splash flow continues
						// either way.
						e.printStackTrace();
					}
				}
			});
			
			httpRequest.get(UrlString.GetAreasConf_action, "", false);
		}
	}
	
	
	/**
	 * The bind request is sent only when at least one of the four identity fields on the current
	 * user is non-empty.
	 */
	private void onLogin(){
		final UserInfoBean bean = MainApp.theApp.userInfo.getUserInfo();

		if(!TextUtils.isEmpty(bean.getUserSSCID()) || !TextUtils.isEmpty(bean.getIdCard()) || !TextUtils.isEmpty(bean.getUserShowSSCID()) || !TextUtils.isEmpty(bean.getPhoneNum())){
			
			HttpConn_Bind(bean);
		}
	}
	
	
	/**
	 * Posts the shown social security id, the ID card and the phone number, then reads the first
	 * element's result code. "1" saves the user and finishes; "0", "2", "3" and "4" each show a
	 * message; any other code does nothing. An empty list throws, and the catch shows the same
	 * failure toast as a null result.
	 */
	private void HttpConn_Bind(final UserInfoBean bean) {
		HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				if(result == null){
					Toast.makeText(WelcomeActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
				}else{
					try {
						Gson gson = new Gson();
						Type type = new TypeToken<List<BindingSocialBean>>() {
						}.getType();
						List<BindingSocialBean> list = gson.fromJson(result,type);
						if (list != null) {
							String label = list.get(0).getResult();
							if("0".equals(label)){
								Toast.makeText(WelcomeActivity.this, "社保编号与身份证不一致", Toast.LENGTH_SHORT).show();
								
							}else if ("1".equals(label)) {
								MainApp.theApp.userInfo.setUserInfo(bean);
								finish();
							} else if ("2".equals(label)) {
								Toast.makeText(WelcomeActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
							} else if ("3".equals(label)) {
								Toast.makeText(WelcomeActivity.this, "该社保已绑定", Toast.LENGTH_SHORT).show();
							}else if ("4".equals(label)) {
								Toast.makeText(WelcomeActivity.this, "该社保编号不属于该地区", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						Toast.makeText(WelcomeActivity.this, "数据获取失败！！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}
		});
		httpRequest.post(UrlString.BindNewSecurityNumberSocial_action, new String[] { "socialSecurityNumber", "identityCardNo", "phoneNumber",}, new String[] { bean.getUserShowSSCID(), bean.getIdCard(), bean.getPhoneNum() },true);

	}
	
	@Override
	public void onBackPressed() {
		// Back terminates the whole process rather than finishing the activity, so the pending
		// delayed start of MainActivity never runs.
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	/**
	 * 发送错误信息
	 */
	private void sendError2Service() {
		SharedPreferences sp = getSharedPreferences("ErrorInfo", Context.MODE_PRIVATE);
		String isSend = sp.getString("isSendSuccess", "");
		// Reports are resent only when the last attempt recorded "no"; an empty value, meaning no
		// attempt was ever recorded, skips the upload. The work runs on a new thread because
		// postReport does blocking network I/O.
		if(isSend.equals("no")){
			new Thread(){
				public void run() {
					sendCrashReportsToServer(WelcomeActivity.this);
				};
			}.start();
		}
	}
	/**
	 * 上传错误日志信息到后台
	 */
	private void sendCrashReportsToServer(Context ctx) {
	    String[] crFiles = getCrashReportFiles(ctx);
	    if (crFiles != null && crFiles.length > 0) {
	    	// The TreeSet orders the file names alphabetically before each file is posted in turn.
	    	TreeSet<String> sortedFiles = new TreeSet<String>();
	        sortedFiles.addAll(Arrays.asList(crFiles));
	        for (String fileName : sortedFiles) {
	            File cr = new File(ctx.getFilesDir(), fileName);
	            postReport(cr);
	        }
	    }
	}
	
	private String[] getCrashReportFiles(Context ctx) {
	    File filesDir = ctx.getFilesDir();
	    FilenameFilter filter = new FilenameFilter() {
	        public boolean accept(File dir, String name) {
	            return name.endsWith(CRASH_REPORTER_EXTENSION);
	        }
	    };
	    // Returns names ending in ".cr" inside the app's private files directory; File.list yields
	    // null if the directory cannot be read, which the caller checks.
	    return filesDir.list(filter);
	}
	
	private static final String CRASH_REPORTER_EXTENSION = ".cr";
	/**
	 * Lines are concatenated without separators and sent as a text/xml POST to UrlString.httpUrl
	 * plus "appendExceptionManager.action". HTTP 200 records "ok" and any other status records
	 * "no", so with several files the last one decides the flag. Any exception also records "no"
	 * and returns null; otherwise the response body is returned.
	 */
	private String postReport(File file) {
		StringBuffer sb = new StringBuffer();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));
			String inputLine;
			while (((inputLine = in.readLine()) != null)) {
				sb.append(inputLine);
			}
			String urlString = UrlString.httpUrl + "appendExceptionManager.action";
			URL url = new URL(urlString);
			HttpURLConnection httpurlconnection = (HttpURLConnection) url.openConnection();
			httpurlconnection.setDoOutput(true);
			httpurlconnection.setRequestMethod("POST");
			httpurlconnection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			// The length is the byte count of the same default-charset encoding written to the
			// stream, so header and body agree.
			httpurlconnection.setRequestProperty("Content-Length", Integer.toString(sb.toString().getBytes().length));
			OutputStream os = httpurlconnection.getOutputStream();
			os.write(sb.toString().getBytes());
			os.flush();
			if (HttpURLConnection.HTTP_OK == httpurlconnection.getResponseCode()) {
				write2SPSuccessInfo();
			} else {
				write2SPFailInfo();
			}
			os.close();
			StringBuffer sb1 = new StringBuffer();
			in = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream()));
			while (((inputLine = in.readLine()) != null)) {
				sb1.append(inputLine);
			}
			return sb1.toString();
		} catch (Exception e) {
			e.printStackTrace();
			write2SPFailInfo();
		}
		return null;
	}
	
	/**
	 * Sets the "no" flag that makes sendError2Service retry on the next launch.
	 */
	private void write2SPFailInfo() {
		SharedPreferences sp = getSharedPreferences("ErrorInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("isSendSuccess", "no");
		editor.commit();
	}

	private void write2SPSuccessInfo() {
		SharedPreferences sp = getSharedPreferences("ErrorInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("isSendSuccess", "ok");
		editor.commit();
	}
	
	/**
	 * 添加下载次数
	 */
	private SharedPreferences preferences;

	/**
	 * A first-install count is sent only while "firstSetup" is "0", the default when absent. The
	 * push id is ensured first, and only a response of exactly "1" flips the flag to "1"; any
	 * other reply or failure leaves it at "0", so the request repeats on later launches.
	 */
	private void downTimes() {

			preferences = super.getSharedPreferences("downTimes", Context.MODE_PRIVATE);
			
		if(preferences.getString("firstSetup", "0").equals("0")){
			SharedPreferences pushPreferences = getSharedPreferences("normal_pushid", 0);
			String bufferPushId = pushPreferences.getString("pushId", "");
			if (bufferPushId.length() == 0) {
				SharedPreferences.Editor pushEditor = pushPreferences.edit();
				String uuId = UUID.randomUUID().toString().replaceAll("-", "");
				pushEditor.putString("pushId", uuId);
				pushEditor.commit();
			}
			HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
				@Override
				public void onResult(String result) {
					if(result != null && result.equals("1")){
						try {
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("firstSetup", "1");
							editor.commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
			});
			// The request is given the string cache file from VolleyTool before the GET is issued.
			httpRequest.setCache(VolleyTool.getInstance(this).getStringCacheFile());
			httpRequest.get(UrlString.AddNumber_action, "", false);
		}
	}
}
