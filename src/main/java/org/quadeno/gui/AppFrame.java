package org.quadeno.gui;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.quadeno.app.AppRuntime;
import org.quadeno.app.Application;
import org.quadeno.app.RunType;
import org.quadeno.config.GuiConfigurable;

/**
 *
 * Base application frame.  The application instance is linked to this
 * frame.  The application menu and status bar are held by this frame.
 * Constructing the frame does not initialize one's application.
 *
 */

public abstract class AppFrame extends JFrame {
    protected final Application _application;
    protected AppMenuBar _menuBar;
    protected StatusBar _statusBar;

    /**
     * Creates a new frame at the default screen location and size
     * based on settings in the configuration.
     *
     * @param app The application instance
     */
    public AppFrame(Application app) {
        this(app, null);
    }


    /**
     * Creates a new frame at the default screen location and size
     * based on settings in the configuration.
     *
     * @param app The application instance
     * @param size Size of the application window or null to use default.
     */
    public AppFrame(Application app, Dimension size) {
        // The application's toString becomes the frame title, and app must not be null.
        super(app.toString());
        _application = app;
        // Configured default sizes are used only when a "gui." section exists. Otherwise the
        // fallback is 800x600. An explicit size always wins.
        if(AppRuntime.getConfig() != null
                && AppRuntime.getConfig().getConfigurable(GuiConfigurable.GUI_PREFIX) != null) {
            setSize(size != null ? size
                    : new Dimension(AppRuntime.getConfig().getInteger(GuiConfigurable.DEFAULT_APP_WIDTH),
                            AppRuntime.getConfig().getInteger(GuiConfigurable.DEFAULT_APP_HEIGHT)));
        }
        else
            setSize(size != null ? size : new Dimension(800, 600));
        // GUI-run applications centre on the screen. Other run types position relative to the
        // current top frame.
        setLocationRelativeTo(_application.getRunType() == RunType.GUI ? null : AppRuntime.getTopFrame());
        // The window manager does not close the frame. The closing listener below hands exit to
        // the application instead.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                _application.exitApp();
            }
            @Override
            public void windowActivated(WindowEvent e) {
                // Whichever frame was activated most recently becomes the runtime's top frame.
                AppRuntime.setTopFrame(AppFrame.this);
            }
        });
    }

    /**
     * Gets the application instance associated with this frame.
     * This method cannot be overriden by any subclass.
     *
     * @return The application instance
     */
    public final Application getApplication() {
        return _application;
    }

    /**
     * Gets the desktop menu bar. May be null.
     * @return The desktop menu bar
     */
    public AppMenuBar getAppMenu() {
        return _menuBar;
    }

    /**
     * Gets the desktop status bar. May be null.
     * @return The desktop status bar
     */
    public StatusBar getStatusBar() {
        return _statusBar;
    }
}
