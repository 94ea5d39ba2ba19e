/*
 * Checks that toRelativeTime labels both the first and the last second of the previous local day
 * as yesterday, under a time zone far from UTC.
 */
package com.selvono.news.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class TimeFormatterTest {

	@Test
	public void yesterdayCountsFromLocalMidnight() {
		TimeZone zone = TimeZone.getDefault();
		// 14 hours ahead of UTC, so local days and UTC days split apart
		TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
		try {
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.DATE, -1);
			String day = new SimpleDateFormat("yyyy-MM-dd ").format(yesterday.getTime());
			assertEquals("昨天", TimeFormatter.toRelativeTime(day + "00:00:01"));
			assertEquals("昨天", TimeFormatter.toRelativeTime(day + "23:59:59"));
		} finally {
			// Restoring the default keeps the changed zone out of the other tests in the same JVM.
			TimeZone.setDefault(zone);
		}
	}
}
