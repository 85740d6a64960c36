package org.quadeno.file;

import java.io.File;

/**
 * FileAction defines an abstract way of processing a file or directory using the Visitor design pattern.
 * Users must provide an implementation for the file and directory types.  Use the FileUtil.visit(...)
 * methods to recursively navigate a directory with a instance of this contract.
 * <p>
 * see visit(FileAction, File, boolean)
 * see visit(FileAction, File, FileFilter, boolean)
 *
 */
public interface FileAction
{
    /**
     * Visits a single file and apply it to the file specific method.
     *
     * @param file A File that is not a directory
     */
    public void applyFileAction(File file);

    /**
     * Visits a single directory and apply it to the directory specific method.  It will not be called
     * for the top level path.  When visiting recursively, it is called after the contents of the
     * directory have been visited.
     *
     * @param directory A directory
     * @see FileUtil#visit(FileAction, java.io.File, boolean)
     */
    public void applyDirectoryAction(File directory);
}
