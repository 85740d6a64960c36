package org.quadeno.file;

import java.io.File;
import java.util.Arrays;

import org.quadeno.util.StringUtil;

/**
 * FileExtensionFilter accepts files based on the filename extension portion (.xxx)
 * of the filename.  Files which match any of the extensions provided will be approved
 * by this filter.
 *
 */
public class FileExtensionFilter extends FileTypeFilter
{
    /**
     * List of lowercase extensions.  This list will NOT contain the '.' separator.
     */
    protected final String[] _extensions;
    /**
     * Lazy Initialized description of this filter.
     */
    protected String _description;

    /**
     * Creates a new FileExtensionFilter instance.  The extensions specified should not
     * contain the period (.) that otherwise separates the name from the extension.
     *
     * @param name Name of this filter
     * @param exts Var args argument list of extension to approve.
     */
    public FileExtensionFilter(String name, String... exts)
    {
        super(name);
        // Extensions are stored lowercase and sorted, so two filters built from the same
        // extensions in any order or case are equal.
        _extensions = new String[exts.length];
        for (int i = 0; i < _extensions.length; i++)
        {
            _extensions[i] = exts[i].toLowerCase();
        }

        Arrays.sort(_extensions);
    }

    /**
     * Indicates whether the supplied File matches the extension set provided to this filter
     * during object construction.  More specifically, this method will return true if the
     * file passed in matches any of the extensions provided.  A file with no period character is treated
     * as having no extension.  Directories are always accepted.
     *
     * @param f A File to test against the list of extensions provided to this class.
     * @return true if the given file should be included, else false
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
            // getExtension returns "" when there is no extension, and "" matches only if an empty
            // extension was given.
            String ext = FileUtil.getExtension(f);
            for (String current : _extensions)
            {
                if (ext.equalsIgnoreCase(current))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Description of this filter based on the extensions provided, joined by commas.
     *
     * @return String describing accept criteria for this filter
     */
    public String getDescription()
    {
        if (_description == null)
        {
            _description = StringUtil.join(_extensions, ',');
        }
        return _description;
    }

    /**
     * Checks is the given object and if it is a FileExtensionFilter instance, compares
     * each value including name.
     *
     * @param o Object to compare to this object.
     * @return true if the object provided is of the same type and it contains the
     * same name and extensions list as this object, else false
     */
    public boolean equals(Object o)
    {
        if (o instanceof FileExtensionFilter)
        {
            FileExtensionFilter f = (FileExtensionFilter) o;
            // Compares name and the sorted extension list; hashCode is inherited from the name
            // only, which stays consistent with this equals.
            return f._name.compareTo(this._name) == 0 && Arrays.equals(f._extensions, this._extensions);
        }
        return false;
    }

    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append(_name).append(" (").append(getDescription()).append(')');
        return buffer.toString();
    }
}
