package org.quadeno.ui;

import java.awt.event.ActionListener;

/**
 * Shows the progress of the current item and of the whole task, with pause and cancel controls.
 */
public interface DualProgressUI
{
    /**
     * Pauses or resumes, as the pause control would.
     */
    public void pauseAction();

    /**
     * Cancels, as the cancel control would.
     */
    public void cancelAction();

    /**
     * @param listener told each time pause is used
     */
    public void addPauseAction(ActionListener listener);

    /**
     * @param listener told each time cancel is used
     */
    public void addCancelAction(ActionListener listener);

    /**
     * @param visible whether the pause control shows
     */
    public void showPauseButton(boolean visible);

    /**
     * @param visible whether the cancel control shows
     */
    public void showCancelButton(boolean visible);

    /**
     * @param visible whether the total progress shows
     */
    public void showTotalProgress(boolean visible);

    /**
     * @param visible whether the current progress shows
     */
    public void showCurrentProgress(boolean visible);

    /**
     * @return whether the total progress shows
     */
    public boolean isTotalProgressVisible();

    /**
     * @return whether the current progress shows
     */
    public boolean isCurrentProgressVisible();

    /**
     * @return the progress of the current item
     */
    public ProgressUI getCurrentProgressUI();

    /**
     * @return the progress of the whole task
     */
    public ProgressUI getTotalProgressUI();
}
