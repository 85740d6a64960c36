/*
 * Checks four selection widgets. The first is the two-list selector, which moves items between an
 * available list and a selected list. The second is the check-box or radio grid, with its
 * selection cap and two-column layout. The list and combo selectors must map display rows back to
 * items, and the history combo must keep recent entries ahead of fixed ones. Button-driven moves
 * run on the event thread through onEdt. The grid test registers whenShown before clicking, so any
 * dialog raised during the clicks is disposed instead of staying open.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;

import org.junit.jupiter.api.Test;

class SelectorTest
{
    @Test
    void twoListSelectorMovesItemsAndKeepsTheirOrder() throws Exception
    {
        Map<String, Integer> fields = new LinkedHashMap<>();
        fields.put("one", 1);
        fields.put("two", 2);
        fields.put("three", 3);
        fields.put("four", 4);
        // The empty braces make an anonymous subclass. "four" starts on the selected side, and the
        // LinkedHashMap keeps the other three available in the order one, two, three.
        AbstractSelector<Integer> selector = new AbstractSelector<Integer>(fields, List.of("four")) {};
        assertEquals(List.of(4), selector.getSelectedItems());

        onEdt(() -> {
            // Indices 0 and 2 of the available list are one and three, and they are appended after
            // four, giving [4, 1, 3].
            selector._availableList.setSelectedIndices(new int[] {0, 2});
            selector._rightAction.actionPerformed(null);
        });
        assertEquals(List.of(4, 1, 3), selector.getSelectedItems());

        onEdt(() -> {
            // Index 2 holds item 3, and two up moves carry it to the top: [4, 3, 1], then [3, 4,
            // 1].
            selector._selectedList.setSelectedIndex(2);
            selector._upAction.actionPerformed(null);
            selector._upAction.actionPerformed(null);
        });
        assertEquals(List.of(3, 4, 1), selector.getSelectedItems());
        // Item 3 is still selected, so down moves it from index 0 to index 1.
        onEdt(() -> selector._downAction.actionPerformed(null));
        assertEquals(List.of(4, 3, 1), selector.getSelectedItems());

        onEdt(() -> {
            // Moving index 0 (item 4) back to the available side leaves [3, 1].
            selector._selectedList.setSelectedIndex(0);
            selector._leftAction.actionPerformed(null);
        });
        assertEquals(List.of(3, 1), selector.getSelectedItems());
        onEdt(() -> selector._allRightAction.actionPerformed(null));
        // The items still available, 2 then 4, are appended after the existing ones.
        assertEquals(List.of(3, 1, 2, 4), selector.getSelectedItems());
        onEdt(() -> selector._allLeftAction.actionPerformed(null));
        // isSelected reports false once every item has gone back to the available side.
        assertFalse(selector.isSelected());
    }

    @Test
    void itemPaneRefusesASelectionPastItsMaximum() throws Exception
    {
        ItemSelectPane<Integer> pane = new ItemSelectPane<>("Numbers", ItemSelectPane.SelectType.MULTIPLE);
        pane.setColumns(2);
        pane.setOptions(List.of(1, 2, 3), n -> "n" + n);
        pane.setMaximumSelect(2);
        // Registered before the clicks so that a dialog shown during them is closed rather than
        // left waiting.
        whenShown(JDialog.class, dialog -> dialog.dispose());

        onEdt(() -> {
            // The clicks on n3 and then n1 fill the maximum of 2, so the n2 click is refused. The
            // result [1, 3] follows option order, not click order.
            find(pane, JCheckBox.class, b -> b.getText().equals("n3")).doClick();
            find(pane, JCheckBox.class, b -> b.getText().equals("n1")).doClick();
            find(pane, JCheckBox.class, b -> b.getText().equals("n2")).doClick();
        });
        assertEquals(List.of(1, 3), pane.getSelectedItems());
        // getSelectedItem gives the first entry of the selected list.
        assertEquals(1, pane.getSelectedItem());

        // Two columns: n1 and n2 share the first row, and n3 starts the second under n1.
        SpringLayout layout = (SpringLayout) pane._gridPane.getLayout();
        SpringLayout.Constraints n1 = layout.getConstraints(pane._gridPane.getComponent(0));
        SpringLayout.Constraints n2 = layout.getConstraints(pane._gridPane.getComponent(1));
        SpringLayout.Constraints n3 = layout.getConstraints(pane._gridPane.getComponent(2));
        // Each cell sits 2 pixels in from the edge with a 2-pixel gap. For example, if n1 is 40
        // wide, n2 starts at x = 44.
        assertEquals(2, n1.getX().getValue());
        assertEquals(2 + n1.getWidth().getValue() + 2, n2.getX().getValue());
        assertEquals(n1.getX().getValue(), n3.getX().getValue());
        assertEquals(n1.getY().getValue(), n2.getY().getValue());
        assertEquals(2 + n1.getHeight().getValue() + 2, n3.getY().getValue());

        pane.setSelectType(ItemSelectPane.SelectType.SINGLE);
        // Passing an empty map clears every component from the grid.
        pane.setOptions(Map.of());
        assertEquals(0, pane._gridPane.getComponentCount());
        pane.setOptions(Map.of("a", 10, "b", 20));
        onEdt(() -> {
            // In SINGLE mode the grid uses radio buttons, so clicking b deselects a and only 20
            // remains.
            find(pane, JRadioButton.class, b -> b.getText().equals("a")).doClick();
            find(pane, JRadioButton.class, b -> b.getText().equals("b")).doClick();
        });
        assertEquals(List.of(20), pane.getSelectedItems());
    }

    @Test
    void listAndComboSelectorsMapRowsToItems()
    {
        ListSelector<Integer> list = new ListSelector<>();
        list.addItems(List.of(5, 6, 7), n -> "#" + n);
        // Rows 0 and 2 map back to items 5 and 7, and the model shows the labels the function
        // built, such as "#6".
        list.setSelectedIndices(new int[] {0, 2});
        assertArrayEquals(new Object[] {5, 7}, list.getSelectedValues());
        assertEquals("#6", list.getModel().getElementAt(1).toString());
        // After row 0 is removed the rows hold 6 and 7, so selecting item 7 picks row 1.
        // removeItem then removes by item value, not by row.
        list.removeItemAt(0);
        list.selectItem(7);
        assertEquals(1, list.getSelectedIndex());
        list.removeItem(6);
        assertEquals("#7", list.getModel().getElementAt(0).toString());

        ComboBoxSelector<Integer> combo = new ComboBoxSelector<>();
        // Both labels are "same", yet index 1 still resolves to 6 and selectItem(5) finds index 0,
        // so labels need not be unique.
        combo.addItems(List.of(5, 6), n -> "same");
        combo.setSelectedIndex(1);
        assertEquals(6, combo.getSelected());
        combo.selectItem(5);
        assertEquals(0, combo.getSelectedIndex());
        combo.removeItem(5);
        assertEquals(1, combo.getItemCount());
        // A null item is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> combo.addItem("label", null));
    }

    @Test
    void historyComboListsRecentItemsFirstThenPermanents()
    {
        // Room for two recent entries, plus one permanent entry that always stays at the end.
        HistoryComboBox<String> history = new HistoryComboBox<>(2, List.of("fixed"));
        history.updateHistory("a");
        history.updateHistory("b");
        // Only two recent entries fit, so "c" pushes out the oldest, "a", and the newest is listed
        // first.
        history.updateHistory("c");
        assertEquals(List.of("c", "b", "fixed"), items(history));

        // With uniques only, adding "b" again moves it to the front instead of listing it twice.
        history.setUniquesOnly(true);
        history.updateHistory("b");
        assertEquals(List.of("b", "c", "fixed"), items(history));
        assertFalse(history.contains("a"));
    }

    /**
     * Copies the combo's entries from top to bottom into a list. List.of rejects nulls, so a null
     * entry would throw here.
     */
    static List<Object> items(HistoryComboBox<String> box)
    {
        Object[] items = new Object[box.getItemCount()];
        for (int i = 0; i < items.length; i++)
            items[i] = box.getItemAt(i);
        return List.of(items);
    }
}
