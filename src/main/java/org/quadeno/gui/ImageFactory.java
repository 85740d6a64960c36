/*
 * Static cache of Swing icons keyed by name, filled from classpath resources under images/ through
 * the context class loader captured when the class initialises. getImageIcon loads an icon on a
 * cache miss and stores it. preloadImages runs a pass on the Swing event thread that loads each
 * map value and registers it under its key through addImageIcon. The synchronized cache methods
 * share one class-level lock, and the _replaceExisting flag decides whether addImageIcon may
 * overwrite a name. getBufferedImage reads straight from the resource and bypasses the cache.
 */
package org.quadeno.gui;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

public final class ImageFactory
{
    private final static ClassLoader _classLoader = Thread.currentThread().getContextClassLoader();
        
    private final static String IMAGE_PATH = "images/";
    
    private final static Map<String, ImageIcon> _imageIcons = new HashMap<String, ImageIcon>();
    
    private static boolean _replaceExisting = false;
    
    private ImageFactory() {}
    
    public static void preloadImages(Map<String, String> images)
    {
        preloadImages(images, false);
    }
    
    /**
     * With wait true the caller blocks until the pass finishes; this must not be used from the
     * event thread itself, because invokeAndWait refuses that case.
     */
    public static void preloadImages(final Map<String, String> images, boolean wait)
    {
        Runnable preloader = new Runnable()
        {
            public void run()
            {
                Debugger.debug(Debug.IO, "Preloading Images");                
                for (Map.Entry<String, String> entry : images.entrySet())
                {
                    // getImageIcon already caches the file under its file name, so with
                    // _replaceExisting false, addImageIcon changes nothing when the key equals the
                    // file name, as in IconConstants.IMAGE_MAP; a different key adds an alias to
                    // the same icon.
                    addImageIcon(entry.getKey(), ImageFactory.getImageIcon(entry.getValue()));
                }
            }
        };
        
        if (wait)
        {
            try
            {
                SwingUtilities.invokeAndWait(preloader);
            }
            catch (Exception e)
            {
                Debugger.debug(Debug.EXCEPTION, "An error occured while preloading images.",e);
            }
        }
        else
        {
            SwingUtilities.invokeLater(preloader);
        }
    }
    
    public synchronized static ImageIcon getImageIcon(String name)
    {
       ImageIcon icon;
       // A missing resource still caches an empty ImageIcon, so callers never get null and the
       // failed lookup is not retried for that name.
       if ((icon = _imageIcons.get(name)) == null)
       {
           Debugger.debug(Debug.IO, "Loading image ["+name+"]");
           URL url = _classLoader.getResource(IMAGE_PATH + name);
           icon = url != null ? new ImageIcon(url) : new ImageIcon();
           _imageIcons.put(name, icon);
       }
       return icon;
    }
    
    public synchronized static boolean addImageIcon(String name, ImageIcon icon)
    {
        // Returns false and keeps the old icon when the name exists and replacing is off;
        // otherwise it stores the icon and returns true.
        if (!_replaceExisting && _imageIcons.containsKey(name))
        {
            return false;
        }
        else
        {
            _imageIcons.put(name, icon);
            return true;
        }
    }
    
    public synchronized static Collection<ImageIcon> getImages()
    {
        // The returned views are read-only but backed by the cache, so they reflect later
        // additions and removals.
        return Collections.unmodifiableCollection(_imageIcons.values());
    }
    
    public synchronized static Collection<String> getNames()
    {
        return Collections.unmodifiableCollection(_imageIcons.keySet());
    }
    
    public synchronized static void removeImageIcon(String name)
    {
        _imageIcons.remove(name);
    }  
    
    public static BufferedImage getBufferedImage(String name)
    {
        BufferedImage image;
        try
        {
           // A missing resource gives a null URL, which ImageIO.read rejects; that case, like a
           // read failure, is caught, logged and turned into a null return.
           image = ImageIO.read(_classLoader.getResource(IMAGE_PATH + name));
        }
        catch(Exception e)
        {
            Debugger.debug(Debug.GUI, "Failed to load BufferedImage: " + name,e);
            image = null;
        }
        return image;           
    }

    public static boolean isReplaceExisting()
    {
        return _replaceExisting;
    }

    /**
     * The flag is a plain static shared by all callers and affects every later addImageIcon call.
     */
    public static void setReplaceExisting(boolean replace)
    {
        _replaceExisting = replace;
    }       
}
