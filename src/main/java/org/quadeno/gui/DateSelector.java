/*
 * Lets the user pick a date with month, day and year combo boxes, and can show the formatted full
 * date in a label beside them. Changing the month or year rebuilds the day list to fit that month.
 * Each box change refreshes the label through getDate, which copies the three selections into
 * _date. The setters move a box and _date together and ignore values the boxes do not offer.
 */
package org.quadeno.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.util.FormatUtil;

public class DateSelector extends JPanel {
    /**
     * With 5, the year box lists this year and the four before it, newest first.
     */
    protected static final int DEFAULT_YEARS = 5;
    /**
     * Scratch calendar. updateDays sets its day to 1 and overwrites its month and year to count
     * the days of the shown month, so it does not track the selected date.
     */
    protected final Calendar CALENDAR = Calendar.getInstance();
    /**
     * The same instance is returned by every getDate call, so a caller holding it sees later
     * selections.
     */
    protected Calendar _date = (Calendar)CALENDAR.clone();
    protected final JComboBox monthBox = new JComboBox<Object>(new Object[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"});
    protected final JComboBox dayBox = new JComboBox<>();
    protected final JComboBox yearBox = new JComboBox<>();
    protected final JLabel selectedLabel = new JLabel(" ");

    public DateSelector() {
        this(null, false);
    }

    public DateSelector(Calendar date) {
        this(date, true);
    }

    public DateSelector(Calendar date, boolean display) {
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // The month box starts at the current month, and the year box at its first item, the
        // current year.
        monthBox.setSelectedIndex(CALENDAR.get(Calendar.MONTH));

        for(int i = 0; i < DEFAULT_YEARS; i++) {
            yearBox.addItem(CALENDAR.get(Calendar.YEAR) - i);
        }

        updateDays();
        // _date is used because updateDays has already moved CALENDAR's day to 1, while _date
        // still holds today.
        dayBox.setSelectedIndex(_date.get(Calendar.DAY_OF_MONTH) - 1);
        // A month or year change rebuilds the day list before the label is formatted, so getDate
        // reads a day index that exists in the new month.
        ActionListener action = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(e.getSource() instanceof JComboBox) {
                    if(e.getSource() == monthBox || e.getSource() == yearBox) {
                        updateDays();
                    }

                    selectedLabel.setText(FormatUtil.formatFullDate(getDate()));
                }
            }
        };

        Dimension size = new Dimension(60, 25);
        monthBox.setPreferredSize(size);
        yearBox.setPreferredSize(size);
        dayBox.setPreferredSize(size);
        monthBox.addActionListener(action);
        yearBox.addActionListener(action);
        dayBox.addActionListener(action);
        monthBox.setToolTipText("Select Month");
        dayBox.setToolTipText("Select Day");
        yearBox.setToolTipText("Select Year");
        selectedLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        selectedLabel.setText(FormatUtil.formatFullDate(getDate()));
        selectedLabel.setVisible(display);
        setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
        add(monthBox);
        add(dayBox);
        add(yearBox);
        add(selectedLabel);

        if(date != null) {
            setDate(date);
        }
    }

    protected void updateDays() {
        try {
            //alter the calendar to simulate the selection
            CALENDAR.set(Calendar.DAY_OF_MONTH, 1);
            CALENDAR.set(Calendar.MONTH, monthBox.getSelectedIndex());
            CALENDAR.set(Calendar.YEAR, Integer.parseInt(yearBox.getSelectedItem().toString()));
        } catch(NumberFormatException nfe) {
            Debugger.debug(Debug.GUI, nfe, true);
            return;
        }

        int selected = dayBox.getSelectedIndex();
        dayBox.removeAllItems();

        // getActualMaximum counts the days of the shown month, so February gives 29 items in a
        // leap year and 28 otherwise.
        for(int i = 1; i <= CALENDAR.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            dayBox.addItem(i);
        }

        // The previous day index is kept when the new month has it; going from March 31 (index 30)
        // to April's 30 items falls back to index 0, day 1.
        dayBox.setSelectedIndex((selected < dayBox.getItemCount() && selected > -1) ? selected : 0);
    }

    public synchronized Calendar getDate() {
        // While any box lacks a selection, such as while the day box is emptied, _date is returned
        // unchanged.
        if(yearBox.getSelectedItem() != null && monthBox.getSelectedItem() != null && dayBox.getSelectedItem() != null) {
            _date.set(Integer.parseInt(yearBox.getSelectedItem().toString()),
                    monthBox.getSelectedIndex(),
                    (dayBox.getSelectedIndex() + 1));
        }

        return _date;
    }

    public int getMonth() {
        return monthBox.getSelectedIndex();
    }

    public int getYear() {
        return Integer.parseInt(yearBox.getSelectedItem().toString());
    }

    public int getDay() {
        return dayBox.getSelectedIndex() + 1;
    }

    /**
     * The year is set first, so the day is checked against the new month of the new year, such as
     * February 29 of a leap year.
     */
    public void setDate(Calendar aDate) {
        setYear(aDate.get(Calendar.YEAR));
        setMonth(aDate.get(Calendar.MONTH));
        setDay(aDate.get(Calendar.DAY_OF_MONTH));
    }

    public void setDate(int month, int day, int year) {
        setYear(year);
        setMonth(month);
        setDay(day);
    }

    public synchronized void setMonth(int month) {
        if(month >= 0 && month < 12) {
            if(monthBox.getSelectedIndex() != month) {
                _date.set(Calendar.MONTH, month);
                monthBox.setSelectedIndex(month);
                selectedLabel.setText(FormatUtil.formatFullDate(_date));
            }
        }
    }

    /**
     * A year that the year box does not list is ignored, as setMonth and setDay ignore theirs.
     */
    public synchronized void setYear(int year) {
        int currentYear = Integer.parseInt(yearBox.getSelectedItem().toString());

        // getIndexOf on the default model finds the year by equals against the boxed Integer
        // items, so only listed years pass.
        if(currentYear != year && ((DefaultComboBoxModel)yearBox.getModel()).getIndexOf(year) != -1) {
            _date.set(Calendar.YEAR, year);
            yearBox.setSelectedItem(year);
            selectedLabel.setText(FormatUtil.formatFullDate(_date));
        }
    }

    public synchronized void setDay(int day) {
        if((day != dayBox.getSelectedIndex() + 1)
                && day > 0 && day <= _date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            _date.set(Calendar.DAY_OF_MONTH, day);
            // The day items are Integers starting at 1, so setSelectedItem(15) selects index 14.
            dayBox.setSelectedItem(day);
            selectedLabel.setText(FormatUtil.formatFullDate(_date));
        }
    }

    /**
     * setYearRange(y, 3) lists y, y - 1 and y - 2, newest first, and a range of 0 or less leaves
     * the box empty.
     */
    public synchronized void setYearRange(int endYear, int range) {
        yearBox.removeAllItems();

        for(int i = 0; i < range; i++) {
            yearBox.addItem(endYear - i);
        }

        selectedLabel.setText(FormatUtil.formatFullDate(getDate()));
    }

    public void showSelectedDate(boolean show) {
        selectedLabel.setVisible(show);
        validate();
    }

    public void setEnabled(boolean enable) {
        monthBox.setEnabled(enable);
        dayBox.setEnabled(enable);
        yearBox.setEnabled(enable);
    }

    /**
     * The listener is attached to each box, so it hears changes to any of them, including those
     * made by the setters.
     */
    public void addActionListener(ActionListener listener) {
        monthBox.addActionListener(listener);
        dayBox.addActionListener(listener);
        yearBox.addActionListener(listener);
    }
}
