/*
 * Describes a named text style by colours, bold and italic flags, font family and size, for
 * LineStyleManager.
 */
package org.quadeno.gui;

import java.awt.Color;

public interface LineStyle
{   
    public String getName();

    public Color getForeground();

    public Color getBackground();

    public boolean isBold();

    public boolean isItalic();

    public String getFontFamily();

    public int getFontSize();
}
