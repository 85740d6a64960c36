package org.quadeno.util;

/**
 * Static string helpers. It is never instantiated.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * Joins the values with the separator between each two, e.g. {"avi", "mp4"} and ',' give
     * "avi,mp4".
     *
     * @param values the values to join
     * @param separator the character put between values
     * @return the joined text, empty when there are no values
     */
    public static String join(String[] values, char separator)
    {
        StringBuilder buffer = new StringBuilder();
        // A null array throws NullPointerException; a null element appears as "null", e.g. {"a",
        // null} gives "a,null".
        for (int i = 0; i < values.length; i++)
        {
            // No separator before the first value, so {"avi"} gives "avi".
            if (i > 0)
            {
                buffer.append(separator);
            }
            buffer.append(values[i]);
        }
        return buffer.toString();
    }
}
