/*
 * Reads and writes the channel table through SQLHelper. queryChannels turns each matching row into
 * a map from column name to string value. insertChannel adds one ChannelItem as a row, and
 * clearChannels deletes every row and then resets the table's AUTOINCREMENT counter. queryChannels
 * and insertChannel close the database in finally.
 */
package com.selvono.news.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvono.news.model.ChannelItem;
import com.selvono.news.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDao {

	private SQLHelper dbHelper = null;

	public ChannelDao(Context ctx) {
		dbHelper = new SQLHelper(ctx);
	}

	/**
	 * Setting seq to 0 makes the next AUTOINCREMENT _id start again at 1, so it only belongs after
	 * the table has been emptied, as in clearChannels.
	 */
	private void resetSequence() {
		SQLiteDatabase db =dbHelper.getWritableDatabase();
		db.execSQL("update sqlite_sequence set seq=0 where name='channel'");
	}

	/**
	 * queryString is a WHERE clause whose ? placeholders are filled from args, and null selects
	 * all rows. Null cells become "". Any exception ends the read early and returns only the rows
	 * already collected.
	 */
	public List<Map<String, String>> queryChannels(String queryString,
			String[] args) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Map<String, String>> rs = new ArrayList<Map<String, String>>();
		try {
			db =dbHelper.getReadableDatabase();
			cursor = db.query(false, "channel", null, queryString, args,
					null, null, null, null);
			int numColums = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> item = new HashMap<String, String>();
				for (int i = 0; i < numColums; i++) {
					String colName = cursor.getColumnName(i);
					String val=cursor.getString(cursor.getColumnIndex(colName));
					item.put(colName, val== null ? "" : val);
				}
				rs.add(item);
			}
		} catch (Exception e) {
			// return the rows read so far
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db !=null) {
				db.close();
			}
		}
		return rs;
	}
	
	public void clearChannels() {
		SQLiteDatabase db =dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM channel;");
		resetSequence();
	}

	public boolean insertChannel(final ChannelItem channel) {
		boolean isok = false;
		SQLiteDatabase db = null;
		try {
			db =dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", channel.getName());
			values.put("id", channel.getId());
			values.put("orderId", channel.getOrderId());
			values.put("selected", channel.getSelected());
			values.put("arclist", channel.getArclist());
			if(db.insert("channel", null, values) != -1)
				isok = true;
		} catch (Exception e) {
			isok = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return isok;
	}
}
