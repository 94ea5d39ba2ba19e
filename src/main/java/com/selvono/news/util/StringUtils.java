package com.selvono.news.util;

/**
 * Text helpers of the list adapters and the detail screen.
 */
public class StringUtils {

	/**
	 * Shows a "yyyy-MM-dd HH:mm:ss" time relative to now, as TimeFormatter.toRelativeTime does.
	 */
	public static String formatDate(String time) {
		return TimeFormatter.toRelativeTime(time);
	}

	/**
	 * The characters from start to end, or to the end of a shorter text.
	 */
	public static String substring(int start, int end, String text) {
		return text.substring(start, Math.min(end, text.length()));
	}
}
