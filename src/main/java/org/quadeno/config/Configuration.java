package org.quadeno.config;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

/**
 * Holds properties read from one file, plus defaults, validators and registered Configurables
 * keyed by their unique prefix.
 */
public class Configuration
{
    public static final String EMPTY = "";

    // Configuration file to load from and save to
    protected final File _configFile;

    // Property Object which drives this Configuration instance
    protected final Properties _props;

    // Default property values
    protected final Properties _defaults;
    
    // Sorted map to contain the registered configurables for a consistent view
    protected final SortedMap<String, Configurable> _configs = new TreeMap<String, Configurable>();

    // Property validators
    protected final Map<String, PropertyValidator> _validators = new HashMap<String, PropertyValidator>();

    // Listener layer for Configuration management
    protected final PropertyChangeSupport _propertyChangeSupport;

    protected volatile boolean _ignoreInvalidProps;

    protected volatile boolean _loaded = false;
    protected volatile boolean _modified = false;

    protected ConfigurationWriter _configWriter;

    /**
     * Constructor for building a Configuration instance without default properties registered.
     *
     * @param configFile File, reading from
     * @throws Exception
     */
    public Configuration(File configFile) throws Exception
    {
        this(configFile, null);
    }

    /**
     * Constructor for building a Configuration instance with the given default properties.
     *
     * @param configFile File, reading from
     * @param defaults Properties, default values; may be null
     * @throws Exception
     */
    public Configuration(File configFile, Properties defaults) throws Exception
    {
        if (configFile == null)
        {
            throw new IllegalArgumentException("Invalid configuration file specified: " + configFile);
        }

        this._configFile = configFile;

        // ensure defaults are now known so we can compare against runtime values and provide a consistent
        // view of a configuration
        _defaults = defaults != null ? defaults : new Properties();

        // assign Properties prior to loading in order to maintain default values while not impacting them.
        _props = new Properties(defaults);

        // create the property change management container
        _propertyChangeSupport = new PropertyChangeSupport(this);

        // A missing file yields false rather than an error. An unreadable file still throws
        // IOException out of the constructor.
        _loaded = loadConfiguration(_configFile);

        // ensure all of the loaded auxillary defaults are added.
        if(_defaults.isEmpty())
        {
            _defaults.putAll(_props);
        }
        else
        {
            for(Iterator<Entry<Object, Object>> i = _defaults.entrySet().iterator(); i.hasNext(); )
            {
                Entry<Object, Object> entry = i.next();
                if(!_props.containsKey(entry.getKey()))
                    _props.put(entry.getKey(), entry.getValue());
            }
        }
    }

    protected synchronized boolean loadConfiguration(File configFile) throws IOException
    {
        if(!configFile.exists())
        {
            Debugger.debug(Debug.INFO, "Skipping loading of configuration. Config file does not exist [" +
                    configFile.getName() + "]");
            return false;
        }

        Debugger.debug(Debug.INFO, "Loading configuration from [" + configFile.getName() + "]");

        // The stream is closed also when load fails, before the exception is rethrown.
        try (BufferedInputStream bi = new BufferedInputStream(new FileInputStream(configFile)))
        {
            _props.load(bi);

            return true;
        }
        catch(IOException ioe)
        {
            Debugger.debug(
                    Debug.IO,
                    "Failed to load configuration file [" + configFile.getName() + "].  Message: " +
                        ioe.getMessage());

            throw ioe;
        }
    }

    public SortedSet<Object> getPropertyNames()
    {
        // Returns a fresh copy that callers may change freely. The writer relies on this when it
        // removes keys.
        return new TreeSet<Object>(_props.keySet());
    }

    /**
     * Registers a Configurable prefix with this Configuration. This is to ensure prefixes are unique.<p>
     * @param c Configurable instance to register with this Configuration
     */
    synchronized void registerConfigurable(Configurable c)
    {
        // Each prefix may be registered only once, which makes Configurable equality by prefix
        // unambiguous.
        if(c == null)
        {
            throw new NullPointerException("Configurable cannot be null");
        }
        else if(_configs.containsKey(c.getPrefix()))
        {
            throw new IllegalArgumentException("Configuration already contains Configurable prefix: " + c.getPrefix());
        }

        _configs.put(c.getPrefix(), c);
    }

    /**
     * Registers a (property, value) pair with this Configurations Default property grouping.
     * This method does not validate the value and therefore, much care should be taken when invoking.
     *
     * @param property
     * @param value
     */
    synchronized void registerDefault(String property, String value)
    {
        if(property == null || property.length() == 0)
        {
            throw new NullPointerException("Property name cannot be null");
        }

        _defaults.setProperty(property, value);
    }

    public Configurable getConfigurable(String prefix)
    {
        return _configs.get(prefix);
    }

    public synchronized Collection<Configurable> getConfigurables()
    {
        return Collections.unmodifiableCollection(_configs.values());
    }

    /**
     * Registers the validator for the given property.<p>
     *
     * @param property
     * @param validator
     */
    public synchronized void addPropertyValidator(String property, PropertyValidator validator)
    {
        if(property == null || property.length() == 0)
        {
             throw new NullPointerException("Property name cannot be null");
        }
        else if(validator == null)
        {
            throw new NullPointerException("PropertyValidator cannot be null");
        }

        _validators.put(property, validator);
    }

    public synchronized PropertyValidator getPropertyValidator(String property)
    {
        return _validators.get(property);
    }

    public String getString(String property)
    {
        return getString(property, EMPTY);
    }

    public synchronized String getString(String property, String alternate)
    {
        // Uses containsKey rather than a null check, so values present only through the chained
        // defaults count as absent and return the alternate.
        return !_props.containsKey(property)
                ? alternate
                : _props.getProperty(property);
    }

    public int getInteger(String property)
    {
        return getInteger(property, 0);
    }

    public synchronized int getInteger(String property, int alternate)
    {
        if (!_props.containsKey(property))
        {
            return alternate;
        }

        try
        {
            // A non-numeric value is logged and falls back to the alternate rather than throwing.
            return Integer.parseInt(_props.getProperty(property));
        }
        catch (NumberFormatException nfe)
        {
            Debugger.debug(Debug.EXCEPTION, "Failed to parse integer [" + _props.getProperty(property) +
                "] from property [" + property + "].", nfe);
        }

        return alternate;
    }

    public boolean getBoolean(String property)
    {
        return getBoolean(property, false);
    }

    public synchronized boolean getBoolean(String property, boolean alternative)
    {
        // Any text other than "true" (case ignored) reads as false.
        return !_props.containsKey(property)
                ? alternative
                : Boolean.parseBoolean(_props.getProperty(property));
    }

    public synchronized boolean hasProperty(String property)
    {
        return _props.containsKey(property);
    }

    public synchronized boolean isPropertyValid(String property, String value)
    {
        // Without a validator, any value except null is valid.
        return _validators.containsKey(property)
                ? _validators.get(property).isPropertyValid(value)
                : value != null;
    }

    public synchronized boolean setProperty(String property, String value)
    {
        // A null name or an invalid value falls to the else branch, which throws unless
        // _ignoreInvalidProps is set.
        if ((property != null) && isPropertyValid(property, value))
        {
            String oldValue = _props.getProperty(property);

            // Listeners fire, and the modified flag is set, only when the value actually changes.
            // Setting an equal value is a silent success.
            if (oldValue == null || !oldValue.equals(value))
            {
                _props.setProperty(property, value);
                _modified = true;

                _propertyChangeSupport.firePropertyChange(property, oldValue, value);
            }

            return true;
        }
        else
        {
            if(!_ignoreInvalidProps)
                throw new InvalidPropertyException(property, value);

            // property was not set. okay to ignore only invalid property values.
            return false;

        }
    }

    public synchronized boolean setProperty(String property, int value)
    {
        return setProperty(property, String.valueOf(value));
    }

    public synchronized boolean setProperty(String property, boolean value)
    {
        return setProperty(property, String.valueOf(value));
    }

    public synchronized String getDefaultString(String property)
    {
        if (!_defaults.containsKey(property))
        {
            return _validators.containsKey(property)
                    ? _validators.get(property).getDefaultValue()
                    : EMPTY;
        }

        return _defaults.getProperty(property);
    }

    public synchronized int getDefaultInteger(String property)
    {
        if (!_defaults.containsKey(property))
        {
            // A non-numeric validator default throws NumberFormatException here, because unlike
            // the stored default it is not caught.
            return _validators.containsKey(property) && _validators.get(property) instanceof NumberPropertyValidator
                    ? Integer.parseInt(_validators.get(property).getDefaultValue())
                    : 0;
        }

        try
        {
            return Integer.parseInt(_defaults.getProperty(property));
        }
        catch (NumberFormatException nfe)
        {
            Debugger.debug(Debug.EXCEPTION, "Failed to parse integer [" + _defaults.getProperty(property) +
                    "] from default property [" + property + "].", nfe);
        }

        return 0;
    }

    public synchronized boolean getDefaultBoolean(String property)
    {
        if (!_defaults.containsKey(property))
        {
            return _validators.containsKey(property) && Boolean.parseBoolean(_validators.get(property).getDefaultValue());
        }

        return Boolean.parseBoolean(_defaults.getProperty(property));
    }

    /**
     * Validates properties using the respective property validator and sets
     * the defaults in the case of an invalid data point.
     *
     * @param useDefaults boolean, if FALSE, will immediately throw an InvalidPropertyException if any property is invalid.
     * @throws InvalidPropertyException
     */
    public synchronized void validateProperties(boolean useDefaults) throws InvalidPropertyException
    {
        // Synchronized like addPropertyValidator, so the validator map can't change while it is
        // walked. The order follows HashMap iteration.
        for(Iterator<Entry<String, PropertyValidator>> i = _validators.entrySet().iterator(); i.hasNext(); )
        {
            Entry<String, PropertyValidator> entry = i.next();
            // A missing property reads as "" through getString, not null, so the default validator
            // treats it as valid.
            if(!entry.getValue().isPropertyValid(getString(entry.getKey())))
            {
                if(useDefaults)
                {
                    Debugger.debug(Debug.WARNING, "Using default for property [" + entry.getKey() +
                            "] with invalid value: "+ getString(entry.getKey()));

                    // setProperty checks the default itself as well, so a default the validator
                    // rejects throws unless invalid properties are ignored.
                    setProperty(entry.getKey(), entry.getValue().getDefaultValue());
                }
                else
                    throw new InvalidPropertyException(entry.getKey(), getString(entry.getKey()));
            }
        }
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener)
    {
        if(property == null || property.length() == 0)
        {
            throw new NullPointerException("Property name cannot be null");
        }
        else if(listener != null)
        {
            _propertyChangeSupport.addPropertyChangeListener(property, listener);
        }
    }

    /**
     * Whether the configuration file existed and was loaded.
     *
     * @return boolean, TRUE if loaded
     */
    public boolean isLoaded()
    {
        return _loaded;
    }

    public boolean isIgnoreInvalidProps()
    {
        return _ignoreInvalidProps;
    }

    public boolean isModified()
    {
        return _modified;
    }

    /**
     * Saves the configuration to its file, using the assigned writer or a DefaultConfigurationWriter.
     */
    public void saveConfig()
    {
        ConfigurationWriter writer;
        // The default writer is created once and kept for later saves.
        if(_configWriter != null)
            writer = _configWriter;
        else
            _configWriter = writer = new DefaultConfigurationWriter();

        saveConfig(_configFile, writer);
    }

    /**
     * Saves the configuration to the given file using the given writer.
     */
    public synchronized void saveConfig(File file, ConfigurationWriter writer)
    {
        Debugger.debug(Debug.IO , "Saving Configuration to file " + file);

        writer.writeConfig(file, this);
    }
}
