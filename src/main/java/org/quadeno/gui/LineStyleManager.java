/*
 * Singleton that turns LineStyle descriptions into named Swing Style objects in the JVM-wide
 * default StyleContext, each with that context's default style as parent. A null colour or font
 * family, or a size of zero or less, is left unset so the parent's value shows through. Bold and
 * italic are always set explicitly. Styles added here can be looked up by name from any code that
 * reads the default context.
 */
package org.quadeno.gui;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public final class LineStyleManager
{
    private static final LineStyleManager _instance = new LineStyleManager();
    private final StyleContext _defaultContext = StyleContext.getDefaultStyleContext();
    private final Style _defaultStyle = _defaultContext.getStyle(StyleContext.DEFAULT_STYLE);
    
    private LineStyleManager(){}
    
    public static LineStyleManager getManager()
    {
        return _instance;
    }
    
    public static StyleContext getDefaultContext()
    {
        return _instance._defaultContext;
    }
    
    public void addStyle(LineStyle style)
    {
        // Registers the style under its own name; the overload below allows a different name.
        addStyle(style.getName(), style);
    }
    
    public void addStyle(String name, LineStyle style)
    {
       Style newStyle = _defaultContext.addStyle(name, _defaultStyle);
       
       if (style.getBackground() != null)
       {
           StyleConstants.setBackground(newStyle, style.getBackground());
       }
       
       if (style.getForeground() != null)
       {
           StyleConstants.setForeground(newStyle, style.getForeground());
       }
       
       StyleConstants.setItalic(newStyle, style.isItalic());
       
       StyleConstants.setBold(newStyle, style.isBold());
       
       if (style.getFontFamily() != null)
       {
           StyleConstants.setFontFamily(newStyle, style.getFontFamily());
       }

       if (style.getFontSize() > 0)
       {
           StyleConstants.setFontSize(newStyle, style.getFontSize());
       }       
    }
}
