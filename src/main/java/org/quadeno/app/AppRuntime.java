/*
 * Process-wide registry for the framework. A single AppRuntime instance carries the run type,
 * while static collections hold shared values such as the configuration, the top frame, the I/O
 * interface and the installed applications. createRuntime must run before getRunType, which reads
 * the instance directly. launchApplication starts an application as a separate "java -jar"
 * process, using memory limits read from system properties when the class loads.
 */
package org.quadeno.app;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.quadeno.config.Configuration;
import org.quadeno.debug.Debugger;
import org.quadeno.gui.GuiIO;
import org.quadeno.ui.InOutUI;

public final class AppRuntime {

    // Values
    private static final String TOP_FRAME 
            = AppRuntime.class.getPackage()+".topFrame";
    /**
     * Keys are built from Package.toString(), which starts with "package ". The top-frame key, for
     * example, is "package org.quadeno.app.topFrame".
     */
    private static final String IN_OUT_UI 
            = AppRuntime.class.getPackage()+".ioui";
    private static final String CONFIG 
            = AppRuntime.class.getPackage()+".config";
    private static final String START_MEMORY 
            = AppRuntime.class.getPackage()+".startMemory", 
            MAX_MEMORY = AppRuntime.class.getPackage()+".maxMemory";
    /**
     * Both defaults are in megabytes.
     */
    private static final int DEFAULT_START_MEM = 16, DEFAULT_MAX_MEM = 256;
    
    private static AppRuntime _instance;
    private final RunType _runType;
    
    // Runtime values map
    private static final Map<String, Object> _valueMap = 
            Collections.synchronizedMap(new HashMap<String, Object>());
    
    // Installed applications
    private static final Set<Application> _applications = 
            new LinkedHashSet<Application>();
    
    // Cached arguments to start applications
    private static final List<String> APP_ARGS = new ArrayList<String>();
    
    static {
        int startMem = DEFAULT_START_MEM, maxMem = DEFAULT_MAX_MEM;
        
        try {
            // A value that fails to parse keeps its default. If the first one fails, the second is
            // not parsed at all, so both defaults apply. For example, a start-memory property of
            // 64 gives -Xms64m.
            startMem = Integer.parseInt(System.getProperty(START_MEMORY, String.valueOf(DEFAULT_START_MEM)));
            maxMem = Integer.parseInt(System.getProperty(MAX_MEMORY, String.valueOf(DEFAULT_MAX_MEM)));
        } catch(Exception e){}
        
        // This is a cached command prefix; each launch copies it and then appends the jar path and
        // arguments.
        APP_ARGS.add("java");
        APP_ARGS.add("-Xms"+startMem+"m");
        APP_ARGS.add("-Xmx"+maxMem+"m");
        APP_ARGS.add("-jar");
    }

    public static synchronized void createRuntime(RunType runType) {
        // Only one runtime may exist, so a second call throws.
        if(_instance != null)
            throw new IllegalStateException("AppRuntime already created!");
        
        _instance = new AppRuntime(runType);
    }
    
    private AppRuntime(RunType runType) {
        _runType = runType;
    }

    public static AppRuntime getRuntime() {
        return _instance;
    }

    public static RunType getRunType() {
        // This throws NullPointerException if createRuntime has not been called yet.
        return _instance._runType;
    }

    public static Configuration getConfig() {
        return (Configuration) _valueMap.get(CONFIG);
    }
    
    public static synchronized void setConfiguration(Configuration config) {
        if(config == null)
            throw new NullPointerException("Configuration cannot be null");
        
        // The configuration can be set only once; setting it again throws.
        if(_valueMap.containsKey(CONFIG))
            throw new IllegalStateException("Configuration already exists in AppRuntime");
        
        _valueMap.put(CONFIG, config);
    }

    public static Frame getTopFrame() {
        return (Frame) _valueMap.get(TOP_FRAME);
    }

    public static void setTopFrame(Frame frame) {
        _valueMap.put(TOP_FRAME, frame);
    }

    public static InOutUI getUI() {
        InOutUI ui = (InOutUI) _valueMap.get(IN_OUT_UI);
        // A GuiIO is created lazily, only for GUI and SUB_GUI, and is built with whatever top
        // frame is set at that moment. Other run types return null unless setUI was called.
        if(ui == null 
                && _instance != null && (getRunType() == RunType.GUI || getRunType() == RunType.SUB_GUI))
            setValue(IN_OUT_UI, ui = new GuiIO(getTopFrame()));
        
        return ui;
    }

    public static void setUI(InOutUI ui) {
        _valueMap.put(IN_OUT_UI, ui);
    }

    public static Object getValue(String key) {
        return _valueMap.get(key);
    }

    public static void setValue(String key, Object obj) {
        _valueMap.put(key, obj);
    }
    
    public static boolean isDebug() {
        return Debugger.isDebugEnabled();
    }
    
    public static synchronized void addApplication(Application app) {
        // The set is a LinkedHashSet, so insertion order is kept, and an application equal to one
        // already present is not added again.
        _applications.add(app);
    }
    
    public static Set<Application> getApplications() {
        // Returns a read-only view backed by the live set, so later additions show through it.
        return Collections.unmodifiableSet(_applications);
    }
    
    public static Process launchApplication(Application app) throws Exception {
        return launchApplication(app, null);
    }
    
    public static Process launchApplication(Application app, 
            List<String> args) throws Exception {
        
        List<String> commands = new ArrayList<String>(APP_ARGS);
        
        // The exec string is tried relative to the working directory first, then under lib. For
        // example, "Tool.jar" tries "Tool.jar" and then "lib/Tool.jar".
        File executable = new File(app.getExecString());
        if(!executable.exists()) {
            executable = new File("lib"+File.separatorChar+app.getExecString());
            if(!executable.exists())
                throw new FileNotFoundException("Failed to find executable: "+app.getExecString());
        }
        
        commands.add(executable.getPath());
        if(args != null && !args.isEmpty())
            commands.addAll(args);
        
        // Passing null for the environment lets the child inherit this process's environment. The
        // result is a command such as "java -Xms16m -Xmx256m -jar lib/Tool.jar" followed by the
        // arguments, run in the current directory.
        return Runtime.getRuntime().exec(commands.toArray(new String[commands.size()]), null, new File("."));
    }
}
