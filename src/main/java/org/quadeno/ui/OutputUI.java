package org.quadeno.ui;

/**
 * Receives the output of an application: messages, warnings and errors shown to the user, and
 * plain or styled text printed to an output area.
 */
public interface OutputUI
{
    /**
     * Shows a message to the user.
     * @param message the message to show
     */
    public void promptMessage(String message);

    /**
     * Shows a warning to the user.
     * @param warning the warning to show
     */
    public void promptWarning(String warning);

    /**
     * Shows an error to the user.
     * @param error the error to show
     */
    public void promptError(String error);

    /**
     * Prints an error line to the output.
     * @param message the error text
     */
    public void printError(String message);

    /**
     * Prints a message line to the output.
     * @param message the message text
     */
    public void printMessage(String message);

    /**
     * Prints text without a line end.
     * @param string the text to print
     */
    public void print(String string);

    /**
     * Prints text followed by a line end.
     * @param string the text to print
     */
    public void println(String string);

    /**
     * Prints text in the named style without a line end.
     * @param string the text to print
     * @param style the name of the style, or null for plain text
     */
    public void print(String string, String style);

    /**
     * Prints text in the named style followed by a line end.
     * @param string the text to print
     * @param style the name of the style, or null for plain text
     */
    public void println(String string, String style);
}
