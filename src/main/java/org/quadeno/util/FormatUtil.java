package org.quadeno.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static date formatting helpers. It is never instantiated.
 */
public final class FormatUtil
{
    /** ISO 8601 date and time, e.g. 2026-12-12T14:05:00 */
    private static final String ISO_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private FormatUtil()
    {
    }

    /**
     * Formats a date as ISO 8601 local date and time, e.g. 2026-12-12T14:05:00.
     *
     * @param date the date to format
     * @return the formatted text
     */
    public static String formatISODatetime(Date date)
    {
        // A new format each call, since SimpleDateFormat is not thread safe.
        return new SimpleDateFormat(ISO_DATETIME_FORMAT).format(date);
    }

    /**
     * Formats the date of a calendar in the full style of the default locale, e.g. "Saturday,
     * December 12, 2026".
     *
     * @param date the calendar holding the date
     * @return the formatted text
     */
    public static String formatFullDate(Calendar date)
    {
        // Only the date is formatted, in the default time zone rather than the calendar's own.
        return DateFormat.getDateInstance(DateFormat.FULL).format(date.getTime());
    }
}
