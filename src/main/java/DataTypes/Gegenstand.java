/*
 * Holds an amount of one item; its weight and the talent it serves come from Settings by the
 * item's name.
 */
package DataTypes;

import Parser.Settings;

public class Gegenstand {
    public String Name;
    public long Anzahl;

    public boolean isUsedWithTalent(String TalentName) {
        return Settings.getTalentForThing(Name).equals(TalentName);
    }

    public double gewicht() {
        return Anzahl * Settings.getGewicht(Name);
    }
}
