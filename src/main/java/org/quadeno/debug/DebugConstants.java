package org.quadeno.debug;

import java.io.File;
import java.util.Calendar;

/**
 * Collection of constants between the Debugger and DebugConsole classes.
 */
interface DebugConstants
{
    /** The name of the debugger */
    static final String DEBUGGER_NAME = "Debugger Console";

    /** The version of the debugging library   */
    static final String DEBUGGER_VERSION = "2.0";

    /** Static debugger argument used to enable debugging from the command-line. */
    static final String DEBUG_ARG = "-d";

    /** Tag used to enable all debug statements. */
    static final String DEBUG_ALL_FLAG = "all";

    /** The destination file for debugging output when writing to a file */
    static final File DEBUG_FILE = new File("DebugOutput_" + Calendar.getInstance().getTimeInMillis() + ".txt");

    /** Width of the displayed console */
    static final int CONSOLE_WIDTH = 600;

    /** Height of the displayed console */
    static final int CONSOLE_HEIGHT = 400;

    /** Placeholder for an empty debug flag */
    static final char EMPTY_DEBUG_FLAG = ' ';

    /** The flag used to enable console output */
    static final char CONSOLE_FLAG = 'C';

    /** The flag used to enable GUI output */
    static final char GUI_FLAG = 'G';

    /** The flag used to enable debugging to be output to the DebugFile */
    static final char FILE_FLAG = 'F';
}
