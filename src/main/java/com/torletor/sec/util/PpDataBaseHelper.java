/*
 * Creates and versions the SQLite database used by PpAreaSQLite, with an areaInfo table for
 * regions and a pushArticle table for pushed articles. The shorter constructors chain down to the
 * full one, filling in schema version 2 and a null cursor factory.
 */
package com.torletor.sec.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PpDataBaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 2; 
    
    public PpDataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public PpDataBaseHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    public PpDataBaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file doesn't exist yet, so a fresh install gets both tables
		// directly at version 2.
		db.execSQL("create table areaInfo (id INTEGER PRIMARY KEY,parentAreaId INTEGER,areaId INTEGER,areaName TEXT,areaIp TEXT,openUp INTEGER)");
		db.execSQL("create table pushArticle (id INTEGER PRIMARY KEY,pushId TEXT,articleId TEXT,articleTitle TEXT,articleContent TEXT,articleDate TEXT)");	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs when an existing database has a lower version than requested; it adds only
		// pushArticle and leaves areaInfo untouched.
		db.execSQL("create table pushArticle (id INTEGER PRIMARY KEY,pushId TEXT,articleId TEXT,articleTitle TEXT,articleContent TEXT,articleDate TEXT)");
	}	
}
