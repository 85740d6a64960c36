/*
 * Describes the library jar by its file name, version and change-log resource path. A single
 * shared descriptor is created when the class loads, and the private constructor keeps it the only
 * instance.
 */
package org.quadeno;

import org.quadeno.data.AbstractJarDescriptor;
import org.quadeno.data.JarDescriptor;

public final class vnglib extends AbstractJarDescriptor {
    
    private static final String VNG_NAME = "vnglib.jar";
    private static final String VNG_VERSION = "2.1.0";

    private static final String VNG_CHANGE_LOG = "org/quadeno/vnglibChangeLog.html";
    
    private static final JarDescriptor VENGEANCE_LIB = new vnglib();
    
    private vnglib() {
        super(VNG_NAME, VNG_VERSION, VNG_CHANGE_LOG);
    }
    
    public static JarDescriptor getDescriptor() {
        return VENGEANCE_LIB;
    }
}
