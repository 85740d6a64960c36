/*
 * Checks AppDesktop's arrangements and menu actions on three 100 by 100 internal frames in an 800
 * by 600 desktop. Each test gets a fresh shown window built on the event thread and disposed
 * afterwards. Frame bounds are compared as sets, so the order of getAllFrames does not matter.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AppDesktopTest
{
    JFrame _window;
    AppDesktop _desktop;

    @AfterEach
    void closeWindow()
    {
        _window.dispose();
    }

    @BeforeEach
    void addThreeFrames() throws Exception
    {
        onEdt(() -> {
            // Frames are selected only while showing, so the desktop sits in a shown window.
            _window = new JFrame();
            // With no layout manager the desktop keeps the 800 by 600 bounds set next.
            _window.getContentPane().setLayout(null);
            _desktop = new AppDesktop();
            _desktop.setBounds(0, 0, 800, 600);
            _window.getContentPane().add(_desktop);
            _window.setSize(900, 700);
            _window.setVisible(true);
            for (int i = 0; i < 3; i++)
            {
                // Each frame is resizable, closable, maximizable and iconifiable, so every arrange
                // and iconify action applies to it.
                JInternalFrame frame = new JInternalFrame("Frame " + i, true, true, true, true);
                frame.setSize(100, 100);
                frame.setVisible(true);
                _desktop.add(frame);
            }
        });
    }

    Set<Rectangle> bounds()
    {
        return Arrays.stream(_desktop.getAllFrames()).map(JInternalFrame::getBounds).collect(Collectors.toSet());
    }

    @Test
    void tileAndCascadeGiveTheStatedBounds() throws Exception
    {
        onEdt(() -> _desktop.tileAll());
        // Three frames tile into two columns of 400 by 300 cells (800/2 by 600/2), the second
        // column starting at x 401, and the third frame takes the first cell of the second row.
        assertEquals(Set.of(new Rectangle(0, 0, 400, 300), new Rectangle(401, 0, 400, 300), new Rectangle(0, 300, 400, 300)), bounds());

        onEdt(() -> _desktop.cascadeAll());
        // Cascading sizes each frame to three quarters of the desktop (600 by 450) and steps each
        // one 30 pixels right and down from the one before.
        assertEquals(Set.of(new Rectangle(0, 0, 600, 450), new Rectangle(30, 30, 600, 450), new Rectangle(60, 60, 600, 450)), bounds());
        // The last cascaded frame, at (60, 60), ends up selected.
        assertEquals(new Rectangle(60, 60, 600, 450), _desktop.getSelectedFrame().getBounds());
    }

    @Test
    void menuActionsIconifyRestoreMaximiseArrangeAndClose() throws Exception
    {
        ActionEvent click = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
        onEdt(() -> _desktop.getIconifyAction().actionPerformed(click));
        assertTrue(Arrays.stream(_desktop.getAllFrames()).allMatch(JInternalFrame::isIcon));
        onEdt(() -> _desktop.getDeiconifyAction().actionPerformed(click));
        assertTrue(Arrays.stream(_desktop.getAllFrames()).noneMatch(JInternalFrame::isIcon));

        onEdt(() -> _desktop.maximizeAll());
        assertTrue(Arrays.stream(_desktop.getAllFrames()).allMatch(JInternalFrame::isMaximum));
        onEdt(() -> _desktop.getTileAction().actionPerformed(click));
        // Tiling also restores maximised frames.
        assertTrue(Arrays.stream(_desktop.getAllFrames()).noneMatch(JInternalFrame::isMaximum));

        onEdt(() -> _desktop.cascadeAll());
        onEdt(() -> _desktop.getAutoArrangeAction().actionPerformed(click));
        // Auto-arrange re-tiles at once, so a tiled cell reappears after the cascade.
        assertTrue(bounds().contains(new Rectangle(401, 0, 400, 300)));
        JCheckBoxMenuItem box = new JCheckBoxMenuItem("Auto", false);
        // An unchecked check-box menu item as the event source switches auto-arrange off.
        onEdt(() -> _desktop.getAutoArrangeAction().actionPerformed(new ActionEvent(box, ActionEvent.ACTION_PERFORMED, "")));
        assertFalse(_desktop.isAutoArrange());

        onEdt(() -> _desktop.closeActive());
        assertEquals(2, _desktop.getAllFrames().length);
        onEdt(() -> _desktop.closeAll());
        assertEquals(0, _desktop.getAllFrames().length);
    }
}
