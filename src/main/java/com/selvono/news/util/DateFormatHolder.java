/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, because one instance keeps mutable state
 * while formatting.
 */
package com.selvono.news.util;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal {
    protected SimpleDateFormat createFormatter() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected java.lang.Object initialValue() {
        return createFormatter();
    }
}
