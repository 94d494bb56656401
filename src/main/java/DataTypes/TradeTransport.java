/*
 * Plans one turn of orders for a transport unit that carries goods with wagons and horses. It
 * reads settings and "// job" marker comments from the unit's commands, works out the free
 * carrying capacity, and then either continues a running job or picks a new trade or silver route
 * from the trade island. The chosen job leads to GIB orders for the unit that hands over goods,
 * VERKAUFEN for a receiving trader, and NACH orders along a land path. The job state lives in the
 * marker comments between turns: they are written as scripted commands and parsed back on the next
 * run.
 */
package DataTypes;

import DataTypes.PathFinding.PathSaved;

import Parser.Functions;
import Parser.Settings;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/* This class selects a transport job for a unit with horses and/or wagons.
 * It reads the "// AutoTrans" settings and the "// job" markers of the unit,
 * picks a trade route (or a silver route) on the trade island and writes
 * the loading, giving and NACH orders for it.
 */

public class TradeTransport {
    // language of helping vars..
    // freiKapa: to be used capacity for cargo (current value)
    // Pferd: overall horse number of this
    // ReitenT: riding skill of the persons in this
    // Personen: persons in this
    // Wagen: wagonnumber in this
    private double freiKapa = 0;
    /**
     * Set by "spec=silber": the unit collects surplus silver instead of buying trade goods, and
     * then needs at least one collect point.
     */
    public boolean specSilber = false;
    public boolean maxSilber = false;
    /**
     * Points parsed from "collect=" settings and passed to getBestSilverRoute; a point is added
     * even when it could not be parsed.
     */
    public Vector collectTo = new Vector();
    public boolean beladenOK = false;
    /**
     * Only one of these is true once "giveTo=Depot" is read, so arrival gives to either the trader
     * or the depot.
     */
    public boolean giveToHändler = true;
    public boolean giveToDepot = false;
    private long Pferd = 0;
    private long ReitenT = 0;
    private long Personen = 0;
    private long Wagen = 0;
    /**
     * Output pane fields; addStr and addPoint write only after setJEP has been called.
     */
    public Region actRegion;
    private Report actReport;
    private Vector vonRegions;
    private Vector nachRegions;
    private JEditorPane JEP;
    private JScrollPane JSP;
    private boolean JEP_set = false;
    private double minKapaProz = 30.0;

    /**
     * Job fields are filled by parseSettings from the unit's "// job" markers, or by makeIt when a
     * new route is chosen.
     */
    public Einheit actEinheit;
    public boolean hasJob = false;
    public myPoint jobToP1 = new myPoint();
    public myPoint jobToP2 = new myPoint();
    public long jobAnzahl = 0;
    public String jobWare = "noName";

    /**
     * The horse, wagon, person and riding-skill counts are read once here, so calcKapa works with
     * the counts as they were at construction.
     */
    public TradeTransport(final Einheit actEinheit,
                          final Region actRegion,
                          final Report actReport)
    {
        this.actEinheit = actEinheit;
        this.actRegion = actRegion;
        this.actReport = actReport;
        Pferd = actEinheit.getAnzahlGegenstand("Pferd");
        Personen = actEinheit.Anzahl;
        ReitenT = actEinheit.getTalentLevel("Reiten");
        Wagen = actEinheit.getAnzahlGegenstand("Wagen");
    }

    public void setJEP ( final JEditorPane setJEP) {
        this.JEP = setJEP;
        this.JEP_set = true;
        // The pane's parent is a viewport whose parent must be a JScrollPane; any other nesting
        // makes this cast throw.
        this.JSP = (JScrollPane) JEP.getParent().getParent();
    }

    /**
     * Reads both the original and the scripted commands, so markers that makeIt added as scripted
     * commands in an earlier run are found too. Later matching lines overwrite values from earlier
     * ones.
     */
    public void parseSettings() {
        // settings line, e.g.: // AutoTrans kapa=100 spec=silber collect=2,2
        String work = "";
        Vector allCommands = new Vector();
        allCommands.addAll(actEinheit.Commands);
        allCommands.addAll(actEinheit.scriptedCommands);
        Enumeration el = allCommands.elements();
        while (el.hasMoreElements() ) {
            Command actC = (Command)el.nextElement();
            if (actC.text.startsWith("// AutoTrans") ) {
                // Twelve is the length of "// AutoTrans"; short remainders of three characters or
                // fewer are ignored as holding no setting.
                work = actC.text.substring(12);
                if (work.length() > 3)  {
                    // einzelne Einstellungen parsen
                    StringTokenizer st = new StringTokenizer(work);
                    while (st.hasMoreTokens() ) {
                        String ww = st.nextToken();
                        parseSetting(ww);
                    }
                }
            }
            if (actC.text.startsWith("// job") ) {
                // Six is the length of "// job"; any such line marks the unit as having a job,
                // even if its rest matches none of the three kinds.
                work = actC.text.substring(6);
                hasJob = true;
                String ww = work.trim();
                if (ww.startsWith("toLoad") ) {
                    String ww2 = ww.substring(6);
                    // The numbers passed to substring match the lengths of "toLoad", "toUnLoad"
                    // and "toCargo"; "toUnLoad" does not begin with "toLoad", so the branches do
                    // not overlap.
                    jobToP1 = Functions.parsePoint(ww2);
                }
                if (ww.startsWith("toUnLoad") ) {
                    String ww2 = ww.substring(8);
                    jobToP2 = Functions.parsePoint(ww2);
                }
                if (ww.startsWith("toCargo") ) {
                    String ww2 = ww.substring(7);
                    StringTokenizer st2 = new StringTokenizer(ww2);
                    // The first token is the amount and the second the ware, e.g. "// job toCargo
                    // 120 Pferd" gives jobAnzahl 120 and jobWare "Pferd"; further tokens are
                    // ignored.
                    int i = 0;
                    while (st2.hasMoreTokens() ) {
                        String ww2a = st2.nextToken();
                        i++;
                        if (i == 1) {
                            try {
                                Long LAnz = new Long(ww2a);
                                jobAnzahl = LAnz.longValue();
                            }
                            catch (NumberFormatException e) {
                                addOrderWarning("could not interpret transport amount.");
                                jobAnzahl = 0;
                            }
                        }
                        if (i == 2) {
                            jobWare = ww2a;
                        }
                    } // while tokeniser
                }
            }
        }
    }

    /**
     * Handles one "name=value" token; names compare without case. Example: "kapa=250" sets
     * freiKapa to 250, which makes makeIt skip calcKapa.
     */
    private void parseSetting(final String ww) {
        int i = ww.indexOf("=");
        // Returns when there is no "=" (index -1) or when the token starts with "=" (index 0),
        // since there is no name.
        if (i <= 0) {
            // "=" nicht gefunden oder kein Name davor
            return;
        }
        String w1 = ww.substring(0, i);
        String w2 = ww.substring(i + 1);
        if (w1.equalsIgnoreCase("kapa")) {
            try {
                Double mL = new Double(w2);
                freiKapa= mL.doubleValue();
            }
            catch (NumberFormatException e) {
                addOrderWarning("could not interpret transport kapa.");
            }
        }
        if (w1.equalsIgnoreCase("spec") && w2.equalsIgnoreCase("silber")) {
            specSilber = true;
        }
        if (w1.equalsIgnoreCase("giveTo") && w2.equalsIgnoreCase("Depot")) {
            giveToDepot = true;
            giveToHändler = false;
        }
        if (w1.equalsIgnoreCase("collect") ) {
            myPoint mP = Functions.parsePoint(w2);
            if (! mP.isSet) {
                addOrderWarning("Silvertransport: not reading collect.");
            }
            collectTo.addElement(mP);
        }
        if (w1.equalsIgnoreCase("maxsilber") && w2.equalsIgnoreCase("on") ) {
            maxSilber = true;
        }
    }

    /**
     * Computes free capacity as the load the vehicles and ridden horses can carry, minus the
     * weight of persons and other goods. Example: skill 2, 3 persons, 5 wagons, 20 horses gives TR
     * 6, maxWagen 12, maxPferd 24, no extras, reitenPferde 20 - 10 = 10, Kapa 5*140 + 10*20 = 900;
     * three persons of weight 10 leave 870 before other items.
     */
    private void calcKapa() {
        // Kapa für einheit ausrechnen, je nach Reiten von Leuten
        // Zahl der fahigen pferde ausrechnen, Pferde auf Wagen, Pferde geritten.
        long TR = ReitenT * Personen;
        // Each skill level of each person handles two wagons, and each wagon takes two horses,
        // which sets the horse limit.
        long maxWagen = TR * 2;
        long maxPferd = maxWagen * 2;
        long effektivWagen = Wagen;
        long zusatzWagen = 0;
        // Wagons and horses beyond what the riders can handle carry nothing and are counted as
        // load below; e.g. 30 horses with maxPferd 24 leave 6 extra horses.
        if (maxWagen < effektivWagen) {
            zusatzWagen = effektivWagen - maxWagen;
            effektivWagen = maxWagen;
        }
        long effektivPferde = Pferd;
        long zusatzPferde = 0;
        if (maxPferd < effektivPferde) {
            zusatzPferde = effektivPferde - maxPferd;
            effektivPferde = maxPferd;
        }
        // Two horses are bound to each usable wagon; only the rest are ridden and add 20 each,
        // while each wagon adds 140.
        long reitenPferde = effektivPferde - effektivWagen * 2;
        long Kapa = (effektivWagen * 140) + (reitenPferde * 20);
        long PersGewicht = 10;
        if (actEinheit.Typ.equalsIgnoreCase("Trolle")) {
            PersGewicht = 20;
        }
        if (actEinheit.Typ.equalsIgnoreCase("Goblins")) {
            PersGewicht = 6;
        }

        // Person weight is 10, with 20 for the Trolle type and 6 for the Goblins type.
        double Ladung = actEinheit.Anzahl * PersGewicht;
        Enumeration el = actEinheit.Gegenstaende.elements();
        while ( el.hasMoreElements() ) {
            Gegenstand actG = (Gegenstand)el.nextElement();
            if (actG.Name.equalsIgnoreCase("Pferd") ) {
                // nothing, as kalculated above
            }
            else {
                if (actG.Name.equalsIgnoreCase("Wagen") ) {
                    // nothing, as calculated above
                }
                else {
                    Ladung += (actG.gewicht());
                }
            }
        }
        // nun noch zusatzpferde und wagen.
        Ladung += (zusatzPferde * 50);
        Ladung += (zusatzWagen * 40);
        freiKapa = Kapa - Ladung;
    }

    /**
     * Runs one turn: a running job is continued first; after unloading, hasJob becomes false and
     * the same call goes on to choose the next job.
     */
    public void makeIt() {
        parseSettings();
        // A silver job without any collect point produces no orders at all.
        if (specSilber && collectTo.size() == 0) {
            // nix tun bei specSilber ohne collect
            return;
        }
        // Zero means no "kapa=" setting was given, so the capacity is computed from the unit
        // itself.
        if (freiKapa == 0) {
            calcKapa();
        }
        if (hasJob) {
            // Loading comes before unloading: while the toLoad marker exists the unit either loads
            // here or heads for the load point, and the method ends in both cases.
            if (jobToP1.isSet) {
                if (actRegion.getPos().equals(jobToP1) ) {
                    // kann beladen werden
                    beladen();
                    if (! beladenOK) {
                        addOrderWarning("problem while loading transport ");
                        // Transport abbrechen
                        return;
                    }
                    // jobToP1 raus
                    actEinheit.delCommand("// job toLoad");
                    addPoint("G");
                    // neues PathSaved
                    PathSaved PS = actReport.findLandPath(actRegion.getPos(), jobToP2);
                    if (! PS.pathFound) {
                        addOrderWarning("jobToP2 Command: no path found: " + PS.ergStr);
                        return;
                    }
                    else {
                        actEinheit.scriptedCommands.addElement(new Command("NACH " + PS.ergPath) );
                    }
                }
                else {
                    addPoint("G");
                    PathSaved PS = actReport.findLandPath(actRegion.getPos(), jobToP1);
                    if (! PS.pathFound) {
                        addOrderWarning("jobToP1 Command: no path found: " + PS.ergStr);
                        return;
                    }
                    else {
                        actEinheit.scriptedCommands.addElement(new Command("NACH " + PS.ergPath) );
                    }
                }
                return;
            }
            // Only the toUnLoad marker is left, so the unit is on its way to, or at, the unloading
            // point.
            if (jobToP2.isSet) {
                if (! actRegion.getPos().equals(jobToP2) ) {
                    // nicht am ziel
                    addPoint("G");
                    PathSaved PS = actReport.findLandPath(actRegion.getPos(), jobToP2);
                    if (! PS.pathFound) {
                        addOrderWarning("jobToP2 Command: no path found: " + PS.ergStr);
                        return;
                    }
                    else {
                        actEinheit.scriptedCommands.addElement(new Command("NACH " + PS.ergPath) );
                    }
                }
                else {
                    // am Job Ziel
                    Einheit Handel = new Einheit();
                    // Trader or depot lookup signals "not found" with a negative person count.
                    if (giveToHändler) {
                        Handel = actRegion.getHändler();
                        if (Handel.Anzahl < 0) {
                            System.out.println("no trader in region:" + actRegion.Name);
                            addOrderWarning("no trader in Region found for Transport");
                            return;
                        }
                    }
                    if (giveToDepot) {
                        Handel = actRegion.getDepot();
                        if (Handel.Anzahl < 0) {
                            System.out.println("no depot in region:" + actRegion.Name);
                            addOrderWarning("no depot in Region found for Transport");
                            return;
                        }
                    }
                    // Catches the case where neither giveTo flag is set, so Handel would still be
                    // the empty unit made above.
                    if (Handel.Anzahl < 0) {
                        System.out.println("no target for cargo in region:" + actRegion.Name);
                        addOrderWarning("no target for cargo in Region found for Transport");
                        return;
                    }

                    // hier Händler gefunden:
                    if (! specSilber) {
                        Handel.addScriptedIfNotThere("VERKAUFEN ALLES " + jobWare);
                    }
                    actEinheit.addScriptedIfNotThere("GIB " + Handel.Nummer + " ALLES " + jobWare);
                    actEinheit.delCommand("// job toUnLoad");
                    actEinheit.delCommand("// job toCargo");
                    // Clearing the flag lets the following block choose a new route within this
                    // same call.
                    hasJob = false;
                }
            }
        } // hasJob
        if (! hasJob) {
            // neuen job suchen und dann beginnen
            TradeRoute TR = new TradeRoute();
            String pointStr = "T";
            int i = 0;
            if (specSilber) {
                pointStr = "Si";
            }
            addPoint(pointStr);
            if (Settings.myDebug) {
                addStr("Transport found and started, getting new job: " + actEinheit.Name + " (" + actEinheit.Nummer + ") in " + actRegion.Name + " Type:" + pointStr);
            }
            // The trade island is built for the current position, and the loop below spins until
            // it reports ready.
            TradeIsland TI = actReport.getTradeIsland(actRegion.getPos(), JEP);
            if (Settings.myDebug) {
                addStr("getTradeIslandRequested...waiting for completion");
            }
            while (! TI.ready) {
                // hinhalten
            }
            if (Settings.myDebug) {
                addStr("TradeIsland returned:" + TI.ready + " TReg:" + TI.TradeRegions.size() + " TRout:" + TI.TradeRoutes.size());
            }
            // Silver is tried first; if no silver route is usable, pointStr is switched to "T" so
            // the trade branch below runs.
            if (pointStr.equalsIgnoreCase("Si") && TR.Anzahl == 0) {
                // Transport auf Silber wenn TR nicht schon von Trade sich ergeben hat.
                TR = TI.getBestSilverRoute(collectTo);
                if (TR.Anzahl > 0) {
                    // With "maxsilber=on" a silver route is kept only if it fills the capacity;
                    // e.g. free capacity 870 at weight 1 allows 870, so a route offering 500 is
                    // dropped.
                    if (maxSilber && TR.Anzahl < (long)(freiKapa / Settings.getGewicht(TR.Ware)) ) {
                        TR.Anzahl = 0; // TR verwirft
                        addPoint("->T");
                        pointStr = "T";
                    }
                    if (Settings.myDebug) {
                        addStr("new Si von " + TR.von.toString() + " nach " + TR.nach.toString() + " mit " + TR.Anzahl + " " + TR.Ware);
                    }
                }
                else {
                    if (Settings.myDebug) {
                        addStr("no best silverroute returned");
                    }
                    TR.Anzahl = 0;
                    addPoint("->T");
                    pointStr = "T";
                }
            }
            // Before the best trade route is chosen, the report's transports and the island's
            // profits are refreshed.
            if (pointStr.equalsIgnoreCase("T") && TR.Anzahl == 0) {
                // Transport aber nur, wenn TR nicht schon auf Silber vom anderen sich ergeben hat.
                actReport.refreshTradeTransports();
                TI.refreshProfits();
                if (Settings.myDebug) {
                    addStr("best routes:");
                    Enumeration el = TI.TradeRoutes.elements();
                    while (el.hasMoreElements() ) {
                        TR = (TradeRoute) el.nextElement();
                        // The pre-increment means the debug listing shows at most the first 14
                        // routes.
                        if (++i < 15) {
                            String setStr = "" + TR.Anzahl + " " + TR.Ware + " von " + TR.von.toString() + " nach " + TR.nach.toString() + " Dauer:" + TR.Wegdauer + " Profit:" + TR.Profit + " Verfügbar:" + TR.AnzahlVerf + " at Target:" + TR.nachAnzahlVerf + " (" + TR.nachAnzahlChange + " in transot)";
                            addStr(setStr);
                        }
                    }
                    addStr("info about existing transports: ");
                    if (Settings.FFversion) {
                        actReport.showTradeTransports(JEP);
                    }
                }

                TR = TI.getBestRoute();
                if (Settings.myDebug) {
                    if (TR.Anzahl > 0) {
                        addStr("new T von " + TR.von.toString() + " nach " + TR.nach.toString() + " mit " + TR.Anzahl + " " + TR.Ware);
                    }
                    else {
                        addStr("no best T Transport returned");
                    }
                }
            } // |spec=si und nicht dann schon auf silber gewählt
            // A route amount of zero means no job was chosen, so no orders are written.
            if (TR.Anzahl == 0) {
                // es wurd kein trans gewählt.
                return;
            }

            // normale einheiten
            long maxTrans = (long)(freiKapa / Settings.getGewicht(TR.Ware));
            if (maxTrans < TR.Anzahl) {
                TR.Anzahl = maxTrans;
            }

            // When nothing fits, a warning is added but orders are still written with amount 0.
            if (TR.Anzahl == 0) {
                addOrderWarning("cargo amount = 0");
            }

            // Away from the load point all three markers are written, so the next run travels and
            // loads through the jobToP1 branch.
            if (! TR.von.equals(actRegion.getPos() ) ) {
                // goto von...
                actEinheit.addScriptedIfNotThere("// job toLoad " + TR.von.X + "," + TR.von.Y);
                actEinheit.addScriptedIfNotThere("// job toUnLoad " + TR.nach.X + "," + TR.nach.Y);
                actEinheit.addScriptedIfNotThere("// job toCargo " + TR.Anzahl + " " + TR.Ware);
                PathSaved PS = actReport.findLandPath(actRegion.getPos(), TR.von);
                if (! PS.pathFound) {
                    addOrderWarning("GoTo Cmd: no path found: " + PS.ergStr);
                    return;
                }
                else {
                    actEinheit.scriptedCommands.addElement(new Command("NACH " + PS.ergPath) );
                }
            }
            else {
                // beladen
                jobAnzahl = TR.Anzahl;
                jobWare = TR.Ware;
                beladen();
                if (! beladenOK) {
                    addOrderWarning("problem while loading transport ");
                    return;
                }
                // finde unload Weg
                PathSaved PS = actReport.findLandPath(actRegion.getPos(), TR.nach);
                if (! PS.pathFound) {
                    addOrderWarning("jobToP2 TR.nach : no path found: " + PS.ergStr);
                    return;
                }
                else {
                    actEinheit.scriptedCommands.addElement(new Command("NACH " + PS.ergPath) );
                }
                actEinheit.addScriptedIfNotThere("// job toUnLoad " + TR.nach.X + "," + TR.nach.Y);
                actEinheit.addScriptedIfNotThere("// job toCargo " + TR.Anzahl + " " + TR.Ware);
            }
        } // |!hasJob... .. neuen Job suchen und dann tun beginnen
    } // [End] public void makeIt

    /**
     * Loading orders are given to the trader (or the silver givers), not to this unit; beladenOK
     * reports whether they could be set up.
     */
    private void beladen() {
        beladenOK = true;
        if (specSilber) {
            beladenSilber();
            return;
        }
        Einheit Handel = actRegion.getHändler();
        if (Handel.Anzahl < 0) {
            System.out.println("no trader in region:" + actRegion.Name);
            beladenOK = false;
            return;
        }
        // der Händler gibt höchstens die Job-Menge ab
        long transAnzahl = Handel.getAnzahlGegenstand(jobWare);
        if (jobAnzahl < transAnzahl) {
            transAnzahl = jobAnzahl;
        }
        Handel.scriptedCommands.addElement(new Command("GIB " + actEinheit.Nummer + " " + transAnzahl + " " + jobWare) );
    }

    /**
     * Collects only the silver above the region's limit, up to what the capacity allows, walking
     * the silver-giving units in order. Silver a unit already gives away is not counted.
     */
    private void beladenSilber() {
        actRegion.calcSilberLimit();
        long limit = actRegion.silberLimit;
        long inRegion = 0;
        long beiEinheit = 0;
        long zumTransport = 0;
        // Capacity expressed as a count of silver, truncated toward zero.
        long zumTMax = (long)(freiKapa / Settings.getGewicht("Silber"));
        boolean limitOK = false;
        long nochfrei = 0;
        beladenOK = true;

        Enumeration el = actRegion.Einheiten.elements();
        while (el.hasMoreElements() ) {
            Einheit actE = (Einheit)el.nextElement();
            if (actE.isSilberGeber() ) {
                // wieviel kann er geben, also wieviel.
                beiEinheit = actE.getAnzahlGegenstand("Silber");
                beiEinheit -= actE.isGivingAway("Silber");
                inRegion += beiEinheit;
                // limit erreicht?
                if (limitOK && zumTransport < zumTMax) {
                    // dann alles
                    nochfrei = zumTMax - zumTransport;
                    if (nochfrei > beiEinheit) {
                        nochfrei = beiEinheit;
                    }
                    zumTransport += nochfrei;
                    actE.addScriptedIfNotThere("GIB " + actEinheit.Nummer + " " + nochfrei + " Silber");
                }
                if (inRegion > limit && ! limitOK) {
                    // Überschuss über dem Limit abgeben
                    zumTransport = inRegion - limit;
                    if (zumTransport > zumTMax) {
                        zumTransport = zumTMax;
                    }
                    actE.addScriptedIfNotThere("GIB " + actEinheit.Nummer + " " + zumTransport + " Silber");
                    limitOK = true;
                }
            }
        } // |Enum...
        // No silver above the limit means the load fails and makeIt stops with a warning.
        if (zumTransport == 0) {
            beladenOK = false;
        }
    }

    /**
     * Adds a full line, but only in FF mode; addPoint below adds short markers without a newline
     * in either mode.
     */
    private void addStr(final String erg) {
        if (! JEP_set) {
            return;
        }
        if (! Settings.FFversion) {
            return;
        }
        String s = JEP.getText();
        s = s + erg + "\n";
        JEP.setText(s);
        Settings.JEPdown(JEP);
    }

    private void addPoint(final String erg) {
        if (! JEP_set) {
            return;
        }
        String s = JEP.getText();
        s = s + erg;
        JEP.setText(s);
        Settings.JEPdown(JEP);
    }

    public int getPayloadOnHorse() {
        int capacity = 0;
        return capacity;
    }

    public int getPayloadOnFoot() {
        int capacity = 0;

        return capacity;
    }

    /**
     * Passes a warning for this unit and region on to the report.
     */
    public void addOrderWarning(final String line) {
        // Prefixes the unit and region so the report's warning can be traced to this transport.
        actReport.addOrderWarning(actEinheit.toString() + " in " + actRegion.toString() + " " + line);
    }
} // [End] public class TradeTransport
