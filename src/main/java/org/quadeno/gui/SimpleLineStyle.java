package org.quadeno.gui;

import java.awt.Color;

/**
 * A named LineStyle whose boldness and foreground colour can be set. Colours and the font left
 * unset stay null and the size 0, so the default style supplies them.
 */
public class SimpleLineStyle implements LineStyle {
    protected final String _name;
    protected Color _foreground;
    protected boolean _bold;

    /**
     * @param name the name the style is registered under
     */
    public SimpleLineStyle(String name) {
        // The name is the only value fixed at construction; the others can change afterwards.
        _name = name;
    }

    /**
     * @param bold whether the text is bold
     */
    public void setBold(boolean bold) {
        _bold = bold;
    }

    /**
     * @param color the text colour, or null for the default
     */
    public void setForegroundColor(Color color) {
        _foreground = color;
    }

    public String getName() {
        return _name;
    }

    public Color getForeground() {
        return _foreground;
    }

    /**
     * Always null, so the background comes from the default style.
     */
    public Color getBackground() {
        return null;
    }

    public boolean isBold() {
        return _bold;
    }

    /**
     * Never italic.
     */
    public boolean isItalic() {
        return false;
    }

    public String getFontFamily() {
        return null;
    }

    /**
     * Zero means no size is set.
     */
    public int getFontSize() {
        return 0;
    }
}
