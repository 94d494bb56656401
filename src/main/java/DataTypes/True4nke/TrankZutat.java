/*
 * Holds a herb name together with an amount of it.
 */
package DataTypes.True4nke;

public class TrankZutat {
    public String Krautname;
    public long Anzahl;
}
