package org.quadeno.config;

/**
 * Accepts "true" and "false" and supplies a fixed default.
 */
public class BooleanPropertyValidator extends DefaultPropertyValidator
{
    /** Boolean validator whose default is "false" */
    public static final BooleanPropertyValidator DEFAULT_FALSE_VALIDATOR = new BooleanPropertyValidator(false);

    /** Boolean validator whose default is "true" */
    public static final BooleanPropertyValidator DEFAULT_TRUE_VALIDATOR = new BooleanPropertyValidator(true);

    /**
     * The default is stored as "true" or "false", which isPropertyValid accepts.
     */
    protected BooleanPropertyValidator(boolean defaultValue)
    {
        super(String.valueOf(defaultValue));
    }

    /**
     * Returns TRUE if the value is "true" or "false", in any case.
     */
    public boolean isPropertyValid(String value)
    {
        // equalsIgnoreCase refuses null, so null is invalid; "TRUE" and "False" pass.
        return Boolean.TRUE.toString().equalsIgnoreCase(value) || Boolean.FALSE.toString().equalsIgnoreCase(value);
    }
}
