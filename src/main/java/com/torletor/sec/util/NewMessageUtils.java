/*
 * Runs short queries on the newMsg table through NewMsgDataBaseHelper: unread counts by category
 * id or by flag, where unread means read = "0", and all messages of one flag, newest inserted
 * first.
 */
package com.torletor.sec.util;

import android.content.Context;

import com.torletor.sec.Bean.NewMessageBean;

import java.util.List;

/**
 * 新消息：未读数及按类型查询
 */
public class NewMessageUtils {

	/**
	 * 该分类的未读消息数
	 */
	public static int checkNewMessage(Context context, String classId) {
		return new NewMsgDataBaseHelper(context).count("SELECT count(*) FROM newMsg where id = ? AND read = ?", new String[] { classId, "0" });
	}

	/**
	 * 该类型（flag）的未读消息数
	 */
	public static int checkNewMessageAll(Context context, String flag) {
		return new NewMsgDataBaseHelper(context).count("SELECT count(*) FROM newMsg where flag = ? AND read = ?", new String[] { flag, "0" });
	}

	/**
	 * 该类型的全部消息，最新的在前（flag为"4"：退休提示）
	 */
	public static List<NewMessageBean> getRetireData(Context context, String flag) {
		// _id DESC orders rows by insertion, not by sendDate.
		return new NewMsgDataBaseHelper(context).query("SELECT * FROM newMsg where flag = ? ORDER BY _id DESC", new String[] { flag });
	}
}
