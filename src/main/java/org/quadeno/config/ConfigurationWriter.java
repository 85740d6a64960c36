package org.quadeno.config;

import java.io.File;

/**
 * Interface for writing Configuration objects to a file.
 */
public interface ConfigurationWriter
{
    /**
     * Writes a configuration file from a respective Configuration object instance, to a file
     * reference for use in recreating an existing Configuration object.
     *
     * @param file target File instance to save Configuration to
     * @param config Configuration Object instance to save
     */
    public void writeConfig(File file, Configuration config);
}
