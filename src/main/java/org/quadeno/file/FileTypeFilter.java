package org.quadeno.file;

import javax.swing.filechooser.FileFilter;

/**
 * FileTypeFilter is a named convenience class that extends the swing FileFilter and implements
 * the java.io.FileFilter interface.  It also is the superclass for various file filters.
 *
 */
public abstract class FileTypeFilter extends FileFilter implements java.io.FileFilter
{
    /**
     * Reference to the name for this filter
     */
    protected final String _name;

    /**
     * Constructs a new FileTypeFilter object with the name provided
     *
     * @param name Name of this file filter
     */
    public FileTypeFilter(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public String getDescription()
    {
        return toString();
    }

    public boolean equals(Object o)
    {
        if (o instanceof FileTypeFilter)
        {
            // Filters are equal by name alone, across all subclasses; FileExtensionFilter narrows
            // this by also comparing extensions.
            return ((FileTypeFilter) o)._name.compareTo(_name) == 0;
        }
        return false;
    }

    public int hashCode()
    {
        return _name.hashCode();
    }

    public String toString()
    {
        return _name;
    }
}
