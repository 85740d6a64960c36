package org.quadeno.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.ui.Settings;

/**
 * The AbstractSettingPane is a base class for configuration settings that
 * receive their values from the user. It is tied to the configuration and
 * implements the basics expected from a setting pane.
 */
public abstract class AbstractSettingPane extends JPanel implements Settings {
  /**
   * The name of this setting.
   */
  protected final String _name;
  /**
   * The name of the tab this pane describes.
   */
  protected final String _tabName;
  /**
   * The tool tip to be placed on this settings tab.
   */
  protected String _tooltip;
  /**
   * The mnemonic for this pane.
   */
  protected int _mnemonic;

  /**
   * Flag to determine if the user has modified data for this setting.
   */
  protected volatile boolean _modified = false;

  /**
   * This action listener follows changes to check boxes, text fields and combo
   * boxes and marks the settings as modified.
   */
  protected final ActionListener _actionListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      // Only the log text depends on the source type; any action event marks the pane as modified.
      if(e.getSource() instanceof JCheckBox) {
        Debugger.debug(Debug.GUI,
                       "User changed value of [" + ((JCheckBox) e.getSource()).getText() + "] to " +
                       ((JCheckBox) e.getSource()).isSelected() + ".");
      }
      else if(e.getSource() instanceof JTextField) {
        Debugger.debug(Debug.GUI, "User changed value of textfield to [" + ((JTextField) e.getSource()).getText() + "].");
      }
      else if(e.getSource() instanceof JComboBox) {
        Debugger.debug(Debug.GUI,
                       "User changed value of combo box to [" + ((JComboBox) e.getSource()).getSelectedItem() + "].");
      }
      // Show that the value was changed.
      _modified = true;
    }
  };

  /**
   * This updates the data values upon editing of text components and displays
   * the results to the UI log.
   */
  protected final DocumentListener documentListener = new DocumentListener()
  {

    // Attribute-only changes do not alter text, so they do not count as modifications.
    public void changedUpdate(DocumentEvent e) {
    }

    public void insertUpdate(DocumentEvent e) {
      displayEditInfo(e);
      // Set on every insert or remove, including programmatic ones such as populating the field,
      // so filling fields through the document also marks the pane modified.
      _modified = true;
    }

    public void removeUpdate(DocumentEvent e) {
      displayEditInfo(e);
      _modified = true;
    }

    private void displayEditInfo(DocumentEvent e) {
      // Logs the full document text after each edit, not just the changed part.
      try {
        Debugger.debug(Debug.GUI,
                       "Value of text component in [" + _name + "] changed to [" +
                       e.getDocument().getText(0, e.getDocument().getLength()) + "].");
      }
      catch(BadLocationException ble) {
        Debugger.debug(Debug.GUI, "Bad Location Exception: " + ble.getMessage());
      }
    }
  };

  /**
   * Create an AbstractSettingsPanel that has the tabname the same as the name
   * of the settings.
   * 
   * @param name
   *          The name of this setting panel.
   */
  public AbstractSettingPane(String name) {
    // A null tooltip and a mnemonic of 0 mean no tooltip and no mnemonic for the tab.
    this(name, name, null, 0);
  }

  /**
   * Create an AbstractSettingsPanel that has a tab name different from the name
   * of the settings.
   * 
   * @param name
   *          The name of this setting panel shown as a header.
   * @param tabName
   *          The name for the tab when this panel is included in a
   *          multi-setting pane.
   */
  public AbstractSettingPane(String name, String tabName) {
    this(name, tabName, null, 0);
  }

  /**
   * Create an AbstractSettingsPanel that has a tab name different from the name
   * of the settings, a tool tip for the tab and the settings panels mnemonic.
   * 
   * @param name
   *          The name of this setting panel shown as a header.
   * @param tabName
   *          The name for the tab when this panel is included in a
   *          multi-setting pane.
   * @param tooltip
   *          The tool tip to be placed on this settings tab.
   * @param mnemonic
   *          The mnemonic key to access this settings panel.
   */
  public AbstractSettingPane(String name, String tabName, String tooltip, int mnemonic) {
    _name = name;
    _tabName = tabName;
    _tooltip = tooltip;
    _mnemonic = mnemonic;
    // The setting name is also the visible header of the pane.
    setBorder(BorderFactory.createTitledBorder(_name));
  }

  public boolean validateSettings() {
    // Accepts by default; subclasses override to reject bad input.
    return true;
  }

  public boolean isModified() {
    return _modified;
  }

  public String getSettingsName() {
    return _name;
  }

  public String getTabName() {
    return _tabName;
  }

  public String getToolTip() {
    return _tooltip;
  }

  public int getMnemonic() {
    return _mnemonic;
  }

}
