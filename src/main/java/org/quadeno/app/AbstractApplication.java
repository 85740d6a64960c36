/*
 * Holds the shared state and default behaviour for an application. The identity strings are fixed
 * at construction, while the frame, UI, run type and configuration fields are left for subclasses
 * to fill in when they start. Equality and hash code both depend only on the name, so two
 * instances with the same name count as one in hash-based sets such as the runtime's
 * installed-application set. Exiting either disposes the frame or ends the JVM, depending on the
 * run type.
 */
package org.quadeno.app;

import org.quadeno.config.Configurable;
import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.gui.AppFrame;
import org.quadeno.ui.InOutUI;

public abstract class AbstractApplication implements Application {

    protected final String _name, _version, _description, _consoleFlag;
    protected Configurable _configurable;
    protected String _execString;
    protected String _logoImage;
    protected RunType _runType;
    protected AppFrame _frame;
    protected InOutUI _ioUI;

    protected AbstractApplication(String name, String version, String description) {
        _name = name;
        _version = version;
        _description = description;
        // Because this field is final and set to null here, the console flag stays null for every
        // subclass unless getConsoleFlag is overridden.
        _consoleFlag = null;
        // The default exec string is the runtime class's simple name. A subclass named Foo gives
        // "Foo", which AppRuntime.launchApplication looks for as a file in the working directory
        // and then under lib.
        _execString = this.getClass().getSimpleName();
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String getVersion() {
        return _version;
    }

    @Override
    public String getDescription() {
        return _description;
    }
    
    @Override
    public String getConsoleFlag() {
        return _consoleFlag;
    }
    
    @Override
    public String getLogoImage() {
        return _logoImage;
    }
    
    @Override
    public AppFrame getAppFrame() {
        return _frame;
    }

    @Override
    public RunType getRunType() {
        return _runType;
    }

    @Override
    public InOutUI getUI() {
        return _ioUI;
    }

    @Override
    public Configurable getConfigurable() {
        return _configurable;
    }

    @Override
    public boolean isStarted() {
        // Nothing in this class assigns _runType, so a subclass has to set it when starting for
        // this to report true.
        return _runType != null;
    }

    @Override
    public String getExecString() {
        return _execString;
    }
    
    @Override
    public void exitApp() {
        // For SUB_GUI only the frame is disposed, which expects _frame to have been set, and the
        // hosting JVM keeps running. Every other run type, including null, ends the whole process
        // with status 0.
        if(_runType == RunType.SUB_GUI) {
            Debugger.debug(Debug.INFO, "Closing "+_name+" application...");
            _frame.dispose();
            System.gc();
        }
        else {
            Debugger.debug(Debug.INFO, "Exiting "+_name+" application...");
            System.exit(0);
        }
    }
    
    @Override
    public int hashCode() {
        return _name.hashCode();
    }
    
    @Override
    public String toString() {
        // The capacity is the name length plus 4 for " v. " plus the version length. For example,
        // "Editor" and "1.2" give "Editor v. 1.2", which is 13 characters.
        StringBuilder builder = new StringBuilder(_name.length()+4+_version.length());
        builder.append(_name).append(" v. ").append(_version);
        return builder.toString();
    }
    
    @Override
    public boolean equals(Object obj) {
        // compareTo returns 0 only for identical strings, so equal objects also share the
        // name-based hashCode above.
        return (obj instanceof Application) ? 
                _name.compareTo(((Application)obj).getName()) == 0
                : false;
    }
    
    /**
     * Returns the index of the first exact match, or -1 if there is none or args is empty. For
     * example, "-c" in {"a", "-c", "-c"} gives 1.
     */
    public static int findArg(String flag, String ... args) {
        for(int i=0; i<args.length; i++) {
            if(args[i].compareTo(flag) == 0)
                return i;
        }
        
        return -1;
    }
}
