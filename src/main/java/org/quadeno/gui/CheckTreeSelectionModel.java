package org.quadeno.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Holds which nodes of a tree of check boxes are checked. A checked path stands for its whole
 * subtree, so no path is held together with one of its descendants.
 */
public class CheckTreeSelectionModel extends DefaultTreeSelectionModel {
    protected final TreeModel _model;

    /**
     * @param model the model of the tree whose nodes are checked
     */
    public CheckTreeSelectionModel(TreeModel model) {
        _model = model;
        // Discontiguous, so unrelated subtrees can be checked at once.
        setSelectionMode(DISCONTIGUOUS_TREE_SELECTION);
    }

    /**
     * Tells whether a path is checked.
     *
     * @param path the path
     * @param dig true to count a checked ancestor as well
     * @return true when the path, or with dig any ancestor, is checked
     */
    public boolean isPathSelected(TreePath path, boolean dig) {
        return dig ? getCheckedPath(path) != null : isPathSelected(path);
    }

    /**
     * Checks each path with its whole subtree. Checked descendants are dropped, since the path
     * now stands for them, and a path under a checked ancestor is already checked.
     */
    @Override
    public void addSelectionPaths(TreePath[] paths) {
        if(paths == null) {
            return;
        }

        List<TreePath> added = new ArrayList<TreePath>();
        for(TreePath path : paths) {
            // Read again for each path, since removals for earlier paths change it.
            TreePath[] checked = getSelectionPaths();
            if(checked != null) {
                for(TreePath descendant : checked) {
                    // isDescendant is also true for the path itself, so checking a checked path
                    // removes it and then adds it back.
                    if(path.isDescendant(descendant)) {
                        // The superclass methods are called so that this class's subtree handling
                        // is not applied again.
                        super.removeSelectionPaths(new TreePath[] {descendant});
                    }
                }
            }
            if(getCheckedPath(path) == null) {
                added.add(path);
            }
        }
        super.addSelectionPaths(added.toArray(new TreePath[added.size()]));
    }

    /**
     * Unchecks each path with its subtree. When the path is checked through an ancestor, the
     * ancestor is unchecked and every sibling on the way down to the path is checked instead, so
     * the rest of that subtree stays checked.
     */
    @Override
    public void removeSelectionPaths(TreePath[] paths) {
        if(paths == null) {
            return;
        }

        for(TreePath path : paths) {
            // A path neither checked nor under a checked ancestor needs no change.
            TreePath checked = getCheckedPath(path);
            if(checked == null) {
                continue;
            }

            super.removeSelectionPaths(new TreePath[] {checked});
            // E.g. with A checked, unchecking A/B/C unchecks A, checks the other children of A/B,
            // then the other children of A. When the path itself is checked, no siblings are
            // added.
            for(TreePath child = path; !child.equals(checked); child = child.getParentPath()) {
                // Never null, since the walk stops at the checked ancestor before passing the
                // root.
                TreePath parent = child.getParentPath();
                Object parentNode = parent.getLastPathComponent();
                for(int i = 0, count = _model.getChildCount(parentNode); i < count; i++) {
                    Object sibling = _model.getChild(parentNode, i);
                    // Nodes are compared by identity.
                    if(sibling != child.getLastPathComponent()) {
                        super.addSelectionPaths(new TreePath[] {parent.pathByAddingChild(sibling)});
                    }
                }
            }
        }
    }

    /**
     * Returns the path itself or its nearest ancestor that is checked, or null when none is.
     */
    private TreePath getCheckedPath(TreePath path) {
        // Starts at the path itself, then walks up to the root.
        for(; path != null; path = path.getParentPath()) {
            if(isPathSelected(path)) {
                return path;
            }
        }
        return null;
    }
}
