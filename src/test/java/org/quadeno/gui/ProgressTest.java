/*
 * Exercises the two progress widgets through their methods and package-visible fields. For the
 * dual pane it checks the pause toggle, how listeners are told of clicks, total-progress
 * arithmetic and bar visibility. For the single pane it checks that updates add to the value and
 * that setting a size resets it. Button actions run on the event thread through onEdt, while
 * getters and setters are called directly.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.quadeno.ui.ProgressUI;

class ProgressTest
{
    @Test
    void dualPaneFlipsPauseAndTellsItsListeners() throws Exception
    {
        DualProgressPane pane = new DualProgressPane();
        List<String> clicks = new ArrayList<>();
        pane.addPauseAction(e -> clicks.add("pause"));
        pane.addCancelAction(e -> clicks.add("cancel"));

        // The first call sets paused and relabels the button "Unpause", and the second call
        // restores both.
        onEdt(() -> pane.pauseAction());
        assertTrue(pane._paused);
        assertEquals("Unpause", pane._pauseButton.getText());
        onEdt(() -> pane.pauseAction());
        assertFalse(pane._paused);
        assertEquals("Pause", pane._pauseButton.getText());
        onEdt(() -> pane.cancelAction());
        // The pause listener hears every toggle in either direction, so two toggles record two
        // "pause" entries.
        assertEquals(List.of("pause", "pause", "cancel"), clicks);

        ProgressUI total = pane.getTotalProgressUI();
        total.setProgressSize(40);
        for (int i = 0; i < 10; i++)
            total.update();
        assertEquals(10, total.getCurrentProgress());
        // Ten updates against a size of 40 give 10 / 40 = 0.25, which rounds to 25 percent.
        assertEquals(25, (int) Math.round(pane._totalPane.getProgressBar().getPercentComplete() * 100));
        // Hiding the total bar leaves the current bar visible.
        pane.showTotalProgress(false);
        assertFalse(pane.isTotalProgressVisible());
        assertTrue(pane.isCurrentProgressVisible());
    }

    @Test
    void progressPaneUpdateAddsToTheValue()
    {
        ProgressPane pane = new ProgressPane();
        pane.setProgress(40);
        // Worked through: 40 is set, update(15) adds 15, and update() with no argument adds 1,
        // giving 56.
        pane.update(15);
        pane.update();
        assertEquals(56, pane.getCurrentProgress());
        assertEquals(56, pane._progressBar.getValue());

        // Setting a new size drops the current progress and the bar value back to zero.
        pane.setProgressSize(10);
        assertEquals(0, pane.getCurrentProgress());
        assertEquals(0, pane._progressBar.getValue());
        pane.setIndeterminate(true);
        // In indeterminate mode the percentage string is no longer painted.
        assertFalse(pane._progressBar.isStringPainted());
    }
}
