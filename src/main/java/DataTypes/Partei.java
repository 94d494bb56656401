/*
 * A faction; the constructor parses the base-36 Parteinummer into ParteiLong and throws
 * NumberFormatException when it doesn't parse.
 */
package DataTypes;

public class Partei {
    public String Parteiname = "";
    public String Parteinummer;   // base 36
    public long ParteiLong;

    public Partei(String Parteinummer) {
        this.Parteinummer = Parteinummer;
        ParteiLong = Long.parseLong(Parteinummer, 36);
    }
}
