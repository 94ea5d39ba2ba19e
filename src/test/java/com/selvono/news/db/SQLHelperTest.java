/*
 * Checks that a row inserted into the channel table through one SQLHelper can be read back through
 * a second helper opened afterwards.
 */
package com.selvono.news.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLHelperTest {

	@Test
	public void channelTableKeepsRowsAcrossHelpers() {
		SQLiteDatabase db = new SQLHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", "推荐");
		values.put("orderId", 1);
		db.insert("channel", null, values);
		// Closing the first database before the second helper opens means the row is read back
		// from the database file.
		db.close();
		Cursor cursor = new SQLHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("select name from channel", null);
		cursor.moveToFirst();
		assertEquals("推荐", cursor.getString(0));
		cursor.close();
	}
}
