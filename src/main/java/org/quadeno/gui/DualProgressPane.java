/*
 * Shows two labelled progress bars, one for the current step and one for the whole job, with Pause
 * and Cancel buttons beside them. Callers drive each bar through the ProgressUI returned by
 * getCurrentProgressUI or getTotalProgressUI, and they hear the buttons through listeners they
 * add. The pane itself only flips the pause flag and the Pause button's text. Cancelling does
 * nothing here beyond notifying the added listeners.
 */
package org.quadeno.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.quadeno.ui.DualProgressUI;
import org.quadeno.ui.ProgressUI;

public class DualProgressPane extends JPanel implements DualProgressUI {
    protected final SubProgressPane _currentPane = new SubProgressPane("Current:");
    protected final SubProgressPane _totalPane = new SubProgressPane("Total:");
    protected final JButton _pauseButton = new JButton("Pause");
    protected final JButton _cancelButton = new JButton("Cancel");
    /**
     * volatile, so a write made by the button on the event thread is visible to reads from other
     * threads.
     */
    protected volatile boolean _paused = false;

    public DualProgressPane() {
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        _currentPane._label.setPreferredSize(new Dimension(60, 22));
        _totalPane._label.setPreferredSize(new Dimension(60, 22));
        _pauseButton.setMnemonic('P');
        _pauseButton.setPreferredSize(new Dimension(80, 22));
        _pauseButton.setToolTipText("Pauses the currently running process");
        // Each click, including one from pauseAction, flips _paused and shows Unpause while paused
        // and Pause otherwise.
        _pauseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                _pauseButton.setText((_paused = !_paused) ? "Unpause" : "Pause");
            }
        });
        _cancelButton.setMnemonic('C');
        _cancelButton.setPreferredSize(new Dimension(80, 22));
        _cancelButton.setToolTipText("Cancels the currently running progress");
        JPanel leftPane = new JPanel();
        leftPane.setLayout(new BoxLayout(leftPane, BoxLayout.Y_AXIS));
        leftPane.add(_currentPane);
        leftPane.add(Box.createVerticalStrut(5));
        leftPane.add(_totalPane);
        JPanel rightPane = new JPanel();
        rightPane.setLayout(new BoxLayout(rightPane, BoxLayout.X_AXIS));
        rightPane.add(_pauseButton);
        rightPane.add(Box.createHorizontalStrut(10));
        rightPane.add(_cancelButton);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(leftPane);
        add(Box.createHorizontalStrut(15));
        add(rightPane);
    }

    public void pauseAction() {
        // doClick runs the same listeners as a real press, so a programmatic pause flips _paused
        // and notifies the added pause listeners too.
        _pauseButton.doClick();
    }

    public void cancelAction() {
        _cancelButton.doClick();
    }

    public void addPauseAction(ActionListener listener) {
        _pauseButton.addActionListener(listener);
    }

    public void addCancelAction(ActionListener listener) {
        _cancelButton.addActionListener(listener);
    }

    public void showPauseButton(boolean visible) {
        _pauseButton.setVisible(visible);
        // Showing the button sets its label from _paused, as a click does.
        if(visible) {
            _pauseButton.setText(_paused ? "Unpause" : "Pause");
        }
    }

    public void showCancelButton(boolean visible) {
        _cancelButton.setVisible(visible);
    }

    public void showTotalProgress(boolean visible) {
        _totalPane.setVisible(visible);
    }

    public void showCurrentProgress(boolean visible) {
        _currentPane.setVisible(visible);
    }

    public boolean isTotalProgressVisible() {
        return _totalPane.isVisible();
    }

    public boolean isCurrentProgressVisible() {
        return _currentPane.isVisible();
    }

    public ProgressUI getCurrentProgressUI() {
        return _currentPane;
    }

    public ProgressUI getTotalProgressUI() {
        return _totalPane;
    }

    /**
     * One labelled bar whose _currentValue mirrors the last value given to the bar, so update can
     * step it by one and getCurrentProgress can report it.
     */
    public class SubProgressPane extends JPanel implements ProgressUI {
        final JProgressBar _progressBar = new JProgressBar(0, 100);
        final JLabel _label;
        int _currentValue = 0;

        SubProgressPane(String labelText) {
            _label = GuiElements.createLabel(labelText, JLabel.RIGHT);
            _progressBar.setStringPainted(true);
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            add(_label);
            add(Box.createHorizontalStrut(5));
            add(_progressBar);
        }

        public JLabel getLabel() {
            return _label;
        }

        public JProgressBar getProgressBar() {
            return _progressBar;
        }

        public void setLabel(String text) {
            _label.setText(text);
        }

        public void setProgressSize(int size) {
            // The count is reset to 0 before the maximum changes, so a new size starts from an
            // empty bar; with a size of 200, 50 later update calls show 25 percent.
            _progressBar.setValue((_currentValue = 0));
            _progressBar.setMaximum(size);
        }

        public void setIndeterminate(boolean set) {
            _progressBar.setIndeterminate(set);
        }

        public void setProgress(int progress) {
            _progressBar.setValue((_currentValue = progress));
        }

        public void update() {
            // JProgressBar clamps values to its range, so the bar stops at the maximum while
            // _currentValue keeps counting past it.
            _progressBar.setValue(++_currentValue);
        }

        public void update(int progress) {
            _progressBar.setValue((_currentValue = progress));
        }

        public int getCurrentProgress() {
            return _currentValue;
        }
    }
}
