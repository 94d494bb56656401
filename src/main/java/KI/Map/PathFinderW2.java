package KI.Map;

import DataTypes.Report;
import DataTypes.myPoint;

import Parser.Functions;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JEditorPane;

/**
 * The way of a ship: every step goes into an ocean region, only the last one may land on the
 * target. The start may be land (a ship at a coast). Breadth first, so the way is shortest in
 * steps.
 */
public class PathFinderW2 {
    public String ergStr = "";
    public String ergPath = "";
    private long KapitaenNummer;
    private Report actReport;
    private JEditorPane JEP;

    public PathFinderW2(long KapitaenNummer, Report actReport, JEditorPane JEP) {
        this.KapitaenNummer = KapitaenNummer;
        this.actReport = actReport;
        this.JEP = JEP;
    }

    public boolean run(myPoint von, myPoint nach) {
        if (!actReport.isInPathRegions(nach)) {
            ergStr = "target " + nach.toString() + " unknown";
            return false;
        }
        Hashtable Wege = new Hashtable();   // "X,Y" -> directions from von
        Vector offen = new Vector();
        Wege.put(von.toString(), "");
        offen.addElement(von);
        while (offen.size() > 0) {
            myPoint actP = (myPoint) offen.remove(0);
            String actPath = (String) Wege.get(actP.toString());
            for (int i = 0; i < 6; i++) {
                myPoint nextP = Functions.changePointDir(actP, i);
                if (Wege.containsKey(nextP.toString()) || !actReport.isInPathRegions(nextP)) continue;
                String nextPath = (actPath + " " + Functions.getDirString(i)).trim();
                if (nextP.equals(nach)) {
                    ergPath = nextPath;
                    ergStr = "route found.";
                    return true;
                }
                if (actReport.getPathRegion(nextP).Terrain.equals("W")) {
                    Wege.put(nextP.toString(), nextPath);
                    offen.addElement(nextP);
                }
            }
        }
        ergStr = "no way by water from " + von.toString() + " to " + nach.toString();
        return false;
    }
}
