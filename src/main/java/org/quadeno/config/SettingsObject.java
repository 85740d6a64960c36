/*
 * Holds named settings in a HashMap. The typed setters store ints and booleans as Strings, and the
 * typed getters parse whatever toString returns for the stored value.
 */
package org.quadeno.config;

import java.util.HashMap;
import java.util.Map;

public class SettingsObject
{
	protected final Map<String, Object> _settings = new HashMap<String, Object>();

    public SettingsObject() { }

    public String getString(String setting)
    {
        // An unknown setting makes get return null, so this method and getBoolean throw
        // NullPointerException. getInt catches that case, together with parse failures, and
        // returns 0.
        return _settings.get(setting).toString();
    }

    public boolean getBoolean(String setting)
    {
        return Boolean.parseBoolean(_settings.get(setting).toString());
    }

    public int getInt(String setting)
    {
        try
        {
            return Integer.parseInt(_settings.get(setting).toString());
        }
        catch(Exception e)
        { }

        return 0;
    }

    public Object getObject(String setting)
    {
        return _settings.get(setting);
    }

    protected void setString(String setting, String value)
    {
        _settings.put(setting, value);
    }

    protected void setInt(String setting, int value)
    {
        // Storing the decimal string lets getString return it unchanged: setInt(k, 42) then
        // getString(k) gives "42".
        _settings.put(setting, String.valueOf(value));
    }

    protected void setBoolean(String setting, boolean value)
    {
        _settings.put(setting, String.valueOf(value));
    }

    protected void setObject(String setting, Object obj)
    {
        _settings.put(setting, obj);
    }
}
