/*
 * Holds only a name; MapSettings keeps a Vector of these.
 */
package DataTypes;

public class myAreaPolygon {
    public String Name;
}
