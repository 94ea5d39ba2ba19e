package com.selvono.news.utils;

import org.jsoup.Jsoup;

/**
 * Turns the HTML that BaseDetailActivity.sanitize is given into its plain text: markup dropped,
 * entities decoded. (com.selvono.news.util.HtmlDecoder only decodes entities, for whole pages.)
 */
public class HtmlDecoder {

	public static String decode(String html) {
		return Jsoup.parse(html).text();
	}
}
