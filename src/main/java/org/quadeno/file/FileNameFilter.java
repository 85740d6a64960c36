package org.quadeno.file;

import java.io.File;
import java.util.regex.Pattern;

/**
 * FileNameFilter is a filter object that accepts files that match a certain name comparison
 * rule.  More specifically, this object is responsible for accepting file that contain,
 * start with, or end with a certain filename substring, or match a regular expression.
 *
 */
public abstract class FileNameFilter extends FileTypeFilter
{
    /**
     * The filter test type to run
     */
    public static enum Type
    {
        /**
         * Tests if the FileUtil.getRootName(File) contains the matching string.
         */
        CONTAINS,
        /**
         * Tests if the FileUtil.getRootName(File) starts with the matching string.
         */
        STARTS_WITH,
        /**
         * Tests if the FileUtil.getRootName(File) ends with the matching string.
         */
        ENDS_WITH,
        /**
         * Tests if the FileUtil.getRootName(File) matches the regular expression string.
         */
        REG_EX
    }

    /**
     * Constructs a new FileTypeFilter object with the name provided
     *
     * @param name Name of this file filter
     */
    protected FileNameFilter(String name)
    {
        super(name);
    }

    /**
     * Creates and returns a file filter with the given name value and test type.
     *
     * @param value Value to supply to the file name filter compare operation
     * @param type  Type of text comparison to use for this filter
     * @return FileFilter that implements the filename filter type given
     */
    public static final FileNameFilter getFilter(final String value, Type type)
    {
        switch (type)
        {
            case CONTAINS:
                return new FileNameFilter("Contains '" + value + "'")
                {
                    /**
                     * Checks to see whether the specified file contains a certain substring within
                     * the filename itself.
                     *
                     * @param f File object to check
                     * @return true if the specified file is a directory or
                     * its root name contains the value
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
                            // Matching uses the root name, so the extension is never tested, and
                            // the match is case sensitive.
                            return f.isFile() && FileUtil.getRootName(f).contains(value);
                        }
                    }
                };
            case STARTS_WITH:
                return new FileNameFilter("Starts with '" + value + "'")
                {
                    /**
                     * Checks to see whether the specified file starts with a certain substring within
                     * the filename itself.
                     *
                     * @param f File object to check
                     * @return true if the specified file is a directory or
                     * its root name starts with the value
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
                            return f.isFile() && FileUtil.getRootName(f).startsWith(value);
                        }
                    }
                };
            case ENDS_WITH:
                return new FileNameFilter("Ends with '" + value + "'")
                {
                    /**
                     * Checks to see whether the specified file ends with a certain substring within
                     * the filename itself.
                     *
                     * @param f File object to check
                     * @return true if the specified file is a directory or
                     * its root name ends with the value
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
                            return f.isFile() && FileUtil.getRootName(f).endsWith(value);
                        }
                    }
                };
            case REG_EX:
                return new FileNameFilter("Matches RegEx '" + value + "'")
                {
                    // The pattern is compiled once when the filter is created, so a bad expression
                    // throws then rather than on each accept.
                    private final Pattern _pattern = Pattern.compile(value);

                    /**
                     * Checks to see whether the filename itself contains a match for the
                     * regular expression provided.
                     *
                     * @param f File object to check
                     * @return true if the specified file is a directory or
                     * its root name contains a match for the regular expression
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
                            // find() accepts a match anywhere in the root name; use anchors to
                            // match the whole name.
                            return f.isFile() && _pattern.matcher(FileUtil.getRootName(f)).find();
                        }
                    }
                };
            default:
                throw new IllegalArgumentException("Unsupported type: " + type);
        }
    }
}
