/*
 * Checks that GuiIO hands each prompt to the given InputUI and each message or print to the given
 * OutputUI, and that without them it falls back to modal option-pane dialogs. The first test
 * records every forwarded call in lists and compares them in order. The second registers a handler
 * for the next dialog before each prompt; the handler answers, fills in or dismisses that dialog
 * so the blocking prompt can return.
 */
package org.quadeno.gui;

import static org.junit.jupiter.api.Assertions.*;
import static org.quadeno.SwingHelper.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.quadeno.file.FileTypeFilter;
import org.quadeno.ui.InputUI;
import org.quadeno.ui.OutputUI;
import org.quadeno.ui.OverwriteOption;

class GuiIOTest
{
    /** Answers every prompt from fixed values and records each call. */
    static class Scripted implements InputUI
    {
        /**
         * Only the one-argument overloads record here, so the eight prompt calls below leave six
         * entries.
         */
        final List<String> _calls = new ArrayList<>();

        public boolean promptYesNo(String prompt) { _calls.add("yesNo " + prompt); return true; }
        /**
         * Returns the second option, so Choice.SECOND below can only have come from this object.
         */
        public Option promptOptions(String prompt, Option... options) { _calls.add("options " + prompt); return options[1]; }
        public OverwriteOption promptOverwrite(String filename) { _calls.add("overwrite " + filename); return OverwriteOption.SKIP_ALL; }
        /**
         * Gives back the first offered option, so passing only OVERWRITE_ALL yields OVERWRITE_ALL.
         */
        public OverwriteOption promptOverwrite(String filename, OverwriteOption... options) { return options[0]; }
        public File promptFile(File file) { _calls.add("file " + file); return file; }
        public File promptFile(File file, FileTypeFilter filter) { return null; }
        public String promptString(String prompt) { _calls.add("string " + prompt); return "typed"; }
        public String promptString(String prompt, String initial) { return initial; }
        public char[] promptPassword(String prompt) { _calls.add("password " + prompt); return "secret".toCharArray(); }
    }

    enum Choice implements InputUI.Option { FIRST, SECOND }

    @Test
    void handsEachCallToTheGivenInputAndOutput()
    {
        Scripted input = new Scripted();
        OutputPane output = new OutputPane();
        List<String> printed = new ArrayList<>();
        OutputUI recording = new OutputUI()
        {
            public void promptMessage(String message) { printed.add("message " + message); }
            public void promptWarning(String warning) { printed.add("warning " + warning); }
            public void promptError(String error) { printed.add("error " + error); }
            public void printError(String message) { printed.add("printError " + message); }
            public void printMessage(String message) { printed.add("printMessage " + message); }
            public void print(String string) { printed.add("print " + string); }
            public void println(String string) { printed.add("println " + string); }
            public void print(String string, String style) { printed.add("print " + string + " " + style); }
            public void println(String string, String style) { printed.add("println " + string + " " + style); }
        };
        // The OutputPane is passed too, yet every print and message below reaches the recording
        // OutputUI, as the printed list shows.
        GuiIO io = new GuiIO(output, input, recording);

        assertTrue(io.promptYesNo("Go?"));
        assertEquals(Choice.SECOND, io.promptOptions("Which?", Choice.values()));
        assertEquals(OverwriteOption.SKIP_ALL, io.promptOverwrite("a.txt"));
        assertEquals(OverwriteOption.OVERWRITE_ALL, io.promptOverwrite("a.txt", OverwriteOption.OVERWRITE_ALL));
        assertEquals(new File("x"), io.promptFile(new File("x")));
        assertEquals("typed", io.promptString("Name?"));
        assertEquals("initial", io.promptString("Name?", "initial"));
        assertArrayEquals("secret".toCharArray(), io.promptPassword("Password?"));
        assertEquals(List.of("yesNo Go?", "options Which?", "overwrite a.txt", "file x", "string Name?", "password Password?"), input._calls);

        io.promptMessage("m");
        io.promptWarning("w");
        io.promptError("e");
        io.printError("pe");
        io.printMessage("pm");
        io.print("p");
        io.println("pl", "bold");
        assertEquals(List.of("message m", "warning w", "error e", "printError pe", "printMessage pm", "print p", "println pl bold"), printed);
        // The input UI given to the constructor comes back as the same object.
        assertSame(input, io.extractInputUI());
    }

    @Test
    void fallsBackToDialogsWhenNoneIsGiven() throws Exception
    {
        // With no input or output given, each prompt opens its own dialog.
        GuiIO io = new GuiIO(null);
        // The handler must be registered before the prompt, since the prompt blocks until its
        // dialog is answered or closed.
        whenShown(JDialog.class, dialog -> find(dialog, JOptionPane.class, p -> true).setValue(JOptionPane.YES_OPTION));
        assertTrue(io.promptYesNo("Go?"));

        whenShown(JDialog.class, dialog -> find(dialog, JOptionPane.class, p -> true).setValue(OverwriteOption.OVERWRITE_ALL));
        assertEquals(OverwriteOption.OVERWRITE_ALL, io.promptOverwrite("a.txt"));
        whenShown(JDialog.class, dialog -> dialog.dispose());
        // Closing the overwrite dialog without a choice gives SKIP_THIS, while closing the options
        // dialog gives null.
        assertEquals(OverwriteOption.SKIP_THIS, io.promptOverwrite("a.txt"));
        whenShown(JDialog.class, dialog -> dialog.dispose());
        assertNull(io.promptOptions("Which?", Choice.values()));

        whenShown(JDialog.class, dialog -> {
            find(dialog, JTextField.class, f -> true).setText("secret");
            find(dialog, JOptionPane.class, p -> true).setValue(JOptionPane.OK_OPTION);
        });
        // The password is read from the dialog's text field once OK is chosen.
        assertArrayEquals("secret".toCharArray(), io.promptPassword("Password?"));

        String[] seen = new String[1];
        whenShown(JDialog.class, dialog -> {
            seen[0] = dialog.getTitle() + ":" + find(dialog, JTextField.class, f -> true).getText();
            dialog.dispose();
        });
        assertNull(io.promptString("Name?"));
        // The only colon in the expected text is the inserted one, so the dialog title is "Enter
        // Value" and its field starts empty; the dismissed string prompt returns null.
        assertEquals("Enter Value:", seen[0]);

        whenShown(JDialog.class, dialog -> dialog.dispose());
        // The warning dialog is closed by its handler, so this call returns.
        io.promptWarning("careful");
    }
}
