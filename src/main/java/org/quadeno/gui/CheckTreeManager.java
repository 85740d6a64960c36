/*
 * Turns a JTree into a check-box tree by installing a CheckTreeSelectionModel built on the tree's
 * model, plus a CheckTreeCellRenderer wrapping the tree's existing renderer. A click on the
 * check-box area at a row's left edge toggles that path in the model, and the tree is repainted
 * whenever the model reports a change.
 */
package org.quadeno.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class CheckTreeManager extends MouseAdapter implements TreeSelectionListener {
    /**
     * Width of a default check box, computed once, used as the clickable span measured from the
     * left of a row's bounds.
     */
    private static final int HOTSPOT = new JCheckBox().getPreferredSize().width;
    private final CheckTreeSelectionModel _selectionModel;
    private final JTree _tree;

    public CheckTreeManager(JTree tree) {
        _tree = tree;
        _selectionModel = new CheckTreeSelectionModel(tree.getModel());
        tree.setCellRenderer(new CheckTreeCellRenderer(tree.getCellRenderer(), _selectionModel));
        tree.addMouseListener(this);
        _selectionModel.addTreeSelectionListener(this);
    }

    public void mouseClicked(MouseEvent me) {
        TreePath path = _tree.getPathForLocation(me.getX(), me.getY());
        if(path == null) {
            return;
        }

        // A click further right, on the node's text, leaves the checked state unchanged.
        if(me.getX() > _tree.getPathBounds(path).x + HOTSPOT) {
            return;
        }

        boolean selected = _selectionModel.isPathSelected(path, true);
        // The listener is detached during the toggle so valueChanged does not also repaint, and
        // the finally block reattaches it and repaints once even if the model throws.
        _selectionModel.removeTreeSelectionListener(this);

        try {
            if(selected) {
                _selectionModel.removeSelectionPath(path);
            } else {
                _selectionModel.addSelectionPath(path);
            }
        } finally {
            _selectionModel.addTreeSelectionListener(this);
            _tree.treeDidChange();
        }
    }

    public CheckTreeSelectionModel getSelectionModel() {
        return _selectionModel;
    }

    public void valueChanged(TreeSelectionEvent e) {
        _tree.treeDidChange();
    }
}
