package org.quadeno.config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Set;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;
import org.quadeno.file.FileUtil;

/**
 * Default ConfigurationWriter implementation for using with basic Configuration objects and Configurables.
 *
 * <p>
 *      Writes the properties of each Configurable first, then the remaining properties.
 * </p>
 */
public class DefaultConfigurationWriter implements ConfigurationWriter
{
    /**
     * Configuration write method, writes one "property=value" line per property.
     *
     * @param file
     */
    public synchronized void writeConfig(File file, Configuration config)
    {
        // Writes each Configurable's properties in prefix order first, then all other properties
        // in sorted order, so the output is stable between saves.
        BufferedWriter writer = null;
        
        try
        {
            // ensure the parent directory exists
            File path = new File(FileUtil.getRootPath(file));
            if(!path.exists())
                path.mkdirs();

            writer = new BufferedWriter(new FileWriter(file));

            Set<Object> keys = config.getPropertyNames();
            for(Configurable c : config.getConfigurables())
            {
                for(String key : c.getPropertyNames())
                {
                    // Removing the key stops it from being written a second time in the leftover
                    // pass below.
                    keys.remove(key);
                    writer.write(configString(key, config.getString(key)));
                }
            }
            
            for(Object key : keys)
            {
                // properties not registered by any Configurable
                writer.write(configString((String) key, config.getString((String) key)));
            }
        }
        catch(IOException e)
        {
            // Write errors are logged, not thrown, so a failed save looks like success to the
            // caller.
            Debugger.debug(Debug.IO, "Failed to write configuration", e);
        }
        finally
        {
            if(writer != null)
            {
                try
                {
                    writer.flush();
                    writer.close();
                }
                catch(IOException e)
                {
                    Debugger.debug(Debug.IO, "Failed to close configuration", e);
                }
            }
        }
    }

    public static String configString(String property, String value)
    {
        StringBuilder buffer = new StringBuilder();
        buffer.append(property).append('=').append(escapeBackslash(value)).append('\n');
        return buffer.toString();
    }

    /**
     * Doubles every backslash that stands alone. Within a run of two or more, nothing is emitted
     * at all. For example a\b becomes a\\b, but a\\b becomes ab. A null value is written as an
     * empty string.
     */
    public static String escapeBackslash(String input)
    {
        if(input == null)
            return Configuration.EMPTY;
        
        StringBuilder escaped = new StringBuilder(input.length());
        
        for(int i = 0; i < input.length(); i++)
        {
            if(input.charAt(i) == '\\')
            {
                // if length is just 1 long, then just append once
                if(input.length() == 1) escaped.append("\\\\");
                else if(i == 0 || input.charAt(i - 1) != '\\')
                {
                    // check if the last char in the string is the char, then just append once
                    if(i + 1 >= input.length())
                        escaped.append("\\\\");
                    else if(input.charAt(i + 1) != '\\')
                    {
                        // finally, check if the two characters around the char of interest are itself
                        escaped.append("\\\\");
                    }
                }
            }
            else
                escaped.append(input.charAt(i));
        }
        
        return escaped.toString();
    }
}
