/*
 * Holds an island from a CR ISLAND block; after reading, Report adds each region whose island
 * number matches Nummer. Islands sort by name.
 */
package DataTypes;

import java.util.Vector;

public class Insel implements Comparable {
    public long Nummer;
    public String Name = "";
    Vector Regionen = new Vector();   // filled by Report

    public Vector inselRegionen() {
        return Regionen;
    }

    public int compareTo(Object o) {
        return Name.compareTo(((Insel) o).Name);
    }

    public String toString() {
        return Name;
    }
}
