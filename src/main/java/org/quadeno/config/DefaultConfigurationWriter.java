package org.quadeno.config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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

            // ISO-8859-1, the encoding that Configuration's Properties.load(InputStream) reads.
            writer = new BufferedWriter(new FileWriter(file, StandardCharsets.ISO_8859_1));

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
                    // The writer is closed even when the flush fails.
                    try
                    {
                        writer.flush();
                    }
                    finally
                    {
                        writer.close();
                    }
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
     * Doubles every backslash, since Properties.load reads each pair back as one. For example a\b
     * becomes a\\b, and a\\b becomes a\\\\b. A null value is written as an empty string.
     */
    public static String escapeBackslash(String input)
    {
        if(input == null)
            return Configuration.EMPTY;
        
        StringBuilder escaped = new StringBuilder(input.length());
        
        for(int i = 0; i < input.length(); i++)
        {
            if(input.charAt(i) == '\\')
                escaped.append("\\\\");
            else
                escaped.append(input.charAt(i));
        }
        
        return escaped.toString();
    }
}
