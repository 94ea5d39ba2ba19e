package com.selvono.news.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter {

	private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new TimestampFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatHolder();

	/**
	 * 获取时间string差
	 */
	public static String toRelativeTime(String timeStr) {
		String relativeTime;
		Date itemTime = null;
		// parse throws rather than returning null. On failure itemTime stays null, so the result
		// is "Unknown".
		try {
			itemTime = dateTimeFormat.get().parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if (itemTime == null) {
			relativeTime = "Unknown";
		} else {
			Calendar nowCal = Calendar.getInstance();
			// now is still today
			if (dateFormat.get().format(nowCal.getTime())
					.equals(dateFormat.get().format(itemTime))) {
				// On the same local date: under one minute gives "刚刚", under an hour gives minutes
				// (at least 1), else whole hours. Example: 90 minutes ago gives "1小时前".
				int hour = (int) ((nowCal.getTimeInMillis() - itemTime
						.getTime()) / 3600000);
				long minutes = ((nowCal.getTimeInMillis() - itemTime.getTime()) / 60000);
				relativeTime = ((int) ((nowCal.getTimeInMillis() - itemTime
						.getTime()) / 1000 / 60) == 0) ? "刚刚" : (hour == 0 ? Math
						.max(minutes, 1) + "分钟前" : hour + "小时前");
			} else {
				// This is 86,400,000 ms, which fits in an int. Days are counted by
				// epoch-millisecond division after adding the local zone's offset, so they turn at
				// local midnight. A future time gives a negative delta and "".
				final int HOUR24 = 1000 * 3600 * 24;
				TimeZone zone = TimeZone.getDefault();
				int dayDelta = (int) ((nowCal.getTimeInMillis() + zone.getOffset(nowCal.getTimeInMillis())) / HOUR24
						- (itemTime.getTime() + zone.getOffset(itemTime.getTime())) / HOUR24);
				// now is still today
				if (dayDelta == 0) {
					int hour = (int) ((nowCal.getTimeInMillis() - itemTime
							.getTime()) / 3600000);
					long minutes = ((nowCal.getTimeInMillis() - itemTime
							.getTime()) / 60000);
					relativeTime = (hour == 0 ? Math.max(minutes, 1) + "分钟前"
							: hour + "小时前");
					// now is yesterday
				} else if (dayDelta == 1) {
					relativeTime = "昨天";
					// now is the day before yesterday
				} else if (dayDelta == 2) {
					relativeTime = "前天";
					// within the last ten days
				} else if (dayDelta > 2 && dayDelta <= 10) {
					relativeTime = dayDelta + "天前";
					// no need relative time
				} else if (dayDelta > 10) {
					relativeTime = dateFormat.get().format(itemTime);
				} else {
					relativeTime = "";
				}
			}
		}
		return relativeTime;
	}
	
	/**
	 * 进行秒减操作
	 */
	public static Date minusSeconds(Calendar sdate, int second) {
		// This mutates the caller's Calendar. Lenient rollover carries into minutes, so second 10
		// minus 30 becomes second 40 of the previous minute.
		sdate.set(Calendar.SECOND, sdate.get(Calendar.SECOND) - second);
		return sdate.getTime();
	}
}
