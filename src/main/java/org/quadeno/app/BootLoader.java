/*
 * Defines a named, optionally reloadable load step, plus a static boot routine that runs a
 * sequence of these steps in order while reporting percentage progress to an optional splash. A
 * step runs unless it is already loaded and not reloadable. The result of load is not stored here,
 * so subclasses set _loaded themselves.
 */
package org.quadeno.app;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.ui.BootUI;

public abstract class BootLoader {
    
    protected final String _name, _loadText;
    protected final boolean _reloadable;
    protected volatile boolean _loaded = false;
    
    public static final void boot(BootLoader ... loaders) {
        boot(null, loaders);
    }
    
    public static final synchronized void boot( 
            BootUI splash, BootLoader ... loaders) {
        
        if(loaders != null && loaders.length > 0) {
            // Progress uses integer division over the loader count. Four loaders report 25, 50, 75
            // and 100, while three report 33, 66 and 100.
            int progress = 0, i = 0;
            for(BootLoader l : loaders) {
                try {
                    if(splash != null) 
                        splash.updateProgress(l.getLoadText(), progress);
                    
                    if(!l.isLoaded() || l.isReloadable())
                        l.load();
                    
                    if(splash != null) 
                        splash.updateProgress(l.getLoadText(), 
                                progress=100*(++i) / loaders.length);
                
                } catch(Exception e) {
                    Debugger.debug(Debug.EXCEPTION, e, true);
                    // Checked exceptions are logged and booting moves on to the next loader.
                    // Runtime exceptions abort the boot by being wrapped in
                    // ExceptionInInitializerError.
                    if(e instanceof RuntimeException)
                        throw new ExceptionInInitializerError(e);
                }
            }
        }
    }
    
    public BootLoader(String name, String loadText) {
        this(name, loadText, false);
    }
    
    public BootLoader(String name, String loadText, boolean reloadable) {
        // A null name or load text throws NullPointerException from length(). An empty one throws
        // IllegalArgumentException.
        if(name.length() == 0 || loadText.length() == 0)
            throw new IllegalArgumentException("Name/Load text cannot not be null/empty");
        
        _name = name;
        _loadText = loadText;
        _reloadable = reloadable;
    }

    public String getName() {
        return _name;
    }
    
    public String getLoadText() {
        return _loadText;
    }
    
    public abstract boolean load();
    
    public synchronized boolean isLoaded() {
        return _loaded;
    }
    
    public boolean isReloadable() {
        return _reloadable;
    }
}
