/*
 * Holds a static set of two genre tags, filled along with the singleton instance when the class
 * loads; flush, refresh and reset have empty bodies.
 */
package com.melverio.turbo;

import java.util.HashSet;
import java.util.Set;

public final class GameTags
{    
 // Declaring our tags.
    public static GameTags instance = null;
    
    public static Set tags = null;
    
    static
    {
        tags = new HashSet();
        tags.add("sport");
        tags.add("adventure");
        instance = new GameTags();
    }
    
    public static void flush()
    {
    }
    
    public static void refresh()
    {
    }
    
    public static void reset(){
    }
}
