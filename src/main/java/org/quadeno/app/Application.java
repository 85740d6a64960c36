/*
 * Contract for a launchable application, used by the runtime and boot code. It covers loading with
 * a splash, starting in a given run type, descriptive strings, UI and frame handles,
 * configuration, and exiting.
 */
package org.quadeno.app;

import org.quadeno.config.Configurable;
import org.quadeno.gui.AppFrame;
import org.quadeno.ui.BootUI;
import org.quadeno.ui.InOutUI;

public interface Application {
    
    boolean startApp(RunType runType);
    
    boolean loadApp(BootUI splash) throws Exception;
    
    String getName();
    
    String getVersion();
    
    String getDescription();
    
    String getConsoleFlag();
    
    String getExecString();
    
    String getLogoImage();
    
    AppFrame getAppFrame();
    
    RunType getRunType();
    
    InOutUI getUI();
    
    Configurable getConfigurable();
    
    boolean isStarted();
    
    void exitApp();
}
