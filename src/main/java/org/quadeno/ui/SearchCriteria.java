package org.quadeno.ui;

/**
 * What to search for and how.
 */
public interface SearchCriteria
{
    /**
     * @return the text or regular expression to find
     */
    public String getSearchValue();

    /**
     * @return true when the search value is a regular expression
     */
    public boolean isRegEx();

    /**
     * @return true when letter case must match
     */
    public boolean isMatchCase();

    /**
     * @return true when the search goes on from the other end
     */
    public boolean isWrapSearch();
}
