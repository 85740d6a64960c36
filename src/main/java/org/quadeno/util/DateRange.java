package org.quadeno.util;

import java.util.Date;

/**
 * A span of time from a start date to an end date.
 */
public class DateRange
{
    protected final Date _startDate;

    protected final Date _endDate;

    /**
     * @param startDate the first date of the range
     * @param endDate the last date of the range
     */
    public DateRange(Date startDate, Date endDate)
    {
        // Stored as given, with no check of order or null; a Date changed by the caller afterwards
        // changes the range too.
        _startDate = startDate;
        _endDate = endDate;
    }

    /**
     * @return the first date of the range
     */
    public Date getStartDate()
    {
        return _startDate;
    }

    /**
     * @return the last date of the range
     */
    public Date getEndDate()
    {
        return _endDate;
    }
}
