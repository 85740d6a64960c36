package org.quadeno.ui;

/**
 * Content that can be searched forwards and backwards.
 */
public interface Searchable
{
    /**
     * Finds the next match after the current position.
     * @param criteria what to find
     * @return true when a match was found
     */
    public boolean findNext(SearchCriteria criteria);

    /**
     * Finds the previous match before the current position.
     * @param criteria what to find
     * @return true when a match was found
     */
    public boolean findPrevious(SearchCriteria criteria);
}
