package org.quadeno.file;

import java.io.File;
import java.util.Date;

import org.quadeno.util.DateRange;
import org.quadeno.util.FormatUtil;

/**
 * FileDateFilter accepts files that match a certain date criteria (before, after,
 * between).
 *
 */
public abstract class FileDateFilter extends FileTypeFilter
{
    /**
     * Comparator used to specify how the date in File.lastModified should be
     * compared against a set value or range.
     *
     * @see File#lastModified()
     */
    public static enum Comparator
    {
        BEFORE, EQUAL_TO, AFTER
    }

    /**
     * Constructs a new FileTypeFilter object with the name provided
     *
     * @param name Name of this file filter
     */
    protected FileDateFilter(String name)
    {
        super(name);
    }

    /**
     * Creates and returns a new FileFilter instance that allows files that are before or after
     * the date timestamp specified.
     *
     * @param timestamp Date Timestamp to compare against File.lastModified
     * @param type      Comparator to define the behavior, BEFORE or AFTER
     * @return FileFilter
     */
    public static FileDateFilter getFilter(final Date timestamp, Comparator type)
    {
        // Only BEFORE and AFTER are handled here; EQUAL_TO throws IllegalArgumentException.
        switch (type)
        {
            case BEFORE:
                return new FileDateFilter("Modified Before " + FormatUtil.formatISODatetime(timestamp))
                {
                    /**
                     * Checks to see whether the specified file has been modified before a given
                     * timestamp.  Directories are always accepted.
                     *
                     * @param f File object to check
                     * @return true if the specified file is a directory or
                     * has been modified before the timestamp, else false
                     * @see File#lastModified()
                     */
                    @Override
                    public boolean accept(File f)
                    {
                        // Directories always pass, so this filter can be used to list directories
                        // and still recurse into them.
                        if (f.isDirectory())
                        {
                            return true;
                        }
                        else
                        {
                            // Strictly earlier; a file modified exactly at the timestamp is
                            // rejected. A path that is neither a file nor a directory is rejected.
                            return f.isFile() && f.lastModified() < timestamp.getTime();
                        }
                    }
                };
            case AFTER:
                return new FileDateFilter("Modified After " + FormatUtil.formatISODatetime(timestamp))
                {
                    /**
                     * Checks to see whether the specified file has been modified after a given
                     * timestamp.  Directories are always accepted.
                     *
                     * @param f File object to check
                     * @return true if the specified file is a directory or
                     * has been modified after the timestamp, else false
                     * @see File#lastModified()
                     */
                    @Override
                    public boolean accept(File f)
                    {
                        if (f.isDirectory())
                        {
                            return true;
                        }
                        else
                        {
                            // Strictly later; a file modified exactly at the timestamp is
                            // rejected.
                            return f.isFile() && f.lastModified() > timestamp.getTime();
                        }
                    }
                };
            default:
                throw new IllegalArgumentException("Invalid comparator type: " + type);
        }
    }

    /**
     * Creates a new FileFilter instance that allows files that fall between the start and end
     * dates (inclusive).
     *
     * @param start Start Date to compare against File.lastModified, inclusive
     * @param end   Date to compare against File.lastModified, inclusive
     * @return FileFilter
     */
    public static FileDateFilter getRangeFilter(final Date start, final Date end)
    {
        return new FileDateFilter("Modified Between " + FormatUtil.formatISODatetime(start)
                + " and " + FormatUtil.formatISODatetime(end))
        {
            /**
             * Checks to see whether the specified file has been modified between the
             * start and end date provided.  Directories are always accepted.
             *
             * @param f File object to check
             * @return true if the specified file is a directory or
             * has been modified between the start and end date, else false
             * @see File#lastModified()
             */
            @Override
            public boolean accept(File f)
            {
                if (f.isDirectory())
                {
                    return true;
                }
                else
                {
                    // Both ends are inclusive. When start is after end no file can pass, though
                    // directories still do.
                    return f.isFile()
                            && f.lastModified() >= start.getTime()
                            && f.lastModified() <= end.getTime();
                }
            }
        };
    }

    /**
     * Creates a new FileFilter instance that allows files that fall between the DateRange specified,
     * inclusive.
     *
     * @param range DateRange object with start and end date
     * @return FileFilter
     */
    public static FileDateFilter getRangeFilter(DateRange range)
    {
        return getRangeFilter(range.getStartDate(), range.getEndDate());
    }
}
