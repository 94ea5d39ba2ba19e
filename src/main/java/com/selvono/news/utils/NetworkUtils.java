package com.selvono.news.utils;

/**
 * The same helper as com.selvono.news.util.NetworkUtils, under the package some screens import.
 */
public class NetworkUtils extends com.selvono.news.util.NetworkUtils {
}
