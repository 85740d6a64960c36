package org.quadeno.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * FilenameTypeFilter adapts a FileTypeFilter object to the FilenameFilter interface, for example
 * when java.io.File.listFiles(FilenameFilter) is called.  The parent directory and file name are
 * combined into a File which is then passed to the FileTypeFilter.
 *
 * @see FileTypeFilter
 * @see javax.swing.JFileChooser#setFileFilter(javax.swing.filechooser.FileFilter)
 * @see java.io.File#listFiles(java.io.FileFilter)
 * @see java.io.File#listFiles(java.io.FilenameFilter)
 */
public class FilenameTypeFilter implements FilenameFilter
{
    /**
     * Reference to the FileTypeFilter which gets a default directory provided
     */
    protected final FileTypeFilter _filter;

    /**
     * Constructs a new FilenameTypeFilter object given a FileTypeFilter type.
     *
     * @param filter Reference to the FileTypeFilter which gets a default directory provided
     */
    public FilenameTypeFilter(FileTypeFilter filter)
    {
        _filter = filter;
    }

    /**
     * Tests if the named file existing within dir should be included in a list.
     *
     * @param dir      the directory in which a file was found.
     * @param filename the name of the file.
     * @return <code>true</code> if and only if the name should be included in the file list; <code>false</code> otherwise.
     */
    public boolean accept(File dir, String filename)
    {
        // The directory and name are joined into a File so filters that check isFile or
        // isDirectory see the real entry.
        return _filter.accept(new File(dir, filename));
    }
}
