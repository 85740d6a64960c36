package org.quadeno.data;

/**
 * Listener class used by DataManagers to notify of changes when an item is added or removed from the manager.
 * Contains a single callback method, {@code managerUpdated()} that is called when an entity is added or removed from the source DataManager.
 * <p>Use this interface with compatible managers to listen for updates.</p>
 * @param <T> the class type that the parent manager loads
 * @see AbstractDataManager
 * @see ManagerEvent
 */
public interface ManagerListener<T>
{
    /**
     * Called when the manager this listener is attached to has an object added, removed, or cleared from it.
     * @param e the manager event firing the update
     */
	void managerUpdated(ManagerEvent<T> e);
}
