/*
 * Registers the application's window-size, fullscreen and startup-wizard properties on a shared
 * Configuration under the "gui." prefix, each with a validator whose default fills the property
 * when the loaded file lacks it.
 */
package org.quadeno.config;

/**
 * Default Configurable application GUI configurable.
 *
 */
public class GuiConfigurable extends Configurable
{
    /**
     * Each key constant already starts with this prefix, so registerProperty stores it unchanged,
     * as "gui.fullscreen" rather than "gui.gui.fullscreen".
     */
    public static final String GUI_PREFIX = "gui.";

    public static final String DEFAULT_APP_WIDTH = GUI_PREFIX + "defaultAppWidth";

    public static final String DEFAULT_APP_HEIGHT = GUI_PREFIX + "defaultAppHeight";
    
    public static final String FULLSCREEN = GUI_PREFIX + "fullscreen";
    
    public static final String STARTUP_WIZARD = GUI_PREFIX + "startupWizard";

    /**
     * The window position keys are declared but not registered here, so they never appear in this
     * Configurable's getPropertyNames.
     */
    public static final String APP_WIN_X = GUI_PREFIX + "appX";

    public static final String APP_WIN_Y = GUI_PREFIX + "appY";
    
    /**
     * Constructor for the Application GuiConfigurable for specific properties to be used in the main application.
     *
     * @param config
     */
    public GuiConfigurable(Configuration config)
    {
        super(config, GUI_PREFIX);
        
        registerProperty(DEFAULT_APP_WIDTH, NumberPropertyValidator.createMinValidator(10, 800));
        registerProperty(DEFAULT_APP_HEIGHT, NumberPropertyValidator.createMinValidator(10, 600));

        registerProperty(FULLSCREEN, BooleanPropertyValidator.DEFAULT_FALSE_VALIDATOR);

        registerProperty(STARTUP_WIZARD, BooleanPropertyValidator.DEFAULT_TRUE_VALIDATOR);
    }
}
