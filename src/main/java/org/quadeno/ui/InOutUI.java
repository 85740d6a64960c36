package org.quadeno.ui;

/**
 * Input and output of an application in one user interface.
 */
public interface InOutUI extends InputUI, OutputUI
{
}
