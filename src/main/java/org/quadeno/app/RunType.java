/*
 * Enumerates the modes an application can run in. Each mode has a label that toString returns in a
 * wrapped form, for example "[Run Type: GUI Application]".
 */
package org.quadeno.app;

public enum RunType {
    
    CONSOLE("Console Application"),
    GUI("GUI Application"),
    SUB_GUI("Sub GUI Application"),
    DIALOG("Dialog application"),
    APPLET("Applet Application");
    
    public final String type;
    
    RunType(String runType) {
        type = "[Run Type: "+runType+"]";
    }
    
    @Override
    public String toString() {
        return type;
    }
}
