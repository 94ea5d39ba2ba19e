/*
 * Gives each thread its own SimpleDateFormat for yyyy-MM-dd HH:mm:ss timestamps, which
 * TimeFormatter uses to parse time strings.
 */
package com.selvono.news.util;

import java.text.SimpleDateFormat;

final class TimestampFormatHolder extends ThreadLocal {
    protected SimpleDateFormat createFormatter() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected java.lang.Object initialValue() {
        return createFormatter();
    }
}
