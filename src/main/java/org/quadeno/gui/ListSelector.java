/*
 * JList that keeps a parallel list of typed items beside its DefaultListModel of display values,
 * so row i shows the model entry and stands for _items.get(i). Adds append to both lists, and
 * removals take the same index out of both, which keeps the two aligned; getSelectedValues and
 * selectItem depend on that alignment. Display strings are wrapped by makeObject, so rows compare
 * by identity rather than by text.
 */
package org.quadeno.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.quadeno.util.StringExtracter;

public class ListSelector<T> extends JList
{
    protected final List<T> _items = new ArrayList<T>();
    
    public ListSelector()
    {
        super(new DefaultListModel());
    }
    
    @Override
    public T[] getSelectedValues()
    {
        // Maps each selected row index to its item through the parallel list, in the ascending
        // order that getSelectedIndices returns.
        List<T> selectedValues = new ArrayList<T>();
        for (int index : getSelectedIndices())
        {
            selectedValues.add(_items.get(index));
        }
        
        return (T[])selectedValues.toArray();
    }
    
    public void addItem(Object displayValue, T item)
    {
        // Both values must be non-null, and the check runs before either list changes, so a
        // rejected call leaves them aligned.
        if (item == null || displayValue == null)
        {
            throw new IllegalArgumentException("Cannot add null item");
        }
        
        _items.add(item);
        ((DefaultListModel)getModel()).addElement(displayValue instanceof String?
                                                  makeObject((String)displayValue):
                                                  displayValue);
    }
    
    /**
     * The item itself is the model element, so its toString gives the row text.
     */
    public void addItem(T item)
    {
        if (item == null)
        {
            throw new IllegalArgumentException("Cannot add null item");
        }
        
        _items.add(item);
        ((DefaultListModel)getModel()).addElement(item);
    }
    
    public void addItems(Map<Object, T> items)
    {
        for (Map.Entry<Object, T> entry : items.entrySet())
        {
            addItem(entry.getKey(),entry.getValue());
        }
    }
    
    public void addItems(T[] items, StringExtracter<T> extracter)
    {
        for (T item : items)
        {
            addItem(extracter.extractString(item),item);
        }
    }
    
    public void addItems(Collection<T> items, StringExtracter<T> extracter)
    {
        for (T item : items)
        {
            addItem(extracter.extractString(item),item);
        }
    }
    
    public void addItems(T[] items)
    {
        for (T item : items)
        {
            // The item is passed as its own display value; a String item is therefore wrapped by
            // makeObject while any other item is shown directly.
            addItem(item,item);
        }
    }
    
    public void addItems(Collection<T> items)
    {
        for (T item : items)
        {
            addItem(item,item);
        }
    }    
    
    /**
     * Selects the first row whose item equals the argument; no match leaves the selection as it
     * was.
     */
    public void selectItem(T item)
    {
        for (int i = 0, size = _items.size(); i < size; i++)
        {
            if (_items.get(i).equals(item))
            {
                setSelectedIndex(i);
                return;
            }
        }
    }
    
    public List<T> getItems()
    {
        return Collections.unmodifiableList(_items);
    }
    
    /**
     * Removes the item and its row by the item's index, since the row's display value may be a
     * different object.
     */
    public void removeItem(Object item)
    {
        int index = _items.indexOf(item);
        if (index != -1)
        {
            removeItemAt(index);
        }
    }
    
    /**
     * The model row is removed first, so an index out of range throws there before _items changes.
     */
    public void removeItemAt(int index)
    {
        ((DefaultListModel)getModel()).remove(index);
        _items.remove(index);
    }    
    
    public void removeAllItems()
    {
        ((DefaultListModel)getModel()).removeAllElements();
        _items.clear();
    }
    
    /**
     * Returns an object whose toString gives the text and whose equality is identity, so equal
     * strings still become distinct rows.
     */
    public static Object makeObject(final String text)
    {
        return new Object()
        {
          @Override
          public String toString()
          {
              return text;
          }
        };
    }
}
