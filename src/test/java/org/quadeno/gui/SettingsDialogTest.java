/*
 * Drives a settings dialog that holds a plain pane and a group pane with two sub-panes. Every
 * populate, save and default call is recorded in _calls, which shows which panes each button
 * reaches. displaySettings runs on its own thread, and waitForWindow returns the dialog once it
 * appears. After Cancel, the test joins that thread and checks that the dialog has closed.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;
import org.quadeno.ui.Settings;

class SettingsDialogTest
{
    /**
     * Shared by every Pane, because Pane is an inner class of the test instance.
     */
    final List<String> _calls = new ArrayList<>();

    /** Records each call under its name and validates as told. */
    class Pane extends AbstractSettingPane
    {
        /**
         * The test clears this flag to make one pane fail validation.
         */
        boolean _valid = true;

        Pane(String name)
        {
            super(name);
        }

        public void populateSettings() { _calls.add(_name + " populate"); }
        public void saveSettings() { _calls.add(_name + " save"); }
        public void defaultSettings() { _calls.add(_name + " default"); }
        public boolean validateSettings() { return _valid; }
    }

    /** Saves every pane once all are valid. */
    static class Dialog extends AbstractSettingsDialog
    {
        Dialog()
        {
            // The arguments are no owner, the title, and the dialog size.
            super(null, "Settings", new Dimension(500, 400));
        }

        public void saveSettings()
        {
            if (validateSettings())
                for (Settings settings : _settings)
                    settings.saveSettings();
        }
    }

    @Test
    void dialogPopulatesSavesDefaultsValidatesAndCancels() throws Exception
    {
        Pane general = new Pane("General");
        Pane a = new Pane("A");
        Pane b = new Pane("B");
        JCheckBox option = new JCheckBox("Option");
        Dialog[] dialog = new Dialog[1];
        onEdt(() -> {
            MultiSettingPane group = new MultiSettingPane("Group", "Group", "Grouped panes", 0);
            group.addSettings(a);
            group.addSettings(b);
            // Wiring the check box to the pane's listener is what lets a later click mark the
            // dialog as modified.
            option.addActionListener(general._actionListener);
            general.add(option);
            dialog[0] = new Dialog();
            dialog[0].addSettingPane(general);
            dialog[0].addSettingPane(group);
        });
        Thread shower = new Thread(() -> dialog[0].displaySettings());
        Dialog shown = waitForWindow(Dialog.class, shower::start);
        // Opening the dialog populates all three panes in the order they were added, including
        // both sub-panes inside the group.
        assertEquals(List.of("General populate", "A populate", "B populate"), _calls);
        assertFalse(shown.isModified());

        _calls.clear();
        // On tab 0, Default reaches only General. On the group tab it reaches A but not B.
        onEdt(() -> button(shown, "Default Settings").doClick());
        onEdt(() -> shown.selectTab(1));
        onEdt(() -> button(shown, "Default Settings").doClick());
        assertEquals(List.of("General default", "A default"), _calls);

        _calls.clear();
        b._valid = false;
        onEdt(() -> shown.selectTab(0));
        onEdt(() -> button(shown, "Save").doClick());
        // Because B is invalid, Save switches to tab 1, where the group holds B, and saves
        // nothing, not even the valid panes.
        assertEquals(1, shown._tabPane.getSelectedIndex());
        assertEquals(List.of(), _calls);

        b._valid = true;
        onEdt(() -> option.doClick());
        assertTrue(shown.isModified());
        // The option click marked the dialog as modified, and a save with every pane valid reaches
        // all three in order.
        onEdt(() -> button(shown, "Save").doClick());
        assertEquals(List.of("General save", "A save", "B save"), _calls);

        onEdt(() -> button(shown, "Cancel").doClick());
        // The wait is bounded so that a dialog that fails to close cannot hang the test.
        shower.join(5000);
        assertFalse(shown.isShowing());
    }
}
