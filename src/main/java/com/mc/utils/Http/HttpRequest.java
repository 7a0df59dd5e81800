/*
 * Sends Volley GET and POST requests and a background image post, and reports each outcome through
 * one HttpRequestCallback. All instances share the static queue, but each instance owns its
 * callback and spinner dialog, so overlapping calls on one instance share one dialog. Once
 * setCache has been called, GET results can be served from and stored in an ACache. A failure
 * reports null, or for a GET with a cache, the cached text.
 */
package com.mc.utils.Http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mc.utils.Cache.ACache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
	// One Volley queue for the whole app, shared by every request.
	private static RequestQueue queue;
	private HttpRequestCallback callback;
	private Context context;
	private ProgressDialog mpDialog;
	private ACache aCache;
	
	public HttpRequest(Context context,final HttpRequestCallback callback){
		this.callback = callback;
		this.context = context;
		// The queue is built from the application context, so it is not tied to the Context of
		// whichever instance is created first.
		if (queue == null)
			queue = Volley.newRequestQueue(context.getApplicationContext());
		mpDialog = new ProgressDialog(context);
		mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mpDialog.setMessage("正在加载...");
		mpDialog.setIndeterminate(false);
		mpDialog.setCancelable(true);
		mpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	/**
	 * Must be called before get for caching to apply; without it get always goes to the network.
	 */
	public void setCache(File file){
		aCache = ACache.get(file);
	}

	 public void post(final String url,final String[] key,final String[] value, final boolean isShow){ 
		  if(isShow) mpDialog.show();
	       StringRequest postRequest = new StringRequest(Request.Method.POST, url,  
	            new Response.Listener<String>() {  
	                @Override  
	                public void onResponse(String response) {  
	                	Log.d("com.sarft.send", response);
	            		if(isShow && mpDialog.isShowing())
	            			mpDialog.dismiss();
	            		callback.onResult(response);
	                }  
	            }, new Response.ErrorListener() {  
	                @Override  
	                public void onErrorResponse(VolleyError error) {
	            		if(isShow && mpDialog.isShowing())
	            			mpDialog.dismiss();
	                		callback.onResult(null);
	                }  
	            }) {  
	            //重写getParam()方法，传递我们的参数  
	            @Override  
	            protected Map<String, String> getParams() {  
	            	Map<String, String> params = new HashMap<String, String>();
	            	 try {  
	                     // Keys and values pair by index. If value is shorter, the out-of-bounds
	                     // exception is caught and only the earlier pairs are sent, so three keys
	                     // and two values send two parameters.
	                     for (int i = 0; i < key.length; i++) {
	                    	 params.put(key[i], value[i]);
	                     }  
	                 } catch (Exception e) {  
	                     e.printStackTrace();  
	                 }  
	            	return params;  
	            }  
	       };  
	     queue.add(postRequest);
	  }
   
	public void get(final String url,final String value,final boolean isShow){
		if(aCache!=null){
			// The cache key is the full request URL, url plus "?" plus value. A hit is delivered
			// at once on the calling thread and no request is made.
			String JsonString = aCache.getAsString(url+"?"+value);
			if (JsonString!=null) {
				callback.onResult(JsonString);
				return;
			}
		}
		if(isShow)
			mpDialog.show();
		Log.d("com.sarft.send", url+"?"+value);
		queue.add(new StringRequest(Request.Method.GET,  
				url+"?"+value,
		          new Response.Listener<String>() {  
	            	@Override  
	            	public void onResponse(String response) {
	            		Log.d("com.sarft.send", response);
	            		if (aCache!=null){
	            			// Stores the response under the same key used for lookup, passing 60
	            			// as ACache's time argument.
	            			aCache.put(url+"?"+value, response,60);
	            		}
	            		if(isShow && mpDialog.isShowing())
	            			mpDialog.dismiss();
	            		callback.onResult(response);
	            	}  
		          }, new Response.ErrorListener() {  
	            	@Override  
	            	public void onErrorResponse(VolleyError error) {
	            		if(isShow && mpDialog.isShowing())
	            			mpDialog.dismiss();
	            		if(aCache!=null){
		            		// On failure the cached text is offered instead, which is null when
		            		// nothing is stored under the key.
		            		callback.onResult(aCache.getAsString(url+"?"+value));
	            		}else{
	            			callback.onResult(null);
	            		}
	            	}  
		      }));
	}
	
	public void postImg(final String url, final String[] key,final String[] value,final boolean isShow) {
		if(isShow)
			mpDialog.show();
		// A Handler made without a Looper binds to the calling thread, so postImg must run on a
		// Looper thread, and the callback runs there once the worker thread posts its result.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(isShow && mpDialog.isShowing())
					mpDialog.dismiss();
				callback.onResult(msg.obj);
			}
		};
		new Thread(){
			@Override
			public void run() {
				// Each call's bitmap travels in its own message.
				handler.obtainMessage(0, ConnectWeb.sendPostImg(context, url, key, value)).sendToTarget();
			}
		}.start();
	}
}
