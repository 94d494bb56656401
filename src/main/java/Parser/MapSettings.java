package Parser;

import java.util.Vector;

/**
 * Settings of a map window; BigMapMenu reads them.
 */
public class MapSettings {
    public static boolean showAllPolygon = false;
    public static Vector myAreas = new Vector();   // of myAreaPolygon
}
