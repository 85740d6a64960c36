package org.quadeno.gui;

import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Base class for Menu Item Actions. Menu Item Actions are Swing control actions
 * that can be combined into menus or toolbars.
 */
public abstract class AbstractMenuItemAction extends AbstractAction {
  /**
   * Creates a new menu item action with an associated key. The ALT key is used
   * as the modifier.
   * 
   * @param actionName
   *          The name of this action.
   * @param key
   *          The default keystroke to be associated with this action.
   * @param description
   *          A description for this action.
   */
  public AbstractMenuItemAction(final String actionName, final int key, final String description) {
    super(actionName);
    putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, InputEvent.ALT_MASK));
    putValue(AbstractAction.SHORT_DESCRIPTION, description);
  }

  /**
   * Creates a new menu item action with an associated key stroke.
   * 
   * @param actionName
   *          The name of this action.
   * @param stroke
   *          The default keystroke to be associated with this action.
   * @param description
   *          A description for this action.
   */
  public AbstractMenuItemAction(final String actionName, final KeyStroke stroke, final String description) {
    // A null stroke simply leaves the action with no accelerator.
    super(actionName);
    putValue(AbstractAction.ACCELERATOR_KEY, stroke);
    putValue(AbstractAction.SHORT_DESCRIPTION, description);
  }

  /**
   * Creates a new menu item action with an associated key stroke and icon.
   * 
   * @param actionName
   *          The name of this action.
   * @param stroke
   *          The default keystroke to be associated with this action or null.
   * @param description
   *          A description for this action.
   * @param icon
   *          A small image to be associated with this action.
   */
  public AbstractMenuItemAction(final String actionName,
                                final KeyStroke stroke,
                                final String description,
                                final ImageIcon icon)
  {
    // The icon is stored after delegation, so a null icon leaves SMALL_ICON unset.
    this(actionName, stroke, description);
    putValue(AbstractAction.SMALL_ICON, icon);
  }

  /**
   * Create a new menu item action with an associated key and icon. The ALT key
   * is used as the modifier.
   * 
   * @param actionName
   *          The name of this action.
   * @param key
   *          The default keystroke to be associated with this action.
   * @param description
   *          A description for this action.
   * @param icon
   *          The icon to be associated with this action or null.
   */
  public AbstractMenuItemAction(String actionName, int key, String description, ImageIcon icon) {
    this(actionName, key, description);
    putValue(AbstractAction.SMALL_ICON, icon);
  }
}
