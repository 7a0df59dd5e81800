/*
 * Shows NewMessageBean entries as title and send-date rows through TitleDateListAdapter; the read
 * state, content and other fields are not shown.
 */
package com.torletor.sec.Adapter;

import android.content.Context;

import com.torletor.sec.Bean.NewMessageBean;

import java.util.List;

/**
 * 退休消息列表适配器：标题和发送日期，点击由列表处理
 */
public class RetireDataListAdapter extends TitleDateListAdapter<NewMessageBean> {
	public RetireDataListAdapter(Context context, List<NewMessageBean> list) {
		super(context, list);
	}

	@Override
	protected String getTitle(NewMessageBean item) {
		return item.getTitle();
	}

	@Override
	protected String getDate(NewMessageBean item) {
		// sendDate is the field that fills the date line.
		return item.getSendDate();
	}
}
