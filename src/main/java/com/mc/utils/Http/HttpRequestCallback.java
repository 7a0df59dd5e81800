/*
 * Single-method callback through which HttpRequest delivers a result or null.
 */
package com.mc.utils.Http;

public interface HttpRequestCallback<T> {
	public void onResult(T object);
}
