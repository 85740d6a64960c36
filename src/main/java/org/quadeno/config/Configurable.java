package org.quadeno.config;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

/**
 * Groups properties under one dot-terminated prefix inside a Configuration. Equality and hash code
 * rest on the prefix alone, matching the Configuration's rule that each prefix is registered once.
 */
public class Configurable
{
    protected final Configuration _config;

    protected final String _prefix;

    protected final Set<String> _propertyNames = new TreeSet<String>();

    /**
     * Constructor for a Configurable. This instance is responsible for keeping track of all properties
     * that are registered within it.<p>
     * The prefix is used in 'dot' notation; a trailing '.' is appended if it is missing.<p>
     * ie: "configPrefix.prefix"
     *
     * @param config  Configuration to register this Configurable with
     * @param prefix  String - prefix for all properties.
     *                Note: must not already be registered with the Configuration
     */
    public Configurable(Configuration config, String prefix)
    {
        // The prefix is checked before the config so that an empty prefix never reaches charAt
        // below, which would throw StringIndexOutOfBoundsException.
        if (prefix == null || prefix.length() == 0)
        {
            throw new IllegalArgumentException("Configurable prefix cannot be null/empty");
        }
        else if (config == null)
        {
            throw new NullPointerException("Configuration cannot be null");
        }

        _config = config;

        // create the prefix and check if ending with a period is found. if not, then
        // provide it.
        _prefix = prefix.charAt(prefix.length() - 1) == '.' ? prefix : prefix + '.';

        // finally, register this configuration with the Configuration instance
        _config.registerConfigurable(this);
    }

    /**
     * Constructor for a Configurable. This instance is responsible for keeping track of all properties
     * that are registered within it.<p>
     * The prefix is used in 'dot' notation; a trailing '.' is appended if it is missing.<p>
     * ie: "configPrefix.prefix"
     *
     * @param config  Configuration to register this Configurable with
     * @param prefix  String - prefix for all properties.
     *                Note: must not already be registered with the Configuration
     * @param defaultProps Properties default properties for this Configurable
     */
    public Configurable(Configuration config, String prefix, Map<Object, Object> defaultProps)
    {
        // Registration with the Configuration happens before any default is applied. A duplicate
        // prefix therefore fails before any property is touched.
        this(config, prefix);
        
        // register the properties and ensure that they reside after this Configurable's prefix
        Entry<Object, Object> entry;
        // Every key must be a String or the cast throws ClassCastException. Each key is prefixed
        // by registerProperty, so "width" becomes "gui.width". A null defaultProps throws
        // NullPointerException.
        for (Iterator<Entry<Object, Object>> i = defaultProps.entrySet().iterator(); i.hasNext();)
        {
            entry = i.next();
            
            // A null value registers the name without a default. The property is then set to null,
            // which fails unless a validator accepts it or invalid properties are ignored.
            registerProperty((String) entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : null);
        }
    }

    /**
     * Helper Method to register a property within this Configurable class for use in a data-driven manner.
     *
     * @param property String, the property name
     * @param defaultValue String, the default value the property will be given if no other value was provided.
     */
    protected final void registerProperty(String property, String defaultValue)
    {
        registerProperty(property, defaultValue, null);
    }

    /**
     * Helper Method to register a property within this Configurable class for use in a data-driven manner.
     *
     * @param property String, the property name
     * @param validator PropertyValidator, for use to validate the property's assigned values.
     */
    protected final void registerProperty(String property, PropertyValidator validator)
    {
        registerProperty(property, null, validator);
    }

    /**
     * Helper Method to register a property within this Configurable class for use in a data-driven manner.
     *
     * @param property String, the property name
     * @param defaultValue String, the default value the property will be given if no other value was provided.
     * @param validator PropertyValidator, for use to validate the property's assigned values.
     */
    protected final void registerProperty(String property, String defaultValue, PropertyValidator validator)
    {
        if (property == null || property.length() == 0)
        {
            throw new IllegalArgumentException("Property name cannot be null/empty");
        }

        // if the user did not prefix the property, then put it there to ensure tracking.
        // this also ensures that a single Configuration can handle multiple property
        // grouping contexts (or none) for a single Configuration object.
        if (!property.startsWith(_prefix))
            property = _prefix + property;

        // Names are kept sorted and without duplicates, so registering the same name twice records
        // it once.
        _propertyNames.add(property);

        // ensure that the Configuration values actually contain this property
        if (!_config.hasProperty(property))
            _config.setProperty(property,
                               defaultValue != null ? defaultValue : (validator != null ? validator.getDefaultValue()
                                       : null));

        // ensure that default values and property validators are known to the Configuration
        if (defaultValue != null)
        {
            _config.registerDefault(property, defaultValue);
        }

        if (validator != null)
        {
            _config.addPropertyValidator(property, validator);
        }
    }

    /**
     * Respective configurable prefix, for this configuration's property management.
     *
     * @return String, the prefix ending with '.'
     */
    public String getPrefix()
    {
        return _prefix;
    }

    /**
     * Provides native iteration method to traverse the registered properties for this configuration.
     *
     * @return Set of the registered property names
     */
    public Set<String> getPropertyNames()
    {
        // read-only view of the registered names
        return Collections.unmodifiableSet(_propertyNames);
    }

    /**
     * The Containing Configuration object which tracks all properties registered in this Configuration prefixing struct.
     *
     * @return the Configuration
     */
    public Configuration getConfig()
    {
        return _config;
    }

    /**
     * Looks up Runtime (i.e. -DpropertyName=value) definitions for the respective property names and
     * registers each defined one with its value as default.
     *
     * @param properties the system property names to look up
     */
    protected final void loadProperties(String... properties)
    {
        String value;
        for (String property : properties)
        {
            // only load property if not null
            if ((value = System.getProperty(property)) != null)
            {
                // The system property's value becomes the default. It is stored only when the
                // Configuration does not already hold the name, and it is also recorded in the
                // default set.
                registerProperty(property, value);
            }
        }
    }

    public int hashCode()
    {
        return _prefix.hashCode();
    }

    public String toString()
    {
        StringBuilder buffer = new StringBuilder();

        buffer.append("[Configurable Prefix: ").append(_prefix);
        buffer.append(' ').append(_propertyNames);
        buffer.append(']');

        return buffer.toString();
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof Configurable)
        {
            // Matches hashCode, since both compare only the prefix.
            return _prefix.compareTo(((Configurable) obj)._prefix) == 0;
        }
        else
        {
            return false;
        }
    }
}
