package org.quadeno.data;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

/**
 * Abstract class for the various "data managers" within this library.
 * <p>These data managers are used to load/store objects from specific data sources
 * (i.e. jar file, directory, etc.). Each manager stores objects in memory, mapped to their
 * respective IDs.</p>
 * @param <T> the object to manage.
 * @see ManagerListener
 */
public abstract class AbstractDataManager<T>
{
    /** The name of this data manager */
    protected final String _name;

    /** The string descriptor of the class this manager is limited to */
    protected final String _dataClassName;

    /** Map of objects stored in memory keyed by their respective IDs */
    protected final Map<String, T> _dataMap = new LinkedHashMap<String, T>();

    /** Set of managerListener listeners for this data manager */
    protected final Set<ManagerListener<T>> _managerListeners = new LinkedHashSet<ManagerListener<T>>();

    /** Flag determining whether or not to replace objects already mapped to an existing ID */
    protected boolean _replaceExisting;

    /**
     * Abstract constructor for data managers. Takes a name used when logging results to the debugger.
     * @param name name of the manager
     * @param dataClass the class of the managed objects
     */
    public AbstractDataManager(String name, Class<T> dataClass)
    {
        _replaceExisting = false;
        _name = name;
        _dataClassName = dataClass.getSimpleName();
    }

    /**
     * Adds the item with the specified ID into the manager for later retrieval.
     * @param id the named ID of the item
     * @param item the object to store
     * @return true if the item was successfully mapped to its ID, false otherwise (also if the ID or item is null)
     */
    protected synchronized boolean addItem(String id, T item)
    {
        // A null ID or item is rejected before the map is touched, so the map never holds null
        // keys or values and no event fires.
        if(item == null || id == null)
        {
            Debugger.debug(Debug.WARNING, _dataClassName + "/ID cannot be null");
            return false;
        }

        // With _replaceExisting false the first item under an ID wins; later adds return false and
        // the stored item is left as it was.
        if(_dataMap.containsKey(id) && !_replaceExisting)
        {
            Debugger.debug(Debug.WARNING, _dataClassName + " already loaded in " + getName() + " with ID: " + id);
            return false;
        }

        // When replacing, put overwrites the entry in place, so the LinkedHashMap keeps the ID's
        // original insertion position.
        _dataMap.put(id, item);
        Debugger.debug(Debug.IO, "Added " + _dataClassName + " to " + getName() + ": " + id);
        // Listeners are notified while this manager's lock is held, so a listener that blocks on
        // another thread calling into this manager can deadlock.
        fireUpdate(item, ManagerEvent.Type.ADDED);
        return true;
    }

    /**
     * Removes and returns the item represented by the specified ID.
     * @param id the ID of the item
     * @return the removed item or null
     */
    protected synchronized T removeItem(String id)
    {
        // Removing an unknown ID still fires a REMOVED event, with a null source.
        T removed = _dataMap.remove(id);
        fireUpdate(removed, ManagerEvent.Type.REMOVED);
        return removed;
    }

    /**
     * Removes all items from the manager.
     * @return true if the manager is completely empty, false otherwise
     */
    protected synchronized boolean removeAllItems()
    {
        _dataMap.clear();
        // CLEARED events always carry a null item, even if the map was already empty.
        fireUpdate(null, ManagerEvent.Type.CLEARED);
        // Right after clear this is always true; the return value carries no failure information.
        return _dataMap.isEmpty();
    }

    /**
     * Checks to see if the manager is currently managing an item represented by the specified ID.
     * @param id the id of the item
     * @return true if an item by that ID is contained in the manager, false otherwise
     */
    public synchronized boolean contains(String id)
    {
        return _dataMap.containsKey(id);
    }

    /**
     * Checks if the manager has any data currently managed.
     * @return true if no data is currently managed, false otherwise
     */
    public synchronized boolean isEmpty()
    {
        return _dataMap.isEmpty();
    }

    /**
     * Returns the amount of data this manager has in memory.
     * @return count of items currently managed by the manager
     */
    public synchronized int size()
    {
        return _dataMap.size();
    }

    /**
     * Returns the name of the manager.
     * @return the manager's name
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Returns the class name of the data the manager is storing.
     * @return data class name of objects the manager contains
     */
    public String getDataClassName()
    {
        return _dataClassName;
    }

    /**
     * Returns whether or not the manager will replace an existing ID with another item if the ID is already exists.
     * <p>By default, this is false.</p>
     * @return true if the manager replaces on overlapping IDs, false if it holds the existing object
     */
    public boolean isReplaceExisting()
    {
        return _replaceExisting;
    }

    /**
     * Sets whether or not the manager will replace an existing ID with another item if the ID is already exists.
     * <p>By default, this is false.</p>
     * @param replace true to replace on overlapping IDs, false to hold the existing object
     */
    public void setReplaceExisting(boolean replace)
    {
        // Not synchronized; a change can race with an addItem running on another thread.
        _replaceExisting = replace;
    }

    /**
     * Fired when the manager is updated with objects added, removed, or cleared from the manager.
     * @param item the object the event concerns, may be null
     * @param t the type of event to fire to all listeners
     */
    protected void fireUpdate(T item, ManagerEvent.Type t)
    {
        // Not synchronized itself; it relies on callers holding the lock so the listener set is
        // not changed mid-iteration.
        ManagerEvent<T> e = new ManagerEvent<T>(item, t);
        // A listener that adds or removes listeners from inside managerUpdated modifies the set
        // during iteration and triggers a ConcurrentModificationException.
        for(ManagerListener<T> l : _managerListeners)
            l.managerUpdated(e);
    }

    /**
     * Adds a ManagerListener to the manager.
     * @param listener the ManagerListener to add
     */
    public synchronized void addManagerListener(ManagerListener<T> listener)
    {
        // Null listeners are ignored, so fireUpdate never has to check for null.
        if(listener != null)
            _managerListeners.add(listener);
    }

    /**
     * Removes a ManagerListener from the manager.
     * @param listener the ManagerListener to remove
     */
    public synchronized void removeManagerListener(ManagerListener<T> listener)
    {
        _managerListeners.remove(listener);
    }

    /**
     * Returns the name of the manager.
     * @return the name of the manager
     */
    @Override
    public String toString()
    {
        return _name;
    }
}
