/*
 * Covers the properties-backed configuration: loading a file, attaching GUI validators that supply
 * defaults and refuse bad values, and firing change events. It also covers saving backslashes and
 * non-ASCII text, and reading the file back, including through a read-only view. Validators are
 * registered by constructing a GuiConfigurable on the configuration, and a second registration on
 * the same configuration throws. The writer's backslash escaping is tested on its own, as is a
 * small typed settings object.
 */
package org.quadeno.config;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationTest
{
    @TempDir
    Path _dir;

    @Test
    void loadsValidatesSavesAndReloadsAPropertiesFile() throws Exception
    {
        File file = _dir.resolve("app.props").toFile();
        // A width of 5 is below the validator's minimum and is replaced by the default during
        // validation. The doubled backslash in the file reads back as a single one.
        Files.writeString(file.toPath(), "gui.defaultAppWidth=5\ngui.defaultAppHeight=700\nother.path=a\\\\b\n");

        Configuration config = new Configuration(file);
        assertTrue(config.isLoaded());
        new GuiConfigurable(config);
        // Neither key is in the file, so both values come from the validators' defaults.
        assertFalse(config.getBoolean(GuiConfigurable.FULLSCREEN));
        assertTrue(config.getBoolean(GuiConfigurable.STARTUP_WIZARD));

        List<PropertyChangeEvent> events = new ArrayList<>();
        config.addPropertyChangeListener(GuiConfigurable.DEFAULT_APP_HEIGHT, events::add);
        // Setting an invalid value throws, even though the file already holds that value.
        assertThrows(InvalidPropertyException.class, () -> config.setProperty(GuiConfigurable.DEFAULT_APP_WIDTH, "5"));
        assertTrue(config.setProperty(GuiConfigurable.DEFAULT_APP_HEIGHT, 480));
        assertEquals(1, events.size());
        // The listener gets the old value as the string read from the file.
        assertEquals("700", events.get(0).getOldValue());
        assertTrue(config.isModified());

        // Passing true replaces invalid values with their defaults, so the width of 5 becomes 800.
        config.validateProperties(true);
        assertEquals(800, config.getInteger(GuiConfigurable.DEFAULT_APP_WIDTH));
        // A leading double backslash, a trailing backslash and non-ASCII letters must survive the
        // save and reload unchanged.
        config.setProperty("share", "\\\\fileserver\\builds");
        config.setProperty("temp", "C:\\temp\\");
        config.setProperty("greeting", "Gr\u00fc\u00df Gott");
        config.saveConfig();
        // Read as ISO-8859-1, the properties file encoding; the first saved line is expected to
        // hold a GUI key.
        assertTrue(Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1).get(0).startsWith(GuiConfigurable.GUI_PREFIX));

        Configuration reloaded = new Configuration(file);
        new GuiConfigurable(reloaded);
        // Passing false throws on an invalid value, so this call also shows that every saved value
        // is valid.
        reloaded.validateProperties(false);
        assertEquals(800, reloaded.getInteger(GuiConfigurable.DEFAULT_APP_WIDTH));
        assertEquals(480, reloaded.getInteger(GuiConfigurable.DEFAULT_APP_HEIGHT));
        assertEquals("a\\b", reloaded.getString("other.path"));
        assertEquals("\\\\fileserver\\builds", reloaded.getString("share"));
        assertEquals("C:\\temp\\", reloaded.getString("temp"));
        assertEquals("Gr\u00fc\u00df Gott", reloaded.getString("greeting"));

        // The read-only view reads the same file, but setting a value or saving is unsupported.
        ReadOnlyConfiguration readOnly = new ReadOnlyConfiguration(file);
        assertEquals("480", readOnly.getString(GuiConfigurable.DEFAULT_APP_HEIGHT));
        assertThrows(UnsupportedOperationException.class, () -> readOnly.setProperty(GuiConfigurable.DEFAULT_APP_HEIGHT, "500"));
        assertThrows(UnsupportedOperationException.class, () -> readOnly.saveConfig());
    }

    @Test
    void validatorsSupplyDefaultsAndRefuseBadValues() throws Exception
    {
        // A missing file leaves the configuration unloaded but usable through the validators'
        // defaults.
        Configuration config = new Configuration(_dir.resolve("missing.props").toFile());
        assertFalse(config.isLoaded());
        new GuiConfigurable(config);

        assertEquals(800, config.getDefaultInteger(GuiConfigurable.DEFAULT_APP_WIDTH));
        assertEquals(600, config.getInteger(GuiConfigurable.DEFAULT_APP_HEIGHT));
        assertTrue(config.getDefaultBoolean(GuiConfigurable.STARTUP_WIZARD));
        assertFalse(config.getDefaultBoolean(GuiConfigurable.FULLSCREEN));

        PropertyValidator width = config.getPropertyValidator(GuiConfigurable.DEFAULT_APP_WIDTH);
        assertTrue(width.isPropertyValid("10"));
        // Widths from 10 upward pass; 9, a non-number and null fail.
        assertFalse(width.isPropertyValid("9"));
        assertFalse(width.isPropertyValid("ten"));
        assertFalse(width.isPropertyValid(null));
        PropertyValidator fullscreen = config.getPropertyValidator(GuiConfigurable.FULLSCREEN);
        assertTrue(fullscreen.isPropertyValid("true"));
        // Booleans must be spelled exactly "true" or "false".
        assertFalse(fullscreen.isPropertyValid("yes"));

        assertThrows(InvalidPropertyException.class, () -> config.setProperty(GuiConfigurable.FULLSCREEN, "yes"));
        // The refused set leaves the default value in place.
        assertEquals("false", config.getString(GuiConfigurable.FULLSCREEN));
        // Validators can be registered only once per configuration.
        assertThrows(IllegalArgumentException.class, () -> new GuiConfigurable(config));
    }

    @Test
    void validateWithoutDefaultsThrowsForTheInvalidValue() throws Exception
    {
        File file = _dir.resolve("bad.props").toFile();
        Files.writeString(file.toPath(), "gui.defaultAppHeight=tall\n");
        Configuration config = new Configuration(file);
        new GuiConfigurable(config);

        InvalidPropertyException e = assertThrows(InvalidPropertyException.class, () -> config.validateProperties(false));
        // The message names both the key and the bad value, and the stored value stays unchanged.
        assertTrue(e.getMessage().contains(GuiConfigurable.DEFAULT_APP_HEIGHT) && e.getMessage().contains("tall"));
        assertEquals("tall", config.getString(GuiConfigurable.DEFAULT_APP_HEIGHT));
    }

    @Test
    void escapeBackslashDoublesEveryBackslash()
    {
        assertEquals("a\\\\b", DefaultConfigurationWriter.escapeBackslash("a\\b"));
        // Every backslash doubles, so two become four and a trailing one is doubled too; null
        // gives an empty string.
        assertEquals("\\\\\\\\x", DefaultConfigurationWriter.escapeBackslash("\\\\x"));
        assertEquals("\\\\", DefaultConfigurationWriter.escapeBackslash("\\"));
        assertEquals("dir\\\\", DefaultConfigurationWriter.escapeBackslash("dir\\"));
        assertEquals("", DefaultConfigurationWriter.escapeBackslash(null));
        // Writes key, an equals sign, the escaped value and a newline.
        assertEquals("key=C:\\\\x\n", DefaultConfigurationWriter.configString("key", "C:\\x"));
    }

    @Test
    void settingsObjectReadsTypedValues()
    {
        SettingsObject settings = new SettingsObject()
        {
            {
                // Set from the instance initializer of an anonymous subclass.
                setInt("count", 7);
                setBoolean("on", true);
                setString("word", "seven");
            }
        };

        assertEquals(7, settings.getInt("count"));
        assertTrue(settings.getBoolean("on"));
        assertEquals("7", settings.getString("count"));
        // getInt reads a non-numeric or missing value as 0, while getString on a missing key
        // throws NullPointerException.
        assertEquals(0, settings.getInt("word"));
        assertEquals(0, settings.getInt("missing"));
        assertThrows(NullPointerException.class, () -> settings.getString("missing"));
    }
}
