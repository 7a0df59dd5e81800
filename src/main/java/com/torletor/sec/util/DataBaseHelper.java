/*
 * Stores favourites in a SQLite table named collection, one row per saved article, each with its
 * owner's id. Each public method opens the database, runs one insert, query or delete, then closes
 * it. Callers never see a row key: the check and the delete match on userId, title, content and
 * date together through WHERE.
 */
package com.torletor.sec.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torletor.sec.Bean.CollectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：按用户保存的文章
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * Used by both doCheckRecord and deleteData so the two select the same rows; the placeholder
	 * order has to match args.
	 */
	private static final String WHERE = "userId=? AND title=? AND content=? AND date=?";

	public DataBaseHelper(Context context) {
		super(context, "collection", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table collection (id INTEGER PRIMARY KEY,userId TEXT,title TEXT,content TEXT,date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String[] args(CollectionBean bean) {
		// Values follow the placeholders in WHERE: user id, title, content, date.
		return new String[] { bean.getId(), bean.getTitle(), bean.getContent(), bean.getDate() };
	}

	/**
	 * 保存收藏
	 */
	public void doRecord(CollectionBean bean) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userId", bean.getId());
		values.put("title", bean.getTitle());
		values.put("content", bean.getContent());
		values.put("date", bean.getDate());
		// The primary key id is left out, so SQLite assigns it.
		db.insert("collection", null, values);
		db.close();
	}

	/**
	 * 是否已收藏（用户、标题、内容、日期都相同）
	 */
	public boolean doCheckRecord(CollectionBean bean) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery("SELECT id FROM collection where " + WHERE, args(bean));
		// moveToFirst returns true when at least one row matched, and that is the answer.
		boolean has = c.moveToFirst();
		c.close();
		db.close();
		return has;
	}

	/**
	 * 该用户的全部收藏
	 */
	public List<CollectionBean> getDataById(String userId) {
		SQLiteDatabase db = getReadableDatabase();
		List<CollectionBean> list = new ArrayList<CollectionBean>();
		Cursor c = db.rawQuery("SELECT * FROM collection where userId = ?", new String[] { userId });
		while (c.moveToNext()) {
			CollectionBean bean = new CollectionBean();
			// The bean's id is filled from userId, so it holds the user, not the row's own key.
			bean.setId(c.getString(c.getColumnIndex("userId")));
			bean.setTitle(c.getString(c.getColumnIndex("title")));
			bean.setContent(c.getString(c.getColumnIndex("content")));
			bean.setDate(c.getString(c.getColumnIndex("date")));
			list.add(bean);
		}
		c.close();
		db.close();
		return list;
	}

	/**
	 * 取消收藏
	 */
	public void deleteData(CollectionBean bean) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("collection", WHERE, args(bean));
		db.close();
	}
}
