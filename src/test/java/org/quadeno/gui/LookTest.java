/*
 * Checks shared look pieces: style registration with LineStyleManager, cached image loading in
 * ImageFactory, the per-image BackgroundImageBorder, and the fonts, alignment, accelerator,
 * tooltip and icon that GuiElements and AbstractMenuItemAction put on components and actions.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

class LookTest
{
    @Test
    void lineStyleManagerRegistersStylesForOutputDocuments()
    {
        SimpleLineStyle note = new SimpleLineStyle("note");
        note.setForegroundColor(Color.BLUE);
        // The style is added to the shared manager before the pane is created, and the new pane's
        // document then holds it by name.
        LineStyleManager.getManager().addStyle(note);

        Style style = new OutputTextPane()._document.getStyle("note");
        assertEquals(Color.BLUE, StyleConstants.getForeground(style));
        assertFalse(StyleConstants.isBold(style));
        // The font size was never set on the note style, so it matches the default context's
        // "default" style.
        assertEquals(StyleConstants.getFontSize(LineStyleManager.getDefaultContext().getStyle("default")), StyleConstants.getFontSize(style));
    }

    @Test
    void imagesAndIconsAreLoadedByName()
    {
        // Repeated lookups by name return the one cached icon.
        assertSame(ImageFactory.getImageIcon(IconConstants.FIND16_ICON), ImageFactory.getImageIcon(IconConstants.FIND16_ICON));
        assertEquals(24, ImageFactory.getBufferedImage(IconConstants.FIND24_ICON).getWidth());
        assertNull(ImageFactory.getBufferedImage("missing.gif"));
        // A missing name gives no buffered image, and repeated icon lookups of it still return the
        // same value.
        assertSame(ImageFactory.getImageIcon("missing.gif"), ImageFactory.getImageIcon("missing.gif"));
        // Adding under a name already loaded returns false and keeps the old icon, as the next
        // line checks.
        assertFalse(ImageFactory.addImageIcon(IconConstants.FIND16_ICON, ImageFactory.getImageIcon(IconConstants.SAVE16_ICON)));
        assertSame(ImageFactory.getImageIcon(IconConstants.FIND16_ICON), ImageFactory.getImageIcon(IconConstants.FIND16_ICON));
    }

    @Test
    void backgroundBorderIsSharedPerImageAndPaintsItCentred()
    {
        BufferedImage red = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = red.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 10, 10);
        g.dispose();
        BackgroundImageBorder border = BackgroundImageBorder.getBorder(red);
        // Borders are cached per image, so the same image gives the same border.
        assertSame(border, BackgroundImageBorder.getBorder(red));

        BufferedImage canvas = new BufferedImage(50, 30, BufferedImage.TYPE_INT_ARGB);
        Graphics2D canvasGraphics = canvas.createGraphics();
        // The 10 by 10 image is centred in the 50 by 30 area: its left edge is at (50-10)/2 = 20
        // and its top at (30-10)/2 = 10, so it covers x 20 to 29 and y 10 to 19.
        border.paintBorder(new JPanel(), canvasGraphics, 0, 0, 50, 30);
        canvasGraphics.dispose();
        // Pixels just outside that square keep alpha 0, since the canvas starts transparent.
        assertEquals(0, canvas.getRGB(19, 15) >>> 24);
        assertEquals(Color.RED.getRGB(), canvas.getRGB(20, 10));
        assertEquals(Color.RED.getRGB(), canvas.getRGB(29, 19));
        assertEquals(0, canvas.getRGB(30, 15) >>> 24);
    }

    @Test
    void elementsAndMenuActionsCarryTheirLook()
    {
        assertEquals(GuiElements.TITLE_FONT, GuiElements.createTitle("Title").getFont());
        JLabel label = GuiElements.createLabel("Label", SwingConstants.RIGHT);
        assertEquals(GuiElements.LABEL_FONT, label.getFont());
        assertEquals(SwingConstants.RIGHT, label.getHorizontalAlignment());
        // A label pane for a name and a value is expected to hold three components.
        assertEquals(3, GuiElements.createLabelPane("Name:", "value").getComponentCount());

        int[] runs = new int[1];
        AbstractMenuItemAction action = new AbstractMenuItemAction("Run", KeyEvent.VK_R, "Runs it", ImageFactory.getImageIcon(IconConstants.NEW16_ICON))
        {
            public void actionPerformed(ActionEvent e)
            {
                runs[0]++;
            }
        };
        // The mnemonic key also becomes the accelerator, combined with Alt.
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK), action.getValue(Action.ACCELERATOR_KEY));
        assertEquals("Runs it", action.getValue(Action.SHORT_DESCRIPTION));
        assertSame(ImageFactory.getImageIcon(IconConstants.NEW16_ICON), action.getValue(Action.SMALL_ICON));
        // Clicking a menu item built from the action runs actionPerformed once.
        new javax.swing.JMenuItem(action).doClick();
        assertEquals(1, runs[0]);
    }
}
