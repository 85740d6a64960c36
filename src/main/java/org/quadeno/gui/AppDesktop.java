package org.quadeno.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

/**
 *
 * Extension of JDesktopPane which incorporates the ability specify
 * internal frame arrangement.  This allow for flexible layouts of
 * internal frames via the GUI; tiling and cascading arrangements
 * are allowed.  To use this JDesktopPane, internal frames must be
 * added via the normal process.  At any time the frames can be re-arranged
 * by calling the tileAll or cascadeAll methods.  Certain actions may
 * cause the frames to be re-arranged automatically; simply call
 * setAutoArrange with true. The default is set to true.
 *
 */
public class AppDesktop extends JDesktopPane {
    public static final int CASCADE_X_INC = 30;
    public static final int CASCADE_Y_INC = 30;
    
    /**
     * This is volatile because the menu action may toggle the flag from another thread than the
     * one doing the arranging.
     */
    protected volatile boolean _autoArrange = true;
    /**
     * The cascade step starts at 30 pixels in each direction. The setters below accept only
     * non-negative values.
     */
    protected int _cascadeX = CASCADE_X_INC;
    protected int _cascadeY = CASCADE_Y_INC;
    
    private AbstractMenuItemAction _tileAction;
    private AbstractMenuItemAction _cascadeAction;
    private AbstractMenuItemAction _iconifyAction;
    private AbstractMenuItemAction _deiconifyAction;
    private AbstractMenuItemAction _autoArrangeAction;
    
    /**
     * Constructs a new desktop pane.
     * Drag mode is set to outline and background color to gray.
     */
    public AppDesktop() {
        setDragMode(OUTLINE_DRAG_MODE);
        setBackground(Color.GRAY);
    }
    
    /**
     * Toggles auto arrange mode on or off.  If the mode is on,
     * autoArrange() is automatically called.
     */
    public void setAutoArrange(boolean a) {
        _autoArrange = a;
        // Turning the mode on arranges at once. Turning it off leaves the frames where they are.
        if(a)
            autoArrange();
    }
    
    /**
     * @return True if auto arrange mode is on
     */
    public boolean isAutoArrange() {
        return _autoArrange;
    }
    
    /**
     * @return True if a frame on this desktop is currently active
     */
    public boolean isFrameSelected() {
        return getSelectedFrame() != null;
    }
    
    /**
     * Closes all internal frames added to this desktop.
     */
    public synchronized void closeAll() {
        for(JInternalFrame f : getAllFrames()) {
            // A frame that vetoes closing is logged and skipped, and the loop carries on with the
            // rest.
            if(!f.isClosed()) {
                try {
                    f.setClosed(true);
                } catch (PropertyVetoException e) {
                    Debugger.debug(Debug.GUI, "Failed to close frame.");
                }
            }
        }
    }

    /**
     * Closes the active internal frame added to this desktop.
     */
    public synchronized void closeActive() {
        JInternalFrame f = getSelectedFrame();
        if(f != null && !f.isClosed()) {
            try {
                f.setClosed(true);
            } catch (PropertyVetoException e) {
                Debugger.debug(Debug.GUI, "Failed to close frame.");
            }
        }
    }
    
    /**
     * Tiles the internal frames if auto arrange mode is on.
     */
    public void autoArrange() {
        if(_autoArrange) {
            tileAll();
        }
    }
    
    /**
     * Arranges all the component internal frames in a cascading
     * pattern within the bounds of the desktop pane.
     */
    public synchronized void cascadeAll() {
        JInternalFrame[] frames = getAllFrames();
        int w, h, x, y;
        if (frames == null || frames.length == 0)
            return;
        
        // Frames are restored from icons and un-maximized first, otherwise the new bounds would
        // have no visible effect.
        deiconifyAll();
        minimizeAll();

        // Each frame takes 75% of the desktop's width and height. For example, an 800x600 desktop
        // gives 600x450 frames.
        w = (int) (getWidth() * 0.75);
        h = (int) (getHeight() * 0.75);
        x = 0;
        y = 0;
        // The loop walks backwards and selects each frame as it goes. The frame at index 0 is
        // placed last, with the largest offset, and ends up selected and on top.
        for (int i = frames.length - 1; i >= 0; i--) {
            frames[i].setBounds(x, y, w, h);
            try {
                frames[i].setSelected(true);
            } catch(PropertyVetoException e) {
                Debugger.debug(Debug.GUI, "Failed to set frame as active.");
            }
            
            x += _cascadeX;
            y += _cascadeY;
        }
    }
    
    /**
     * Arranges all the component internal frames in a tiling
     * pattern within the bounds of the desktop pane.
     */
    public synchronized void tileAll() {
        JInternalFrame[] frames = getAllFrames();
        int nRows, nCols, w, h, nframes;
        if (frames == null || (nframes = frames.length) == 0)
            return;
        
        deiconifyAll();
        minimizeAll();
        
        // Frames are laid out in two columns when there are more than two, with an odd count
        // rounded up to an extra row. For example, 5 frames give 3 rows and 2 columns, while 2
        // frames stack as 2 rows in 1 column.
        nRows = nframes > 2 ? (nframes + (nframes % 2)) / 2 : nframes == 2 ? 2 : 1;
        nCols = nframes > 2 ? 2 : 1;
        w = nCols == 2 ? getWidth() / 2 : getWidth();
        // The row height is the desktop height divided evenly. For example, a 600 pixel height
        // with 3 rows gives rows 200 pixels tall.
        h = getHeight() / nRows;

        int i = 0;
        for(int r = 0; r < nRows; r++) {
            for (int c = 0; c < nCols; c++) {
                // With an odd count, the last row's right-hand cell is left empty.
                if(i < nframes) {
                    frames[i++].setBounds(c == 0 ? 0 : w + 1, r * h, w, h);
                }
            }
        }
        
        try {
            // The first frame is selected after tiling. The empty-array case returned earlier, so
            // index 0 exists.
            frames[0].setSelected(true);
        } catch(PropertyVetoException e) {
            Debugger.debug(Debug.GUI, "Failed to set frame as active.");
        }
    }
    
    /**
     * Sets the amount of x offset (in pixels) when cascading frames.
     * 
     * @param x The x offset when cascading all frames
     */
    public void setCascadeX(int x) {
        // Negative offsets are silently ignored and the old value is kept.
        if(x >= 0)
            _cascadeX = x;
    }
    
    /**
     * Sets the amount of y offset (in pixels) when cascading frames.
     * 
     * @param y The y offset when cascading all frames
     */
    public void setCascadeY(int y) {
        if(y >= 0)
            _cascadeY = y;
    }

    /**
     * Deiconifies all windows added to this desktop.
     */
    public synchronized void deiconifyAll() {
        for(JInternalFrame f : getAllFrames()) {
            if(f.isIcon()) {
                try {
                    f.setIcon(false);
                } catch(PropertyVetoException e) {
                    Debugger.debug(Debug.GUI, "Failed to deiconify frame.");
                }
            }
        }
    }

    /**
     * Iconifies all windows added to this desktop.
     */
    public synchronized void iconifyAll() {
        for(JInternalFrame f : getAllFrames()) {
            if(!f.isIcon()) {
                try {
                    f.setIcon(true);
                } catch(PropertyVetoException e) {
                    Debugger.debug(Debug.GUI, "Failed to iconify frame.");
                }
            }
        }
    }
    
    /**
     * Maximizes all windows added to this desktop.
     */
    public synchronized void maximizeAll() {
        for(JInternalFrame f : getAllFrames()) {
            if(!f.isMaximum()) {
                try {
                    f.setMaximum(true);
                } catch(PropertyVetoException e) {
                    Debugger.debug(Debug.GUI, "Failed to maximize frame.");
                }
            }
        }
    }
    
    /**
     * Minimizes all windows added to this desktop.
     */
    public synchronized void minimizeAll() {
        for(JInternalFrame f : getAllFrames()) {
            if(f.isMaximum()) {
                try {
                    f.setMaximum(false);
                } catch(PropertyVetoException e) {
                    Debugger.debug(Debug.GUI, "Failed to minimize frame.");
                }
            }
        }
    }
    
    /**
     * Gets an action which tiles all internal windows added to this desktop.
     * Invokes tileAll().
     * 
     * @return The tile windows action
     */
    public synchronized AbstractMenuItemAction getTileAction() {
        // Each action is built once on first request and reused afterwards, so every menu item
        // shares the same instance and enabled state.
        if(_tileAction == null)
            _tileAction = new AbstractMenuItemAction("Tile Windows", KeyEvent.VK_T, "Tiles the windows") {
                public void actionPerformed(ActionEvent e) {
                    Debugger.debug(Debug.GUI, "User selected to tile windows");
                    tileAll();
                }
            };
        return _tileAction;
    }
    
    /**
     * Gets an action which cascades all internal windows added to this desktop.
     * Invokes cascadeAll().
     * 
     * @return The cascade windows action
     */
    public synchronized AbstractMenuItemAction getCascadeAction() {
        if(_cascadeAction == null)
            _cascadeAction = new AbstractMenuItemAction("Cascade Windows", KeyEvent.VK_C, "Cascades the windows") {
                public void actionPerformed(ActionEvent e) {
                    Debugger.debug(Debug.GUI, "User selected to cascade windows");
                    cascadeAll();
                }
            };
        return _cascadeAction;
    }

    /**
     * Gets an action which iconifies all internal windows added to this desktop.
     * Invokes iconifyAll().
     * 
     * @return The iconify action
     */
    public synchronized AbstractMenuItemAction getIconifyAction() {
        if(_iconifyAction == null)
            _iconifyAction = new AbstractMenuItemAction("Iconify Windows", KeyEvent.VK_I, "Iconifies all windows") {
                public void actionPerformed(ActionEvent e) {
                    Debugger.debug(Debug.GUI, "User selected to iconify windows");
                    iconifyAll();
                }
            };
        return _iconifyAction;
    }

    /**
     * Gets an action which deiconifies all internal windows added to this desktop.
     * Invokes deiconifyAll().
     * 
     * @return The deiconify action
     */
    public synchronized AbstractMenuItemAction getDeiconifyAction() {
        if(_deiconifyAction == null)
            _deiconifyAction = new AbstractMenuItemAction("Deiconify Windows", KeyEvent.VK_D, "Deiconifies all windows") {
                public void actionPerformed(ActionEvent e) {
                    Debugger.debug(Debug.GUI, "User selected to deiconify windows");
                    deiconifyAll();
                }
            };
        return _deiconifyAction;
    }

    /**
     * Gets an action which auto arranges all the windows added to this desktop.
     * JCheckBoxes can be added to menus, so this action will either cause
     * another auto arrange of windows or call setAutoArrange, depending on
     * the state of the check box.
     * 
     * @return The auto arrange action
     */
    public synchronized AbstractMenuItemAction getAutoArrangeAction() {
        if(_autoArrangeAction == null)
            _autoArrangeAction = new AbstractMenuItemAction("Auto Arrange", null, "Auto arranges the windows") {
                public void actionPerformed(ActionEvent e) {
                    Debugger.debug(Debug.GUI, "User selected to auto arrange windows");
                    
                    // From a check box item, the box's state becomes the mode. From any other
                    // source, it arranges once using the current mode.
                    if(e.getSource() instanceof JCheckBoxMenuItem) {
                        setAutoArrange(((JCheckBoxMenuItem) e.getSource()).isSelected());
                    } else
                        autoArrange();
                }
            };
        return _autoArrangeAction;
    }
}
