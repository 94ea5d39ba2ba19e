/*
 * Creates the "selvono" SQLite database at version 1 with the channel table that ChannelDao uses.
 * onUpgrade only reruns onCreate, and because of "if not exists" an existing channel table keeps
 * its old columns.
 */
package com.selvono.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "selvono"; // 数据库名称
	private static final int version = 1; // 数据库版本
	private Context context;

	public SQLHelper(Context context) {
		super(context, DATABASE_NAME, null, version);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists channel(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER ,name TEXT ,orderId INTEGER,selected SELECTED,arclist TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

}
