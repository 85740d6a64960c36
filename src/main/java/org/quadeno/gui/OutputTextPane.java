/*
 * Read-only styled text pane used as an output console and as a search target. print, println and
 * clearPane queue their document changes with SwingUtilities.invokeLater, so the document is
 * changed only on the event-dispatch thread, in queue order. A static block registers bold,
 * warning and error styles with LineStyleManager, the document is built from LineStyleManager's
 * default context, and print looks up style names in that document; an optional LineLimitFilter
 * caps the line count. Autoscroll is switched off by overriding scrollRectToVisible, and findNext
 * and findPrevious search forward from the caret or backward from the selection start, selecting
 * the match.
 */
package org.quadeno.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.ui.OutputUI;
import org.quadeno.ui.SearchCriteria;
import org.quadeno.ui.Searchable;

public class OutputTextPane extends JTextPane implements OutputUI, Searchable {

    public static final String BOLD_STYLE = "bold";
    public static final String WARNING_STYLE = "warning";
    public static final String ERROR_STYLE = "error";

    static {
        SimpleLineStyle bold = new SimpleLineStyle(BOLD_STYLE);
        bold.setBold(true);
        LineStyleManager.getManager().addStyle(bold);
        SimpleLineStyle error = new SimpleLineStyle(ERROR_STYLE);
        error.setForegroundColor(Color.RED);
        LineStyleManager.getManager().addStyle(error);
        SimpleLineStyle warning = new SimpleLineStyle(WARNING_STYLE);
        warning.setForegroundColor(Color.ORANGE);
        LineStyleManager.getManager().addStyle(warning);
    }

    protected final LineLimitFilter _lineFilter;
    protected final DefaultStyledDocument _document;
    /**
     * volatile so a toggle from any thread is seen when scrollRectToVisible reads it on the event
     * thread.
     */
    protected volatile boolean _autoscroll = true;

    public OutputTextPane() {
        this(0);
    }

    public OutputTextPane(int maxLines) {
        super(new DefaultStyledDocument(LineStyleManager.getDefaultContext()));
        setEditable(false);
        _document = (DefaultStyledDocument) getDocument();
        // A maxLines of zero or less means no filter and no line cap.
        _lineFilter = (maxLines <= 0) ? null : new LineLimitFilter(maxLines);
        if (_lineFilter != null)
            _document.setDocumentFilter(_lineFilter);
    }

    public void print(final String line, final String style) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // getLength() is read when the queued task runs, so each queued write lands at
                    // the current end in queue order.
                    _document.insertString(_document.getLength(),
                            line, (style != null) ? _document.getStyle(style) : null);
                } catch (BadLocationException ble) {
                    Debugger.debug(Debug.GUI, "Failed to insert text in OutputTextPane: " + ble.getMessage());
                }
            }
        });
    }

    public void print(String line) {
        print(line, null);
    }

    public void println(final String line) {
        // The line break is appended before queueing, so text and break go in as one insertion.
        print(line + '\n', null);
    }

    public void println(String line, String style) {
        print(line + '\n', style);
    }

    public void clearPane() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    _document.remove(0, _document.getLength());
                } catch (BadLocationException ble) {
                    Debugger.debug(Debug.GUI, "Failed to clear text OutputTextPane: " + ble.getMessage());
                }
            }
        });
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // The preferred width is raised to the parent's width only when narrower, so the pane
        // fills the viewport while wider content keeps its own width.
        if (getParent() != null && (d.width < getParent().getWidth()))
            d.width = getParent().getWidth();

        return d;
    }

    public boolean isAutoscroll() {
        return _autoscroll;
    }

    public void setAutoscroll(boolean b) {
        _autoscroll = b;
    }

    @Override
    public void scrollRectToVisible(Rectangle aRect) {
        // Every scroll-into-view request on this pane is dropped while autoscroll is off, so the
        // view stays put.
        if (_autoscroll)
            super.scrollRectToVisible(aRect);
    }

    public LineLimitFilter getLineLimitFilter() {
        return _lineFilter;
    }

    @Override
    public boolean findNext(SearchCriteria criteria) {
        boolean found = false;
        String searchValue = criteria.getSearchValue();
        if (_document.getLength() > 0 && searchValue != null && searchValue.length() > 0) {
            try {
                int start = 0;
                int end = 0;
                // Only text from the caret onward is searched. Offsets are relative to that slice
                // and startPosition is added back: caret 10 and a match at 3 select from 13 to 13
                // plus the match length. Because select leaves the caret at the match end, the
                // next call continues after it.
                int startPosition = getCaretPosition();
                String searchText = _document.getText(startPosition, _document.getLength() - startPosition);

                if (criteria.isRegEx()) {
                    int flags = criteria.isMatchCase() ? 0 : Pattern.CASE_INSENSITIVE;
                    Matcher matcher = Pattern.compile(searchValue, flags).matcher(searchText);
                    if (found = matcher.find()) {
                        start = matcher.start();
                        end = matcher.end();
                    }
                } else {
                    // Case-insensitive plain search lowercases both the slice and the value before
                    // indexOf.
                    if (!criteria.isMatchCase()) {
                        searchText = searchText.toLowerCase();
                        searchValue = criteria.getSearchValue().toLowerCase();
                    }
                    found = (start = searchText.indexOf(searchValue)) >= 0;
                    end = start + searchValue.length();
                }

                if (found) {
                    Debugger.debug(Debug.GUI, "Found [" + searchValue + "] at position " + (startPosition + start) + ", " + (startPosition + end));
                    requestFocus();
                    select(start + startPosition, end + startPosition);
                }
            } catch (Exception e) {
                Debugger.debug(Debug.EXCEPTION, e);
            }
        }

        return found;
    }

    @Override
    public boolean findPrevious(SearchCriteria criteria) {
        boolean found = false;
        String searchValue = criteria.getSearchValue();
        if (_document.getLength() > 0 && searchValue != null && searchValue.length() > 0) {
            try {
                int start = 0;
                int end = 0;
                // Only text before the selection start is searched, so repeated calls step back
                // through earlier matches.
                int startPosition = getSelectionStart();
                String searchText = _document.getText(0, startPosition);

                if (criteria.isRegEx()) {
                    int flags = criteria.isMatchCase() ? 0 : Pattern.CASE_INSENSITIVE;
                    Matcher matcher = Pattern.compile(searchValue, flags).matcher(searchText);
                    // Walks all matches and keeps the last, the one closest before the selection
                    // start.
                    while (matcher.find()) {
                        start = matcher.start();
                        end = matcher.end();
                        found = true;
                    }
                } else {
                    if (!criteria.isMatchCase()) {
                        searchText = searchText.toLowerCase();
                        searchValue = criteria.getSearchValue().toLowerCase();
                    }
                    // lastIndexOf gives the same nearest-before match for plain text.
                    found = (start = searchText.lastIndexOf(searchValue)) >= 0;
                    end = start + searchValue.length();
                }

                if (found) {
                    Debugger.debug(Debug.GUI, "Found [" + searchValue + "] at position " + start + ", " + end);
                    requestFocus();
                    select(start, end);
                }
            } catch (Exception e) {
                Debugger.debug(Debug.EXCEPTION, e);
            }
        }

        return found;
    }

    @Override
    public void promptMessage(String message) {
        // Prompt variants upper-case the message behind a capitalised label: promptWarning("disk
        // low") prints "WARNING: DISK LOW" in the warning style.
        println("MESSAGE: " + message.toUpperCase(), BOLD_STYLE);
    }

    @Override
    public void promptWarning(String warning) {
        println("WARNING: " + warning.toUpperCase(), WARNING_STYLE);
    }

    @Override
    public void promptError(String error) {
        println("ERROR: " + error.toUpperCase(), ERROR_STYLE);
    }

    @Override
    public void printError(String message) {
        // Print variants keep the message's case and use a shorter label.
        println("Error: " + message, ERROR_STYLE);
    }

    @Override
    public void printMessage(String message) {
        println("Message: " + message, BOLD_STYLE);
    }

}
