/*
 * Titled Swing panel that shows options as check boxes (MULTIPLE) or grouped radio buttons
 * (SINGLE), laid out in a SpringLayout grid inside a scroll pane, and maps each button back to its
 * item. setOptions rebuilds the buttons and the grid from a label-to-item map; the query methods
 * scan the buttons in display order. The pane listens to every button's item events and, when a
 * maximum is set, unticks whichever button pushed the count past it and shows a warning.
 * setSelectType, setColumns and setRows take effect only at the next setOptions call.
 */
package org.quadeno.gui;

import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.util.StringExtracter;

public class ItemSelectPane<T> extends JPanel implements ItemListener
{
    public enum SelectType { SINGLE, MULTIPLE };

    protected final JPanel _gridPane = new JPanel(new SpringLayout());
    /**
     * A negative _maxSelect means no limit. At any time exactly one of _cols and _rows is
     * positive; the other is -1 and is computed from the item count when the grid is built.
     */
    protected int _maxSelect = -1;
    protected int _cols = 1;
    protected int _rows = -1;
    protected ItemSelectPane.SelectType _selectType;
    /**
     * Insertion order matches the label map, so getSelectedItem and getSelectedItems report items
     * in display order.
     */
    protected final Map<JToggleButton, T> _options = new LinkedHashMap<JToggleButton, T>();
    
    public ItemSelectPane(String title, SelectType selectType)
    {
        if (selectType == null)
        {
            throw new NullPointerException("SelectType cannot be null");
        }
        
        _selectType = selectType;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createTitledBorder(title));
        
        JScrollPane sPane = new JScrollPane(_gridPane);
        sPane.setBorder(null);
        add(sPane);
        // The glue takes up the spare height so the grid stays at the top of a taller panel.
        add(Box.createVerticalGlue());
    }
              
    public synchronized void setOptions(Collection<T> items, StringExtracter<T> label)
    {
        Map<String, T> options = new LinkedHashMap<String, T>();
        for (T item : items)
        {
            // Two items with the same label share one map key; the later item replaces the earlier
            // one while keeping its position, so only one button appears for them.
            options.put(label.extractString(item), item);
        }
        setOptions(options);
    }
    
    public synchronized void setOptions(Map<String, T> items)
    {
        _options.clear();
        _gridPane.removeAll();
        JToggleButton currentButton;
        // Radio buttons share one ButtonGroup so that picking one clears the others; check boxes
        // need no group.
        ButtonGroup buttonGroup = _selectType == SelectType.SINGLE? new ButtonGroup():null;
        
        for (Map.Entry<String, T> entry : items.entrySet())
        {
            if (_selectType == SelectType.MULTIPLE)
            {
                currentButton = new JCheckBox(entry.getKey());                
            }
            else
            {
                currentButton = new JRadioButton(entry.getKey());
                buttonGroup.add(currentButton);
            }
            currentButton.addItemListener(this);            
            _options.put(currentButton, entry.getValue());
            _gridPane.add(currentButton);
        }
        
        // Example: 7 items with the default single column give ceil(7/1)=7 rows by 1 column; after
        // setRows(3) the columns become ceil(7/3)=3, a 3x3 grid holding the 7 buttons.
        GuiUtil.makeCompactGrid(_gridPane,
                                _rows > 0? _rows:(int)Math.ceil((double)items.size() / _cols), //Rows
                                _cols > 0? _cols:(int)Math.ceil((double)items.size() / _rows), //Cols
                                2,2, //initX, initY
                                2,2);//xPad, yPad
        
        // Revalidates so the rebuilt grid is laid out again.
        validate();
    }
    
    public synchronized void setSelectType(SelectType selectType)
    {
        if (selectType == null)
        {
            throw new NullPointerException("SelectType cannot be null");
        }
        
        // Buttons already shown keep their type; only the next setOptions builds buttons of the
        // new type.
        _selectType = selectType;
    }   
    
    public synchronized List<T> getSelectedItems()
    {
        List<T> selected = new ArrayList<T>();
        for (Map.Entry<JToggleButton, T> entry : _options.entrySet())
        {
           if (entry.getKey().isSelected())
           {
               selected.add(entry.getValue());
           }
        }        
        return selected;
    }
    
    /**
     * Returns the first selected item in display order, or null when nothing is selected; in
     * SINGLE mode the button group allows at most one.
     */
    public synchronized T getSelectedItem()
    {
        for (Map.Entry<JToggleButton, T> entry : _options.entrySet())
        {
           if (entry.getKey().isSelected())
           {
               return entry.getValue();
           }
        }
        return null;
    }
    
    public synchronized int getSelectedCount()
    {
        int count = 0;
        for (Map.Entry<JToggleButton, T> entry : _options.entrySet())
        {
           if (entry.getKey().isSelected())
           {
               count++;
           }
        }
        return count;
    }
    
    public synchronized boolean isSelected()
    {
        for (Map.Entry<JToggleButton, T> entry : _options.entrySet())
        {
           if (entry.getKey().isSelected())
           {
               return true;
           }
        }
        return false;
    }
    
    /**
     * In SINGLE mode this does nothing. With a maximum set, every button ticked beyond it fires
     * the limit check: selectAll(true) on 5 boxes with a maximum of 2 unticks 3 of them and shows
     * 3 warnings.
     */
    public void selectAll(boolean selected)
    {
        if (_selectType == SelectType.MULTIPLE)
        {
            for (JToggleButton button : _options.keySet())
            {
                button.setSelected(selected);
            }
        }
    }
    
    /**
     * Only the first button whose item equals the argument changes, and no match changes nothing.
     */
    public void setSelected(T item, boolean selected)
    {
        for (Map.Entry<JToggleButton, T> entry : _options.entrySet())
        {
           if (entry.getValue().equals(item))
           {
               entry.getKey().setSelected(selected);
               break;
           }
        }
    }
    
    /**
     * Every button whose item is contained in the collection changes, judged by that collection's
     * contains.
     */
    public void setSelected(Collection<T> items, boolean selected)
    {
        for (Map.Entry<JToggleButton, T> entry : _options.entrySet())
        {
           if (items.contains(entry.getValue()))
           {
               entry.getKey().setSelected(selected);
           }
        }
    }
    
    public ItemSelectPane.SelectType getSelectType()
    {
        return _selectType;
    }
    
    /**
     * Any negative value turns the limit off; 0 makes every tick be undone at once with a warning.
     */
    public void setMaximumSelect(int max)
    {
        _maxSelect = max;
    }
    
    public int getMaximumSelect()
    {
        return _maxSelect;
    }    
    
    /**
     * Non-positive values are ignored; setting columns resets rows to -1 so the rows are computed
     * at the next setOptions call.
     */
    public void setColumns(int cols)
    {
        if (cols > 0)
        {
            _cols = cols;
            _rows = -1;
        }
    }
    
    public void setRows(int rows)
    {
        if (rows > 0)
        {
            _rows = rows;
            _cols = -1;
        }
    }
    
    /**
     * Only the buttons that exist now get the listener; buttons built by a later setOptions do
     * not.
     */
    public void addActionListenerToAll(ActionListener listener)
    {
        for (JToggleButton button : _options.keySet())
        {
            button.addActionListener(listener);
        }
    }
    
    //ItemListener Implementation
    public void itemStateChanged(ItemEvent e)
    {
        // Runs for ticks and unticks alike. Example with a maximum of 2: a third tick makes the
        // count 3, which is more than 2, so the box is unticked and the warning appears. The
        // untick fires this method again, but the count is back to 2 and passes.
        Debugger.debug(Debug.GUI, "User "+(e.getStateChange() == ItemEvent.SELECTED? "selected":"unselected") + " " + ((JToggleButton)e.getSource()).getText());
        if (_maxSelect > -1 && (getSelectedCount() > _maxSelect))
        {
            ((JToggleButton)e.getSource()).setSelected(false);
            // The dialog is parented to the enclosing root pane, or to no component when the pane
            // is not yet in one.
            JOptionPane.showMessageDialog(SwingUtilities.getAncestorOfClass(JRootPane.class,this),
                                          "Maximum number ["+_maxSelect+"] of items selected.",
                                          "Max Items Selected",
                                          JOptionPane.WARNING_MESSAGE);            
        }     
    }
}
