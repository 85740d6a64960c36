package org.quadeno.config;

public interface PropertyValidator
{

    /**
     * Takes the candidate value, not the property name. Any null handling is left to each
     * implementation.
     */
    public boolean isPropertyValid(String value);

	/**
     * Retrieves the default value for this property validator. This is almost always the value to be used
     * in the case a property is not defined.  This is especially useful when dealing with grouping properties
     * and unspecified validators.
     * @return String, the default value
     */
    public String getDefaultValue();
}
