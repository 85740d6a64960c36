/*
 * Tests the data jars and the generic item manager. A helper writes a jar holding an image
 * descriptor and one 2×3 PNG, so a descriptor can name both an image that exists and one that does
 * not. Image jars are expected to return the same image object on a repeated request, null for an
 * unknown name, and an IOException for a named image missing from the jar. The manager test
 * records event types with their sources, and the last test checks the library's own descriptor.
 */
package org.quadeno.data;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quadeno.vnglib;

class DataTest
{
    @TempDir
    Path _dir;

    File writeJar(String descriptor) throws IOException
    {
        // Each call rewrites images.jar in the test's temporary directory.
        File jar = _dir.resolve("images.jar").toFile();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
        {
            out.putNextEntry(new JarEntry(ImageDataJar.IMG_DESCRIPTOR));
            // The descriptor text goes in as ISO-8859-1 under the descriptor's entry name.
            out.write(descriptor.getBytes(StandardCharsets.ISO_8859_1));
            out.putNextEntry(new JarEntry("img/logo.png"));
            // Encodes a blank 2 by 3 PNG straight into the open jar entry; the test reads those
            // sizes back.
            ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_ARGB), "png", out);
        }
        return jar;
    }

    @Test
    void imageDataJarReadsImagesNamedInItsDescriptor() throws IOException
    {
        ImageDataJar jar = new ImageDataJar(writeJar("logo=img/logo.png\nlost=img/lost.png\n"));
        assertTrue(jar.contains("logo"));

        Image logo = jar.getImage("logo");
        ImageIcon icon = new ImageIcon(logo);
        assertEquals(2, icon.getIconWidth());
        assertEquals(3, icon.getIconHeight());
        // A repeated request returns the same image object.
        assertSame(logo, jar.getImage("logo"));
        assertNull(jar.getImage("unknown"));
        // A name the descriptor lists but whose entry is absent throws, while an unlisted name
        // gives null.
        assertThrows(IOException.class, () -> jar.getImage("lost"));
    }

    @Test
    void dataJarsNeedAFileAndADescriptor() throws IOException
    {
        // A file that does not exist is refused when the jar is constructed.
        assertThrows(IllegalArgumentException.class, () -> new DataJar(_dir.resolve("none.jar").toFile()));
        File empty = writeJar("");
        // An empty descriptor makes the image jar fail with an IOException.
        assertThrows(IOException.class, () -> new ImageDataJar(empty));
        // A jar built from a File equals one built from the same path string.
        assertEquals(new DataJar(empty), new DataJar(empty.getPath()));
    }

    /** A manager of strings whose protected operations the test calls. */
    static class Names extends AbstractDataManager<String>
    {
        Names()
        {
            super("Names", String.class);
        }
    }

    @Test
    void managerFiresEventsForAddReplaceRemoveAndClear()
    {
        Names names = new Names();
        List<String> events = new ArrayList<>();
        names.addManagerListener(e -> events.add(e.getType() + ":" + e.getSource()));

        assertTrue(names.addItem("a", "alpha"));
        // A duplicate key is refused until replacement is turned on, and a null key is refused.
        assertFalse(names.addItem("a", "other"));
        assertFalse(names.addItem(null, "none"));
        names.setReplaceExisting(true);
        assertTrue(names.addItem("a", "again"));
        assertTrue(names.addItem("b", "beta"));
        // Removing returns the value that was removed.
        assertEquals("again", names.removeItem("a"));
        assertTrue(names.contains("b"));
        assertTrue(names.removeAllItems());

        // Each event's source is the item concerned, or null for a clear; refused additions fire
        // nothing.
        assertEquals(List.of("ADDED:alpha", "ADDED:again", "ADDED:beta", "REMOVED:again", "CLEARED:null"), events);
        assertTrue(names.isEmpty());
    }

    @Test
    void libraryDescriptorNamesItsJarVersionAndChangeLog()
    {
        JarDescriptor descriptor = vnglib.getDescriptor();
        // The text joins the jar's name and its version.
        assertEquals("vnglib.jar v2.1.0", descriptor.toString());
        // The change log path must resolve as a resource on the descriptor class's loader.
        assertNotNull(descriptor.getClass().getClassLoader().getResource(descriptor.getChangeLogPath()));
    }
}
