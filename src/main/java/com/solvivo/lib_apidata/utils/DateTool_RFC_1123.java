/*
 * Formats and parses dates in the RFC 1123 pattern, in GMT and with US English day and month
 * names, through one shared instance. Each format and parse call on it locks the single
 * SimpleDateFormat it wraps, so calls from different threads run one at a time.
 */
package com.solvivo.lib_apidata.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * RFC 1123 dates as HTTP headers carry them ("Sun, 06 Nov 1994 08:49:37 GMT").
 */
public class DateTool_RFC_1123 {

    /**
     * Locale.US keeps names like "Sun" and "Nov" the same whatever the device language, and the
     * GMT zone makes the zzz field print "GMT".
     */
    public static final DateFormat rfc1123Format = new SynchronizedDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US, TimeZone.getTimeZone("GMT"));

    /**
     * A SimpleDateFormat that several threads (the interceptors of parallel requests) can share.
     */
    private static class SynchronizedDateFormat extends DateFormat {
        private static final long serialVersionUID = 1L;
        private final SimpleDateFormat delegate;

        SynchronizedDateFormat(String pattern, Locale locale, TimeZone timeZone) {
            delegate = new SimpleDateFormat(pattern, locale);
            delegate.setTimeZone(timeZone);
            // The inherited fields are set to the delegate's own calendar and number format, so
            // DateFormat's getters report the delegate's GMT setup. Setters such as setTimeZone on
            // the wrapper change the delegate as well.
            calendar = delegate.getCalendar();
            numberFormat = delegate.getNumberFormat();
        }

        @Override
        public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
            // SimpleDateFormat keeps working state in its calendar, so without this lock two
            // threads formatting at once could mix each other's fields.
            synchronized (delegate) {
                return delegate.format(date, toAppendTo, fieldPosition);
            }
        }

        @Override
        public Date parse(String source, ParsePosition pos) {
            synchronized (delegate) {
                return delegate.parse(source, pos);
            }
        }
    }
}
