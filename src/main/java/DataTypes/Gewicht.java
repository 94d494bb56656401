/*
 * Holds a good's name, its weight and a luxury-good flag; the two-argument constructor leaves the
 * flag false.
 */
package DataTypes;

public class Gewicht {
    public String Name;
    public double Gewicht;
    public boolean Luxusgut;

    public Gewicht(String Name, double Gewicht) {
        this(Name, Gewicht, false);
    }

    public Gewicht(String Name, double Gewicht, boolean Luxusgut) {
        this.Name = Name;
        this.Gewicht = Gewicht;
        this.Luxusgut = Luxusgut;
    }
}
