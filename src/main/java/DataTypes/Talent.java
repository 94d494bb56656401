/*
 * A unit's talent name and level, ordered alphabetically by name.
 */
package DataTypes;

public class Talent implements Comparable {
    public String Name;
    public long Stufe;

    public int compareTo(Object o) {
        return Name.compareTo(((Talent) o).Name);
    }
}
