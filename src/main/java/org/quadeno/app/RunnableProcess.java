package org.quadeno.app;

public interface RunnableProcess {

    /**
     * Provides the name of this process
     * @return the name of this process
     */
    String getName();

    /**
     * Returns whether or not the process is running
     * @return running state
     */
    boolean isAlive();

    /**
     * Pauses/resumes the process
     * @param paused whether to pause/resume process
     */
    void pause(boolean paused);

    /**
     * Cancels the process
     */
    void cancel();

    /**
     * Gets the total running time (not including pause time) of the process
     * @return total running time (not including pause time)
     */
    long getProcessTime();

    /**
     * Gets whether this process has completed successfully
     * @return completed status
     */
    boolean isCompleted();

    /**
     * Gets whether this process is paused
     * @return paused state
     */
    boolean isPaused();
    
    /**
     * Gets whether this process has been canceled
     * @return cancel state
     */
    boolean isCanceled();
    
    /**
     * Adds a process listener to this process
     * @param l - the process listener to add
     */
    void addProcessListener(ProcessListener l);
    
    /**
     * Removes a process listener from this process
     * @param l - the process listener to remove
     */
    void removeProcessListener(ProcessListener l);
}
