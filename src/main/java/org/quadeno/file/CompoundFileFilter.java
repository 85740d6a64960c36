package org.quadeno.file;

import java.io.File;
import java.util.Collection;

/**
 * CompoundFileFilter combines several FileTypeFilter instances into a single filter using
 * a logical AND or OR operation.
 */
public abstract class CompoundFileFilter extends FileTypeFilter
{
    /**
     * Comparator used to specify which filters to apply in a chained manner
     */
    public static enum Comparator
    {
        /**
         * The search criteria is joined by a AND operator.
         */
        AND,

        /**
         * The search criteria is joined by an OR operator.
         */
        OR
    }

    /**
     * Constructs a new FileTypeFilter object with the name provided
     *
     * @param name Name of this file filter
     */
    protected CompoundFileFilter(String name)
    {
        super(name);
    }

    /**
     * Creates a new FileFilter than implements a logical AND search operation between
     * all the FileTypeFilter instances provided.
     *
     * @param name    Name of the filter
     * @param filters Array of filters to test with
     * @return CompoundFileFilter
     */
    public static final CompoundFileFilter createFilter(String name, FileTypeFilter... filters)
    {
        return createFilter(name, Comparator.AND, filters);
    }

    /**
     * Creates a new FileFilter than implements a logical AND search operation between
     * all the FileTypeFilter instances provided.
     *
     * @param name    Name of the filter
     * @param filters Collection of filters to test with
     * @return CompoundFileFilter
     */
    public static final CompoundFileFilter createFilter(String name, Collection<FileTypeFilter> filters)
    {
        // Converts the collection to an array and uses AND, the same as the varargs form.
        return createFilter(name, Comparator.AND, filters.toArray(new FileTypeFilter[filters.size()]));
    }

    /**
     * Creates a new FileFilter than implements the given logical search operation between
     * all the FileTypeFilter instances provided.
     *
     * @param name    Name of the filter
     * @param type    Comparator type to use for all filters, AND or OR
     * @param filters Collection of filters to test with
     * @return CompoundFileFilter
     */
    public static final CompoundFileFilter createFilter(String name, Comparator type, Collection<FileTypeFilter> filters)
    {
        return createFilter(name, type,
                filters.toArray(new FileTypeFilter[filters.size()]));
    }

    /**
     * Creates a new FileFilter than implements the given logical search operation between
     * all the FileTypeFilter instances provided.
     *
     * @param name    Name of the filter
     * @param type    Comparator type to use for all filters, AND or OR
     * @param filters Array of filters to test with
     * @return CompoundFileFilter
     */
    public static final CompoundFileFilter createFilter(String name, Comparator type, FileTypeFilter... filters)
    {
        // The filters array is captured by the returned filter, so later changes to that array
        // change its results.
        switch (type)
        {
            case AND:
                return new CompoundFileFilter(name)
                {
                    /**
                     * Applies this filter to given abstract path name, applying a logical
                     * AND to the results of each filter.
                     *
                     * @param f The abstract path name to be tested
                     * @return true if and only if pathname should be included
                     */
                    @Override
                    public boolean accept(File f)
                    {
                        // AND stops at the first rejecting filter; with no filters every file is
                        // accepted.
                        for (FileTypeFilter filter : filters)
                        {
                            if (!filter.accept(f))
                            {
                                return false;
                            }
                        }
                        return true;
                    }
                };
            case OR:
                return new CompoundFileFilter(name)
                {
                    /**
                     * Applies this filter to given abstract path name, applying a logical
                     * OR to the results of each filter.
                     *
                     * @param f The abstract path name to be tested
                     * @return true if and only if pathname should be included
                     */
                    @Override
                    public boolean accept(File f)
                    {
                        // OR stops at the first accepting filter; with no filters every file is
                        // rejected.
                        for (FileTypeFilter filter : filters)
                        {
                            if (filter.accept(f))
                            {
                                return true;
                            }
                        }
                        return false;
                    }
                };
            default:
                throw new IllegalArgumentException("Unsupported Comparator: " + type);
        }
    }
}
