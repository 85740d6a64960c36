package org.quadeno.config;

/**
 * Accepts whole numbers no smaller than a minimum and supplies a fixed default.
 */
public class NumberPropertyValidator extends DefaultPropertyValidator
{
    protected final int _minimum;

    protected NumberPropertyValidator(int minimum, int defaultValue)
    {
        // The default is stored as text and is not compared with the minimum.
        super(String.valueOf(defaultValue));
        _minimum = minimum;
    }

    /**
     * Creates a validator for whole numbers of at least the minimum.
     *
     * @param minimum the smallest value accepted
     * @param defaultValue the default value
     * @return the validator
     */
    public static NumberPropertyValidator createMinValidator(int minimum, int defaultValue)
    {
        return new NumberPropertyValidator(minimum, defaultValue);
    }

    /**
     * Returns TRUE if the value is a whole number no smaller than the minimum; null and other text
     * are refused.
     */
    public boolean isPropertyValid(String value)
    {
        try
        {
            // parseInt accepts a leading sign but refuses spaces, decimals and values beyond int
            // range. E.g. with minimum 1, "0" and " 5" are refused and "12" passes.
            return value != null && Integer.parseInt(value) >= _minimum;
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
    }
}
