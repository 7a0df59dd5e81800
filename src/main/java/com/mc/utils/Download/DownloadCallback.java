/*
 * Receives a result object, either an Integer code or a String, depending on the sender.
 */
package com.mc.utils.Download;

public interface DownloadCallback {
	public void OnBackResult(Object state);
	
}
