package org.quadeno.ui;

/**
 * A group of settings that is filled from the configuration, edited by the user, checked and
 * saved back.
 */
public interface Settings
{
    /**
     * Fills the settings from their current values.
     */
    public void populateSettings();

    /**
     * Saves the edited settings.
     */
    public void saveSettings();

    /**
     * Puts the settings back to their defaults.
     */
    public void defaultSettings();

    /**
     * Checks the edited settings.
     * @return true when they may be saved
     */
    public boolean validateSettings();

    /**
     * @return true when the user has changed a setting
     */
    public boolean isModified();

    /**
     * @return the name of these settings
     */
    public String getSettingsName();
}
