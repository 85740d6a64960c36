/*
 * A combo box that keeps a list of typed values beside its displayed entries, so the value at
 * index i of _items belongs to the entry at index i of the box. Each add and remove here changes
 * both sides together, and getSelected maps the box's selected index back to its value.
 */
package org.quadeno.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

import org.quadeno.util.StringExtracter;

public class ComboBoxSelector<T> extends JComboBox {
    /**
     * Index-aligned with the box's entries, and each add and remove method in this class updates
     * both.
     */
    protected final List<T> _items = new ArrayList<>();

    public ComboBoxSelector() {
        setEditable(false);
    }

    public T getSelected() {
        if(getSelectedIndex() == -1) {
            return null;
        }

        return _items.get(getSelectedIndex());
    }

    public void addItem(Object displayValue, T item) {
        if((item == null) || (displayValue == null)) {
            throw new IllegalArgumentException("Cannot add null item");
        }

        _items.add(item);
        // A String label is wrapped so that two items with equal labels still become distinct
        // entries, and the box cannot confuse one with the other by equals.
        super.addItem((displayValue instanceof String) ? makeObject((String)displayValue) : displayValue);
    }

    public void addItem(Object item) {
        if(item == null) {
            throw new IllegalArgumentException("Cannot add null item");
        }

        _items.add((T)item);
        super.addItem(item);
    }

    public void addItems(Map<Object, T> items) {
        for(Map.Entry<Object, T> entry : items.entrySet()) {
            addItem(entry.getKey(), entry.getValue());
        }
    }

    public void addItems(T[] items, StringExtracter<T> extracter) {
        for(T item : items) {
            addItem(extracter.extractString(item), item);
        }
    }

    public void addItems(Collection<T> items, StringExtracter<T> extracter) {
        for(T item : items) {
            addItem(extracter.extractString(item), item);
        }
    }

    public void addItems(T[] items) {
        for(T item : items) {
            addItem(item, item);
        }
    }

    public void addItems(Collection<T> items) {
        for(T item : items) {
            addItem(item, item);
        }
    }

    /**
     * Compares each stored value with equals and selects the first match, and a value not in the
     * list leaves the selection as it was.
     */
    public void selectItem(T item) {
        for(int i = 0, size = _items.size(); i < size; i++) {
            if(_items.get(i).equals(item)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(_items);
    }

    public void removeItem(Object item) {
        // Removes by the item's index, since its display entry may be a different object.
        int index = _items.indexOf(item);
        if(index != -1) {
            removeItemAt(index);
        }
    }

    public void removeItemAt(int index) {
        super.removeItemAt(index);
        _items.remove(index);
    }

    public void removeAllItems() {
        super.removeAllItems();
        _items.clear();
    }

    /**
     * The returned object shows the text through toString but is equal only to itself.
     */
    public static Object makeObject(final String text) {
        return new Object() {
            public String toString() {
                return text;
            }
        };
    }
}
