package org.quadeno.file;

import java.util.Collection;
import java.util.Collections;

import org.quadeno.data.AbstractDataManager;

/**
 * FileFilterManager is a thread safe singleton class that can be used
 * to manage a set of FileTypeFilter file filtering targets.
 *
 */
public final class FileFilterManager extends AbstractDataManager<FileTypeFilter>
{
    /**
     * Single instance to access all filters.
     */
    private static final FileFilterManager _instance = new FileFilterManager();

    /**
     * Registers the default video and audio filters.
     */
    static
    {
        // Registered at class load under their names; addFilter keys on the name, so these names
        // are the lookup keys for getFilter.
        String[] videoExts = new String[]{"avi", "mpg", "mpeg", "mp4", "mpeg4", "mpeg2",
                "dat", "wmv", "wma", "rm", "rmvb", "flv", "mov", "divx"};
        String[] audioExts = new String[]{"mp3", "ogg", "wav", "au", "mid", "midi"};

        getManager().addFilter(new FileExtensionFilter("Video Files", videoExts));
        getManager().addFilter(new FileExtensionFilter("Audio Files", audioExts));
    }

    /**
     * Private constructor
     */
    private FileFilterManager()
    {
        super(FileFilterManager.class.getSimpleName(), FileTypeFilter.class);
    }

    public static FileFilterManager getManager()
    {
        return _instance;
    }

    /**
     * Adds the given FileTypeFilter with its name as the key.
     *
     * @param filter FileTypeFilter object to add to the filter map
     * @return true if successful
     */
    public synchronized boolean addFilter(FileTypeFilter filter)
    {
        return addItem(filter.getName(), filter);
    }

    /**
     * Returns the FileTypeFilter instance with the name given if it exists.
     *
     * @param name Name of the filter to look up.
     * @return FileTypeFilter instance to use
     */
    public synchronized FileTypeFilter getFilter(String name)
    {
        return _dataMap.get(name);
    }

    /**
     * Returns a collection view of all filter instances available.
     *
     * @return Collection of FileTypeFilter instances
     */
    public synchronized Collection<FileTypeFilter> getFilters()
    {
        // The view is read-only but live: it reflects filters added later, and iterating it is not
        // covered by the manager's lock.
        return Collections.unmodifiableCollection(_dataMap.values());
    }
}
