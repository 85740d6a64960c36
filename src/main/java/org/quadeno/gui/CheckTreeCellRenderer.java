package org.quadeno.gui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Renders each row of a tree as a check box at its left edge followed by the delegate's rendering
 * of the node. The box is ticked when the node or one of its ancestors is checked.
 */
public class CheckTreeCellRenderer extends JPanel implements TreeCellRenderer {
    protected final TreeCellRenderer _delegate;
    protected final CheckTreeSelectionModel _selectionModel;
    protected final JCheckBox _checkBox = new JCheckBox();

    /**
     * @param delegate the renderer of the nodes themselves
     * @param model the model that holds which nodes are checked
     */
    public CheckTreeCellRenderer(TreeCellRenderer delegate, CheckTreeSelectionModel model) {
        super(new BorderLayout());
        _delegate = delegate;
        _selectionModel = model;
        // Not opaque, so the tree's own background shows through the row.
        setOpaque(false);
        _checkBox.setOpaque(false);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        Component node = _delegate.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // No path is found for a row the tree does not show, and the box is then left clear.
        TreePath path = tree.getPathForRow(row);
        // With dig, a node under a checked ancestor shows ticked too.
        _checkBox.setSelected(path != null && _selectionModel.isPathSelected(path, true));

        // The delegate may hand back a new component for each row, so the row is rebuilt.
        removeAll();
        add(_checkBox, BorderLayout.WEST);
        add(node, BorderLayout.CENTER);
        // The same panel serves every row; the tree paints it and then reuses it for the next row.
        return this;
    }
}
