/*
 * Stores pushed messages and news in one SQLite table, newMsg, keyed in practice by the (id,
 * newsId) pair, with read held as the text "0" or "1". doRecord inserts a message and skips pairs
 * already present, updateRecord marks a whole category read, and getDataById pages through a
 * category. The package-level query and count helpers back those reads and NewMessageUtils. Every
 * method opens the database and closes it before returning, so no handle is kept between calls.
 */
package com.torletor.sec.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torletor.sec.Bean.NewMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息及新闻的本地存储，id为分类ID（或文章ID），read为"0"未读、"1"已读
 */
public class NewMsgDataBaseHelper extends SQLiteOpenHelper {
	public NewMsgDataBaseHelper(Context context) {
		super(context, "newmsg", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table newMsg (_id INTEGER PRIMARY KEY,id TEXT,newsId TEXT,sendDate TEXT,content TEXT,title TEXT,outLine TEXT,flag TEXT,read TEXT)");
	}

	/**
	 * Empty: with the schema at version 1, a later version number would leave the existing table
	 * as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存一条消息，同一id和newsId的已有则不再保存
	 */
	public void doRecord(NewMessageBean bean) {
		SQLiteDatabase db = getWritableDatabase();
		// Uniqueness of (id, newsId) is enforced only by this lookup, not by the table schema.
		Cursor c = db.rawQuery("SELECT _id FROM newMsg where id = ? AND newsId = ?", new String[] { bean.getId(), bean.getNewsId() });
		if (!c.moveToFirst()) {
			ContentValues values = new ContentValues();
			values.put("id", bean.getId());
			values.put("newsId", bean.getNewsId());
			values.put("sendDate", bean.getSendDate());
			values.put("content", bean.getContent());
			values.put("title", bean.getTitle());
			values.put("outLine", bean.getOutLine());
			values.put("flag", bean.getFlag());
			values.put("read", bean.getRead());
			db.insert("newMsg", null, values);
		}
		c.close();
		db.close();
	}

	/**
	 * 该分类的消息全部设为已读
	 */
	public void updateRecord(String classId) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("read", "1");
		db.update("newMsg", values, "id = ?", new String[] { classId });
		db.close();
	}

	/**
	 * 该分类第page页（从1起，最新的在前）
	 */
	public List<NewMessageBean> getDataById(String classId, int page, int pageSize) {
		// LIMIT and OFFSET are bound as strings. With pageSize 10, page 1 gives OFFSET 0 and page
		// 3 gives OFFSET 20.
		return query("SELECT * FROM newMsg where id = ? ORDER BY _id DESC LIMIT ? OFFSET ?",
				new String[] { classId, pageSize + "", (page - 1) * pageSize + "" });
	}

	public void deleteData(NewMessageBean bean) {
		SQLiteDatabase db = getWritableDatabase();
		// Deletes every row that matches both keys, which doRecord's check keeps to one.
		db.delete("newMsg", "id = ? AND newsId = ?", new String[] { bean.getId(), bean.getNewsId() });
		db.close();
	}

	List<NewMessageBean> query(String sql, String[] args) {
		SQLiteDatabase db = getReadableDatabase();
		List<NewMessageBean> list = new ArrayList<NewMessageBean>();
		Cursor c = db.rawQuery(sql, args);
		// Each row is mapped by column name, so the SELECT must return all eight of these columns.
		// A query with no matches gives an empty list.
		while (c.moveToNext()) {
			NewMessageBean bean = new NewMessageBean();
			bean.setId(c.getString(c.getColumnIndex("id")));
			bean.setNewsId(c.getString(c.getColumnIndex("newsId")));
			bean.setSendDate(c.getString(c.getColumnIndex("sendDate")));
			bean.setContent(c.getString(c.getColumnIndex("content")));
			bean.setTitle(c.getString(c.getColumnIndex("title")));
			bean.setOutLine(c.getString(c.getColumnIndex("outLine")));
			bean.setFlag(c.getString(c.getColumnIndex("flag")));
			bean.setRead(c.getString(c.getColumnIndex("read")));
			list.add(bean);
		}
		c.close();
		db.close();
		return list;
	}

	int count(String sql, String[] args) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery(sql, args);
		// A count(*) query returns one row; the 0 fallback covers a cursor with no rows.
		int count = c.moveToFirst() ? c.getInt(0) : 0;
		c.close();
		db.close();
		return count;
	}
}
