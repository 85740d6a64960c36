/*
 * A panel of a label, a path text field and a Browse button for choosing a file or directory path,
 * where the text field holds the choice. Browse opens a directory chooser or a filtered file
 * chooser seeded from the field's text, depending on _directoryOnly, and writes an approved choice
 * back into the field. getSelectedPath and getSelectedFile read the trimmed field text.
 */
package org.quadeno.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.file.FileTypeFilter;
import org.quadeno.file.FileUtil;

public class FileSelector extends JPanel {
    protected final JLabel _label;
    protected final JTextField _pathField = new JTextField(25);
    protected final JButton _browseButton = new JButton("Browse");
    /**
     * Read each time Browse is pressed, so setDirectoryOnly takes effect on the next dialog.
     */
    protected boolean _directoryOnly = false;
    /**
     * Passed only to the file chooser, and null until setFileTypeFilter is called.
     */
    protected FileTypeFilter _fileFilter;

    public FileSelector() {
        this("", null, false);
    }

    public FileSelector(String label) {
        this(label, null, false);
    }

    public FileSelector(String label, String path, boolean directoryOnly) {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        _label = GuiElements.createLabel((label != null) ? label : "");
        _directoryOnly = directoryOnly;
        setPath(path);
        _browseButton.setToolTipText("Opens the browse file dialog...");
        _browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Debugger.debug(Debug.GUI, "User selected to open browse file dialog");
                browseForFile();
            }
        });
        add(_label);
        add(Box.createHorizontalStrut(4));
        add(_pathField);
        add(Box.createHorizontalStrut(4));
        add(_browseButton);
        add(Box.createHorizontalGlue());
    }

    public String getSelectedPath() {
        // An empty or all-space field gives an empty string, which getSelectedFile wraps as an
        // empty path.
        return _pathField.getText().trim();
    }

    public File getSelectedFile() {
        return new File(getSelectedPath());
    }

    public boolean isDirectoryOnly() {
        return _directoryOnly;
    }

    public void setPath(String path) {
        _pathField.setText((path != null) ? path : "");
    }

    public void setPath(File path) {
        setPath(path.getPath());
    }

    public void setDirectoryOnly(boolean directoryOnly) {
        _directoryOnly = directoryOnly;
    }

    public void setFileTypeFilter(FileTypeFilter filter) {
        _fileFilter = filter;
    }

    public void browseForFile() {
        // The directory chooser gets the raw field text, and the file chooser gets FileUtil's root
        // path and root name of it along with the filter.
        JFileChooser chooser = _directoryOnly ? GuiUtil.getDirectoryChooser("Select Path", _pathField.getText()) :
                GuiUtil.getFileChooser("Select File", FileUtil.getRootPath(_pathField.getText()), FileUtil.getRootName(_pathField.getText()), _fileFilter);
        chooser.setApproveButtonText(_directoryOnly ? "Select Path" : "Select File");
        // A cancelled or closed dialog leaves the field unchanged.
        if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            _pathField.setText(chooser.getSelectedFile().getPath());
        }
    }

    public JLabel getLabel() {
        return _label;
    }

    public JTextField getPathField() {
        return _pathField;
    }

    public JButton getBrowseButton() {
        return _browseButton;
    }

    public FileTypeFilter getFileTypeFilter() {
        return _fileFilter;
    }

    /**
     * Taken from the path field, which setEnabled keeps in step with the button; setEnabled leaves
     * the label and the panel's own flag alone.
     */
    public boolean isEnabled() {
        return _pathField.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        _browseButton.setEnabled(enabled);
        _pathField.setEnabled(enabled);
    }
}
