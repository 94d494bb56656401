/*
 * Links an item to the talent it is used with and to a row letter, all set at construction.
 */
package DataTypes;

public class MilUnitSetting {
    public String Gegenstand;
    public String Talent;
    public String FN;   // N: erste Reihe, F: zweite Reihe

    public MilUnitSetting(String Gegenstand, String Talent, String FN) {
        this.Gegenstand = Gegenstand;
        this.Talent = Talent;
        this.FN = FN;
    }
}
