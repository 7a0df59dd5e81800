/*
 * Stores region records and pushed articles in a local SQLite database and reads region records
 * back. Each method builds its own helper on the database named "area", takes a writable handle,
 * does its work and closes the handle before returning, so calls share no open connection and need
 * no particular order. Region IP strings are Base64-encoded when written and decoded when read, so
 * the areaIp column holds only the encoded form. Writes over a list run one statement per element
 * with no enclosing transaction.
 */
package com.torletor.sec.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.torletor.sec.Bean.PpAreaBean;
import com.torletor.sec.Bean.PushArticleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区数据及推送文章  存取操作sqlite
 *
 */
public class PpAreaSQLite {

	/**
	 * 將各个地区的数据加入到数据库
	 * 
	 * @param context
	 * @param caList
	 * @return 最后插入行的ID，当失败返回-1
	 */
	public static long insert(Context context,List<PpAreaBean> caList) {
		PpDataBaseHelper mhelper = new PpDataBaseHelper(context,"area");
		SQLiteDatabase db = mhelper.getWritableDatabase();
		// rowId is overwritten on each pass, so the result reflects only the final element; with
		// an empty list it stays -1.
		long rowId = -1;
		for (int i = 0; i < caList.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("parentAreaId", caList.get(i).getParentID());
			values.put("areaId", caList.get(i).getAreaID());
			values.put("areaName",caList.get(i).getAreaName());
			values.put("openUp", caList.get(i).getOpenUp());
			// getIP() must return non-null or getBytes throws; the DEFAULT flags here match the
			// decode in the query methods.
			values.put("areaIp",Base64.encodeToString(caList.get(i).getIP().getBytes(), Base64.DEFAULT));
			rowId = db.insert("areaInfo", null, values);
		}
		db.close();
		return rowId;
	}

	/**
	 * 根据ID更新数据库
	 * 
	 * @param context
	 * @param caList
	 * @param id
	 * @return
	 */
	public static int update(Context context, List<PpAreaBean> caList,
			int id) {
		PpDataBaseHelper mhelper = new PpDataBaseHelper(context,"area");
		SQLiteDatabase db = mhelper.getWritableDatabase();
		int rows = 0;
		for (int i = 0; i < caList.size(); i++) {
			// Every element targets the same row, the one whose primary key equals id, so that row
			// ends holding the last element's values. rows reports only the last update's count: 0
			// if no row matched or the list is empty.
			String whereClause = "id=?";
			ContentValues values = new ContentValues();
			values.put("parentAreaId", caList.get(i).getParentID());
			values.put("areaId", caList.get(i).getAreaID());
			values.put("openUp", caList.get(i).getOpenUp());
			values.put("areaName", caList.get(i).getAreaName());
			values.put("areaIp",
					Base64.encodeToString(caList.get(i).getIP().getBytes(), Base64.DEFAULT));
			rows = db.update("areaInfo", values, whereClause, new String[] {
				id + ""});
		}
		db.close();
		return rows;
	}

	/**
	 * 删除所有地区数据
	 * 
	 * @param context
	 * @return
	 */
	public static int delete(Context context) {
		PpDataBaseHelper mhelper = new PpDataBaseHelper(context,"area");
		SQLiteDatabase db = mhelper.getWritableDatabase();
		// A where clause of "1" is true for every row in SQLite, so the whole areaInfo table is
		// cleared and the deleted count returned; the empty argument array matches the absence of
		// ? placeholders.
		String whereClause = "1";
		int i = db.delete("areaInfo", whereClause, new String[] {});
		db.close();
		return i;
	}

	/**
	 * 根据parentId查询列表数据
	 * 
	 * @param context
	 * @param parentId
	 * @return
	 */
	public static List<PpAreaBean> quertAreas(Context context, int parentId) {
		PpDataBaseHelper mhelper = new PpDataBaseHelper(context,"area");
		SQLiteDatabase db = mhelper.getWritableDatabase();
		List<PpAreaBean> caList = new ArrayList<PpAreaBean>();
		String sql = "SELECT * FROM areaInfo where parentAreaId = ?";
		// parentId is bound as text, e.g. 12 becomes "12", and SQLite's INTEGER affinity on
		// parentAreaId lets it compare as a number.
		Cursor c = db.rawQuery(sql, new String[] { parentId + "" });
		// Columns are looked up by name on each row, so the column order of SELECT * doesn't
		// matter; no match yields an empty list, never null.
		while (c.moveToNext()) {
			PpAreaBean caInfo = new PpAreaBean();
			caInfo.setAreaID(c.getInt(c.getColumnIndex("areaId")));
			caInfo.setOpenUp(c.getInt(c.getColumnIndex("openUp")));
			caInfo.setParentID(c.getInt(c.getColumnIndex("parentAreaId")));
			caInfo.setAreaName(c.getString(c.getColumnIndex("areaName")));
			// Reverses the Base64 encoding applied in insert and update, giving back the original
			// IP string.
			caInfo.setIP(new String(Base64.decode(
					c.getString(c.getColumnIndex("areaIp")), Base64.DEFAULT)));
			caList.add(caInfo);
		}
		c.close();
		db.close();
		return caList;
	}
	
	/**
	 * 根据地区名称查询列表数据
	 * 
	 * @param context
	 * @param areaName
	 * @return
	 */
	public static List<PpAreaBean> quertAreasByName(Context context, String areaName) {
		PpDataBaseHelper mhelper = new PpDataBaseHelper(context,"area");
		SQLiteDatabase db = mhelper.getWritableDatabase();
		List<PpAreaBean> caList = new ArrayList<PpAreaBean>();
		String sql = "SELECT * FROM areaInfo where areaName = ?";
		// Exact match on the whole name; areaName must not be null, since rawQuery rejects null
		// bind arguments.
		Cursor c = db.rawQuery(sql, new String[] { areaName });
		while (c.moveToNext()) {
			PpAreaBean caInfo = new PpAreaBean();
			caInfo.setAreaID(c.getInt(c.getColumnIndex("areaId")));
			caInfo.setOpenUp(c.getInt(c.getColumnIndex("openUp")));
			caInfo.setParentID(c.getInt(c.getColumnIndex("parentAreaId")));
			caInfo.setAreaName(c.getString(c.getColumnIndex("areaName")));
			caInfo.setIP(new String(Base64.decode(
					c.getString(c.getColumnIndex("areaIp")), Base64.DEFAULT)));
			caList.add(caInfo);
		}
		c.close();
		db.close();
		return caList;
	}

	/*
	 * 保存推送消息
	 * 
	 * @param context
	 * @param List<PushArticleBean> list 推送消息list
	 * @result 最后插入行的ID，-1 插入失败
	 */
	public static long insertPushInfo(Context context,
			List<PushArticleBean> list) {
		PpDataBaseHelper mhelper = new PpDataBaseHelper(context,"area");
		SQLiteDatabase db = mhelper.getWritableDatabase();
		// Same result rule as insert: -1 for an empty list or a failed final insert.
		long rowId = -1;
		for (int i = 0; i < list.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("pushId", list.get(i).getPushId());
			values.put("articleId", list.get(i).getArticleId());
			values.put("articleTitle", list.get(i).getArticleTitle());
			values.put("articleContent", list.get(i).getArticleContent());
			values.put("articleDate", list.get(i).getArticleDate());
			rowId = db.insert("pushArticle", null, values);
		}
		db.close();
		return rowId;
	}

	/*
	 * 删除推送文章
	 * 
	 * @param context
	 * @param String articleId 文章ID
	 * @param String pushId 推送ID
	 * @result 删除的行数
	 */
	public static int deleteArticleById(Context context, String articleId,
			String pushId) {
		PpDataBaseHelper mhelper = new PpDataBaseHelper(context,"area");
		SQLiteDatabase db = mhelper.getWritableDatabase();
		// A row is removed only when both IDs match; the result is the number removed, 0 when no
		// pair matches.
		String whereClause = "articleId=? AND pushId=?";
		int affect = db.delete("pushArticle", whereClause, new String[] {articleId, pushId });
		db.close();
		return affect;
	}

}
