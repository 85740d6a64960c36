/*
 * Checks OutputTextPane's line limit and styles, FindDialog searching, the OutputPane toolbar
 * actions, and LineLimitFilter on a plain document. Pane text is read back only after an empty
 * task has run on the event thread, so appends queued there have landed first. Styles are checked
 * at the first offset where a piece of text appears.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OutputTest
{
    @TempDir
    Path _dir;

    static String text(OutputTextPane pane) throws Exception
    {
        // The empty task waits for updates already queued on the event thread.
        onEdt(() -> {});
        return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    static AttributeSet styleAt(OutputTextPane pane, String part) throws Exception
    {
        // The attributes of the element holding the first character of part carry that text's
        // style.
        return pane._document.getCharacterElement(text(pane).indexOf(part)).getAttributes();
    }

    @Test
    void lineLimitKeepsTheLastLinesInTheirStyles() throws Exception
    {
        OutputTextPane pane = new OutputTextPane(3);
        for (int i = 1; i <= 4; i++)
            pane.println("line " + i);
        pane.println("warned", OutputTextPane.WARNING_STYLE);
        pane.printError("failed");
        pane.promptMessage("done");

        // Of seven lines only the last three stay; printError adds the "Error: " prefix, and
        // promptMessage writes "MESSAGE: " and upper-cases the message.
        assertEquals("warned\nError: failed\nMESSAGE: DONE\n", text(pane));
        assertEquals(3, pane.getLineLimitFilter().getLineCount());
        // Warnings are orange, errors red and prompt messages bold.
        assertEquals(Color.ORANGE, StyleConstants.getForeground(styleAt(pane, "warned")));
        assertEquals(Color.RED, StyleConstants.getForeground(styleAt(pane, "failed")));
        assertTrue(StyleConstants.isBold(styleAt(pane, "DONE")));

        // One print holding more lines than the limit, into an empty pane and into a shorter one.
        OutputTextPane burst = new OutputTextPane(3);
        burst.print("A1\nA2\nA3\nA4\nA5\n");
        // One print of five lines into an empty pane keeps only its last three.
        assertEquals("A3\nA4\nA5\n", text(burst));
        assertEquals(3, burst.getLineLimitFilter().getLineCount());
        burst.clearPane();
        burst.println("B1");
        burst.print("C1\nC2\nC3\nC4\n", OutputTextPane.WARNING_STYLE);
        // B1 plus four C lines make five, so B1 and C1 are dropped.
        assertEquals("C2\nC3\nC4\n", text(burst));
        assertEquals(3, burst.getLineLimitFilter().getLineCount());
        burst.println("D1");
        // One more line drops the oldest, C2.
        assertEquals("C3\nC4\nD1\n", text(burst));
        assertEquals(3, burst.getLineLimitFilter().getLineCount());
        // Lines kept through trimming keep their warning colour.
        assertEquals(Color.ORANGE, StyleConstants.getForeground(styleAt(burst, "C3")));
    }

    @Test
    void findDialogSearchesNextAndPreviousWithRegexAndCase() throws Exception
    {
        OutputTextPane pane = new OutputTextPane();
        // Offsets used below: Alpha at 0, beta at 6, ALPHA at 11, gamma at 17 and alpha at 23.
        pane.print("Alpha beta ALPHA gamma alpha");
        text(pane);
        FindDialog find = new FindDialog(null, pane);
        onEdt(() -> {
            pane.setCaretPosition(0);
            find.setSearchValue("alpha");
        });

        // Without match case the search ignores case, so it selects Alpha at 0 and then ALPHA at
        // 11.
        onEdt(() -> find.nextAction());
        assertEquals("Alpha", pane.getSelectedText());
        onEdt(() -> find.nextAction());
        assertEquals(11, pane.getSelectionStart());
        onEdt(() -> find.setMatchCase(true));
        onEdt(() -> find.nextAction());
        // With match case only the lowercase alpha at 23 matches.
        assertEquals(23, pane.getSelectionStart());
        // There is no earlier lowercase alpha, so the dialog the search opens is closed and the
        // selection stays at 23.
        whenShown(JDialog.class, dialog -> dialog.dispose());
        onEdt(() -> find.previousAction());
        assertEquals(23, pane.getSelectionStart());

        onEdt(() -> {
            find.setRegEx(true);
            find.setMatchCase(false);
            find.setSearchValue("b\\w+a");
            find.previousAction();
        });
        // Searching backwards with the case-blind pattern selects beta at 6.
        assertEquals("beta", pane.getSelectedText());
        onEdt(() -> {
            find.setMatchCase(true);
            find.setSearchValue("A\\w+A");
            pane.setCaretPosition(0);
            find.nextAction();
        });
        // With match case the pattern needs capitals at both ends, so Alpha is skipped and ALPHA
        // is selected.
        assertEquals("ALPHA", pane.getSelectedText());
        onEdt(() -> find.setSearchValue("[unclosed"));
        // An invalid pattern makes findNext return false instead of throwing.
        assertFalse(pane.findNext(find));
        onEdt(() -> find.dispose());
    }

    @Test
    void outputPaneToolbarSavesSelectsClearsAndPrompts() throws Exception
    {
        OutputPane output = new OutputPane(null, 0, OutputPane.ToolBarPosition.NORTH, "> ", OutputTextPane.BOLD_STYLE);
        output.println("first");
        output.print("second", OutputTextPane.ERROR_STYLE);
        OutputTextPane pane = output.getOutputTextPane();
        // Each line starts with the "> " prefix in bold and ends in a newline, though the second
        // was written with print.
        assertEquals("> first\n> second\n", text(pane));
        assertTrue(StyleConstants.isBold(styleAt(pane, "> ")));

        File saved = _dir.resolve("out.txt").toFile();
        whenShown(JDialog.class, dialog -> {
            JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
            chooser.setSelectedFile(saved);
            chooser.approveSelection();
        });
        // The action saves later on the event thread, behind a modal chooser.
        onEdt(() -> output.getSaveAction().actionPerformed(null));
        // Polls for up to ten seconds (200 waits of 50 ms) for the file to appear.
        for (int i = 0; i < 200 && !saved.exists(); i++)
            Thread.sleep(50);
        onEdt(() -> {});
        // The saved text starts with a newline ahead of the pane's content.
        assertEquals("\n> first\n> second\n", Files.readString(saved.toPath()));

        whenShown(JDialog.class, dialog -> {
            find(dialog, JFileChooser.class, c -> true).setSelectedFile(saved);
            find(dialog, JFileChooser.class, c -> true).approveSelection();
            // The nested handler answers the question raised because the file exists; YES leads to
            // the output being appended, as the doubled content shows.
            whenShown(JDialog.class, ask -> find(ask, JOptionPane.class, p -> true).setValue(JOptionPane.YES_OPTION));
        });
        // saveOutput finishes within this event-thread call, so the file can be read at once.
        onEdt(() -> output.saveOutput());
        assertEquals("\n> first\n> second\n\n> first\n> second\n", Files.readString(saved.toPath()));

        onEdt(() -> output.getSelectAllAction().actionPerformed(null));
        assertEquals("> first\n> second\n", pane.getSelectedText());
        onEdt(() -> output.getAutoscrollAction().actionPerformed(null));
        // Autoscroll starts on, and its action toggles it off.
        assertFalse(pane.isAutoscroll());
        onEdt(() -> output.getClearAction().actionPerformed(null));
        assertEquals("", text(pane));
    }

    @Test
    void lineLimitFilterTrimsAcrossChunksAndCountsRemovals() throws BadLocationException
    {
        // A limit of zero lines is rejected.
        assertThrows(IllegalArgumentException.class, () -> new LineLimitFilter(0));
        PlainDocument doc = new PlainDocument();
        LineLimitFilter filter = new LineLimitFilter(1);
        doc.setDocumentFilter(filter);

        String longLine = "x".repeat(3000) + "\n";
        doc.insertString(0, longLine, null);
        doc.insertString(doc.getLength(), "short\n", null);
        // With a limit of one, the 3000-character line is removed whole when the short line
        // arrives.
        assertEquals("short\n", doc.getText(0, doc.getLength()));

        doc.remove(0, doc.getLength());
        // Removing all text resets the line count to zero.
        assertEquals(0, filter.getLineCount());
        doc.insertString(0, "a\n", null);
        doc.replace(0, 2, "b\n", null);
        assertEquals("b\n", doc.getText(0, doc.getLength()));
        // Replacing one line with another leaves a count of one, not two.
        assertEquals(1, filter.getLineCount());
        doc.insertString(0, "c\n", null);
        // The line inserted ahead of b is kept and b is dropped.
        assertEquals("c\n", doc.getText(0, doc.getLength()));
    }
}
