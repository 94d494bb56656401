/*
 * Result of a land path search: text, path, riding rounds, found flag.
 */
package DataTypes.PathFinding;

public class PathSaved {
    public String ergStr = "";
    public String ergPath = "";
    public long ergReitRunden;
    public boolean pathFound;
}
