package org.quadeno.debug;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Debugger is a utility class for debugging a Java program.
 * <p>
 * Debug messages are only written for Debug types that have been enabled with
 * <code>enableDebug(Debug, boolean)</code>.
 * <p>
 * The following 3 output modes are supported:
 * <br>
 * <li><code>enableConsoleOut(boolean)</code>: debug output is sent to System.out</li>
 * <li><code>enableFileOut(boolean)</code>: debug output is appended to the debug file</li>
 * <li><code>enableGuiOut(boolean)</code>: debug output is sent to the debugging console</li>
 *
 * @see DebugConstants
 */
public final class Debugger implements DebugConstants
{
    /**
     * The three output flags are volatile so debug() can read them without taking the class lock
     * that the enable methods hold.
     */
    private static volatile boolean _consoleOut = false;
    private static volatile boolean _fileOut = false;
    private static volatile boolean _guiOut = false;
    private static DebugWriter debugWriter;
    private static DebugConsole console;

    static
    {
        try
        {
            // The hook closes the file writer at JVM exit so the end banner is written and
            // buffered lines are flushed even if close() is never called.
            Runtime.getRuntime().addShutdownHook(new Thread(
                    new Runnable()
                    {
                        public void run()
                        {
                            // Reads debugWriter once, without the class lock, as enableFileOut may
                            // null it concurrently; closing a closed writer does nothing.
                            DebugWriter writer = debugWriter;
                            if (writer != null)
                                writer.close();
                        }
                    }, "Debugger Shutdown Hook"));
        }
        catch (SecurityException e)
        {
            System.err.println("Failed to add shutdown hook for Debugger: " + e);
        }
    }

    /**
     * Private constructor
     */
    private Debugger()
    {
    }

    /**
     * Writes only when the type is enabled; the message is prefixed with type.toString() and sent
     * to every active output, so one call can reach console, file and GUI.
     */
    public static void debug(Debug type, String message)
    {
        if (type._enabled)
        {
            String output = new StringBuilder(type.toString()).append(message).toString();

            if (_consoleOut)
            {
                System.out.println(output);
            }
            // Both the flag and the writer are checked because the writer stays null when the file
            // could not be opened, even if file output was requested. The writer is read once, as
            // enableFileOut may drop it meanwhile.
            DebugWriter writer = debugWriter;
            if (_fileOut && writer != null)
            {
                writer.writeln(output);
            }
            if (_guiOut && console != null)
            {
                // The GUI console gets the type's PROMPT so it can style the line per debug type.
                console.writeln(output, type.PROMPT);
            }
        }
    }

    /**
     * The message is prepended and the stack trace is always included in this form.
     */
    public static void debug(Debug type, String message, Throwable e)
    {
        debug(type, exceptionMessage(e, true, message));
    }

    /**
     * Without a flag only the exception class and message are logged, no stack trace.
     */
    public static void debug(Debug type, Throwable e)
    {
        debug(type, e, false);
    }

    public static void debug(Debug type, Throwable e, boolean printStackTrace)
    {
        debug(type, exceptionMessage(e, printStackTrace));
    }

    /**
     * Formats the exception message with optional stack trace.
     *
     * @param e               Throwable object to generate debug message
     * @param printStackTrace boolean value, true if you want the stackTrace or not
     * @param prepend         Optional string values to print before the message
     * @return String message for exception
     */
    private static String exceptionMessage(Throwable e, boolean printStackTrace, String... prepend)
    {
        // With prepend values each is followed by a space and the list by ": ", so prepend "load"
        // gives "load : Exception [...]". An empty varargs array still adds the ": ".
        StringBuffer buffer = new StringBuffer(100);
        if (prepend != null)
        {
            for (String s : prepend)
            {
                buffer.append(s).append(' ');
            }
            buffer.append(": ");
        }

        buffer.append("Exception [").append(e.getClass().getName());
        buffer.append("]: ").append(e.getMessage());

        if (printStackTrace)
        {
            for (StackTraceElement s : e.getStackTrace())
            {
                buffer.append('\n').append(s.toString());
            }
            // Walks the whole cause chain; each cause prints its full stack trace, with no
            // trimming of frames shared with the enclosing trace.
            Throwable cause = e;
            while ((cause = cause.getCause()) != null)
            {
                buffer.append("\nCaused by [").append(cause.getClass().getName());
                buffer.append("]: ").append(cause.getMessage());
                for (StackTraceElement s : cause.getStackTrace())
                {
                    buffer.append('\n').append(s.toString());
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Also mirrors the selection into the GUI console when one exists, keeping its checkboxes in
     * step with the flags.
     */
    public synchronized static void enableDebug(Debug type, boolean enable)
    {
        type._enabled = enable;

        if (console != null)
        {
            console.setDebugSelected(type, enable);
        }
    }

    /**
     * True if at least one registered Debug type is enabled; false when none are registered.
     */
    public static boolean isDebugEnabled()
    {
        for (Debug d : Debug.getDebugs())
        {
            if (d._enabled)
            {
                return true;
            }
        }
        return false;
    }

    public static void enableConsoleOut(boolean enable)
    {
        _consoleOut = enable;
    }

    public static boolean isConsoleOut()
    {
        return _consoleOut;
    }

    /**
     * Turning file output on opens one DebugWriter and appends to DEBUG_FILE; turning it off
     * closes the writer and drops it, so re-enabling starts a new session banner.
     */
    public synchronized static void enableFileOut(boolean enable)
    {
        _fileOut = enable;

        if (enable && debugWriter == null)
        {
            debugWriter = new DebugWriter();
            // A writer whose file failed to open is dropped, so a later enable opens the file anew.
            if (debugWriter._bwriter == null)
            {
                debugWriter = null;
            }
        }
        else if (!enable && debugWriter != null)
        {
            debugWriter.close();
            debugWriter = null;
        }
    }

    public static boolean isFileOut()
    {
        return _fileOut;
    }

    /**
     * Enabling reuses an existing console by showing it again; disabling only closes the window
     * and keeps the instance for reuse.
     */
    public synchronized static void enableGuiOut(boolean enable)
    {
        if (enable)
        {
            if (console == null)
            {
                console = new DebugConsole();
            }
            else
            {
                console.setVisible(true);
            }
        }
        else if (console != null)
        {
            console.close();
        }

        // The flag is set last, so debug() does not write to the GUI before the console exists.
        _guiOut = enable;
    }

    public static boolean isGuiOut()
    {
        return _guiOut;
    }

    /**
     * Applies the given option flags.  "all" or the individual debug flags select the debug
     * types, while 'C', 'F' and 'G' enable console, file and GUI output.
     *
     * @param optionFlags String of option flags, ignored if null
     */
    public static void setDebugOptions(String optionFlags)
    {
        if (optionFlags == null)
        {
            return;
        }

        // "all" anywhere in the string enables every type and sets Debug.$enableAll; otherwise
        // $enableAll is cleared, and each type is enabled only if its DEBUG_FLAG occurs in the
        // string and is disabled if not.
        if (optionFlags.indexOf(DEBUG_ALL_FLAG) != -1)
        {
            Debug.$enableAll = true;
            for (Debug d : Debug.getDebugs())
            {
                enableDebug(d, true);
            }
        }
        else
        {
            Debug.$enableAll = false;
            for (Debug d : Debug.getDebugs())
            {
                enableDebug(d, (optionFlags.indexOf(d.DEBUG_FLAG) != -1));
            }
        }
        // Each output is set from the same string, so an output whose letter is absent is switched
        // off, not left as it was.
        enableConsoleOut(optionFlags.indexOf(CONSOLE_FLAG) != -1);
        enableFileOut(optionFlags.indexOf(FILE_FLAG) != -1);
        enableGuiOut(optionFlags.indexOf(GUI_FLAG) != -1);
    }

    /**
     * Closes GUI and file output; console output is left unchanged.
     */
    public static void close()
    {
        enableGuiOut(false);
        enableFileOut(false);
    }

    /**
     * Refreshes the console's option pane and gives its text pane the new type's style, so the type
     * appears there and its lines show in its colour.
     */
    synchronized static void registerDebug(Debug d)
    {
        if (console != null)
        {
            console.updateOptionPane();
            console._textpane.addDebugStyle(d);
        }
    }

    /**
     * DebugWriter is a helper class to write debug statements to a file.  A single instance
     * of this class is created and retained to write statements to file.
     */
    private static final class DebugWriter
    {
        private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm:ss";
        /**
         * Buffered writer instance to use
         */
        private BufferedWriter _bwriter;

        /**
         * Creates a new instance and creates a new buffer writer for the output file.
         */
        DebugWriter()
        {
            try
            {
                //open with append = true
                _bwriter = new BufferedWriter(new FileWriter(DEBUG_FILE, true));
                // The file is opened in append mode, so each session is marked with a start banner
                // carrying the local time.
                _bwriter.write("\n***** Debugging Start [" +
                        new SimpleDateFormat(DATE_FORMAT).format(Calendar.getInstance().getTime()) + "] *****\n");
            }
            catch (IOException e)
            {
                System.err.println("Error: Failed to open debug file for output. Message: " + e.getMessage());
                System.err.println("Error: Debugging to file will be disabled.");
                // Runs while enableFileOut holds the class lock, which is reentrant, so the nested
                // call clears _fileOut; the outer call then drops this writer, whose _bwriter is
                // null.
                enableFileOut(false);
                if (_bwriter != null)
                {
                    try
                    {
                        _bwriter.close();
                    }
                    catch (IOException ex)
                    {
                        System.err.println("Failed to close BufferedWriter");
                    }
                }
                _bwriter = null;
            }
        }

        /**
         * Writes text to debug file
         *
         * @param output String text to write out
         */
        synchronized void write(String output)
        {
            try
            {
                // A line that comes after close is dropped.
                if (_bwriter != null)
                {
                    _bwriter.write(output);
                }
            }
            catch (IOException e)
            {
                System.err.println("Error: Failed to write line to debugging output. Message: " + e.getMessage());
            }
        }

        /**
         * Writes a single text line to debug file
         *
         * @param output String text to write out
         */
        void writeln(String output)
        {
            // The newline is appended here, so every write goes through the synchronized write()
            // and lines from different threads do not interleave.
            write(output + '\n');
        }

        /**
         * Closes the output stream
         */
        synchronized void close()
        {
            // Safe to call twice; close always closes the file and sets _bwriter to null, so the
            // shutdown hook and close() do not both write an end banner. Synchronized like write,
            // so no write runs while the file closes.
            if (_bwriter != null)
            {
                try (BufferedWriter writer = _bwriter)
                {
                    _bwriter = null;
                    writer.write("\n***** Debugging End [" +
                            new SimpleDateFormat(DATE_FORMAT).format(
                                    Calendar.getInstance().getTime()) + "] *****\n");
                    writer.flush();
                }
                catch (IOException e)
                {
                    System.err.println("Error: Failed to close debug writer. Message: " + e.getMessage());
                }
            }
        }
    }
}
