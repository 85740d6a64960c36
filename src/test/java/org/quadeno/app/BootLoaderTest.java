/*
 * Checks that booting runs its loaders in turn and reports progress before and after each as a
 * share of the loader count. Loaders that are already loaded are skipped unless reloadable. A
 * runtime exception in a loader is expected to surface as an ExceptionInInitializerError and stop
 * the loaders after it. The last test boots the image loader and checks that every named icon has
 * the size its name implies, and that an extra name resolves to an existing icon.
 */
package org.quadeno.app;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.quadeno.gui.IconConstants;
import org.quadeno.gui.ImageBootLoader;
import org.quadeno.gui.ImageFactory;

class BootLoaderTest
{
    /** Counts its loads; starts loaded when asked. */
    static class Counting extends BootLoader
    {
        int _loads;

        Counting(String name, boolean loaded, boolean reloadable)
        {
            super(name, "Loading " + name, reloadable);
            // Sets the base class's loaded flag directly, so a loader can begin as already loaded.
            _loaded = loaded;
        }

        @Override
        public boolean load()
        {
            _loads++;
            // Assigns and returns true, so each counted load also marks the loader loaded.
            return _loaded = true;
        }
    }

    @Test
    void bootRunsLoadersInOrderWithProgress()
    {
        Counting fresh = new Counting("fresh", false, false);
        Counting loaded = new Counting("loaded", true, false);
        Counting reloadable = new Counting("reloadable", true, true);
        Counting last = new Counting("last", false, false);
        List<String> progress = new ArrayList<>();

        BootLoader.boot((text, percent) -> progress.add(text + " " + percent), fresh, loaded, reloadable, last);

        // With four loaders each step is 25 percent, and every loader reports the value before and
        // after it. The third, for example, reports 50 then 75; the skipped loader reports its
        // progress too.
        assertEquals(List.of("Loading fresh 0", "Loading fresh 25", "Loading loaded 25", "Loading loaded 50",
                "Loading reloadable 50", "Loading reloadable 75", "Loading last 75", "Loading last 100"), progress);
        assertEquals(1, fresh._loads);
        // Already loaded and not reloadable, so its load never runs.
        assertEquals(0, loaded._loads);
        // Reloadable, so it runs even though it starts loaded.
        assertEquals(1, reloadable._loads);
        assertTrue(last.isLoaded());
    }

    @Test
    void aRuntimeFailureStopsBooting()
    {
        Counting after = new Counting("after", false, false);
        BootLoader failing = new BootLoader("failing", "Failing")
        {
            @Override
            public boolean load()
            {
                throw new IllegalStateException("broken");
            }
        };

        // The runtime exception comes out wrapped, and the loader after it never runs.
        assertThrows(ExceptionInInitializerError.class, () -> BootLoader.boot(failing, after));
        assertEquals(0, after._loads);
        // An empty name is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new Counting("", false, false));
    }

    @Test
    void imageBootLoaderPreloadsEveryIconAtItsSize() throws Exception
    {
        ImageBootLoader images = new ImageBootLoader();
        images.addPreloadMap(Map.of("logo", IconConstants.WARNING32_ICON));
        BootLoader.boot(images);
        assertTrue(images.isLoaded());
        // Lets anything the load queued on the event thread finish before the icons are checked.
        SwingUtilities.invokeAndWait(() -> {});

        for (String name : IconConstants.IMAGE_MAP.keySet())
        {
            // The expected size comes from the name: a name containing 32 means 32 pixels, 24
            // means 24, and any other means 16.
            int size = name.contains("32") ? 32 : name.contains("24") ? 24 : 16;
            ImageIcon icon = ImageFactory.getImageIcon(name);
            assertEquals(size, icon.getIconWidth(), name);
            assertEquals(size, icon.getIconHeight(), name);
        }
        assertTrue(ImageFactory.getNames().containsAll(IconConstants.IMAGE_MAP.keySet()));
        // The extra preload name resolves to the very icon object of the constant it maps to.
        assertSame(ImageFactory.getImageIcon(IconConstants.WARNING32_ICON), ImageFactory.getImageIcon("logo"));
    }
}
