/*
 * Horizontal strip pairing a right-aligned label with a progress bar that paints its percentage.
 * Callers set the maximum with setProgressSize and then advance with setProgress or the update
 * methods. _currentValue mirrors the bar's value so that increments are computed here and readable
 * through getCurrentProgress.
 */
package org.quadeno.gui;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import org.quadeno.ui.ProgressUI;

public class ProgressPane extends JPanel implements ProgressUI {

    protected final JLabel _label = GuiElements.createLabel(" ", SwingConstants.RIGHT);
    /**
     * The range is 0 to 100 until setProgressSize changes the maximum.
     */
    protected final JProgressBar _progressBar = new JProgressBar(0, 100);
    protected boolean _showProgress = true;
    protected int _currentValue = 0;

    public ProgressPane() {
        _progressBar.setStringPainted(true);
        _progressBar.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(5, 5, 5, 5), _progressBar.getBorder()));
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(_label);
        add(Box.createHorizontalStrut(5));
        add(_progressBar);
    }


    public void setLabel(String text) {
        _label.setText(text);
    }

    public void setProgressSize(int size) {
        // Resets the count to 0 before setting the new maximum: size 50 followed by five update()
        // calls shows 10%.
        _progressBar.setValue(_currentValue = 0);
        _progressBar.setMaximum(size);
    }

    public void setIndeterminate(boolean set) {
        _progressBar.setIndeterminate(set);
        // The percentage text is hidden while indeterminate.
        _progressBar.setStringPainted(!set);
    }

    public void setProgress(int progress) {
        _progressBar.setValue(_currentValue = progress);
    }

    public void update() {
        _progressBar.setValue(++_currentValue);
    }

    public void update(int progress) {
        // Adds a delta instead of setting a value; the bar's model clamps at the maximum, but
        // _currentValue keeps the unclamped sum.
        _progressBar.setValue(_currentValue += progress);
    }

    public int getCurrentProgress() {
        return _currentValue;
    }

    public JLabel getLabel() {
        return _label;
    }
}
