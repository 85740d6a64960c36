/*
 * Starts a sample application whose frame reads its size from a configuration, then checks the
 * frame's title, size, File menu, activation tracking and closing. The runtime and configuration
 * are set up before the application starts, because the frame takes its 640 by 480 size from them.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Path;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quadeno.app.AbstractApplication;
import org.quadeno.app.AppRuntime;
import org.quadeno.app.RunType;
import org.quadeno.config.Configuration;
import org.quadeno.config.GuiConfigurable;
import org.quadeno.ui.BootUI;

class AppFrameTest
{
    /** An application that opens its frame when started. */
    static class Sample extends AbstractApplication
    {
        Sample()
        {
            super("Sample", "1.2", "Sample application");
        }

        public boolean loadApp(BootUI splash)
        {
            return true;
        }

        public boolean startApp(RunType runType)
        {
            _runType = runType;
            _frame = new AppFrame(this)
            {
                {
                    _menuBar = new AppMenuBar();
                    // The null between the two items still counts as one of the three menu
                    // components checked below.
                    _menuBar.add(_menuBar.createMenu(AppMenuBar.FILE, KeyEvent.VK_F, new JMenuItem("Open"), null, new JMenuItem("Exit")));
                    setJMenuBar(_menuBar);
                }
            };
            _frame.setVisible(true);
            return true;
        }
    }

    @TempDir
    Path _dir;

    @Test
    void frameTakesItsSizeFromTheGuiSettingsAndClosesThroughExitApp() throws Exception
    {
        // The runtime exists before the configuration is installed in it and before any frame is
        // built.
        AppRuntime.createRuntime(RunType.GUI);
        Configuration config = new Configuration(_dir.resolve("gui.props").toFile());
        new GuiConfigurable(config);
        config.setProperty(GuiConfigurable.DEFAULT_APP_WIDTH, 640);
        config.setProperty(GuiConfigurable.DEFAULT_APP_HEIGHT, 480);
        AppRuntime.setConfiguration(config);

        Sample app = new Sample();
        onEdt(() -> app.startApp(RunType.SUB_GUI));
        AppFrame frame = app.getAppFrame();
        assertTrue(app.isStarted());
        // The title joins the application name and version as "Sample v. 1.2".
        assertEquals("Sample v. 1.2", frame.getTitle());
        assertEquals(new Dimension(640, 480), frame.getSize());

        AppMenuBar menus = frame.getAppMenu();
        assertEquals(3, menus.getMenu(AppMenuBar.FILE).getMenuComponentCount());
        menus.setMenuEnabled(AppMenuBar.FILE, false);
        assertFalse(menus.getMenu(AppMenuBar.FILE).isEnabled());
        // A menu that was never added comes back as null rather than failing.
        assertNull(menus.getMenu(AppMenuBar.HELP));

        onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_ACTIVATED)));
        // Activating the frame makes it the runtime's top frame.
        assertSame(frame, AppRuntime.getTopFrame());
        onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        // Closing the window disposes the frame, so it is no longer displayable.
        assertFalse(frame.isDisplayable());
        assertEquals(1, AbstractApplication.findArg("-d", "-x", "-d"));
    }
}
