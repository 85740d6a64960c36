/*
 * Callbacks for the four lifecycle events that a process reports to its listeners.
 */
package org.quadeno.app;

public interface ProcessListener {

    void processStarted(ProcessEvent e);

    void processEnded(ProcessEvent e);

    void processPaused(ProcessEvent e);

    void processUnpaused(ProcessEvent e);
}
