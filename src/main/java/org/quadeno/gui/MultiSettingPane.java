/*
 * Groups several setting panes behind a single-selection list. addSettings appends a pane and its
 * name to the list, and choosing a list entry swaps that pane into the center of this panel while
 * the list panel stays on the west side. Populate, save, validate and modified checks go out to
 * every added pane; validation stops at the first failing pane and the modified check stops at the
 * first modified one. Restoring defaults applies only to the pane currently shown, tracked by
 * _currentPane.
 */
package org.quadeno.gui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MultiSettingPane extends AbstractSettingPane {

    protected final DefaultListModel _listModel = new DefaultListModel<>();
    protected final JList _settingsList = new JList<>(_listModel);
    protected final JPanel _optionPane = new JPanel();
    protected final List<AbstractSettingPane> _settingPanes = new ArrayList<>();
    /**
     * Index into _settingPanes of the shown pane. It stays 0 until a pane is selected, so
     * defaultSettings needs at least one pane added.
     */
    protected int _currentPane = 0;

    public MultiSettingPane(String name, String tabName, String tooltip, int mnemonic) {
        super(name, tabName, tooltip, mnemonic);
        setLayout(new BorderLayout(4, 4));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        _settingsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _settingsList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                setSelectedSettings(_settingsList.getSelectedIndex());
            }
        });
        _optionPane.setLayout(new BoxLayout(_optionPane, BoxLayout.Y_AXIS));
        _optionPane.add(Box.createVerticalStrut(5));
        _optionPane.add(new JScrollPane(_settingsList));
        _optionPane.add(Box.createVerticalGlue());

        add(_optionPane, BorderLayout.WEST);
        // Placeholder center component until the first pane is added; setSelectedSettings clears
        // it out with removeAll.
        add(new JPanel());
    }

    public void addSettings(AbstractSettingPane pane) {
        _settingPanes.add(pane);
        _listModel.addElement(pane.getSettingsName());

        // Only the first added pane is selected automatically, so content shows at once; later
        // additions leave the current selection alone.
        if (_settingPanes.size() == 1)
            setSelectedSettings(0);
    }

    public synchronized void setSelectedSettings(int index) {
        // Out-of-range indexes are ignored, including the -1 the list reports when nothing is
        // selected.
        if (index >= 0 && index < _settingPanes.size()) {
            // setSelectedIndex can fire the list listener, which calls back here with the same
            // index; that nested call finds the index already selected, so it triggers no further
            // event.
            _settingsList.setSelectedIndex(_currentPane = index);
            // The whole layout is rebuilt: the list panel goes back on the west and the chosen
            // pane in the center. validate and repaint are needed because the children changed
            // after layout.
            removeAll();
            add(_optionPane, BorderLayout.WEST);
            add(_settingPanes.get(_currentPane), BorderLayout.CENTER);
            validate();
            repaint();
        }
    }

    public List<AbstractSettingPane> getSettingsPanes() {
        return Collections.unmodifiableList(_settingPanes);
    }

    @Override
    public void populateSettings() {
        for (AbstractSettingPane pane : _settingPanes)
            pane.populateSettings();
    }

    @Override
    public void saveSettings() {
        for (AbstractSettingPane pane : _settingPanes)
            pane.saveSettings();
    }

    @Override
    public void defaultSettings() {
        _settingPanes.get(_currentPane).defaultSettings();
    }

    @Override
    public boolean validateSettings() {
        for (AbstractSettingPane pane : _settingPanes)
            if (!pane.validateSettings())
                return false;

        return true;
    }

    @Override
    public boolean isModified() {
        for (AbstractSettingPane pane : _settingPanes)
            if (pane.isModified())
                return true;

        return false;
    }

}
