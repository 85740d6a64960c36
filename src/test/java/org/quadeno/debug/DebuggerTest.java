/*
 * Checks the debugger's output routes. Option strings passed to setDebugOptions choose which types
 * are enabled and where output goes, and each test resets them to an empty string afterward.
 * Console output is captured by swapping System.out, and the file test reads the debug file
 * between its start and end markers. It then blocks that path with a directory to check that file
 * output is switched off. The window test drives the debug console on the event thread, and the
 * memory pane test polls its labels until both show a non-zero figure.
 */
package org.quadeno.debug;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DebuggerTest
{
    @AfterEach
    void resetOptions()
    {
        // Clears the options so enabled types and outputs do not carry into the next test.
        Debugger.setDebugOptions("");
    }

    @Test
    void consoleOutputPrintsEnabledTypesOnly()
    {
        PrintStream systemOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An auto-flushing stream over a buffer captures the output; the finally block restores
        // System.out even if a call throws.
        System.setOut(new PrintStream(out, true));
        try
        {
            Debugger.setDebugOptions("allC");
            // The second string is expected to replace the first, leaving INFO enabled and GUI
            // not.
            Debugger.setDebugOptions("iC");
            Debugger.debug(Debug.INFO, "shown");
            Debugger.debug(Debug.GUI, "hidden");
            Debugger.debug(Debug.INFO, "failed", new IllegalStateException("boom"));
        }
        finally
        {
            System.setOut(systemOut);
        }

        assertTrue(Debug.INFO.isEnabled());
        assertFalse(Debug.GUI.isEnabled());
        assertTrue(out.toString().contains("DEBUG[Info]: shown"));
        assertFalse(out.toString().contains("hidden"));
        // An exception follows " : " as its class name in brackets and its message.
        assertTrue(out.toString().contains("DEBUG[Info]: failed : Exception [java.lang.IllegalStateException]: boom\n"));
    }

    @Test
    void fileOutputWritesTheDebugFile() throws Exception
    {
        try
        {
            Debugger.setDebugOptions("iF");
            assertTrue(Debugger.isFileOut());
            Debugger.debug(Debug.INFO, "hello");
            // Closing writes the end marker, so the file can then be read whole.
            Debugger.close();

            String text = Files.readString(DebugConstants.DEBUG_FILE.toPath());
            assertTrue(text.indexOf("***** Debugging Start [") < text.indexOf("DEBUG[Info]: hello\n"));
            assertTrue(text.indexOf("DEBUG[Info]: hello\n") < text.indexOf("***** Debugging End ["));

            // A file that can't be opened turns file output off, each time it is asked for.
            DebugConstants.DEBUG_FILE.delete();
            // A directory at the file's path makes opening it fail; asking twice checks that the
            // failure is handled each time.
            DebugConstants.DEBUG_FILE.mkdir();
            Debugger.setDebugOptions("iF");
            Debugger.setDebugOptions("iF");
            assertFalse(Debugger.isFileOut());
            Debugger.debug(Debug.INFO, "not written");
        }
        finally
        {
            // Removes the file or directory even when an assertion fails.
            DebugConstants.DEBUG_FILE.delete();
        }
    }

    @Test
    void guiConsoleShowsLinesWithCheckBoxesClearAndClose() throws Exception
    {
        // waitForWindow registers its listener before the options are set, because setting them is
        // what shows the console.
        DebugConsole console = waitForWindow(DebugConsole.class, () -> Debugger.setDebugOptions("iG"));
        // A type created after the console exists; its line must still appear in its pink color.
        Debug late = new Debug("Late", "Registered after the console", Color.pink, 'x', true);
        Debugger.debug(Debug.INFO, "to console");
        Debugger.debug(late, "late line");
        // An empty run on the event thread returns only after the queued text appends are done.
        onEdt(() -> {});

        StyledDocument doc = console._textpane.getStyledDocument();
        String text = doc.getText(0, doc.getLength());
        assertTrue(text.contains("DEBUG[Info]: to console\n"));
        // The attributes at the line's first character carry the type's color.
        assertEquals(Color.pink, StyleConstants.getForeground(doc.getCharacterElement(text.indexOf("late line")).getAttributes()));

        // Clicking the type's check box turns that type off.
        onEdt(() -> button(console, "Debug Info").doClick());
        assertFalse(Debug.INFO.isEnabled());
        // The first item of the second menu clears the text; the next empty run lets the clear
        // finish.
        onEdt(() -> console.getJMenuBar().getMenu(1).getItem(0).doClick());
        onEdt(() -> {});
        assertEquals(0, doc.getLength());
        onEdt(() -> button(console, "Close").doClick());
        assertFalse(console.isShowing());
    }

    @Test
    void memoryMonitorUpdatesItsLabels() throws Exception
    {
        MemoryMonitorPane pane = new MemoryMonitorPane();
        String[] labels = {"0", "0"};
        // Polls every 50 ms, at most 200 times (ten seconds), until neither label reads "0",
        // reading both on the event thread.
        for (int i = 0; i < 200 && labels[0].equals("0") | labels[1].equals("0"); i++)
        {
            Thread.sleep(50);
            onEdt(() -> {
                labels[0] = ((JLabel) pane.getComponent(1)).getText();
                labels[1] = ((JLabel) pane.getComponent(3)).getText();
            });
        }
        // Non-digits such as units or separators are stripped from the first label before parsing;
        // the second is a plain integer.
        assertTrue(Long.parseLong(labels[0].replaceAll("\\D", "")) > 0);
        assertTrue(Integer.parseInt(labels[1]) > 0);
    }
}
