package org.quadeno.ui;

/**
 * Shows the progress of a task as a value from zero up to a size.
 */
public interface ProgressUI
{
    /**
     * @param text the label shown beside the progress
     */
    public void setLabel(String text);

    /**
     * Sets the size that marks completion and puts the progress back to zero.
     * @param size the value of completion
     */
    public void setProgressSize(int size);

    /**
     * @param set true when the progress cannot be measured
     */
    public void setIndeterminate(boolean set);

    /**
     * @param progress the new progress value
     */
    public void setProgress(int progress);

    /**
     * Advances the progress by one.
     */
    public void update();

    /**
     * Updates the progress with the given value.
     * @param progress the value the implementation applies
     */
    public void update(int progress);

    /**
     * @return the current progress value
     */
    public int getCurrentProgress();
}
