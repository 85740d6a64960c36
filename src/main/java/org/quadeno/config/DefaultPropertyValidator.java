package org.quadeno.config;

/**
 * Accepts any value except null and supplies a fixed default.
 */
public class DefaultPropertyValidator implements PropertyValidator
{
	protected final String _defaultValue;

    public DefaultPropertyValidator(String defaultValue)
    {
    	_defaultValue = defaultValue;
	}

    /**
     * Returns TRUE if the value specified property is indeed NOT null.
     */
    public boolean isPropertyValid(String property)
    {
        return property != null;
    }

    /**
     * Returns the default value for this property validator. This is almost always the value to be used
     * in the case a property is not defined.  This is especially useful when dealing with grouping properties
     * and empty defaults.
     * @return String, default property value
     */
    public String getDefaultValue() { return _defaultValue; }
}
