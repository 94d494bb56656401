/*
 * Holds a castle read from a report's BURG block: number, type, size.
 */
package DataTypes;

public class Burg {
    public long NummerLong = -1;
    public String Typ = "";
    public long Groesse;
}
