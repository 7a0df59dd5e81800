/*
 * Installs a list adapter wrapped in an animation adapter from the ListViewAnimations library,
 * with one method each for slide-in from the left, fade-in and slide-in from the bottom.
 */
package com.torletor.sec.util;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

public class AnimationListView {
	public static void setLeftAdapter(ListView listView, BaseAdapter mBaseAdapter) {
		AnimationAdapter swing = new SwingLeftInAnimationAdapter(mBaseAdapter);
		// The wrapper is given the list it animates before it replaces the plain adapter, so the
		// list reads its rows through the wrapper.
		swing.setAbsListView(listView);
		listView.setAdapter(swing);
	}

	public static void setAlphaAdapter(ListView listView, BaseAdapter mBaseAdapter) {
		AnimationAdapter alpha = new AlphaInAnimationAdapter(mBaseAdapter);
		alpha.setAbsListView(listView);
		listView.setAdapter(alpha);
	}

	public static void setBottomAdapter(ListView listView, BaseAdapter mBaseAdapter) {
		AnimationAdapter swingBottomIn = new SwingBottomInAnimationAdapter(mBaseAdapter);
		swingBottomIn.setAbsListView(listView);
		listView.setAdapter(swingBottomIn);
	}
}
