/*
 * Collects, in the constructor, the regions with a trader on the land island of a start point, and
 * every route from a region where a good is bought to another trader region that pays for it, when
 * a land path joins them. refreshProfits then sets each route's amount and profit from the
 * report's TradeTransports and sorts the routes best first, so getBestRoute takes the first route
 * with an amount. Call Report.refreshTradeTransports before refreshProfits, or transports already
 * on their way are not counted. getBestSilverRoute stands apart and picks a silver run inside the
 * same island.
 */
package DataTypes;

import DataTypes.PathFinding.PathIsland;
import DataTypes.PathFinding.PathSaved;

import Parser.Settings;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The trade regions (regions with a trader) that can be reached by land from a start point, and
 * the routes between them.
 */
public class TradeIsland {
    public Vector TradeRegions = new Vector();
    public Vector TradeRoutes = new Vector();
    public boolean ready = false;
    /**
     * Package-private so Report.getTradeIsland can find an island's TradeIsland by it.
     */
    PathIsland PI;
    private Report actReport;

    public TradeIsland(Report actReport, myPoint startP) {
        this.actReport = actReport;
        PI = actReport.getPathIsland(startP);
        Enumeration el = actReport.Regionen.elements();
        while (el.hasMoreElements()) {
            Region R = (Region) el.nextElement();
            // Only regions on the same land island that have a trader take part.
            if (PI.hasMyPoint(R.getPos()) && R.hasHändler()) TradeRegions.addElement(R);
        }
        Enumeration elA = TradeRegions.elements();
        while (elA.hasMoreElements()) {
            Region A = (Region) elA.nextElement();
            String Ware = A.getEinkaufsgut();
            // A region without a good to buy starts no route.
            if (Ware.length() == 0) continue;
            Enumeration elB = TradeRegions.elements();
            while (elB.hasMoreElements()) {
                Region B = (Region) elB.nextElement();
                // The target must be another region with a price above 0 for the good.
                if (B == A || B.getPreis(Ware) <= 0) continue;
                PathSaved PS = PI.getPath(A.getPos(), B.getPos());
                if (!PS.pathFound) continue;
                TradeRoute TR = new TradeRoute();
                TR.von = A.getPos();
                TR.nach = B.getPos();
                TR.Ware = Ware;
                // Travel time in riding rounds from the path; refreshProfits divides by it.
                TR.Wegdauer = PS.ergReitRunden;
                TR.AnzahlVerf = A.getAnzahlEinkaufsgut();
                TR.nachAnzahlVerf = B.getAnzahlVerkaufsgut(Ware);
                TradeRoutes.addElement(TR);
            }
        }
        ready = true;
    }

    /**
     * A region takes Bauern/100 of a luxury good a round; what it holds and what transports bring
     * there is taken off that demand.
     */
    public void refreshProfits() {
        Enumeration el = TradeRoutes.elements();
        while (el.hasMoreElements()) {
            TradeRoute TR = (TradeRoute) el.nextElement();
            // Reset first, so calling refreshProfits again doesn't count the transports twice.
            TR.nachAnzahlChange = 0;
            Enumeration el2 = actReport.TradeTransports.elements();
            while (el2.hasMoreElements()) {
                TradeTransport TT = (TradeTransport) el2.nextElement();
                // Counts transports whose unload point is this route's target and whose good
                // matches, ignoring case.
                if (TT.jobToP2.isSet && TT.jobToP2.equals(TR.nach) && TT.jobWare.equalsIgnoreCase(TR.Ware)) {
                    TR.nachAnzahlChange += TT.jobAnzahl;
                }
            }
            Region B = actReport.getRegion(TR.nach);
            // Integer division comes first: Bauern 1234, Trade_calcRounds 3, 10 held and 5 coming
            // give 1234/100=12, 12*3=36, 36-10-5=21.
            long Bedarf = B.Bauern / 100 * Settings.Trade_calcRounds - TR.nachAnzahlVerf - TR.nachAnzahlChange;
            TR.Anzahl = Math.min(TR.AnzahlVerf, Bedarf);
            if (TR.Anzahl < Settings.Trade_minAnzahlLuxusgut) TR.Anzahl = 0;
            // E.g. Anzahl 21, price 50 and Wegdauer 2 give Profit 525.0.
            TR.Profit = (double) TR.Anzahl * B.getPreis(TR.Ware) / TR.Wegdauer;
        }
        // TradeRoute.compareTo orders by Profit, highest first.
        Collections.sort(TradeRoutes);
    }

    public TradeRoute getBestRoute() {
        Enumeration el = TradeRoutes.elements();
        while (el.hasMoreElements()) {
            TradeRoute TR = (TradeRoute) el.nextElement();
            // Relies on the sort in refreshProfits; when no route has an amount above 0, an empty
            // route with Anzahl 0 and unset points comes back.
            if (TR.Anzahl > 0) return TR;
        }
        return new TradeRoute();
    }

    /**
     * Silver from the island's region with the most silver above its limit to the first collect
     * point on the island.
     */
    public TradeRoute getBestSilverRoute(Vector collectTo) {
        TradeRoute erg = new TradeRoute();
        myPoint nach = null;
        Enumeration el = collectTo.elements();
        while (el.hasMoreElements() && nach == null) {
            myPoint P = (myPoint) el.nextElement();
            // The first set collect point on this island becomes the target.
            if (P.isSet && PI.hasMyPoint(P)) nach = P;
        }
        if (nach == null) return erg;
        Region von = null;
        el = actReport.Regionen.elements();
        while (el.hasMoreElements()) {
            Region R = (Region) el.nextElement();
            // Skips regions off the island and the target itself.
            if (!PI.hasMyPoint(R.getPos()) || R.getPos().equals(nach)) continue;
            // Fills silberFrei before it is compared; on equal silberFrei the earlier region
            // stays.
            R.calcSilberLimit();
            if (R.silberFrei > 0 && (von == null || R.silberFrei > von.silberFrei)) von = R;
        }
        if (von == null) return erg;
        erg.von = von.getPos();
        erg.nach = nach;
        erg.Ware = "Silber";
        erg.Anzahl = von.silberFrei;
        return erg;
    }
}
