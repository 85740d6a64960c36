package org.quadeno.data;

/**
 * Generic wrapper class used as a payload when firing ManagerEvents from an AbstractDataManager.
 * ManagerEvents contain the source object that triggered this event (either added to the manager or removed from it).
 * @param <T> the type of class that the AbstractDataManager handles
 * @see ManagerListener
 */
public class ManagerEvent<T>
{
    /** The type of ManagerEvent that has occurred. */
    public static enum Type
    {
        ADDED, REMOVED, CLEARED;
    }

    /** The object that triggered the event. Null for CLEARED events */
    protected final T _source;

    /** The type of ManagerEvent being fired */
    protected final Type _type;

    /**
     * Standard constructor for a basic ManagerEvent.
     * @param source the object that triggered this event
     * @param type the type of event being fired
     */
    public ManagerEvent(T source, Type type)
    {
        _source = source;
        _type = type;
    }

    /**
     * Returns the source object that triggered this ManagerEvent.
     * @return the initial source of the event
     */
    public T getSource()
    {
        return _source;
    }

    /**
     * Returns the type of ManagerEvent being fired.
     * @return the type of ManagerEvent
     */
    public Type getType()
    {
        return _type;
    }
}
