package org.quadeno.ui;

/**
 * The answers to a question whether an existing file may be overwritten, for this file alone or
 * for all that follow.
 */
public enum OverwriteOption
{
    /**
     * Constant order sets ordinal() and the order of values().
     */
    OVERWRITE_THIS, OVERWRITE_ALL, SKIP_THIS, SKIP_ALL
}
