/*
 * Boot step that preloads the IconConstants map through ImageFactory, then every extra map callers
 * registered. Success is tracked in BootLoader's _loaded flag, so a successful load is not
 * repeated. A failure is logged, leaves the flag false and lets a later load call try again.
 */
package org.quadeno.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.quadeno.app.BootLoader;
import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

public class ImageBootLoader extends BootLoader
{
    protected final List<Map<String, String>> _customLoadMaps = new ArrayList<Map<String, String>>();
    
    public ImageBootLoader()
    {
        super("Images Loader", "Loading Images...");
    }
    
    /**
     * Null and empty maps are dropped; a map added after a successful load is never preloaded by
     * this loader.
     */
    public void addPreloadMap(Map<String, String> preloadMap)
    {
        if (preloadMap != null && !preloadMap.isEmpty())
        {
            _customLoadMaps.add(preloadMap);
        }
    }
    
    @Override
    public boolean load()
    {
        if (!isLoaded())
        {
            try
            {
                // This overload only queues the work on the Swing event thread, so _loaded
                // becoming true means queued, not finished, and exceptions thrown inside that work
                // do not reach this catch.
                ImageFactory.preloadImages(IconConstants.IMAGE_MAP);
                
                if (!_customLoadMaps.isEmpty())
                {
                    for (Map<String, String> customPreloadMap : _customLoadMaps)
                    {
                        ImageFactory.preloadImages(customPreloadMap);
                    }
                }
                
                _loaded = true;
            }         
            catch (Exception e)
            {
                Debugger.debug(Debug.EXCEPTION, e, true);
                _loaded = false;
            }        
        }
        return _loaded;
    }
}
