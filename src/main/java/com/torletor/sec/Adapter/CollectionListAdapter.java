/*
 * Supplies each CollectionBean's title and date to TitleDateListAdapter through its two hooks.
 */
package com.torletor.sec.Adapter;

import android.content.Context;

import com.torletor.sec.Bean.CollectionBean;

import java.util.List;

/**
 * 收藏列表适配器：标题和日期，点击由列表处理
 */
public class CollectionListAdapter extends TitleDateListAdapter<CollectionBean> {
	public CollectionListAdapter(Context context, List<CollectionBean> list) {
		super(context, list);
	}

	@Override
	protected String getTitle(CollectionBean item) {
		return item.getTitle();
	}

	@Override
	protected String getDate(CollectionBean item) {
		return item.getDate();
	}
}
