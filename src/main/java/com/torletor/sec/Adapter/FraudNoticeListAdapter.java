/*
 * Supplies each FraudNoticeBean's title, and its getLastEditDate value as the date, to
 * TitleDateListAdapter's two hooks.
 */
package com.torletor.sec.Adapter;

import android.content.Context;

import com.torletor.sec.Bean.FraudNoticeBean;

import java.util.List;

/**
 * 防诈骗公告列表适配器：标题和日期，点击由列表处理
 */
public class FraudNoticeListAdapter extends TitleDateListAdapter<FraudNoticeBean> {
	public FraudNoticeListAdapter(Context context, List<FraudNoticeBean> list) {
		super(context, list);
	}

	@Override
	protected String getTitle(FraudNoticeBean item) {
		return item.getTitle();
	}

	@Override
	protected String getDate(FraudNoticeBean item) {
		return item.getLastEditDate();
	}
}
