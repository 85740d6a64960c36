package org.quadeno.ui;

import java.io.File;

import org.quadeno.file.FileTypeFilter;

/**
 * Asks the user for input: yes or no, a choice among options, an overwrite decision, a file, text
 * or a password.
 */
public interface InputUI
{
    /**
     * A choice offered by {@link InputUI#promptOptions(String, Option...)}; its toString() is the
     * text shown to the user.
     */
    public interface Option
    {
    }

    /**
     * Asks a yes or no question.
     * @param prompt the question
     * @return true for yes
     */
    public boolean promptYesNo(String prompt);

    /**
     * Asks the user to pick one of the options.
     * @param prompt the question
     * @param options the choices
     * @return the chosen option, or null when none was chosen
     */
    public Option promptOptions(String prompt, Option... options);

    /**
     * Asks whether an existing file may be overwritten, offering every OverwriteOption.
     * @param filename the name of the existing file
     * @return the user's decision
     */
    public OverwriteOption promptOverwrite(String filename);

    /**
     * Asks whether an existing file may be overwritten, offering the given options.
     * @param filename the name of the existing file
     * @param options the decisions offered
     * @return the user's decision
     */
    public OverwriteOption promptOverwrite(String filename, OverwriteOption... options);

    /**
     * Asks for a file, starting at the given one.
     * @param file the starting file or folder
     * @return the chosen file, or null when none was chosen
     */
    public File promptFile(File file);

    /**
     * Asks for a file that the filter accepts, starting at the given one.
     * @param file the starting file or folder
     * @param filter the filter applied to the choices
     * @return the chosen file, or null when none was chosen
     */
    public File promptFile(File file, FileTypeFilter filter);

    /**
     * Asks for a line of text.
     * @param prompt the question
     * @return the text, or null when cancelled
     */
    public String promptString(String prompt);

    /**
     * Asks for a line of text.
     * @param prompt the question
     * @param initial the initial text of the prompt
     * @return the text, or null when cancelled
     */
    public String promptString(String prompt, String initial);

    /**
     * Asks for a password.
     * @param prompt the question
     * @return the password characters, or null when cancelled
     */
    public char[] promptPassword(String prompt);
}
