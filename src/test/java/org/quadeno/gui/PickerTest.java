/*
 * Checks four pickers: DateSelector's day list and label as year and month change, FileSelector's
 * chooser set-up and result, FolderTree's lazy loading of subfolders, and CheckTreeManager's
 * check-box clicks on a small tree. The file tests work in a JUnit temporary folder. Chooser
 * dialogs are answered by handlers registered before the action that opens them.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quadeno.file.FileExtensionFilter;

class PickerTest
{
    @TempDir
    Path _dir;

    @Test
    void dateSelectorShowsItsDateAndDaysFollowTheMonth() throws Exception
    {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        GregorianCalendar leap = new GregorianCalendar(year, Calendar.FEBRUARY, 10);
        // Steps back from February of this year to the latest leap year, so that February has 29
        // days and the year before it 28.
        while (!leap.isLeapYear(leap.get(Calendar.YEAR)))
            leap.add(Calendar.YEAR, -1);

        DateSelector selector = new DateSelector(leap);
        assertEquals(leap.get(Calendar.YEAR), selector.getYear());
        assertEquals(Calendar.FEBRUARY, selector.getMonth());
        assertEquals(10, selector.getDay());
        // The label shows the date in the full style of the default locale.
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(leap.getTime()), selector.selectedLabel.getText());
        assertEquals(29, selector.dayBox.getItemCount());

        selector.setYear(leap.get(Calendar.YEAR) - 1);
        // The year before a leap year is never itself a leap year, so February shrinks to 28 days.
        assertEquals(28, selector.dayBox.getItemCount());
        selector.setMonth(Calendar.APRIL);
        assertEquals(30, selector.dayBox.getItemCount());
        // The day of month is kept across the year and month changes.
        assertEquals(10, selector.getDate().get(Calendar.DAY_OF_MONTH));
        // The scratch calendar's day must not roll the count into the next month.
        selector.CALENDAR.set(Calendar.DAY_OF_MONTH, 31);
        selector.setMonth(Calendar.FEBRUARY);
        assertEquals(28, selector.dayBox.getItemCount());

        // February 29 from a plain year; a year that the box does not list is ignored.
        selector.setDate(Calendar.FEBRUARY, 29, leap.get(Calendar.YEAR));
        // The leap year comes with the date, so day 29 is accepted.
        assertEquals(29, selector.getDay());
        selector.setYear(year - 10);
        String shown = selector.selectedLabel.getText();
        // The label still matches the selector's date after the ignored year.
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(selector.getDate().getTime()), shown);
    }

    @Test
    void fileSelectorBrowsesFromItsPathWithItsFilter() throws Exception
    {
        File text = Files.writeString(_dir.resolve("a.txt"), "a").toFile();
        FileExtensionFilter filter = new FileExtensionFilter("Text", "txt");
        FileSelector selector = new FileSelector("File", new File(_dir.toFile(), "b.txt").getPath(), false);
        selector.setFileTypeFilter(filter);
        JFileChooser[] seen = new JFileChooser[1];
        File[] preselected = new File[1];
        // The handler records the chooser and the file it preselected, then approves a.txt.
        whenShown(JDialog.class, dialog -> {
            seen[0] = find(dialog, JFileChooser.class, c -> true);
            preselected[0] = seen[0].getSelectedFile();
            seen[0].setSelectedFile(text);
            seen[0].approveSelection();
        });

        onEdt(() -> selector.getBrowseButton().doClick());
        // The chooser preselects the starting path without its .txt extension.
        assertEquals(new File(_dir.toFile(), "b"), preselected[0]);
        assertSame(filter, seen[0].getFileFilter());
        // Files-only mode applies, since directory-only is not yet set.
        assertEquals(JFileChooser.FILES_ONLY, seen[0].getFileSelectionMode());
        // The approved file becomes the selector's selection.
        assertEquals(text, selector.getSelectedFile());

        selector.setDirectoryOnly(true);
        selector.setPath(_dir.toFile());
        whenShown(JDialog.class, dialog -> {
            seen[0] = find(dialog, JFileChooser.class, c -> true);
            seen[0].cancelSelection();
        });
        onEdt(() -> selector.browseForFile());
        assertEquals(JFileChooser.DIRECTORIES_ONLY, seen[0].getFileSelectionMode());
        // In directory-only mode the chooser opens in the set folder, and cancelling leaves the
        // selected path as that folder.
        assertEquals(_dir.toFile(), seen[0].getCurrentDirectory());
        assertEquals(_dir.toString(), selector.getSelectedPath());
    }

    @Test
    void folderTreeLoadsSubfoldersWhenExpanded() throws Exception
    {
        Files.createDirectories(_dir.resolve("one/inner"));
        Files.createDirectories(_dir.resolve("two"));
        Files.writeString(_dir.resolve("file.txt"), "not a folder");
        FolderTree tree = new FolderTree("Root", _dir.toFile());
        // The root's first child stands for the given folder and has no children until it is
        // expanded.
        FolderTree.FolderNode top = (FolderTree.FolderNode) tree._rootNode.getChildAt(0);
        assertEquals(0, top.getChildCount());

        onEdt(() -> tree.expandPath(new TreePath(top.getPath())));
        // Expanding loads one and two and leaves out file.txt; inner sits a level lower and is not
        // counted.
        assertEquals(2, top.getChildCount());
        assertEquals(_dir.toFile(), top.getFolder());
        onEdt(() -> tree.collapsePath(new TreePath(top.getPath())));
        onEdt(() -> tree.expandPath(new TreePath(top.getPath())));
        // Expanding again after a collapse does not add the folders twice.
        assertEquals(2, top.getChildCount());
    }

    @Test
    void checkTreeClicksCheckSubtreesAndUncheckSingleNodes() throws Exception
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode a = new DefaultMutableTreeNode("a");
        DefaultMutableTreeNode a1 = new DefaultMutableTreeNode("a1");
        DefaultMutableTreeNode a2 = new DefaultMutableTreeNode("a2");
        a.add(a1);
        a.add(a2);
        root.add(a);
        root.add(new DefaultMutableTreeNode("b"));
        JTree tree = new JTree(root);
        CheckTreeManager manager = new CheckTreeManager(tree);
        JFrame frame = new JFrame();
        onEdt(() -> {
            frame.add(new JScrollPane(tree));
            frame.setSize(300, 300);
            frame.setVisible(true);
            // Row 0 is the root and row 1 is a, so expanding row 1 gives a1 and a2 rows with
            // bounds to click.
            tree.expandRow(1);
        });
        CheckTreeSelectionModel model = manager.getSelectionModel();
        TreePath pathA = new TreePath(a.getPath()), pathA1 = new TreePath(a1.getPath()), pathA2 = new TreePath(a2.getPath());

        // An x offset of 3 lands on the check box, so this click checks a.
        click(tree, pathA, 3);
        // Asked with true, a1 counts as checked through a; asked with false it does not, since
        // only a was checked.
        assertTrue(model.isPathSelected(pathA1, true));
        assertFalse(model.isPathSelected(pathA1, false));
        CheckTreeCellRenderer renderer = (CheckTreeCellRenderer) tree.getCellRenderer();
        onEdt(() -> renderer.getTreeCellRendererComponent(tree, a2, false, false, true, tree.getRowForPath(pathA2), false));
        // The renderer draws a2's box checked because its parent is.
        assertTrue(renderer._checkBox.isSelected());

        // Unchecking a1 unchecks a and leaves a2 checked by itself.
        click(tree, pathA1, 3);
        assertFalse(model.isPathSelected(pathA1, true));
        assertTrue(model.isPathSelected(pathA2, true));
        assertFalse(model.isPathSelected(pathA, true));

        // An offset of 100 is past the check box, so this click changes nothing.
        click(tree, pathA2, 100);
        assertTrue(model.isPathSelected(pathA2, true));
        click(tree, pathA, 3);
        // Checking a again leaves a as the only stored path; a2's own entry is absorbed.
        assertArrayEquals(new TreePath[] {pathA}, model.getSelectionPaths());
        onEdt(() -> frame.dispose());
    }

    /**
     * The click goes to the vertical middle of the path's row, x pixels from its left edge.
     */
    static void click(JTree tree, TreePath path, int x) throws Exception
    {
        onEdt(() -> {
            Rectangle row = tree.getPathBounds(path);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, row.x + x, row.y + row.height / 2, 1, false));
        });
    }
}
