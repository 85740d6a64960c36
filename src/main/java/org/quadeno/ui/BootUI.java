package org.quadeno.ui;

/**
 * Shows the progress of booting, such as a splash screen; the caller supplies its own.
 */
public interface BootUI
{
    /**
     * Shows the step being loaded and how far booting has come.
     * @param text the text of the step
     * @param percent the progress from 0 to 100
     */
    public void updateProgress(String text, int percent);
}
