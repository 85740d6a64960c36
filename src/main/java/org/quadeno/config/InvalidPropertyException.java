package org.quadeno.config;

/**
 * Thrown when a property is given a value that its validator refuses.
 */
public class InvalidPropertyException extends RuntimeException
{
    /**
     * @param property the name of the property
     * @param value the refused value
     */
    public InvalidPropertyException(String property, String value)
    {
        // E.g. property "size" with value "-1" gives "Invalid value [-1] for property [size]".
        super("Invalid value [" + value + "] for property [" + property + "]");
    }
}
