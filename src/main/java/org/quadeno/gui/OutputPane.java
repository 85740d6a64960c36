/*
 * Wraps an OutputTextPane in a scroll pane beside a toolbar of actions that lock autoscroll,
 * select all, find, save to file and clear. Every OutputUI call is forwarded to _outputUI. That is
 * either the text pane itself or, when a prompt object is given, a PromptOutput that writes the
 * prompt's toString before each message; TimePrompt is one such prompt, giving a timestamp. Prompt
 * calls through PromptOutput also show a dialog over the parent component. The find dialog is
 * created on first use and reused, and saving goes through a file chooser seeded with the
 * configured path and file name.
 */
package org.quadeno.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.ui.OutputUI;

public class OutputPane extends JPanel implements OutputUI {

    protected final OutputTextPane _outputPane;
    protected final OutputUI _outputUI;
    protected final JToolBar _toolBar;
    /**
     * Component passed to GuiUtil dialogs by PromptOutput; falls back to this pane when no parent
     * is given.
     */
    protected final Component _parent;
    protected final Action _autoscrollAction;
    protected final Action _findAction;
    protected final Action _selectAllAction;
    protected final Action _saveAction;
    protected final Action _clearAction;
    /**
     * Created on the first Find, or supplied through setFindDialog, then reused for later Find
     * actions.
     */
    protected FindDialog _findDialog;

    public static enum ToolBarPosition {
        NORTH(BorderLayout.NORTH),
        EAST(BorderLayout.EAST),
        SOUTH(BorderLayout.SOUTH),
        WEST(BorderLayout.WEST);

        /**
         * BorderLayout constraint string used when adding the toolbar to this panel.
         */
        private final String _layout;

        ToolBarPosition(String layout) {
            _layout = layout;
        }
    }

    /**
     * Default file name offered in the save chooser; setOutputFile replaces it only with a
     * non-empty name.
     */
    protected String _saveFile = "Output.txt";
    protected File _savePath = new File(".");

    public OutputPane() {
        // A buffer size of 0 means OutputTextPane installs no line limit.
        this(null, 0);
    }

    public OutputPane(Component parent, int maxBufferSize) {
        this(parent, maxBufferSize, ToolBarPosition.WEST, null, null);
    }

    public OutputPane(Component parent, int maxBufferSize, ToolBarPosition position) {
        this(parent, maxBufferSize, position, null, null);
    }

    public OutputPane(Component parent, int maxBufferSize, ToolBarPosition position, Object prompt, String promptStyle) {
        super(new BorderLayout());

        _parent = (parent != null) ? parent : this;
        _outputPane = new OutputTextPane(maxBufferSize);
        // With a prompt, all messages route through PromptOutput, which still writes into
        // _outputPane; without one, calls go straight to the text pane.
        _outputUI = (prompt != null) ? new PromptOutput(prompt, promptStyle) : _outputPane;
        // Toolbar orientation follows its side: vertical for EAST or WEST, horizontal for NORTH or
        // SOUTH.
        _toolBar = new JToolBar("Output Options", (position == ToolBarPosition.EAST || position == ToolBarPosition.WEST)
                ? JToolBar.VERTICAL : JToolBar.HORIZONTAL);
        _toolBar.setFloatable(false);
        _toolBar.setBorder(BorderFactory.createEtchedBorder());

        _autoscrollAction = new AbstractMenuItemAction("Unlock Autoscroll", null, "Unlock autoscroll",
                ImageFactory.getImageIcon(IconConstants.LOCK16_ICON)) {
            public void actionPerformed(ActionEvent e) {
                // The logged value is the state after the toggle, computed by negating the flag
                // before it changes.
                Debugger.debug(Debug.GUI, "User toggled scroll lock in OutputPane: " + !_outputPane.isAutoscroll());
                // Flips the flag and swaps tooltip and icon so they describe the next click: while
                // autoscrolling, the button offers to unlock, and once unlocked it offers to lock.
                if (_outputPane.isAutoscroll()) {
                    _outputPane.setAutoscroll(false);
                    putValue(Action.SHORT_DESCRIPTION, "Lock autoscroll");
                    putValue(Action.SMALL_ICON, ImageFactory.getImageIcon(IconConstants.UNLOCK16_ICON));
                } else {
                    _outputPane.setAutoscroll(true);
                    putValue(Action.SHORT_DESCRIPTION, "Unlock autoscroll");
                    putValue(Action.SMALL_ICON, ImageFactory.getImageIcon(IconConstants.LOCK16_ICON));
                }
            }
        };

        _selectAllAction = new AbstractMenuItemAction("Select All", null, "Selects all content in output",
                ImageFactory.getImageIcon(IconConstants.SELECTALL16_ICON)) {
            public void actionPerformed(ActionEvent e) {
                Debugger.debug(Debug.GUI, "User selected all in OutputPane");
                // Focus is requested so the selected range is shown highlighted.
                _outputPane.requestFocus();
                _outputPane.selectAll();
            }
        };

        _findAction = new AbstractMenuItemAction("Find", null, "Opens the find dialog",
                ImageFactory.getImageIcon(IconConstants.FIND16_ICON)) {
            public void actionPerformed(ActionEvent e) {
                Debugger.debug(Debug.GUI, "User opened Find dialog in OutputPane");
                // The dialog is owned by the nearest enclosing Frame, found by walking up the
                // component tree.
                if (_findDialog == null)
                    _findDialog = new FindDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, OutputPane.this), _outputPane);

                // Re-targeting on each open also covers a dialog supplied through setFindDialog.
                _findDialog.setSearchable(_outputPane);
                String selectedText = _outputPane.getSelectedText();
                // A non-empty current selection pre-fills the search value.
                if (selectedText != null && selectedText.length() > 0)
                    _findDialog.setSearchValue(selectedText);

                _findDialog.setVisible(true);
            }
        };

        _saveAction = new AbstractMenuItemAction("Save Output", null, "Saves the output to file",
                ImageFactory.getImageIcon(IconConstants.SAVE16_ICON)) {
            public void actionPerformed(ActionEvent e) {
                Debugger.debug(Debug.GUI, "User selected to save output in OutputPane");
                // Saving runs in a later event-dispatch cycle, not inside this action callback.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        saveOutput();
                    }
                });
            }
        };

        _clearAction = new AbstractMenuItemAction("Clear Output", null, "Clears the output pane",
                ImageFactory.getImageIcon(IconConstants.DELETE16_ICON)) {
            public void actionPerformed(ActionEvent e) {
                Debugger.debug(Debug.GUI, "User selected to clear text in OutputPane");
                _outputPane.clearPane();
            }
        };

        _toolBar.add(_autoscrollAction);
        _toolBar.add(_selectAllAction);
        _toolBar.add(_findAction);
        _toolBar.add(_saveAction);
        // An 8 by 8 gap separates Clear from the other buttons.
        _toolBar.addSeparator(new Dimension(8, 8));
        _toolBar.add(_clearAction);

        add(_toolBar, position._layout);
        add(new JScrollPane(_outputPane), BorderLayout.CENTER);
    }

    @Override
    public void promptMessage(String message) {
        _outputUI.promptMessage(message);
    }

    @Override
    public void promptWarning(String warning) {
        _outputUI.promptWarning(warning);
    }

    @Override
    public void promptError(String error) {
        _outputUI.promptError(error);
    }

    @Override
    public void printError(String message) {
        _outputUI.printError(message);
    }

    @Override
    public void printMessage(String message) {
        _outputUI.printMessage(message);
    }

    @Override
    public void println(String string) {
        _outputUI.println(string);
    }

    @Override
    public void println(String string, String style) {
        _outputUI.println(string, style);
    }

    @Override
    public void print(String string) {
        _outputUI.print(string);
    }

    @Override
    public void print(String string, String style) {
        _outputUI.print(string, style);
    }

    public OutputTextPane getOutputTextPane() {
        return _outputPane;
    }

    public JToolBar getToolBar() {
        return _toolBar;
    }

    public void setToolBarVisible(boolean visible) {
        _toolBar.setVisible(visible);
    }

    public void setFindDialog(FindDialog dialog) {
        _findDialog = dialog;
    }

    public void setOutputFile(String filename) {
        if (filename != null && filename.length() > 0)
            _saveFile = filename;
    }

    public void setOutputPath(File path) {
        if (path != null)
            _savePath = path;
    }

    public void setOutputPath(String path) {
        if (path != null)
            _savePath = new File(path);
    }

    public void saveOutput() {
        // The chooser opens in _savePath with _saveFile pre-selected; the file the user picks is
        // not stored back into these fields.
        JFileChooser chooser = new JFileChooser(_savePath);
        chooser.setDialogTitle("Save Output");
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setSelectedFile(new File(_saveFile));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        if (chooser.showSaveDialog(OutputPane.this) == JFileChooser.APPROVE_OPTION) {
            File saveFile = chooser.getSelectedFile();
            boolean append = false;

            // For an existing file, a yes answer appends and a no answer overwrites, because
            // FileWriter truncates when append is false.
            if (saveFile.exists()) {
                append = GuiUtil.promptYesNo(OutputPane.this,
                        "The file \"" + saveFile.getPath() + "\" already exists.\nDo you wish to append to the existing file?",
                        "Append File");
            }

            // The file is closed also when the write fails.
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(saveFile, append))) {
                // The output always starts with a line break, which separates it from earlier
                // content when appending.
                bw.newLine();
                _outputPane.write(bw);
                bw.flush();
            } catch (IOException ioe) {
                // Write failures are only logged through Debugger; no dialog is shown.
                Debugger.debug(Debug.IO, ioe, true);
            }
        }
    }

    public Action getAutoscrollAction() {
        return _autoscrollAction;
    }

    public Action getFindAction() {
        return _findAction;
    }

    public Action getSelectAllAction() {
        return _selectAllAction;
    }

    public Action getSaveAction() {
        return _saveAction;
    }

    public Action getClearAction() {
        return _clearAction;
    }

    /**
     * OutputUI decorator that writes the prompt, in _promptStyle, right before each message on the
     * same line, then delegates to _outputPane.
     */
    private class PromptOutput implements OutputUI {

        private final Object _prompt;
        private final String _promptStyle;

        private PromptOutput(Object prompt) {
            this(prompt, null);
        }

        private PromptOutput(Object prompt, String style) {
            _prompt = prompt;
            _promptStyle = style;
        }

        @Override
        public void printError(String error) {
            // _prompt.toString() is evaluated on every call, so a TimePrompt gives each line a
            // fresh timestamp; _prompt is non-null because this class is only built when a prompt
            // is given.
            _outputPane.print(_prompt.toString(), _promptStyle);
            _outputPane.printError(error);
        }

        @Override
        public void printMessage(String message) {
            _outputPane.print(_prompt.toString(), _promptStyle);
            _outputPane.printMessage(message);
        }

        @Override
        public void println(String message, String style) {
            _outputPane.print(_prompt.toString(), _promptStyle);
            _outputPane.println(message, style);
        }

        @Override
        public void println(String message) {
            _outputPane.print(_prompt.toString(), _promptStyle);
            _outputPane.println(message);
        }

        @Override
        public void print(String message, String style) {
            // Both print overloads here end the line, since they delegate to println, so each call
            // produces one prompted line.
            _outputPane.print(_prompt.toString(), _promptStyle);
            _outputPane.println(message, style);
        }

        @Override
        public void print(String message) {
            _outputPane.print(_prompt.toString(), _promptStyle);
            _outputPane.println(message);
        }

        @Override
        public void promptMessage(String message) {
            _outputPane.print(_prompt.toString(), _promptStyle);
            // Prompt variants write to the text pane first, then show a dialog parented to
            // _parent.
            _outputPane.promptMessage(message);
            GuiUtil.promptMessage(_parent, message);
        }

        @Override
        public void promptWarning(String warning) {
            _outputPane.print(_prompt.toString(), _promptStyle);
            _outputPane.promptWarning(warning);
            GuiUtil.promptWarning(_parent, warning);
        }

        @Override
        public void promptError(String error) {
            _outputPane.print(_prompt.toString(), _promptStyle);
            _outputPane.promptError(error);
            GuiUtil.promptError(_parent, error);
        }
    }

    /**
     * Prompt whose toString formats the current time; with pattern HH:mm:ss at 14:03:09 it yields
     * "[14:03:09]: ".
     */
    public static class TimePrompt {
        private final DateFormat _dateFormat;
        public TimePrompt(String dateFormat) {
            // SimpleDateFormat throws IllegalArgumentException here for an invalid pattern, so a
            // bad format fails at construction.
            _dateFormat = new SimpleDateFormat(dateFormat);
        }

        @Override
        public String toString() {
            StringBuilder buffer = new StringBuilder();
            buffer.append('[').append(_dateFormat.format(new Date())).append("]: ");
            return buffer.toString();
        }
    }
}
