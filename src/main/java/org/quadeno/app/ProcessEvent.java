/*
 * Event whose source is the process that raised it; getProcess returns that source typed as
 * RunnableProcess.
 */
package org.quadeno.app;

import java.util.EventObject;

public class ProcessEvent extends EventObject {

    public ProcessEvent(RunnableProcess process) {
        super(process);
    }
    
    public RunnableProcess getProcess() {
        return (RunnableProcess) getSource();
    }
}
