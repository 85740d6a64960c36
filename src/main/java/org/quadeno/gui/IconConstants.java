/*
 * Names the GUI's GIF and PNG image files as string constants and gathers them into IMAGE_MAP, an
 * unmodifiable, insertion-ordered map from each name to itself. ImageBootLoader hands that map to
 * ImageFactory.preloadImages, which loads each value as a resource under the images/ folder and
 * caches the icon under its key. Later lookups through ImageFactory.getImageIcon with the same
 * constant then hit the cache. A constant left out of the map can still be loaded on demand; it is
 * just not preloaded at start-up.
 */
package org.quadeno.gui;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields of an interface are implicitly public, static and final, so every member here is a shared
 * constant and classes can reach them by implementing the interface or by qualified name.
 */
public interface IconConstants
{
    /**
     * Each value is a file name resolved against the images/ resource path inside ImageFactory; a
     * misspelt name yields an empty ImageIcon rather than an exception, so typos show up only as
     * blank icons.
     */
    public static final String ABOUT16_ICON = "About16.gif";
    public static final String ABOUT24_ICON = "About24.gif";
    public static final String ADD16_ICON = "Add16.gif";
    public static final String ADD24_ICON = "Add24.gif";
    public static final String CONNECT_ICON = "Connect16.gif";
    public static final String COPY16_ICON = "Copy16.gif";
    public static final String COPY24_ICON = "Copy24.gif";
    public static final String DATABASE16_ICON = "Database16.gif";
    public static final String DELETE16_ICON = "Delete16.gif";
    public static final String DELETE24_ICON = "Delete24.gif";
    public static final String DISCONNECT_ICON = "Disconnect16.gif";
    public static final String DOUBLEFT24_ICON = "DoubleLeft24.gif";
    public static final String DOUBRIGHT24_ICON = "DoubleRight24.gif";
    public static final String DOWN24_ICON = "Down24.gif";
    public static final String EDIT16_ICON = "Edit16.gif";
    public static final String EDIT24_ICON = "Edit24.gif";
    public static final String ERROR16_ICON = "Error16.gif";
    public static final String ERROR32_ICON = "Error32.gif";
    public static final String EXPORT16_ICON = "Export16.gif";
    public static final String EXPORT24_ICON = "Export24.gif";
    public static final String FIND16_ICON = "Find16.gif";
    public static final String FIND24_ICON = "Find24.gif";
    public static final String HELP16_ICON = "Help16.gif";
    public static final String HELP24_ICON = "Help24.gif";
    public static final String HISTORY16_ICON = "History16.gif";
    public static final String HISTORY24_ICON = "History24.gif";
    public static final String IMPORT16_ICON = "Import16.gif";
    public static final String IMPORT24_ICON = "Import24.gif";
    public static final String INFORM16_ICON = "Information16.gif";
    public static final String INFORM24_ICON = "Information24.gif";
    public static final String LEFT24_ICON = "Left24.gif";
    public static final String LOCK16_ICON = "Lock16.gif";
    public static final String NEW16_ICON = "New16.gif";
    public static final String NEW24_ICON = "New24.gif";
    public static final String OPEN16_ICON = "Open16.gif";
    public static final String OPEN24_ICON = "Open24.gif";
    public static final String PREF16_ICON = "Preferences16.gif";
    public static final String PREF24_ICON = "Preferences24.gif";
    public static final String RIGHT24_ICON = "Right24.gif";
    public static final String STOP16_ICON = "Stop16.gif";
    public static final String STOP24_ICON = "Stop24.gif";
    public static final String SAVE16_ICON = "Save16.gif";
    public static final String SAVE24_ICON = "Save24.gif";
    public static final String SAVEALL16_ICON = "SaveAll16.gif";
    public static final String SAVEALL24_ICON = "SaveAll24.gif";
    public static final String SAVEAS16_ICON = "SaveAs16.gif";
    public static final String SAVEAS24_ICON = "SaveAs24.gif";
    public static final String SELECTALL16_ICON = "SelectAll16.gif";
    public static final String SUCCESS16_ICON = "Success16.gif";
    public static final String SUCCESS32_ICON = "Success32.gif";
    public static final String UNLOCK16_ICON = "Unlock16.gif";
    public static final String UP24_ICON = "Up24.gif";
    public static final String WARNING16_ICON = "Warning16.gif";
    public static final String WARNING32_ICON = "Warning32.gif";
    public static final String CLEAR_POINT_16 = "Clear_Point_16.gif";
    public static final String GREEN_POINT_16 = "Green_Point_16.gif";
    public static final String YELLOW_POINT_16 = "Yellow_Point_16.gif";
    /**
     * These two entries are PNG rather than GIF; ImageIcon reads both formats, so the cache treats
     * them the same way.
     */
    public static final String GREEN_CIRCLE_ICON = "ball_green.png";
    public static final String RED_CIRCLE_ICON = "ball_red.png";
    public static final String RED_SQUARE_ICON = "Red_Square_16.gif";
    public static final String GREEN_TRIANGLE_ICON = "Green_Triangle_16.gif";
    public static final String CHECK_ICON = "check_icon.gif";
    /**
     * Key and value are the same string here, so the cache key that ImageFactory stores equals the
     * file name. Custom preload maps may use a different key to register a file under an alias.
     * The double-brace initialiser builds an anonymous LinkedHashMap subclass, and unmodifiableMap
     * stops callers from adding entries later, so new icons have to be listed here. Insertion
     * order sets the order in which preloading walks the entries.
     */
    public static final Map<String, String> IMAGE_MAP = Collections.unmodifiableMap(new LinkedHashMap<String, String>() {{
        put(ABOUT16_ICON, ABOUT16_ICON);
        put(ABOUT24_ICON, ABOUT24_ICON);
        put(ADD16_ICON, ADD16_ICON);
        put(ADD24_ICON, ADD24_ICON);
        put(COPY16_ICON, COPY16_ICON);
        put(COPY24_ICON, COPY24_ICON);
        // The order of the puts differs slightly from the order of the constants above; only the
        // preload order depends on it.
        put(CONNECT_ICON, CONNECT_ICON);        
        put(DATABASE16_ICON, DATABASE16_ICON);
        put(DELETE16_ICON, DELETE16_ICON);
        put(DELETE24_ICON, DELETE24_ICON);
        put(DISCONNECT_ICON, DISCONNECT_ICON);
        put(DOUBLEFT24_ICON, DOUBLEFT24_ICON);
        put(DOUBRIGHT24_ICON, DOUBRIGHT24_ICON);
        put(DOWN24_ICON, DOWN24_ICON);
        put(EDIT16_ICON, EDIT16_ICON);
        put(EDIT24_ICON, EDIT24_ICON);
        put(ERROR16_ICON, ERROR16_ICON);
        put(ERROR32_ICON, ERROR32_ICON);
        put(EXPORT16_ICON, EXPORT16_ICON);
        put(EXPORT24_ICON, EXPORT24_ICON);
        put(FIND16_ICON, FIND16_ICON);
        put(FIND24_ICON, FIND24_ICON);
        put(HELP16_ICON, HELP16_ICON);
        put(HELP24_ICON, HELP24_ICON);        
        put(HISTORY16_ICON, HISTORY16_ICON);
        put(HISTORY24_ICON, HISTORY24_ICON);        
        put(IMPORT16_ICON, IMPORT16_ICON);
        put(IMPORT24_ICON, IMPORT24_ICON);        
        put(INFORM16_ICON, INFORM16_ICON);
        put(INFORM24_ICON, INFORM24_ICON);
        put(LEFT24_ICON, LEFT24_ICON);
        put(LOCK16_ICON, LOCK16_ICON);                
        put(NEW16_ICON, NEW16_ICON);
        put(NEW24_ICON, NEW24_ICON);        
        put(OPEN16_ICON, OPEN16_ICON);
        put(OPEN24_ICON, OPEN24_ICON);
        put(PREF16_ICON, PREF16_ICON);
        put(PREF24_ICON, PREF24_ICON);        
        put(RIGHT24_ICON, RIGHT24_ICON);        
        put(SAVE16_ICON, SAVE16_ICON);
        put(SAVE24_ICON, SAVE24_ICON);
        put(SAVEALL16_ICON, SAVEALL16_ICON);
        put(SAVEALL24_ICON, SAVEALL24_ICON);
        put(SAVEAS16_ICON, SAVEAS16_ICON);
        put(SAVEAS24_ICON, SAVEAS24_ICON);
        put(SELECTALL16_ICON, SELECTALL16_ICON);        
        put(SUCCESS16_ICON, SUCCESS16_ICON);
        put(SUCCESS32_ICON, SUCCESS32_ICON);
        put(STOP16_ICON, STOP16_ICON);
        put(STOP24_ICON, STOP24_ICON);
        put(UNLOCK16_ICON, UNLOCK16_ICON);        
        put(UP24_ICON, UP24_ICON);  
        put(WARNING16_ICON, WARNING16_ICON);
        put(WARNING32_ICON, WARNING32_ICON);        
        put(CLEAR_POINT_16, CLEAR_POINT_16);
        put(GREEN_POINT_16, GREEN_POINT_16);
        put(YELLOW_POINT_16, YELLOW_POINT_16);
        put(GREEN_CIRCLE_ICON, GREEN_CIRCLE_ICON);        
        put(GREEN_TRIANGLE_ICON, GREEN_TRIANGLE_ICON);  
        put(RED_CIRCLE_ICON, RED_CIRCLE_ICON);
        put(RED_SQUARE_ICON, RED_SQUARE_ICON);
        // Keep this list in step with the constants above so that a newly declared icon is also
        // preloaded.
        put(CHECK_ICON, CHECK_ICON);
    }});
}
