package org.quadeno.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

import org.quadeno.app.Application;
import org.quadeno.data.JarDescriptor;
import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.file.FileUtil;
import org.quadeno.vnglib;

/**
 * The AboutDialog presents the program's credits and change log.
 */
public class AboutDialog extends JDialog {
  /**
   * Creates a new AboutDialog for the given application with the given credits
   * document.
   * 
   * @param owner
   *          The frame which owns this dialog box.
   * @param app
   *          The Application this dialog belongs to.
   * @param creditsHtml
   *          The path to the html which contains the credit information.
   */
  public AboutDialog(Frame owner, Application app, String creditsHtml) {
    // Document-modal blocks input only to windows sharing this dialog's top-level owner, so other
    // application documents stay usable.
    super(owner, "About: " + app, Dialog.ModalityType.DOCUMENT_MODAL);
    setSize(620, 500);
    setLocationRelativeTo(owner);
    setResizable(false);

    // Create the about tab.
    JPanel titlePane = new JPanel();
    titlePane.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    titlePane.setLayout(new BoxLayout(titlePane, BoxLayout.X_AXIS));
    titlePane.add(GuiElements.createTitle(app.getName()));
    titlePane.add(Box.createHorizontalGlue());
    titlePane.add(GuiElements.createSubTitle("v. " + app.getVersion()));
    JPanel aboutTab = new JPanel(new BorderLayout());
    aboutTab.add(titlePane, BorderLayout.NORTH);
    // A missing or unreadable logo is logged and skipped; the tab then shows only the title row.
    try {
      aboutTab.add(new JLabel(ImageFactory.getImageIcon(app.getLogoImage())));
    }
    catch(Exception e) {
      Debugger.debug(Debug.IO, "Failed to load application logo", e);
    }

    // Load the credits tab.
    JTextPane creditsPane = new JTextPane();
    creditsPane.setEditable(false);
    // A failed page load leaves the credits pane empty rather than aborting dialog construction.
    try {
      creditsPane.setPage(FileUtil.getResource(creditsHtml));
    }
    catch(Exception ioe) {
      Debugger.debug(Debug.IO, "Failed to load [" + creditsHtml + "]", ioe);
    }
    JScrollPane creditsScroller = new JScrollPane(creditsPane);
    // Wraps the scroll pane's existing border in 15-pixel side margins instead of replacing it, so
    // the scroll frame stays visible.
    creditsScroller.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15),
                                                        creditsScroller.getBorder()));

    // Layout the credits tab.
    JPanel creditTab = new JPanel(new BorderLayout());
    creditTab.add(creditsScroller, BorderLayout.CENTER);
    creditTab.add(createLibPane(), BorderLayout.SOUTH);

    JTabbedPane tabPane = new JTabbedPane();
    tabPane.addTab("About", aboutTab);
    tabPane.addTab("Credits", creditTab);

    // Button to close the about dialog.
    final JButton closeButton = new JButton("Close");
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    // Makes Enter close the dialog from anywhere in it.
    getRootPane().setDefaultButton(closeButton);

    // Layout the button pane.
    JPanel closePane = new JPanel();
    closePane.setLayout(new FlowLayout(FlowLayout.RIGHT));
    closePane.add(closeButton);

    // Layout the about dialog.
    JComponent contentPanel = new JPanel(new BorderLayout());
    contentPanel.add(tabPane, BorderLayout.CENTER);
    contentPanel.add(closePane, BorderLayout.SOUTH);
    setContentPane(contentPanel);
    // Showing the dialog must stay last: with document modality, setVisible(true) blocks the
    // constructor until the dialog closes, so anything after it would run only after dismissal.
    setVisible(true);
  }

  /**
   * Close handler.
   */
  public void close() {
    dispose();
  }

  /**
   * Create the libraries dialog pane. It shows the version information and
   * change log for the libraries used by the application.
   * 
   * @return A Dialog Pane that describes the version information about the
   *         libraries used by the application.
   */
  private JPanel createLibPane() {
    // Create Vengeance Library pane
    JPanel libPane = new JPanel(new SpringLayout());

    JButton vengeanceLog = new JButton("Change Log");
    vengeanceLog.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // AboutDialog.this is needed because a bare "this" here is the anonymous listener, not a
        // Component.
        displayChangeLog(vnglib.getDescriptor(), AboutDialog.this);
      }
    });

    libPane.add(GuiElements.createSubTitle(vnglib.getDescriptor().getName()));
    libPane.add(GuiElements.createSubTitle(" v." + vnglib.getDescriptor().getVersion()));
    libPane.add(vengeanceLog);
    // One row of three cells (name, version, button) with 5-pixel initial offsets and 5-pixel
    // padding.
    GuiUtil.makeCompactGrid(libPane, 1, 3, 5, 5, 5, 5);
    return libPane;
  }

  /**
   * Display the change log for the given descriptor using an HtmlViewer that is
   * always on top.
   * 
   * @param desc
   *          The JarDescriptor to display the change log for.
   * @param parent
   *          The parent of this dialog.
   */
  protected static void displayChangeLog(final JarDescriptor desc, final Component parent) {
    // Deferred to the event queue so the viewer is built after the current button event finishes.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The descriptor class's own loader is passed so the change log path resolves against the
        // jar that class came from.
        HtmlViewer viewer = new HtmlViewer(parent,
                                           desc.getName() + " Change Log",
                                           desc.getChangeLogPath(),
                                           desc.getClass().getClassLoader(),
                                           new Dimension(600, 500));
        // Kept on top so the viewer stays visible over the about dialog that launched it.
        viewer.setAlwaysOnTop(true);
        viewer.setVisible(true);
      }
    });
  }
}
