/*
 * Lists units that have fewer weapons than persons, per weapon talent, in a text window of its
 * own. The constructor opens the window and reads the highest weapon talent level from the report.
 * run then passes each island's regions in turn to processRegions, or all regions when the report
 * has no islands. A talent is listed only when some depot in that set of regions holds an item of
 * that talent, and its list covers every region of the set, ordered from the highest talent level
 * down.
 */
package Scripter;

import DataTypes.Einheit;
import DataTypes.Gegenstand;
import DataTypes.Insel;
import DataTypes.Region;
import DataTypes.Report;

import Parser.Settings;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class showSupplyLines implements Runnable {

    public Report actReport;
    public JTextArea JTA;
    private boolean havingIslands = false;
    private long actIslandNummer = -1;
    /**
     * Starts the level loop in makeNeedVector; the 6 is replaced by getMaxWeaponTalent in the
     * constructor, before run can read it.
     */
    private long maxTalentLevel = 6;

    public showSupplyLines(Report giv) {
        actReport = giv;
        JTA = new JTextArea();
        JScrollPane JSP = new JScrollPane(JTA);
        JSP.setPreferredSize(new Dimension(700, 400));
        JFrame JF = new JFrame("show supply Lines within " + giv.FileName);
        JF.setLocation(100, 100);
        JF.setContentPane(JSP);
        JF.pack();
        JF.setVisible(true);

        maxTalentLevel = actReport.getMaxWeaponTalent();

        addStr("show supply lines initialized");
    }

    public void run() {
        addStr("show supply lines started");
        // With islands, each island is handled on its own, so a depot only triggers lists of units
        // on its own island.
        if (actReport.Inseln.size() > 0) {
            Insel I;
            Enumeration el = actReport.Inseln.elements();
            while (el.hasMoreElements()) {
                I = (Insel) el.nextElement();
                havingIslands = true;
                actIslandNummer = I.Nummer;
                addStr("processing Island " + I.Name);
                processRegions(actReport.getRegionenIsland(I.Nummer));
            }
        } else {
            addStr("processing full cr (no island info found");
            processRegions(actReport.Regionen);
        }
    }

    private void processRegions(Vector Regs) {
        Vector Hiebwaffen = new Vector();
        Vector Armbrustschießen = new Vector();
        Vector Stangenwaffen = new Vector();
        Vector Bogenschießen = new Vector();

        // These flags build each talent's list at most once per call, however many depot items map
        // to that talent.
        boolean Hie = false;
        boolean Arm = false;
        boolean Sta = false;
        boolean Bog = false;

        Einheit Depot;
        Gegenstand G;
        Region myReg;
        String Talent;
        Enumeration el2;
        Enumeration el = Regs.elements();
        while (el.hasMoreElements()) {
            myReg = (Region) el.nextElement();
            Depot = myReg.getDepot();

            // only regions with a depot
            if (Depot.Anzahl > 0) {
                // get all talents & set booleans
                el2 = Depot.Gegenstaende.elements();
                while (el2.hasMoreElements()) {
                    G = (Gegenstand) el2.nextElement();
                    // getTalentForThing must not return null, since equalsIgnoreCase is called on
                    // its result; items of other talents set no flag.
                    Talent = Settings.getTalentForThing(G.Name);
                    if (Talent.equalsIgnoreCase("Hiebwaffen") && !Hie) {
                        Hiebwaffen = makeNeedVector("Hiebwaffen", Regs);
                        Hie = true;
                    }
                    if (Talent.equalsIgnoreCase("Armbrustschießen") && !Arm) {
                        Armbrustschießen = makeNeedVector("Armbrustschießen", Regs);
                        Arm = true;
                    }
                    if (Talent.equalsIgnoreCase("Bogenschießen") && !Bog) {
                        Bogenschießen = makeNeedVector("Bogenschießen", Regs);
                        Bog = true;
                    }
                    if (Talent.equalsIgnoreCase("Stangenwaffen") && !Sta) {
                        Stangenwaffen = makeNeedVector("Stangenwaffen", Regs);
                        Sta = true;
                    }
                }
            }
        }
        // Lists print in this fixed order, not in the order the talents were found.
        if (Hie) listNeed("Hiebwaffen", Hiebwaffen);
        if (Arm) listNeed("Armbrustschießen", Armbrustschießen);
        if (Sta) listNeed("Stangenwaffen", Stangenwaffen);
        if (Bog) listNeed("Bogenschießen", Bogenschießen);
    }

    /**
     * The units short of weapons for the talent, in the order makeNeedVector gives.
     */
    private void listNeed(String Talent, Vector need) {
        addStr(Talent + ": " + need.size() + " units short of weapons");
        Enumeration el = need.elements();
        while (el.hasMoreElements()) {
            Einheit actE = (Einheit) el.nextElement();
            // Example: a unit at level 3 with 4 weapons and 10 persons prints as ..[3] name (4/10)
            // in its region.
            addStr("..[" + actE.getTalentLevel(Talent) + "] " + actE.toString() + " (" + actE.cntWeaponForTalent(Talent) + "/" + actE.Anzahl + ") in " + actReport.getRegion(actE).toString());
        }
    }

    private Vector makeNeedVector(String Talent, Vector Regionen) {
        Vector erg = new Vector();
        Enumeration el;
        Enumeration el2;
        Einheit actE;
        Region actReg;
        // go from high to low talent level, so higher levels come first
        for (int i = (int) maxTalentLevel; i > 0; i--) {
            el = Regionen.elements();
            while (el.hasMoreElements()) {
                actReg = (Region) el.nextElement();
                el2 = actReg.Einheiten.elements();
                while (el2.hasMoreElements()) {
                    actE = (Einheit) el2.nextElement();
                    if (actE.getTalentLevel(Talent) == i &&
                            actE.cntWeaponForTalent(Talent) < actE.Anzahl &&
                            actE.Anzahl >= Settings.MinMilPersonen) {
                        erg.addElement(actE);
                    }
                }
            }
        }
        return erg;
    }

    public void addStr(String line) {
        JTA.append(line + "\n");
        JTA.validate();
        // Scrolls to a small rectangle at the current bottom edge so the newest line stays in
        // view.
        JTA.scrollRectToVisible(new Rectangle(1, JTA.getHeight() - 2, 2, JTA.getHeight()));
    }
}
