package EllaRa;

import DataTypes.Einheit;
import DataTypes.Region;
import DataTypes.Report;

import java.util.Enumeration;
import java.util.Vector;

public class makeEllaRa {

    /**
     * The numbers (Long) of the factions with units that carry talent information, each once, in
     * report order.
     */
    public static Vector TalentParteien(Report actReport) {
        Vector erg = new Vector();
        Enumeration el = actReport.Regionen.elements();
        while (el.hasMoreElements()) {
            Region actRegion = (Region) el.nextElement();
            Enumeration el2 = actRegion.getEinheitenWithTalents().elements();
            while (el2.hasMoreElements()) {
                Long actParteiLong = new Long(((Einheit) el2.nextElement()).ParteiLong);
                if (!erg.contains(actParteiLong)) erg.addElement(actParteiLong);
            }
        }
        return erg;
    }
}
