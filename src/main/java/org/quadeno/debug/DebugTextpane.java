package org.quadeno.debug;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

final class DebugTextpane extends JTextPane
{
    /** The default StyleConstant that other styles are derived from. */
    public static final String DEFAULT = "DEFAULT";

    /** Backing document for text -- takes some stress off the JTextPane's load. */
    private final StyledDocument _document;

    /**
     * Standard constructor for the DebugTextpane class.
     * <p>Uses the pane's StyledDocument and adds a style for each registered debug, all derived from a default style.</p>
     */
    public DebugTextpane()
    {
        setContentType("text/plain");
        setEditable(false);
        _document = getStyledDocument();
        addStylesToDocument();
    }

    /**
     * Adds the default style and one style per registered debug, derived from it, to the backing document.
     */
    private void addStylesToDocument()
    {
        //Initialize default style, for the others to be derived
        Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        // The DEFAULT style inherits from the shared default style, and every debug style inherits
        // from DEFAULT.
        Style regular = _document.addStyle(DEFAULT, def);
        // This changes the font on the shared default style, which affects every document using
        // that StyleContext, not only this pane.
        StyleConstants.setFontFamily(def, "SansSerif");

        //Debug prompt styles
        for(Debug d : Debug.getDebugs())
        {
            // Styles are keyed by PROMPT, so println must be passed d.PROMPT as its style name to
            // get the debug's color.
            Style s = _document.addStyle(d.PROMPT, regular);
            StyleConstants.setForeground(s, d._color);
        }
    }

    /**
     * Creates a new debug style and adds it to the internal StyledDocument.
     * @param d the debug style to add
     */
    public synchronized void addDebugStyle(Debug d)
    {
        // Debugs registered after the pane was built need this call, otherwise println finds no
        // style for them.
        Style s = _document.addStyle(d.PROMPT, _document.getStyle(DEFAULT));
        StyleConstants.setForeground(s, d._color);
    }

    /**
     * Appends the line of text to the TextPane and outputs the relevant styles and colors in debugging output.
     * @param line line of text to print
     * @param type name of the style to print with
     */
    public void println(String line, String type)
    {
        // Document changes and scrolling run on the event dispatch thread, so println can be
        // called from any thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    // An unknown style name gives a null style and the text is inserted unstyled.
                    _document.insertString(_document.getLength(), line + '\n', _document.getStyle(type));
                    Rectangle visible = getVisibleRect();
                    // Moves the visible rectangle to the bottom of the pane so the newest line is
                    // shown.
                    visible.y = (getBounds().height - visible.height);
                    visible.x = 0;
                    scrollRectToVisible(visible);
                }
                catch(BadLocationException ble)
                {
                    System.err.println("Failed to print to DebugTextpane: " + ble.getMessage());
                }
            }
        });
    }

    /**
     * Clears all text from the backing document.
     */
    public void clearPane()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    _document.remove(0, _document.getLength());
                }
                catch(BadLocationException ble)
                {
                    System.err.println("Failed to clear DebugTextpane: " + ble.getMessage());
                }
            }
        });
    }

     /**
     * Keeps the pane from being sized to the viewport width, so long lines scroll horizontally instead of wrapping.
     * @return always false
     */
    @Override
    public boolean getScrollableTracksViewportWidth()
    {
        return false;
    }

    /**
     * Overrides a typical getPreferredSize() method to return a larger message pane size if the JTextPane's constructed parent is smaller in width
     * than the provided preferred size.
     * @return the preferred size of the textpane.
     */
    @Override
    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        // Widening to the parent stops the pane from being narrower than its viewport once
        // viewport-width tracking is off.
        if(getParent() != null && d.width < getParent().getWidth())
            d.width = getParent().getWidth();
        return d;
    }

    /**
     * Overrides a typical getMinimumSize() method, keeping the minimum height at 30.
     * @return a minimum size for the debug textpane to fit
     */
    @Override
    public Dimension getMinimumSize()
    {
        return new Dimension(super.getMinimumSize().width, 30);
    }
}
