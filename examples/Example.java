/*
 * Runs a small Swing application on the vnglib framework. main creates a GUI runtime, reads a
 * configuration from example.props, calls validateProperties on it and hands it to the runtime. It
 * then builds the application, boots it with a progress display that prints to standard output,
 * and registers it with the runtime. The window is built later on the Swing event thread, where
 * startApp shows an ExampleFrame. That frame puts one output frame on a desktop, adds File, Window
 * and Help menus, and prints sample lines in several styles.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.quadeno.app.AbstractApplication;
import org.quadeno.app.AppRuntime;
import org.quadeno.app.BootLoader;
import org.quadeno.app.RunType;
import org.quadeno.config.Configuration;
import org.quadeno.config.GuiConfigurable;
import org.quadeno.gui.AboutDialog;
import org.quadeno.gui.AbstractMenuItemAction;
import org.quadeno.gui.AppDesktop;
import org.quadeno.gui.AppFrame;
import org.quadeno.gui.AppMenuBar;
import org.quadeno.gui.IconConstants;
import org.quadeno.gui.ImageBootLoader;
import org.quadeno.gui.OutputPane;
import org.quadeno.gui.OutputTextPane;
import org.quadeno.ui.BootUI;
import org.quadeno.vnglib;

/**
 * A small application built on vnglib: a window with menus, a desktop and an output pane.
 * Run it against the built jar: java -cp target/vnglib-2.1.0.jar examples/Example.java
 */
public class Example extends AbstractApplication {

    public Example() {
        super("Example", "1.0", "A small vnglib application");
        _logoImage = IconConstants.ABOUT24_ICON;
    }

    /**
     * Boots through BootLoader with an ImageBootLoader, reporting each step to the given splash,
     * and always reports success.
     */
    public boolean loadApp(BootUI splash) {
        BootLoader.boot(splash, new ImageBootLoader());
        return true;
    }

    /**
     * Records the run type in the inherited field before the window is built, then shows it. main
     * calls this on the event thread, and it always returns true.
     */
    public boolean startApp(RunType runType) {
        _runType = runType;
        _frame = new ExampleFrame(this);
        _frame.setVisible(true);
        return true;
    }

    /** The application's window: menus above a desktop with one output frame. */
    static class ExampleFrame extends AppFrame {
        ExampleFrame(Example app) {
            super(app);
            AppDesktop desktop = new AppDesktop();
            OutputPane output = new OutputPane();
            // The output frame can be resized, maximised and iconified but not closed, so the
            // output pane always stays on the desktop.
            JInternalFrame outputFrame = new JInternalFrame("Output", true, false, true, true);
            outputFrame.add(output);
            // An internal frame starts with no size and hidden, so both must be set before it
            // appears on the desktop.
            outputFrame.setSize(400, 250);
            outputFrame.setVisible(true);
            desktop.add(outputFrame);

            // Exit hands shutdown to the application captured from the constructor parameter.
            JMenuItem exit = new JMenuItem(new AbstractMenuItemAction("Exit", KeyEvent.VK_X, "Exits the application") {
                public void actionPerformed(ActionEvent e) {
                    app.exitApp();
                }
            });
            JMenuItem about = new JMenuItem(new AbstractMenuItemAction("About", KeyEvent.VK_A, "About this application") {
                public void actionPerformed(ActionEvent e) {
                    // The library's own page stands in for the application's credits.
                    new AboutDialog(ExampleFrame.this, app, vnglib.getDescriptor().getChangeLogPath());
                }
            });
            _menuBar = new AppMenuBar();
            _menuBar.add(_menuBar.createMenu(AppMenuBar.FILE, KeyEvent.VK_F, exit));
            _menuBar.add(_menuBar.createMenu(AppMenuBar.WINDOW, KeyEvent.VK_W,
                    new JMenuItem(desktop.getTileAction()), new JMenuItem(desktop.getCascadeAction()), null,
                    new JMenuItem(desktop.getIconifyAction()), new JMenuItem(desktop.getDeiconifyAction())));
            _menuBar.add(_menuBar.createMenu(AppMenuBar.HELP, KeyEvent.VK_H, about));
            setJMenuBar(_menuBar);
            add(desktop, BorderLayout.CENTER);

            // The style names pick bold, warning and error looks, and a line without one prints
            // plain.
            output.println("Welcome to the vnglib example.", OutputTextPane.BOLD_STYLE);
            output.println("The Window menu arranges the frames on the desktop.");
            output.println("This line is a warning.", OutputTextPane.WARNING_STYLE);
            output.println("This line is an error.", OutputTextPane.ERROR_STYLE);
        }
    }

    public static void main(String[] args) throws Exception {
        AppRuntime.createRuntime(RunType.GUI);
        Configuration config = new Configuration(new File("example.props"));
        new GuiConfigurable(config);
        config.validateProperties(true);
        AppRuntime.setConfiguration(config);

        Example app = new Example();
        // The lambda serves as the BootUI, so a step at 50 percent prints its text followed by
        // "50%".
        app.loadApp((text, percent) -> System.out.println(text + " " + percent + "%"));
        AppRuntime.addApplication(app);
        // Swing components must be built on the event dispatch thread, so the window is created
        // there rather than on the main thread.
        SwingUtilities.invokeLater(() -> app.startApp(RunType.GUI));
    }
}
