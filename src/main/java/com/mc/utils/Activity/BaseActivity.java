/*
 * Base activity that forwards its own resume and pause events to every registered
 * BackPressHandler, after the framework's own handling has run.
 */
package com.mc.utils.Activity;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity {

	public interface BackPressHandler {
		void activityOnPause();
		void activityOnResume();
	}

	/**
	 * Static, so one list is shared by every BaseActivity instance, and each one that resumes or
	 * pauses notifies all entries.
	 */
	public static ArrayList<BackPressHandler> mListeners = new ArrayList<BackPressHandler>();

	@Override
	protected void onResume() {

		super.onResume();
		
		if (mListeners.size() > 0) {
			for (BackPressHandler handler : mListeners) {
				handler.activityOnResume();
			}
		}
	}
	
	@Override
	protected void onPause() {

		super.onPause();
		
		if (mListeners.size() > 0) {
			for (BackPressHandler handler : mListeners) {
				handler.activityOnPause();
			}
		}
	}
}
