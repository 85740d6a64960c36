/*
 * Keeps Configuration's file loading and read methods, but makes the overridden setters, validator
 * registration, validation pass and both saves throw UnsupportedOperationException. A Configurable
 * can still register with it, because registerConfigurable and registerDefault are not overridden.
 */
package org.quadeno.config;

import java.io.File;
import java.util.Properties;

/**
 * An extension of Configuration which forces immutability; it can neither be modified nor saved.
 */
public class ReadOnlyConfiguration extends Configuration
{
    public ReadOnlyConfiguration(File configFile) throws Exception
    {
        // The superclass constructor fills the Properties through load and put rather than through
        // setProperty, so construction succeeds despite the overrides below.
        super(configFile);
    }

    public ReadOnlyConfiguration(File configFile, Properties defaults) throws Exception
    {
        super(configFile, defaults);
    }

    /**
     * Configurable.registerProperty calls setProperty when a key is missing, and calls
     * addPropertyValidator whenever a validator is given. Registering such properties against this
     * class therefore throws.
     */
    public boolean setProperty(String property, String value)
    {
        throw new UnsupportedOperationException("Read-only configuration");
    }

    public boolean setProperty(String property, int value)
    {
        throw new UnsupportedOperationException("Read-only configuration");
    }

    public boolean setProperty(String property, boolean value)
    {
        throw new UnsupportedOperationException("Read-only configuration");
    }

    public void addPropertyValidator(String property, PropertyValidator validator)
    {
        throw new UnsupportedOperationException("Read-only configuration");
    }

    public void validateProperties(boolean useDefaults) throws InvalidPropertyException
    {
        throw new UnsupportedOperationException("Read-only configuration");
    }

    /**
     * ReadOnly Configuration cannot be saved.
     * @throws UnsupportedOperationException, always
     */
    public void saveConfig()
    {
        throw new UnsupportedOperationException("Read-only configuration");
    }

    /**
     * ReadOnly Configuration cannot be saved.
     * @throws UnsupportedOperationException, always
     */
    public void saveConfig(File file, ConfigurationWriter writer)
    {
        throw new UnsupportedOperationException("Read-only configuration");
    }
}
