package org.quadeno.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.ui.Settings;

/**
 * This abstract form of the settings dialog gathers settings from the user and
 * checks them.
 */
public abstract class AbstractSettingsDialog extends JDialog implements Settings {
  /**
   * The setting panes.
   */
  protected final JTabbedPane _tabPane = new JTabbedPane(JTabbedPane.TOP);
  /**
   * The list of settings in this dialog.
   */
  protected final ArrayList<Settings> _settings = new ArrayList<Settings>();

  /**
   * Save the settings.
   */
  protected final AbstractAction _saveAction = new AbstractAction("Save")
  {
    {
      putValue(SHORT_DESCRIPTION, "Save settings to configuration");
    }

    public void actionPerformed(ActionEvent e) {
      Debugger.debug(Debug.GUI, "Saving settings to configuration");
      saveSettings();
    }
  };

  /**
   * Ignore changes and exit dialog.
   */
  protected final AbstractAction _cancelAction = new AbstractAction("Cancel")
  {
    {
      putValue(SHORT_DESCRIPTION, "Cancel changes");
    }

    public void actionPerformed(ActionEvent e) {
      Debugger.debug(Debug.GUI, "Cancel setting changes");
      cancelSettings();
    }
  };

  /**
   * Set defaults for the current panel.
   */
  protected final AbstractAction _defaultAction = new AbstractAction("Default Settings")
  {
    {
      putValue(SHORT_DESCRIPTION, "Sets the defaults settings for the currently selected tab");
    }

    public void actionPerformed(ActionEvent e) {
      Debugger.debug(Debug.GUI, "Settings defaults for current tab");
      defaultSettings();
    }
  };

  public AbstractSettingsDialog(Frame parent, String title, Dimension size) {
    // Modal: the caller's setVisible(true) blocks until the dialog is disposed.
    super(parent, title, true);
    // Setup the dialog.
    setSize(size);
    setResizable(false);
    setLocationRelativeTo(parent);
    // Closing the window through the frame counts as cancel, so unsaved edits are discarded.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e) {
        cancelSettings();
      }
    });

    // Setup the control panel.
    JPanel pane = new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
    pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    pane.add(new JButton(_defaultAction));
    pane.add(Box.createHorizontalGlue());
    pane.add(new JButton(_cancelAction));
    pane.add(Box.createHorizontalStrut(10));
    JButton saveButton = new JButton(_saveAction);
    pane.add(saveButton);
    // Enter triggers Save.
    getRootPane().setDefaultButton(saveButton);

    // Setup the dialog layout.
    setLayout(new BorderLayout());
    add(_tabPane, BorderLayout.CENTER);
    add(pane, BorderLayout.SOUTH);
  }

  /**
   * Display the settings to the user. The appropriate settings are populated
   * and the screen is made visible.
   */
  public void displaySettings() {
    // Values are loaded into the panes before the dialog is shown, so a reopened dialog shows
    // current values rather than leftover edits.
    populateSettings();

    // Select the first tab if there is one.
    if(_tabPane.getComponentCount() > 0) {
      selectTab(0);
    }
    // Blocks here until the modal dialog closes.
    setVisible(true);
  }

  /**
   * Cancel the changes made to these settings and dispose the dialog window.
   */
  public void cancelSettings() {
    dispose();
  }

  /**
   * Add a setting pane to this tabbed panel using the pane's own tab name,
   * mnemonic and tool tip.
   * 
   * @param pane
   *          The setting panel for the dialog.
   */
  public void addSettingPane(AbstractSettingPane pane) {
    addSettingPane(pane.getTabName(), pane, pane.getMnemonic(), pane.getToolTip());
  }

  /**
   * Add a setting pane to this tabbed panel using the string tabTitle for the
   * tab name, and key as the alt-key mnemonic to the tab position.
   * 
   * @param tabTitle
   *          The title of this tab.
   * @param pane
   *          The setting panel for the dialog.
   * @param key
   *          The key to associate with this panel. (0 for no mnemonic)
   * @param toolTip
   *          The tool tip to display for this tabbed pane or null to forego
   *          inclusion.
   */
  public synchronized void addSettingPane(String tabTitle, AbstractSettingPane pane, int key, String toolTip) {
    _tabPane.addTab(tabTitle, pane);
    // The tab just added is always the last one, hence getTabCount() - 1.
    _tabPane.setMnemonicAt(_tabPane.getTabCount() - 1, key);
    _tabPane.setToolTipTextAt(_tabPane.getTabCount() - 1, toolTip);
    // _settings keeps the same order as the tabs, which validateSettings relies on to select the
    // failing tab by position.
    _settings.add(pane);
  }

  public void selectTab(int index) {
    _tabPane.setSelectedIndex(index);
  }

  public AbstractSettingPane getSettingPane(int index) {
    // The cast assumes every tab holds an AbstractSettingPane, which addSettingPane guarantees.
    return (AbstractSettingPane) _tabPane.getComponentAt(index);
  }

  public AbstractSettingPane getSelectedPane() {
    return (AbstractSettingPane) _tabPane.getSelectedComponent();
  }

  public String getSettingsName() {
    return getTitle();
  }

  public void populateSettings() {
    for(Settings settings : _settings) {
      settings.populateSettings();
    }
  }

  /**
   * Abstract definition of saving settings.
   */
  public abstract void saveSettings();

  /**
   * Set defaults for the currently selected tab.
   */
  public void defaultSettings() {
    // Only the visible tab is reset, and a tab must be selected for this to work.
    getSelectedPane().defaultSettings();
  }

  public boolean validateSettings() {
    // i tracks the tab position matching each settings entry.
    int i = 0;
    for(Settings settings : _settings) {
      if(!settings.validateSettings()) {
        Debugger.debug(Debug.WARNING, "Invalid settings for: " + settings.getSettingsName());
        // Stops at the first invalid pane and shows its tab; later panes are not checked.
        selectTab(i);
        return false;
      }
      ++i;
    }
    return true;
  }

  public boolean isModified() {
    for(Settings settings : _settings) {
      // True as soon as any pane reports a change.
      if(settings.isModified()) {

        return true;
      }
    }
    return false;
  }
}
