package org.quadeno.gui;

import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.border.BevelBorder;

/**
 *
 * Extension of the swing JMenuBar.  Menus are created
 * conveniently by calling createMenu.
 *
 * @see javax.swing.JMenuBar
 */
public class AppMenuBar extends JMenuBar {
    public static final String FILE = "File";
    public static final String EDIT = "Edit";
    public static final String VIEW = "View";
    public static final String TOOLS = "Tools";
    public static final String WINDOW = "Window";
    public static final String HELP = "Help";
    
    /**
     * This is null, so a null in the items array is compared by identity and turned into a
     * separator.
     */
    protected final static JMenuItem SEPARATOR = null;
    
    protected final Map<String, JMenu> _menus = new HashMap<String, JMenu>();
    
    public AppMenuBar() {
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    }
    
    /**
     * Creates a menu with no icon.
     * This method will invoke the other createMenu with a
     * null image icon.
     * 
     * @param name The menu name
     * @param key The mnemonic key for the menu
     * @param items Menu items, SEPARATOR for a separator
     * @return The new menu
     */
    public JMenu createMenu(String name, int key, JMenuItem... items) {
        return createMenu(name, key, null, items);
    }

    /**
     * Creates a menu with an icon.
     * 
     * @param name The menu name
     * @param key The mnemonic key for the menu
     * @param icon The icon of the menu
     * @param items Menu items, SEPARATOR for a separator
     * @return The new menu
     */
    public JMenu createMenu(String name, int key, ImageIcon icon, JMenuItem... items) {
        JMenu menu = new JMenu(name);
        menu.setMnemonic(key);
        if(icon != null)
            menu.setIcon(icon);
        for(JMenuItem menuItem : items) {
            // A null item produces a separator instead of being added.
            if(menuItem == SEPARATOR)
                menu.addSeparator();
            else
                menu.add(menuItem);
        }
        // Menus are tracked by name. Creating a second menu with the same name replaces the lookup
        // entry but does not remove the first menu.
        _menus.put(name, menu);
        return menu;
    }
    
    /**
     * en/disables a menu.
     * 
     * @param name The menu name
     * @param enabled Whether to enable the menu
     */
    public void setMenuEnabled(String name, boolean enabled) { 
        // Unknown names are ignored silently.
        if(_menus.containsKey(name))
            _menus.get(name).setEnabled(enabled);
    }
    
    /**
     * Gets a menu from this menu bar
     * 
     * @param name The menu name
     * @return The JMenu with the specified name or null if not found
     */
    public JMenu getMenu(String name) {
        return _menus.get(name);
    }
}
