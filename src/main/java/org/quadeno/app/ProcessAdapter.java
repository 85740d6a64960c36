/*
 * Implements every listener callback as a no-op, so a subclass overrides only the events it needs.
 */
package org.quadeno.app;

public class ProcessAdapter implements ProcessListener {

    @Override
    public void processStarted(ProcessEvent e) {}

    @Override
    public void processEnded(ProcessEvent e) {}

    @Override
    public void processPaused(ProcessEvent e) {}

    @Override
    public void processUnpaused(ProcessEvent e) {}
    
}
