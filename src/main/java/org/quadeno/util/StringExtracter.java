package org.quadeno.util;

/**
 * Gives the text that stands for an item, such as its label in a list.
 * @param <T> the type of the items
 */
public interface StringExtracter<T>
{
    /**
     * @param item the item
     * @return the text for the item
     */
    public String extractString(T item);
}
