package org.quadeno.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

/**
 * The AbstractSelector class is used to create JPane that allows the user to
 * select items for inclusion in an available and selected list. This component
 * has user properties for moving items up and down within the selected
 * collection.
 * 
 * @param <T>
 *          The object type for the available selections keyed on their named
 *          descriptions.
 */
public abstract class AbstractSelector<T> extends JPanel {
  /**
   * The size of a button.
   */
  private static final Dimension BUTTON_SIZE = new Dimension(26, 26);
  /**
   * Fixed preferred width of both lists, in pixels, so the two panes stay equal whatever their
   * contents.
   */
  private static final int DEFAULT_WIDTH = 200;

  /**
   * The available fields in this panel.
   */
  protected final Map<String, T> _availableFields = new LinkedHashMap<String, T>();
  /**
   * Model for list of available fields.
   */
  protected final DefaultListModel _availableModel = new DefaultListModel();
  /**
   * Model for list of selected fields.
   */
  protected final DefaultListModel _selectedModel = new DefaultListModel();
  /**
   * The available list component.
   */
  protected final JList _availableList;
  /**
   * The selected list component.
   */
  protected final JList _selectedList;

  /**
   * Used to move items right in the selector panel.
   */
  protected final Action _rightAction = new AbstractAction()
  {
    {
      putValue(SMALL_ICON, ImageFactory.getImageIcon(IconConstants.RIGHT24_ICON));
      putValue(SHORT_DESCRIPTION, "Move selected items to the right");
    }

    public void actionPerformed(ActionEvent actionEvent) {
      moveRight();
    }
  };
  /**
   * Used to move items left in the selector panel.
   */
  protected final Action _leftAction = new AbstractAction()
  {
    {
      putValue(SMALL_ICON, ImageFactory.getImageIcon(IconConstants.LEFT24_ICON));
      putValue(SHORT_DESCRIPTION, "Move selected items to the left");
    }

    public void actionPerformed(ActionEvent actionEvent) {
      moveLeft();
    }
  };
  /**
   * Used to move all items right in the selector panel.
   */
  protected final Action _allRightAction = new AbstractAction()
  {
    {
      putValue(SMALL_ICON, ImageFactory.getImageIcon(IconConstants.DOUBRIGHT24_ICON));
      putValue(SHORT_DESCRIPTION, "Move all items to the right");
    }

    public void actionPerformed(ActionEvent actionEvent) {
      moveAllRight();
    }
  };
  /**
   * Used to move all items left in the selector panel.
   */
  protected final Action _allLeftAction = new AbstractAction()
  {
    {
      putValue(SMALL_ICON, ImageFactory.getImageIcon(IconConstants.DOUBLEFT24_ICON));
      putValue(SHORT_DESCRIPTION, "Move all items to the left");
    }

    public void actionPerformed(ActionEvent actionEvent) {
      moveAllLeft();
    }
  };
  /**
   * Used to move an item up in the selector panel.
   */
  protected final Action _upAction = new AbstractAction()
  {
    {
      putValue(SMALL_ICON, ImageFactory.getImageIcon(IconConstants.UP24_ICON));
      putValue(SHORT_DESCRIPTION, "Move selected item up");
    }

    public void actionPerformed(ActionEvent actionEvent) {
      moveUp();
    }
  };
  /**
   * Used to move an item down in the selector panel.
   */
  protected final Action _downAction = new AbstractAction()
  {
    {
      putValue(SMALL_ICON, ImageFactory.getImageIcon(IconConstants.DOWN24_ICON));
      putValue(SHORT_DESCRIPTION, "Move selected item down");
    }

    public void actionPerformed(ActionEvent actionEvent) {
      moveDown();
    }
  };

  /**
   * Creates a new AbstractSelector to be used by the subclasses.
   */
  public AbstractSelector() {
    // Leaves both lists empty; items are supplied later through setAvailableItems.
    this(null, null);
  }

  /**
   * Creates a new AbstractSelector pane with the given map of fields keyed by
   * the string representation displayed to the user view. The selected fields
   * are given in the collection selected.
   * 
   * @param fields
   *          The fields to add to the available list.
   * @param selected
   *          The fields that are added to the selected list.
   */
  public AbstractSelector(Map<String, T> fields, Collection<String> selected) {
    // Create the predetermined UI items.
    _availableList = new JList(_availableModel) {
      // Resize list to ensure the widths are some default value.
      public Dimension getPreferredSize() {
        // Only the width is forced; the height still grows with the number of rows.
        Dimension d = super.getPreferredSize();
        d.width = DEFAULT_WIDTH;
        return d;
      }
    };

    _selectedList = new JList(_selectedModel) {
      // Resize list to ensure the widths are some default value.
      public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        d.width = DEFAULT_WIDTH;
        return d;
      }
    };

    // Must run after both lists are assigned, because the panes it builds wrap those lists.
    initialize();

    // Only assign the items if they were provided.
    if(fields != null) {
      setAvailableItems(fields, selected);
    }
  }

  /**
   * Initialize function.
   */
  private void initialize() {
    // Allow multiple selections in both lists.
    _availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    _selectedList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    // Setting up the UI
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    add(createAvailablePane());
    add(createControlPane());
    add(createSelectedPane());
    add(Box.createHorizontalGlue());
  }

  /**
   * Set the available items for this pane.
   * 
   * @param available
   *          The items to display in the Available panel keyed by a
   *          description.
   */
  public void setAvailableItems(Map<String, T> available) {
    setAvailableItems(available, null);
  }

  /**
   * Set the available items for this panel. Selected items is a collection of
   * description strings for the collection to be placed into the selected list.
   * 
   * @param available
   *          The items to display in the Available panel keyed by a
   *          description.
   * @param selected
   *          A collection of the description keys for the available items that
   *          are to be placed in the selected list.
   */
  public void setAvailableItems(Map<String, T> available, Collection<String> selected) {
    // Insert items into the Available Items list.
    _availableModel.clear();
    _selectedModel.clear();
    _availableFields.clear();
    _availableFields.putAll(available);
    // Keys named in selected are held back here, so each key appears in exactly one list.
    for(String s : _availableFields.keySet()) {
      if(selected != null && selected.contains(s)) {
        continue;
      }
      _availableModel.addElement(s);
    }

    // Insert items into the SelectedItems list.
    if(selected != null) {
      // Selected keys keep the order of the selected collection; keys absent from available are
      // dropped, and a key repeated in selected is added once per repeat.
      for(String s : selected) {
        if(_availableFields.containsKey(s)) {
          _selectedModel.addElement(s);
        }
      }
    }
  }

  /**
   * Get the selected items in the order they apear in this panel.
   * 
   * @return The selected items in the order in which they appear.
   */
  public List<T> getSelectedItems() {
    // Never null; an empty list when nothing is selected.
    List<T> items = new ArrayList<T>();
    if(!_selectedModel.isEmpty()) {
      // Each entry is looked up by its display key, so the result follows the on-screen order of
      // the selected list.
      for(Object obj : _selectedModel.toArray()) {
        items.add(_availableFields.get((String) obj));
      }
    }

    return items;
  }

  /**
   * Checks whether any items are in the selected list.
   * 
   * @return true if the selected list contains at least one item, false
   *         otherwise.
   */
  public boolean isSelected() {
    return !_selectedModel.isEmpty();
  }

  /**
   * Action handler when an item in the Available list is moved to the selected
   * list.
   */
  public void moveRight() {
    Debugger.debug(Debug.GUI, "User selected to move item(s) right");
    if(!_availableList.isSelectionEmpty()) {
      // Items are appended to the end of the target list in selection order, not placed back at
      // their original positions.
      Object[] selected = _availableList.getSelectedValues();
      for(Object value : selected) {
        _selectedModel.addElement(value);
        _availableModel.removeElement(value);
      }
    }
  }

  public void moveAllRight() {
    Debugger.debug(Debug.GUI, "User selected to move all items right");
    if(!_availableModel.isEmpty()) {
      // Add all the elements to the selected list and clear the available
      // field list.
      for(Object value : _availableModel.toArray()) {
        _selectedModel.addElement(value);
        _availableModel.removeElement(value);
      }
    }

  }

  /**
   * Action handler when an element in the selected list is moved to the
   * available list.
   */
  public void moveLeft() {
    Debugger.debug(Debug.GUI, "User selected to move item(s) left");
    if(!_selectedList.isSelectionEmpty()) {
      Object[] selected = _selectedList.getSelectedValues();
      for(Object value : selected) {
        _availableModel.addElement(value);
        _selectedModel.removeElement(value);
      }
    }
  }

  public void moveAllLeft() {
    Debugger.debug(Debug.GUI, "User selected to move all items left");
    if(!_selectedModel.isEmpty()) {
      // Adds them in order as elements are removed and added.
      for(Object value : _selectedModel.toArray()) {
        _availableModel.addElement(value);
        _selectedModel.removeElement(value);
      }
    }
  }

  /**
   * Action handler for an item in the selected list moved up.
   */
  public void moveUp() {
    Debugger.debug(Debug.GUI, "User selected to move item up");
    if(!_selectedList.isSelectionEmpty()) {
      // Only apply if a single item is selected for movement.
      if(_selectedList.getSelectedIndices().length > 1) {
        JOptionPane.showMessageDialog(this, "Please select only one item to move.");
      }
      else {
        int index = _selectedList.getSelectedIndex();
        // Index 0 is already first, so nothing moves.
        if(index > 0) {
          Object temp = _selectedModel.get(index - 1);
          _selectedModel.set(index - 1, _selectedModel.get(index));
          _selectedModel.set(index, temp);

          // Selection follows the moved item so repeated clicks keep moving it.
          _selectedList.setSelectedIndex(index - 1);
        }
      }
    }
  }

  /**
   * Action handler for an item in the selected list moved down.
   */
  public void moveDown() {
    Debugger.debug(Debug.GUI, "User selected to move item down");
    if(!_selectedList.isSelectionEmpty()) {
      // Only apply if a single item is selected for movement.
      if(_selectedList.getSelectedIndices().length > 1) {
        JOptionPane.showMessageDialog(this, "Please select only one item to move.");
      }
      else {
        int index = _selectedList.getSelectedIndex();
        // The last index cannot move further down.
        if(index < _selectedModel.size() - 1) {
          Object temp = _selectedModel.get(index + 1);
          _selectedModel.set(index + 1, _selectedModel.get(index));
          _selectedModel.set(index, temp);

          _selectedList.setSelectedIndex(index + 1);
        }
      }
    }
  }

  /**
   * Create the Available pane for user available items.
   * 
   * @return JPanel for the user to select available items.
   */
  private JPanel createAvailablePane() {
    JPanel pane = new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
    pane.setBorder(BorderFactory.createTitledBorder("Available Items"));
    // Scroller display
    JScrollPane scroller = new JScrollPane(_availableList);
    scroller.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                                                          scroller.getBorder()));

    pane.add(scroller);

    return pane;
  }

  /**
   * Create the Selected items pane for user Available items.
   * 
   * @return JPanel for the user to select available items.
   */
  private JPanel createSelectedPane() {
    JPanel pane = new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
    pane.setBorder(BorderFactory.createTitledBorder("Selected Items"));
    // Scroller display
    JScrollPane scroller = new JScrollPane(_selectedList);
    scroller.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
                                                          scroller.getBorder()));

    // Add orderings.
    JPanel controlPane = new JPanel();
    controlPane.setLayout(new BoxLayout(controlPane, BoxLayout.Y_AXIS));
    controlPane.add(Box.createVerticalGlue());
    JButton button = new JButton(_upAction);
    // Preferred and maximum sizes are both set because BoxLayout would otherwise stretch the
    // button to fill the column.
    button.setPreferredSize(BUTTON_SIZE);
    button.setMaximumSize(BUTTON_SIZE);
    controlPane.add(button);
    // The 15-pixel gap between up and down is wider than the 5-pixel gaps inside each direction
    // pair, so the groups read as separate.
    controlPane.add(Box.createVerticalStrut(15));
    button = new JButton(_downAction);
    button.setPreferredSize(BUTTON_SIZE);
    button.setMaximumSize(BUTTON_SIZE);
    controlPane.add(button);
    controlPane.add(Box.createVerticalGlue());

    pane.add(scroller);
    pane.add(controlPane);

    return pane;
  }

  /**
   * Creates the central control pane of buttons placed in the middle of the
   * select group box.
   * 
   */
  private JPanel createControlPane() {
    // Control pane for the move buttons.
    JPanel pane = new JPanel();
    pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
    pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    JButton button = new JButton(_allRightAction);
    button.setPreferredSize(BUTTON_SIZE);
    button.setMaximumSize(BUTTON_SIZE);
    // Glue above and below centres the buttons vertically.
    pane.add(Box.createVerticalGlue());
    pane.add(button);
    pane.add(Box.createVerticalStrut(5));
    button = new JButton(_rightAction);
    button.setPreferredSize(BUTTON_SIZE);
    button.setMaximumSize(BUTTON_SIZE);
    pane.add(button);
    // The wider 15-pixel gap separates the rightward pair from the leftward pair.
    pane.add(Box.createVerticalStrut(15));

    button = new JButton(_leftAction);
    button.setPreferredSize(BUTTON_SIZE);
    button.setMaximumSize(BUTTON_SIZE);
    pane.add(button);
    pane.add(Box.createVerticalStrut(5));
    button = new JButton(_allLeftAction);
    button.setPreferredSize(BUTTON_SIZE);
    button.setMaximumSize(BUTTON_SIZE);
    pane.add(button);
    pane.add(Box.createVerticalGlue());

    return pane;
  }
}
