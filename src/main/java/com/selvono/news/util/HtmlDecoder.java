package com.selvono.news.util;

import org.jsoup.parser.Parser;

/**
 * Turns HTML entities (&amp;lt; &amp;amp; &amp;#39; ...) back into their characters.
 */
public class HtmlDecoder {

	public static String decode(String html) {
		return Parser.unescapeEntities(html, false);
	}
}
