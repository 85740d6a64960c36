package org.quadeno.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Spring;
import javax.swing.SpringLayout;

import org.quadeno.file.FileTypeFilter;

/**
 * Static helpers for layouts, file choosers and message dialogs. It is never instantiated.
 */
public final class GuiUtil {

    /**
     * Only static methods are used.
     */
    private GuiUtil() {}

    /**
     * Lays out the components of a parent with a SpringLayout row by row in a grid. Each column is
     * as wide as its widest cell and each row as tall as its tallest. Cells past the last
     * component stay empty, and a grid of no rows or columns places nothing.
     *
     * @param parent the container, whose layout is a SpringLayout
     * @param rows the number of rows
     * @param cols the number of columns
     * @param initialX the offset of the first column from the left edge
     * @param initialY the offset of the first row from the top edge
     * @param xPad the gap after each column
     * @param yPad the gap after each row
     */
    public static void makeCompactGrid(Container parent, int rows, int cols,
            int initialX, int initialY, int xPad, int yPad) {
        // Throws ClassCastException when the layout is not a SpringLayout.
        SpringLayout layout = (SpringLayout) parent.getLayout();
        // E.g. 7 components in a 3 by 3 grid leave the last two cells empty; a tenth component is
        // left unplaced.
        int count = Math.min(parent.getComponentCount(), rows * cols);

        Spring x = Spring.constant(initialX);
        // Component i sits in column i % cols and row i / cols; with 3 columns, component 4 is in
        // row 1, column 1.
        for(int c = 0; c < cols; c++) {
            Spring width = Spring.constant(0);
            for(int i = c; i < count; i += cols) {
                width = Spring.max(width, layout.getConstraints(parent.getComponent(i)).getWidth());
            }
            for(int i = c; i < count; i += cols) {
                SpringLayout.Constraints constraints = layout.getConstraints(parent.getComponent(i));
                constraints.setX(x);
                constraints.setWidth(width);
            }
            // E.g. initialX 5, first column width 40, xPad 6 put the second column at 51.
            x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
        }

        Spring y = Spring.constant(initialY);
        for(int r = 0; r < rows; r++) {
            Spring height = Spring.constant(0);
            // The bound stops early in a last row that is only partly filled.
            for(int i = r * cols; i < Math.min(count, (r + 1) * cols); i++) {
                height = Spring.max(height, layout.getConstraints(parent.getComponent(i)).getHeight());
            }
            for(int i = r * cols; i < Math.min(count, (r + 1) * cols); i++) {
                SpringLayout.Constraints constraints = layout.getConstraints(parent.getComponent(i));
                constraints.setY(y);
                constraints.setHeight(height);
            }
            y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
        }

        // The parent's size follows the grid.
        SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
        // The edges lie after the last pad, so the parent keeps xPad and yPad beyond the last
        // column and row.
        parentConstraints.setConstraint(SpringLayout.EAST, x);
        parentConstraints.setConstraint(SpringLayout.SOUTH, y);
    }

    /**
     * Creates a chooser of directories only.
     *
     * @param title the dialog title
     * @param path the directory it opens at
     * @return the chooser
     */
    public static JFileChooser getDirectoryChooser(String title, String path) {
        // A null path opens the chooser at the user's default directory.
        JFileChooser chooser = new JFileChooser(path);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        return chooser;
    }

    /**
     * Creates a chooser of files.
     *
     * @param title the dialog title
     * @param path the directory it opens at
     * @param name the file name preselected in that directory, or null or empty for none
     * @param filter the filter applied, or null for none
     * @return the chooser
     */
    public static JFileChooser getFileChooser(String title, String path, String name, FileTypeFilter filter) {
        JFileChooser chooser = new JFileChooser(path);
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The filter goes first, since setting it drops a selected file that it does not accept.
        if(filter != null) {
            chooser.setFileFilter(filter);
        }
        // Only the last part of the name is used, so a name that still holds its path is
        // preselected inside the given directory.
        if(name != null && name.length() > 0) {
            chooser.setSelectedFile(new File(path, new File(name).getName()));
        }
        return chooser;
    }

    /**
     * Asks a yes or no question in a modal dialog.
     *
     * @param parent the component the dialog is shown over
     * @param message the question
     * @param title the dialog title
     * @return true when the user chose Yes
     */
    public static boolean promptYesNo(Component parent, String message, String title) {
        // Closing the dialog without choosing counts as No.
        return JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
    }

    /**
     * Shows a message in a modal dialog.
     *
     * @param parent the component the dialog is shown over
     * @param message the message
     */
    public static void promptMessage(Component parent, String message) {
        // Blocks until the user closes the dialog.
        JOptionPane.showMessageDialog(parent, message, "Message", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows a warning in a modal dialog.
     *
     * @param parent the component the dialog is shown over
     * @param warning the warning
     */
    public static void promptWarning(Component parent, String warning) {
        JOptionPane.showMessageDialog(parent, warning, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Shows an error in a modal dialog.
     *
     * @param parent the component the dialog is shown over
     * @param error the error
     */
    public static void promptError(Component parent, String error) {
        JOptionPane.showMessageDialog(parent, error, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Fills the grid bag constraints with the given values.
     *
     * @return the constraints given
     */
    public static GridBagConstraints buildConstraints(GridBagConstraints c, int gridx, int gridy,
            int gridwidth, int gridheight, int weightx, int weighty, int fill, int anchor) {
        c.gridx = gridx;
        c.gridy = gridy;
        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        // The int weights widen to double, so only whole weights can be given here.
        c.weightx = weightx;
        c.weighty = weighty;
        c.fill = fill;
        c.anchor = anchor;
        // The same object is filled and returned, so every field given here replaces the one set
        // before.
        return c;
    }
}
