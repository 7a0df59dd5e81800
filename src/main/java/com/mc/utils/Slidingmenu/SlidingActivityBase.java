/*
 * Declares what an activity must offer to host a sliding drawer: views placed behind the content,
 * access to the SlidingMenu, and switching between content, main menu and secondary menu.
 */
package com.mc.utils.Slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * 实现此接口，实现抽屉效果。
 */
public interface SlidingActivityBase {

    void setBehindContentView(int id);

    void setBehindContentView(View v);

    void setBehindContentView(View v, ViewGroup.LayoutParams params);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean b);

}
