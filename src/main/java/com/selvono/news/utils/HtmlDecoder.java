package com.selvono.news.utils;

/**
 * The same helper as com.selvono.news.util.HtmlDecoder, under the package BaseDetailActivity
 * imports.
 */
public class HtmlDecoder extends com.selvono.news.util.HtmlDecoder {
}
