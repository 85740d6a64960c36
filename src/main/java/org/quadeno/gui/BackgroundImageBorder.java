/*
 * Paints one image centred in a component's bounds as a Swing border with zero insets, and
 * getBorder hands out one shared instance per image from a static map.
 */
package org.quadeno.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.border.Border;

public final class BackgroundImageBorder implements Border {
    private final BufferedImage _bgImage;
    /**
     * Keyed by the image's equals and hashCode, and nothing in this class removes an entry.
     */
    private static final Map<BufferedImage, BackgroundImageBorder> _borders = new HashMap<>();

    public static BackgroundImageBorder getBorder(BufferedImage image) {
        BackgroundImageBorder border;
        if((border = _borders.get(image)) == null) {
            _borders.put(image, border = new BackgroundImageBorder(image));
        }

        return border;
    }

    private BackgroundImageBorder(BufferedImage image) {
        _bgImage = image;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Centring offset: a 100-pixel-wide area and a 40-pixel image give x0 = x + 30, while a
        // larger image gives a negative offset and spills past both edges.
        int x0 = x + (width - _bgImage.getWidth()) / 2;
        int y0 = y + (height - _bgImage.getHeight()) / 2;
        g.drawImage(_bgImage, x0, y0, null);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(0, 0, 0, 0);
    }

    public boolean isBorderOpaque() {
        return true;
    }

    @Override
    public int hashCode() {
        return _bgImage.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof BackgroundImageBorder) {
            return _bgImage.equals(((BackgroundImageBorder)obj)._bgImage);
        }

        return false;
    }
}
