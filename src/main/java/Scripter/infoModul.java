/*
 * Writes notes about trade transports into the scripted orders of the units involved and logs a
 * summary to an editor pane. initInfo stores the report and the pane in static fields that every
 * method reads, so it must run before makeTransportInfo. For each transport, the loading side and
 * the unloading side get notes through LadeInfo and EntladeInfo, and then TTInfo adds the unload
 * region to the transport unit itself. The static counters are reset on each run and feed the
 * closing summary.
 */
package Scripter;

import DataTypes.Einheit;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.TradeTransport;

import Parser.Settings;

import java.util.Enumeration;

import javax.swing.JEditorPane;

public class infoModul {

    public static Report actReport;
    public static JEditorPane outJEP;

    /**
     * TTLineCounter counts only lines from LadeInfo and EntladeInfo; the line that TTInfo adds is
     * not counted.
     */
    public static long TTcounter = 0;
    public static long TTLineCounter = 0;

    public static void initInfo(Report getRep, JEditorPane getJEP)
    {
        outJEP = getJEP;
        actReport = getRep;
    }

    // Trade Transports
    public static void makeTransportInfo()
    {
        if (actReport == null)
        {
            addStr("infoModul for transports error: actReport not initialized");
            return;
        }
        actReport.refreshTradeTransports();
        TTcounter = 0;
        TTLineCounter = 0;
        TradeTransport TT;
        Region LadeRegion;
        Region EntladeRegion;
        Einheit LadeEinheit;
        Enumeration el = actReport.TradeTransports.elements();
        while (el.hasMoreElements())
        {
            TT = (TradeTransport) el.nextElement();
            TTcounter++;
            if (TT.jobToP1.isSet)
            {
                LadeRegion = actReport.getRegion(TT.jobToP1);
                // specSilber does not change between the two tests, so only one branch runs:
                // either the getHändler unit alone, or every unit of the load region whose
                // isSilberGeber is true, each getting the same notes.
                if (!TT.specSilber)
                {
                    LadeEinheit = LadeRegion.getHändler();
                    LadeInfo(TT, LadeEinheit);
                }
                if (TT.specSilber)
                {
                    Enumeration el2 = LadeRegion.Einheiten.elements();
                    while (el2.hasMoreElements())
                    {
                        LadeEinheit = (Einheit) el2.nextElement();
                        if (LadeEinheit.isSilberGeber())
                        {
                            LadeInfo(TT, LadeEinheit);
                        }
                    }
                }
            }
            if (TT.jobToP2.isSet)
            {
                EntladeRegion = actReport.getRegion(TT.jobToP2);
                // giveToDepot and giveToHändler are tested separately, so when both are set the
                // depot unit and the getHändler unit each get the unloading notes.
                if (TT.giveToDepot)
                {
                    LadeEinheit = EntladeRegion.getDepot();
                    EntladeInfo(TT, LadeEinheit);
                }
                if (TT.giveToHändler)
                {
                    LadeEinheit = EntladeRegion.getHändler();
                    EntladeInfo(TT, LadeEinheit);
                }
            }
            TTInfo(TT);
        }
        // Example: two transports with both points set, specSilber and giveToHändler false,
        // giveToDepot true, and every unit involved with Anzahl above 0. LadeInfo and EntladeInfo
        // then add two lines each per transport, so the summary reads 2 processed, added 8 lines.
        addStr("infoModul for transports finished: " + TTcounter + " processed, added "
                + TTLineCounter + " lines");
    }

    private static void LadeInfo(TradeTransport TT, Einheit LadeEinheit)
    {
        if (LadeEinheit.Anzahl > 0)
        {
            LadeEinheit.addScriptedIfNotThere("; " + TT.jobAnzahl + " " + TT.jobWare
                    + " will be loaded by Transport " + TT.actEinheit.toString()
                    + " now in " + TT.actRegion.toString());
            // The counter rises on each call, whatever addScriptedIfNotThere does with a line the
            // unit already holds.
            TTLineCounter++;
            if (TT.jobToP2.isSet)
            {
                Region EntladeRegion = actReport.getRegion(TT.jobToP2);
                LadeEinheit.addScriptedIfNotThere("; " + TT.actEinheit.Nummer
                        + " will deliver to " + EntladeRegion.toString());
                TTLineCounter++;
            }
        }
    }

    private static void EntladeInfo(TradeTransport TT, Einheit LadeEinheit)
    {
        if (LadeEinheit.Anzahl > 0)
        {
            LadeEinheit.addScriptedIfNotThere("; " + TT.jobAnzahl + " " + TT.jobWare
                    + " on road with Transport " + TT.actEinheit.toString()
                    + " now in " + TT.actRegion.toString());
            TTLineCounter++;
            // Mirrors LadeInfo: here the local EntladeRegion holds the region of jobToP1, so the
            // unloading unit learns where the transport loads.
            if (TT.jobToP1.isSet)
            {
                Region EntladeRegion = actReport.getRegion(TT.jobToP1);
                LadeEinheit.addScriptedIfNotThere("; " + TT.actEinheit.Nummer
                        + " is on its way to load in " + EntladeRegion.toString());
                TTLineCounter++;
            }
        }
    }

    private static void TTInfo(TradeTransport TT)
    {
        if (TT.jobToP2.isSet)
        {
            Region EntladeRegion = actReport.getRegion(TT.jobToP2);
            TT.actEinheit.addScriptedIfNotThere("; transport will unload in " + EntladeRegion.toString());
        }
    }

    private static void addStr(String erg)
    {
        String s = outJEP.getText();
        // A null text becomes "null". The whole pane text is replaced on every call.
        s = s + erg + "\n";
        outJEP.setText(s);
        Settings.JEPdown(outJEP);
    }
}
