/*
 * Opens the About dialog for a stub application, checks its title, labels, logo and credits page,
 * then opens the change log through its button and closes both windows. The dialog is built on its
 * own thread because its constructor does not return until the dialog is closed, which the join at
 * the end confirms.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.quadeno.app.AbstractApplication;
import org.quadeno.app.RunType;
import org.quadeno.ui.BootUI;

class AboutDialogTest
{
    /** Waits up to ten seconds for a text pane's page to hold the text, reading it on the event thread. */
    static void waitForText(JTextPane pane, String text) throws Exception
    {
        // A one-element array lets the event-thread lambda hand the text back to this thread.
        String[] page = {""};
        for (int i = 0; i < 200 && !page[0].contains(text); i++)
        {
            Thread.sleep(50);
            onEdt(() -> page[0] = pane.getText());
        }
        assertTrue(page[0].contains(text), page[0]);
    }

    @Test
    void aboutDialogShowsTheAppAndOpensTheChangeLog() throws Exception
    {
        AbstractApplication app = new AbstractApplication("Viewer", "3.0", "Shows things")
        {
            {
                // The instance initialiser sets the logo, which the dialog shows as the 32-pixel
                // icon checked below.
                _logoImage = IconConstants.SUCCESS32_ICON;
            }

            public boolean startApp(RunType runType)
            {
                // The lifecycle methods are not reached in this test, so they just report failure.
                return false;
            }

            public boolean loadApp(BootUI splash)
            {
                return false;
            }
        };
        Thread shower = new Thread(() -> new AboutDialog(null, app, "credits.html"));
        AboutDialog dialog = waitForWindow(AboutDialog.class, shower::start);
        onEdt(() -> {
            assertEquals("About: Viewer v. 3.0", dialog.getTitle());
            assertNotNull(find(dialog, JLabel.class, l -> "Viewer".equals(l.getText())));
            assertNotNull(find(dialog, JLabel.class, l -> "v. 3.0".equals(l.getText())));
            assertNotNull(find(dialog, JLabel.class, l -> l.getIcon() != null && l.getIcon().getIconWidth() == 32));
        });
        // credits.html is the page passed to the dialog; the wait polls because the pane may not
        // hold its text yet when the dialog appears.
        waitForText(find(dialog, JTextPane.class, p -> true), "Written by the test team.");

        // The click is queued with invokeLater so it runs after the wait for the viewer has begun.
        HtmlViewer viewer = waitForWindow(HtmlViewer.class, () -> SwingUtilities.invokeLater(() -> button(dialog, "Change Log").doClick()));
        onEdt(() -> assertEquals("vnglib.jar Change Log", viewer.getTitle()));
        waitForText(find(viewer, JTextPane.class, p -> true), "2.1.0");

        onEdt(() -> viewer.close());
        onEdt(() -> button(dialog, "Close").doClick());
        // Joins for at most five seconds; a thread still alive here means closing did not end the
        // constructor.
        shower.join(5000);
        assertFalse(shower.isAlive());
    }
}
