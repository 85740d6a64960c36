package org.quadeno.debug;

import java.awt.Color;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Class implementation for debug push outputs.
 * <p>Contains only a flag and static arguments used for debugging. These are the types of output pushed to the Debugger Console.
 * To implement your own debug flag(s), instantiate this class. You do not need to register your Debug objects, this is done automatically
 * upon instantiation.</p>
 * <p>Note: There are several classes internal to this package that can't be extended without knowledge of the back-end implementation.
 * This class <b>is</b> safe for inheritance.</p>
 */
public class Debug
{
    /** All registered debugs keyed by their names */
    static final Map<String, Debug> REGISTERED_DEBUGS = new HashMap<String, Debug>();

    /** All flag characters already in use, including the reserved output flags */
    static final Set<Character> REGISTERED_FLAGS = new HashSet<Character>();

    static
    {
        // The output flags are reserved before any Debug constant is created, so no debug type can
        // take C, F or G.
        REGISTERED_FLAGS.add(DebugConstants.CONSOLE_FLAG);
        REGISTERED_FLAGS.add(DebugConstants.FILE_FLAG);
        REGISTERED_FLAGS.add(DebugConstants.GUI_FLAG);
    }

    /** When true, every debug is treated as enabled */
    static volatile boolean $enableAll = false;

    /** The name of this debug flag */
    public final String NAME;

    /** The debug prompt designated for this debug */
    public final String PROMPT;

    /** A description of the debug tag, primarily used for debugging types in the output menu. */
    public final String DESCRIPTION;

    /** The flag with which this debug type is identified by, must be a unique character. */
    public final char DEBUG_FLAG;

    /** The color to be displayed in a JTextPane when printing this debug tag */
    protected final Color _color;

    /** Boolean determining whether this debug statement is outputted. */
    protected volatile boolean _enabled;

    /** The standard information debug. Debug flag: {@code i} */
    public static final Debug INFO = new Debug("Info", "Information messages", Color.black, 'i');

    /** Exception debug tag. Debug flag: {@code e} */
    public static final Debug EXCEPTION = new Debug("Exception", "Exception messages", Color.red, 'e');

    /** Warning debug tag. Debug flag: {@code w} */
    public static final Debug WARNING = new Debug("Warning", "Warning messages", Color.orange, 'w');

    /** Gui-related debug tag. Debug flag: {@code g} */
    public static final Debug GUI = new Debug("GUI", "GUI debugging output", Color.blue, 'g');

    /** I/O debugging output. Debug flag: {@code I} */
    public static final Debug IO = new Debug("IO", "Input/Output debugging output", Color.gray, 'I');

    /** Network debugging output. Debug flag {@code n} */
    public static final Debug NET = new Debug("Net", "Network debugging output", Color.magenta, 'n');

    /** Database debugging output. Debug flag: {@code d} */
    public static final Debug DB = new Debug("Database", "Database debugging output", Color.green, 'd');

    /**
     * Super class constructor, creates a debug tag for printing output.
     * @param name the name to identify this flag
     * @param description the description of the flag
     * @param c the color used when printing this tag
     * @param flag the flag to identify this debug tag in a command-line argument
     */
    public Debug(String name, String description, Color c, char flag)
    {
        // Enabled state defaults to false, unless $enableAll is already set.
        this(name, description, c, flag, false);
    }

    /**
     * Super class constructor, creates a debug tag for printing output.
     * @param name the name to identify this flag
     * @param description the description of the flag
     * @param c the color used when printing this tag
     * @param flag the flag to identify this debug tag in a command-line argument
     * @param enabled true to set this flag enabled on creation, false otherwise
     */
    public Debug(String name, String description, Color c, char flag, boolean enabled)
    {
        // Names and flag characters must both be unique; a duplicate throws before any field is
        // set, so nothing gets registered.
        if(REGISTERED_DEBUGS.containsKey(name))
            throw new IllegalArgumentException("Failed to create Debug type [" + name + "], already exists");
        else if(REGISTERED_FLAGS.contains(flag))
            throw new IllegalArgumentException("Failed to create Debug type [" + name + "]. Flag [" + flag + "] already exists");

        NAME = name;
        PROMPT = "DEBUG[" + name + "]: ";
        DESCRIPTION = description;
        DEBUG_FLAG = flag;
        _color = c;
        // A debug created while $enableAll is true stays enabled even after $enableAll is cleared
        // again.
        _enabled = enabled || $enableAll;

        //add to registry
        REGISTERED_DEBUGS.put(name, this);
        // Registration happens last, in the constructor, so this object escapes to Debugger before
        // a subclass constructor has finished.
        REGISTERED_FLAGS.add(flag);
        // Every new Debug, including the static constants, is handed to Debugger while the
        // registry is being filled.
        Debugger.registerDebug(this);
    }

    /**
     * Returns whether or not this debug flag is enabled.
     * @return true if this flag is enabled, false otherwise
     */
    public final boolean isEnabled()
    {
        // $enableAll overrides each flag without changing it, so clearing $enableAll restores the
        // individual settings.
        return _enabled || $enableAll;
    }

    /**
     * Returns a collection of debugs registered with the Debugger class.
     * @return unmodifiable collection of all registered debug flags
     */
    public final static Collection<Debug> getDebugs()
    {
        // The view is read-only but live, and the registry is an unsynchronized HashMap, so
        // creating a Debug concurrently with iteration is unsafe.
        return Collections.unmodifiableCollection(REGISTERED_DEBUGS.values());
    }

    /**
     * Returns the debug associated with the specified name.
     * @param name the name of the debug
     * @return a named debug, null if nothing was found
     */
    public final static Debug getDebug(String name)
    {
        return REGISTERED_DEBUGS.get(name);
    }

    /**
     * Returns the hashcode for this Debug. Uses the hashcode of the Debug's name.
     * @return the hashcode of this Debug.
     */
    @Override
    public final int hashCode()
    {
        return NAME.hashCode();
    }

    /**
     * Returns whether or not the obj argument is equal to this debug. This method returns true if the object is a Debug object
     * and has a NAME equivalent to this object.
     * @return true is the compare argument is a Debug object with the same name as this.
     */
    @Override
    public final boolean equals(Object obj)
    {
        // Consistent with hashCode: both depend only on NAME.
        return (obj instanceof Debug) ? NAME.compareTo(((Debug)obj).NAME) == 0 : false;
    }

    /**
     * Returns the debug prompt that is pushed to the Debugger Console.
     * @return designated debug prompt tag
     */
    @Override
    public final String toString()
    {
        return PROMPT;
    }
}
