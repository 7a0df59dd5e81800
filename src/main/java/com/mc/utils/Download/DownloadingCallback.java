/*
 * Progress events for one download: start, percentage updates, then finish.
 */
package com.mc.utils.Download;

public interface DownloadingCallback {
	
	public void OnStart();
	public void OnDownloading(Object state);
	public void OnFinish();
	
}
