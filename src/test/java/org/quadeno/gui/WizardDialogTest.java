/*
 * Tests a three-step wizard. It checks moving by buttons and by the typed keys 'n' and 'b', and
 * which of Back, Next and Finish are enabled at each end. It also checks that the wizard stops at
 * a step whose isValidated returns false, that a step's next actions fire, and that removing the
 * showing step moves the wizard elsewhere. setStep takes an index counted from 0, while
 * getCurrentStep counts from 1. Wizards are built on the event thread and shown from a separate
 * thread. Finish or Cancel closes the wizard, and the test then joins that thread with a time
 * limit.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class WizardDialogTest
{
    /** A step that validates as told. */
    static class Step extends AbstractWizardStepPane
    {
        /**
         * Volatile because the test thread writes it while the event thread reads it.
         */
        volatile boolean _valid = true;

        Step(String title)
        {
            super(title, "About " + title);
        }

        @Override
        public boolean isValidated()
        {
            return _valid;
        }
    }

    /** A three-step wizard that counts its finishes. */
    static class Wizard extends AbstractWizardDialog
    {
        final Step _one = new Step("One"), _two = new Step("Two"), _three = new Step("Three");
        int _finished;

        Wizard()
        {
            // With the heading "Setup", the title label reads "Setup: " followed by the step
            // title. The constructor without a heading shows only the step title.
            super(null, "Wizard", "Setup", new Dimension(500, 400));
            addSteps(List.of(_one, _two, _three));
        }

        /** A wizard with no heading. */
        Wizard(Dimension size)
        {
            super(null, "Wizard", size);
            addSteps(List.of(_one, _two, _three));
        }

        public void finish()
        {
            // Counts calls so the test can check that Finish reaches this method exactly once.
            _finished++;
            dispose();
        }
    }

    static void type(Wizard wizard, char key)
    {
        JComponent content = (JComponent) wizard.getContentPane();
        // Sends a KEY_TYPED event straight to the content pane, without going through focus. It
        // carries only the character and no key code.
        content.dispatchEvent(new KeyEvent(content, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
    }

    @Test
    void wizardWalksNextBackAndFinishByButtonAndKey() throws Exception
    {
        Wizard[] holder = new Wizard[1];
        onEdt(() -> holder[0] = new Wizard());
        Wizard wizard = holder[0];
        // Step two now refuses validation, so moving forward from it should fail.
        wizard._two._valid = false;
        Thread shower = new Thread(() -> wizard.setVisible(true));
        waitForWindow(Wizard.class, shower::start);
        onEdt(() -> {
            // On step 1, Back and Finish both start out disabled.
            assertFalse(wizard._backButton.isEnabled());
            assertFalse(wizard._finishButton.isEnabled());
        });

        onEdt(() -> wizard._nextButton.doClick());
        assertEquals(2, wizard.getCurrentStep());
        assertEquals("Setup: Two", wizard._titleLabel.getText());
        // 'n' is refused while step two is invalid, so the wizard stays on step 2.
        onEdt(() -> type(wizard, 'n'));
        assertEquals(2, wizard.getCurrentStep());

        // 'b' moves back even though the step being left is invalid.
        onEdt(() -> type(wizard, 'b'));
        assertEquals(1, wizard.getCurrentStep());
        wizard._two._valid = true;
        // Now that step two is valid, 'n' moves from 1 to 2 and the click moves from 2 to 3. Step
        // 3 is the last, so Next turns off and Finish turns on.
        onEdt(() -> type(wizard, 'n'));
        onEdt(() -> wizard._nextButton.doClick());
        assertEquals(3, wizard.getCurrentStep());
        assertFalse(wizard._nextButton.isEnabled());
        assertTrue(wizard._finishButton.isEnabled());

        onEdt(() -> wizard._finishButton.doClick());
        // finish() disposes the dialog, which lets the shower thread end. The join is bounded so
        // the test cannot hang.
        shower.join(5000);
        assertEquals(1, wizard._finished);
        assertFalse(wizard.isShowing());
    }

    @Test
    void aLetterTypedOnOpenGoesToTheFocusedContentPane() throws Exception
    {
        Wizard[] holder = new Wizard[1];
        onEdt(() -> holder[0] = new Wizard());
        Wizard wizard = holder[0];
        KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        CompletableFuture<Component> focused = new CompletableFuture<>();
        // Completes once focus lands on any component inside this wizard, so the checks below wait
        // until the window really holds focus.
        focus.addPropertyChangeListener("focusOwner", e -> {
            if (e.getNewValue() != null && SwingUtilities.getWindowAncestor((Component) e.getNewValue()) == wizard)
            {
                focused.complete((Component) e.getNewValue());
            }
        });
        Thread shower = new Thread(() -> wizard.setVisible(true));
        waitForWindow(Wizard.class, shower::start);
        focused.get(10, TimeUnit.SECONDS);

        onEdt(() -> {
            Component owner = focus.getFocusOwner();
            // The content pane itself owns focus, so a letter typed right after opening reaches
            // its key handling.
            assertSame(wizard.getContentPane(), owner);
            owner.dispatchEvent(new KeyEvent(owner, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'n'));
        });
        assertEquals(2, wizard.getCurrentStep());
        onEdt(() -> wizard._cancelButton.doClick());
        shower.join(5000);
        assertFalse(wizard.isShowing());
    }

    @Test
    void setStepStopsAtAStepThatRefusesAndRemovingAStepMovesOff() throws Exception
    {
        Wizard[] holder = new Wizard[1];
        onEdt(() -> holder[0] = new Wizard());
        Wizard wizard = holder[0];
        List<String> actions = new ArrayList<>();
        // Records the command of every next action fired for step one.
        wizard._one.addNextAction(new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                actions.add(e.getActionCommand());
            }
        });
        wizard._two._valid = false;

        // Aiming for index 2 (Three), the wizard leaves One and fires its next action with the
        // command NEXT. It then stops on Two, which refuses, so getCurrentStep reads 2.
        onEdt(() -> wizard.setStep(2, true));
        assertEquals(2, wizard.getCurrentStep());
        assertEquals(List.of(AbstractWizardDialog.NEXT), actions);

        // Removing the showing step two moves the wizard back to step 1.
        onEdt(() -> wizard.removeStep(wizard._two));
        assertEquals(1, wizard.getCurrentStep());
        assertFalse(wizard.contains(wizard._two));
        // Of the remaining One and Three, index 1 is Three. With false, no next action fires, as
        // the unchanged list shows.
        onEdt(() -> wizard.setStep(1, false));
        assertEquals("Setup: Three", wizard._titleLabel.getText());
        assertEquals(List.of(AbstractWizardDialog.NEXT), actions);
        onEdt(() -> wizard.dispose());

        // Without a heading: removing the showing first step, and the showing last one.
        onEdt(() -> {
            Wizard first = new Wizard(new Dimension(500, 400)), last = new Wizard(new Dimension(500, 400));
            assertEquals("One", first._titleLabel.getText());
            // Removing the showing first step shows Two, which becomes step 1 with Back disabled.
            first.removeStep(first._one);
            assertEquals(1, first.getCurrentStep());
            assertTrue(first._two.isVisible());
            assertFalse(first._backButton.isEnabled());
            // next() returns true when it moves on, here to Three, the last step, where Finish
            // turns on.
            assertTrue(first.next());
            assertEquals("Three", first._titleLabel.getText());
            assertTrue(first._finishButton.isEnabled());

            // Index 2 is Three. Removing it while it shows falls back to Two, which is now last,
            // so Next is off and Finish is on.
            last.setStep(2, false);
            last.removeStep(last._three);
            assertEquals(2, last.getCurrentStep());
            assertTrue(last._two.isVisible());
            assertFalse(last._nextButton.isEnabled());
            assertTrue(last._finishButton.isEnabled());
            first.dispose();
            last.dispose();
        });
    }
}
