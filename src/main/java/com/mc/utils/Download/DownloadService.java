/*
 * Wraps Download with a status-bar notification and an optional progress dialog. start() creates
 * the Download and routes its events. Start, progress and finish update the notification and pass
 * the current percent to the caller's callback as an Integer. The outcome reaches the caller as
 * the string "finish" or "error". Progress is forwarded only in steps larger than two percent.
 */
package com.mc.utils.Download;

import android.app.Notification;
import android.content.Context;

import com.mc.utils.Dialog.ProgressBarDialog;

public class DownloadService{
	
	private static final int NOTIFY_ID = 0;
	
	private boolean loadCancle = false;
	private Context mcontext;
	private DownloadCallback mcallback;
	private String Filename,FilePath,Url;
	private Notification mNotification;
	private NotificationHelper notificationHelper;
	private ProgressBarDialog progressBarDialog;
	private int percent = 0;
	private Download load;
	
	public DownloadService(Context context){
		this.mcontext=context;
		notificationHelper = new NotificationHelper(mcontext);
	}
	
	public void setName(String name){
		notificationHelper.setName(name);
	}
	
	/**
	 * The download always overwrites an existing file. A new ProgressBarDialog is built on each
	 * call but shown only when showProgressBar is true.
	 */
	public void start(Context context,String url,String filename,String filepath,DownloadCallback callback,boolean showProgressBar){
		Url = url;
		Filename = filename;
		FilePath = filepath;
		addCallback(callback);
		load=new Download(context,Url,filepath,Filename);
		progressBarDialog=new ProgressBarDialog(context);
		if(showProgressBar)
		progressBarDialog.show();
		load.onStart(new DownloadCallback() {
			@Override
			public void OnBackResult(Object state) {
				// Codes from Download arrive as Integer. The listed failure codes, the cancel code
				// and any unknown value all end as "error" for the caller.
				int result = (Integer)state;
				switch(result){
				case DownloadInfo.error:
					setErrorNotification();
					break;
				case DownloadInfo.cancel:
					setDownErrorNotification();
					break;
				case DownloadInfo.success:
					setFinishNotification();
					// On success the caller first gets 100 from OnFinish, then "finish".
					mcallback.OnBackResult("finish");
					break;
				case DownloadInfo.error_404:
					setErrorNotification();
					break;
				case DownloadInfo.error_500:
					setErrorNotification();
					break;
				default:
					setErrorNotification();
				break;
				}
			}
		}, new DownloadingCallback() {
			@Override
			public void OnStart() {
				setUpNotification();
				percent = 0;
				update();
				
			}
			
			@Override
			public void OnFinish() {
				percent = 100;
				if(progressBarDialog.isShowing()){
					progressBarDialog.dismiss();
				}
				update();
			}
			
			@Override
			public void OnDownloading(Object state) {
				int value = (Integer)state;
				// Throttles updates: with percent at 10, a value of 12 is dropped and 13 is
				// forwarded.
				if (value - percent > 2) {
					percent=value;
					if(progressBarDialog.isShowing()){
						progressBarDialog.setProgressBar(percent);;
					}
					update();
				}
			
			}
		},true);
	}
	
	public void cancel(){
		// Marks the service cancelled even when no download has started.
		loadCancle=true;
		if(load!=null)
			load.cancel();
	}
	
	public boolean isCanceled(){
		return loadCancle;
	}
	
	public void destory(){
		// Removes the notification unless the last progress reached 100, so a completed
		// notification stays.
		if(percent!=100)
			notificationHelper.dismissNotification();
	}
	
	public void addCallback(DownloadCallback callback) {
		mcallback = callback;
	}
	
	/**
	 * Each progress change goes both to the notification and to the caller as an Integer.
	 */
	private void update() {
		notificationHelper.updateProgress(percent);
		mcallback.OnBackResult(percent);
	}

	private void setUpNotification() {
		notificationHelper.showNotification();
	}
	
	private void setErrorNotification(){
		notificationHelper.dismissNotification();
		mcallback.OnBackResult("error");
	}
	
	private void setDownErrorNotification() {
		notificationHelper.dismissNotification();
		mcallback.OnBackResult("error");
	}
	
	private void setFinishNotification(){
		notificationHelper.setFinishNotificationView(FilePath+Filename);
	}
}
