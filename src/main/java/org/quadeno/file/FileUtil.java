package org.quadeno.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

/**
 * <p>FileUtil is a non-instantiable class containing static methods used to access files
 * for config loading or parsing.  This is particularly useful when performing operations
 * on resources within the applications jar file.
 * <p>
 * To get a URL from a file location, use
 * {@link #getResource(String)}. This method first calls getResource(...) on the
 * current threads context classloader, then on this classes classloader via getResource(...),
 * then on ClassLoader.getSystemResource(...).
 * <p>
 * To get an InputStream to a file location, use
 * {@link #getStream(String)}.  This method first calls the getResourceAsStream(...)
 * using the current threads context classloader, then on this class via
 * getResourceAsStream(...), then on ClassLoader.getSystemResourceAsStream(...).
 * <p>
 * The following methods can be used for performing basic file operations:
 * {@link #getExtension(java.io.File)}, {@link #copyFile(java.io.File, java.io.File)},
 * {@link #copyDirectory(java.io.File, java.io.File, boolean)}, {@link #copyResource(java.io.InputStream, java.io.OutputStream)},
 * {@link #getSize(java.io.File)}, {@link #getSize(java.io.File, boolean)},
 * {@link #getSize(java.io.File, java.io.FileFilter, boolean)}.
 * <p>
 * Recursive file operations:
 * by calling <code>visit(FileAction, File, boolean)</code>.
 *
 */
public final class FileUtil
{
    /**
     * Private constructor
     */
    private FileUtil()
    {
    }

    /**
     * Gets the lowercase file extension without the period (.) separator.  Files with no period
     * character will return the empty string.
     *
     * @param f File to find extension of
     * @return String lowercase file extension
     */
    public static String getExtension(File f)
    {
        return getExtension(f.getName());
    }

    /**
     * Gets the lowercase file extension without the period (.) separator.  Files with no period
     * character will return the empty string.
     *
     * @param filename File to find extension of
     * @return String lowercase file extension
     */
    public static String getExtension(String filename)
    {
        String ext = "";
        int i = filename.lastIndexOf('.');

        // A leading dot, as in ".profile", or a trailing dot gives no extension, so "a.TXT" yields
        // "txt" but ".profile" yields "".
        if (i > 0 && i < filename.length() - 1)
        {
            ext = filename.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * Returns the file name for a File object without the extension portion of it.  If no period character
     * is found, then the name is returned as is.
     *
     * @param f File object to find root name of
     * @return String File.getName object without the extension portion
     */
    public static String getRootName(File f)
    {
        return getRootName(f.getName());
    }

    /**
     * Returns the file name for given filename without the extension portion of it.  If no period character
     * is found, then the name is returned as is.
     *
     * @param filename String filename to find root name of
     * @return String File.getName object without the extension portion
     */
    public static String getRootName(String filename)
    {
        // Unlike getExtension, a leading dot gives an empty root: ".profile" yields "", and
        // "a.b.txt" yields "a.b".
        return filename.indexOf('.') >= 0 ? filename.substring(0, filename.lastIndexOf('.')) : filename;
    }

    /**
     * Returns the root path for the File object provided.
     *
     * @param f File object to find root name of
     * @return String root path, absolute path, of the file
     */
    public static String getRootPath(File f)
    {
        String path = f.getAbsolutePath();
        // Uses the absolute path, so it always contains a separator and the result is the parent
        // directory.
        return path.substring(0, path.lastIndexOf(File.separatorChar));
    }

    /**
     * Returns the parent path for the file path provided, or "." if it has no separator.
     *
     * @param file String path of the file
     * @return String parent path of the file
     */
    public static String getRootPath(String file)
    {
        return file.contains(File.separator)
                ? file.substring(0, file.lastIndexOf(File.separator)) : ".";
    }

    /**
     * Gets a resource from this classes class loader first based on the thread context loader than on this
     * classes loader and then on the ClassLoader.getSystemResource(String)
     *
     * @param resource Resource name to find
     * @return URL to use (InputStream, File, etc.).  Will be null if resourcePath could not be found.
     * @see Thread#getContextClassLoader()
     * @see Class#getClassLoader()
     * @see ClassLoader#getSystemResource(String)
     */
    public static URL getResource(String resource)
    {
        URL url = Thread.currentThread().getContextClassLoader().getResource(resource);
        if (url == null)
        {
            url = FileUtil.class.getClassLoader().getResource(resource);
        }
        if (url == null)
        {
            url = ClassLoader.getSystemResource(resource);
        }
        return url;
    }

    /**
     * Attempts to get an input stream from the resource path provided.  This method first checks the
     * contextual classloader, then this class, then the system class loader and finally the local file
     * system in that order.  If the resource cannot be found then an IOException will be thrown.
     *
     * @param resourcePath Location of the resource.  Can be a local filename, file path or jar package
     * @return InputStream from any of the loaders that found it
     * @throws java.io.IOException if the resource could not be loaded
     */
    public static InputStream getStream(String resourcePath) throws IOException
    {
        InputStream in;

        //get the stream using the context loader
        try
        {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resourcePath);
            if (in != null)
            {
                return in;
            }
        }
        catch (Exception e)
        {
            Debugger.debug(Debug.IO, "Failed to find resource with current thread class loader: " + e.toString());
        }

        try
        {
            in = FileUtil.class.getResourceAsStream(resourcePath);
            if (in != null)
            {
                return in;
            }
        }
        catch (Exception e)
        {
            Debugger.debug(Debug.IO, "Failed to find resource with this class loader: " + e.toString());
        }

        try
        {
            in = ClassLoader.getSystemResourceAsStream(resourcePath);
            if (in != null)
            {
                return in;
            }
        }
        catch (Exception e)
        {
            Debugger.debug(Debug.IO, "Failed to find resource with system class loader: " + e.toString());
        }
        //as a last resort, try to load it as a file
        try
        {
            in = new FileInputStream(resourcePath);
            if (in != null)
            {
                return in;
            }
        }
        catch (Exception e)
        {
            Debugger.debug(Debug.IO, "Failed to find resource as external file: " + e.toString());
        }
        throw new IOException("Failed to find resource: " + resourcePath);
    }

    /**
     * Copies the resource loaded by one of the class loaders to the local file path specified.  This
     * method will prefer the BufferedInputStream and BufferedOutputStream to increase the performance
     * of this operation.  The input and output stream will be closed upon completion.
     *
     * @param in  Resource InputStream to copy, may be loaded from the jar file
     * @param out OutputStream to write the InputStream to, recommend using an internal file outputstream
     * @throws IOException if copy failed
     */
    public static void copyResource(InputStream in, OutputStream out) throws IOException
    {
        if (!(out instanceof BufferedOutputStream))
        {
            out = new BufferedOutputStream(out);
        }

        if (!(in instanceof BufferedInputStream))
        {
            in = new BufferedInputStream(in);
        }

        try
        {
            int len;
            // A read of 0 bytes keeps looping; only -1 ends the copy.
            byte[] buffer = new byte[2048];
            while ((len = in.read(buffer)) >= 0)
            {
                out.write(buffer, 0, len);
            }
        }
        catch (IOException ioe)
        {
            Debugger.debug(Debug.IO, "Failed to copy resource: " + ioe.getMessage());
            throw ioe;
        }
        finally
        {
            try
            {
                // Both streams are closed even on failure; a close error is logged and not
                // rethrown, so the original copy exception still propagates.
                in.close();
                out.flush();
                out.close();
            }
            catch (IOException e)
            {
                Debugger.debug(Debug.IO, "Failed to close resource: " + e.getMessage());
            }
        }
    }

    /**
     * Copies the abstract pathname input to the abstract pathname output.
     *
     * @param input  File to copy to output (destination)
     * @param output File that will point to new location
     * @throws IOException if input cannot be opened or the underlying copy fails
     * @see #copyResource(java.io.InputStream, java.io.OutputStream)
     */
    public static void copyFile(File input, File output) throws IOException
    {
        // copyResource closes both streams; this closes the input too when opening the output fails.
        try (FileInputStream in = new FileInputStream(input))
        {
            copyResource(in, new FileOutputStream(output));
        }
    }

    /**
     * Copies all files regardless of type to the directory specified.  If srcPath is not a directory
     * then no copy will occur.
     *
     * @param srcPath   Directory to copy
     * @param destPath  Destination directory of where to send the files
     * @param recursive true if sub folders should be copied
     */
    public static void copyDirectory(File srcPath, File destPath, boolean recursive) throws IOException
    {
        if (srcPath.isDirectory())
        {
            // Subdirectories are created only when recursive; mkdirs failure is not checked, so it
            // shows up as a copy error.
            destPath.mkdirs();
            // listFiles returns null if the directory cannot be read, which throws
            // NullPointerException here.
            for (File f : srcPath.listFiles())
            {
                if (f.isDirectory())
                {
                    if (recursive)
                    {
                        copyDirectory(f, new File(destPath, f.getName()), recursive);
                    }
                }
                else
                {
                    copyFile(f, new File(destPath, f.getName()));
                }
            }
        }
    }

    public static void delete(File path)
    {
        // Non-recursive delete only removes empty subdirectories, because delete fails on
        // non-empty ones; the top directory itself is never deleted.
        visit(new DeleteFileAction(), path, false);
    }

    public static void delete(File path, boolean recursive)
    {
        visit(new DeleteFileAction(), path, recursive);
    }

    public static void delete(File path, FileFilter filter, boolean recursive)
    {
        visit(new DeleteFileAction(), path, filter, recursive);
    }

    public static List<File> getFiles(File path)
    {
        return ((FileListAction) visit(new FileListAction(), path, true)).getFileList();
    }

    public static List<File> getFiles(File path, boolean recursive)
    {
        return ((FileListAction) visit(new FileListAction(), path, recursive)).getFileList();
    }

    public static List<File> getFiles(File path, FileFilter filter, boolean recursive)
    {
        return ((FileListAction) visit(new FileListAction(), path, filter, recursive)).getFileList();
    }

    public static long getSize(File path)
    {
        return getSize(path, true);
    }

    public static long getSize(File path, boolean recursive)
    {
        return ((FileSizeAction) visit(new FileSizeAction(), path, recursive)).getTotalSize();
    }

    public static long getSize(File path, FileFilter filter, boolean recursive)
    {
        return ((FileSizeAction) visit(new FileSizeAction(), path, filter, recursive)).getTotalSize();
    }

    /**
     * Visit operation uses the Visitor design pattern and applies the FileAction applyFileAction(File)
     * to each file that is not a directory and applyDirectoryAction(File) to each directory.  If the
     * parameter recursive is set then each directory will have this method called recursively as well.
     * <p>
     * It is the users responsibility to provide the FileAction code blocks.
     *
     * @param action    Anonymous inline action to perform
     * @param path      Root directory or file to visit
     * @param recursive Set to true if the directory tree should be searched
     * @return FileAction passed in as action with any changes made.
     */
    public static FileAction visit(FileAction action, File path, boolean recursive)
    {
        // A plain file is handled directly; the directory action is never applied to the top path.
        if (path.isFile())
        {
            action.applyFileAction(path);
            return action;
        }
        // A nonexistent path is neither file nor directory, so listFiles returns null and this
        // throws NullPointerException.
        for (File file : path.listFiles())
        {
            if (file.isFile())
            {
                action.applyFileAction(file);
            }
            else if (file.isDirectory())
            {
                if (recursive)
                {
                    visit(action, file, recursive);
                }
                // The directory action runs after its contents, so DeleteFileAction empties a
                // directory before removing it.
                action.applyDirectoryAction(file);
            }
        }
        return action;
    }

    /**
     * Visit operation uses the Visitor design pattern and applies the FileAction applyFileAction(File)
     * to each file that is not a directory and applyDirectoryAction(File) to each directory.  If the
     * parameter recursive is set then each directory will have this method called recursively as well.
     * <p>
     * It is the users responsibility to provide the FileAction code blocks.
     *
     * @param action    Anonymous inline action to perform
     * @param path      Root directory or file to visit, a file must match filter criteria, or nothing will happen
     * @param filter    FileFilter object to apply to each file and/or directory
     * @param recursive Set to true if the directory tree should be searched
     * @return FileAction passed in as action with any changes made.
     */
    public static FileAction visit(FileAction action, File path, FileFilter filter, boolean recursive)
    {
        if (path.isFile())
        {
            if (filter.accept(path))
            {
                action.applyFileAction(path);
            }
            return action;
        }
        // The filter also decides which directories are entered, so a filter that rejects
        // directories stops recursion; the date, name and extension filters accept every directory
        // for this reason.
        for (File file : path.listFiles(filter))
        {
            if (file.isFile())
            {
                action.applyFileAction(file);
            }
            else if (file.isDirectory())
            {
                if (recursive)
                {
                    visit(action, file, filter, recursive);
                }
                action.applyDirectoryAction(file);
            }
        }
        return action;
    }

    ////////////////////////////////////// Static File Action Classes ///////////////////////////

    /**
     * FileSizeAction visits a File and increments the total size by the length of that file
     *
     */
    public static class FileSizeAction implements FileAction
    {
        protected long _totalSize;

        public void applyFileAction(File file)
        {
            _totalSize += file.length();
        }

        public void applyDirectoryAction(File directory)
        {
            //does nothing
        }

        public long getTotalSize()
        {
            return _totalSize;
        }
    }

    /**
     * DeleteFileAction visits a File or directory and deletes it.
     *
     */
    public static class DeleteFileAction implements FileAction
    {
        public void applyFileAction(File file)
        {
            file.delete();
        }

        public void applyDirectoryAction(File directory)
        {
            directory.delete();
        }
    }

    /**
     * FileListAction visits a File and adds it to the file list
     *
     */
    public static class FileListAction implements FileAction
    {
        protected final List<File> _files;

        public FileListAction()
        {
            _files = new ArrayList<File>();
        }

        public void applyFileAction(File file)
        {
            _files.add(file);
        }

        public void applyDirectoryAction(File directory)
        {
        }

        public List<File> getFileList()
        {
            return _files;
        }
    }

    /**
     * DirectoryListAction visits a directory and adds it to the directory list
     *
     */
    public static class DirectoryListAction implements FileAction
    {
        protected final List<File> _directories;

        public DirectoryListAction()
        {
            _directories = new ArrayList<File>();
        }

        public void applyFileAction(File file)
        {
        }

        public void applyDirectoryAction(File directory)
        {
            _directories.add(directory);
        }

        public List<File> getDirectoryList()
        {
            return _directories;
        }
    }
}
