/*
 * Names six states a process can be in, from queued through to failed.
 */
package org.quadeno.app;

public enum ProcessStatus {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELED, FAILED
}
