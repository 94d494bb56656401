/*
 * Tests trade planning: transports that carry Seide from the buying region to a selling one, the
 * choice of the best trade route on an island, and silver collection routes. Small CRs are built
 * with region(), which gives each region in a row at y=0 one trader with a Handel script, a Seide
 * price and the given goods. ROUTES joins four such regions. Most checks compare the script orders
 * written by a full make-orders run.
 */
package DataTypes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import javax.swing.JEditorPane;

import org.junit.jupiter.api.Test;

public class TradeTest {

    /**
     * The trader is unit 100 + x with 10 men. handel holds raw GEGENSTAENDE lines and is placed
     * just before COMMANDS.
     */
    static String region(int x, String preis, long bauern, String handel) {
        return "REGION " + x + " 0\n\"Ebene\";Terrain\n" + bauern + ";Bauern\nPREISE\n" + preis + ";Seide\n"
            + "EINHEIT " + (100 + x) + "\n10;Anzahl\nGEGENSTAENDE\n" + handel + "\nCOMMANDS\n\"// script Handel\"\n";
    }

    /**
     * Region 0 has the negative price, so Seide is bought there. Regions 1 to 3 sell at 40, 100
     * and 500 and have 5000, 1500 and 900 peasants.
     */
    static final String ROUTES = region(0, "-7", 1000, "300;Seide\n1000;Silber") + region(1, "40", 5000, "5000;Silber")
        + region(2, "100", 1500, "100;Silber") + region(3, "500", 900, "1;Silber");

    @Test
    void transportFirstTurnThenUnloads() throws Exception {
        Report R = TestCR.read();
        TestCR.makeOrders(R);
        // 20 horses, 5 wagons, Reiten 3: 900 capacity less 50 for the men, 283 Seide of 3
        assertEquals("KAUFEN 11 Seide\nGIB yc 283 Seide\n", TestCR.orders(R, "yb"));
        assertEquals("NACH  o o\n// job toUnLoad 2,0\n// job toCargo 283 Seide\n; transport will unload in Hafen (2,0)\n",
            TestCR.orders(R, "yc"));
        // Unit 104 gets only a comment line about the Seide on its way.
        assertEquals("; 283 Seide on road with Transport Fuhrmann (yc) now in Grünau (0,0)\n", TestCR.orders(R, "104"));
        JEditorPane JEP = new JEditorPane();
        R.showTradeTransports(JEP);
        // showTradeTransports writes a count line, then one line per transport with its load
        // point, unload point and cargo.
        assertEquals("1 transports\nFuhrmann (yc) in Grünau (0,0): load -, unload 2,0, cargo 283 Seide\n", JEP.getText());

        // the next turn: the transport stands at the unload point
        R = TestCR.read(region(0, "-7", 1000, "300;Seide") + region(1, "40", 5000, "1;Silber")
            + "EINHEIT 7\n5;Anzahl\nGEGENSTAENDE\n283;Seide\nCOMMANDS\n\"// script Transport\"\n"
            + "\"// job toUnLoad 1,0\"\n\"// job toCargo 283 Seide\"\n");
        TestCR.makeOrders(R);
        // 2t is the base-36 number of trader 101 at (1,0); it sells all Seide.
        assertTrue(TestCR.orders(R, "2t").contains("VERKAUFEN ALLES Seide\n"));
        // The transport's first order hands all its Seide to that trader.
        assertTrue(TestCR.orders(R, "7").startsWith("GIB 2t ALLES Seide\n"));
    }

    @Test
    void transportThatCannotLoadStays() throws Exception {
        Report R = TestCR.read("REGION 0 0\n\"Ebene\";Terrain\nEINHEIT 1\n1;Anzahl\nCOMMANDS\n\"// script Handel\"\n"
            + "REGION 1 0\n\"Ebene\";Terrain\nEINHEIT 2\n1;Anzahl\nCOMMANDS\n\"// script Handel\"\n"
            + "EINHEIT 3\n10;Anzahl\nGEGENSTAENDE\n5000;Silber\nCOMMANDS\n\"GIB 2 5000 Silber\"\n"
            + "EINHEIT 4\n5;Anzahl\nTALENTE\n90 3;Reiten\nGEGENSTAENDE\n20;Pferd\nCOMMANDS\n\"// script Transport\"\n"
            + "\"// AutoTrans spec=silber collect=0,0\"\n"
            + "REGION 2 0\n\"Ebene\";Terrain\nEINHEIT 5\n5;Anzahl\nCOMMANDS\n\"// script Transport\"\n\"// AutoTrans kapa=x\"\n"
            + "\"// job toLoad 2,0\"\n\"// job toUnLoad 0,0\"\n\"// job toCargo 10 Seide\"\n");
        TestCR.makeOrders(R);
        // the silver at (1,0) is the trader's only by a GIB from a unit that gives none for transport
        assertEquals("", TestCR.orders(R, "4"));
        // no trader at the load point: the job stays
        assertEquals("; transport will unload in Ebene (0,0)\n", TestCR.orders(R, "5"));
        // kapa=x is not a number, hence this warning.
        assertTrue(R.orderWarnings.contains("could not interpret transport kapa."));
        assertTrue(R.orderWarnings.contains("(5) in Ebene (2,0) problem while loading transport"));
        assertTrue(R.orderWarnings.contains("(4) in Ebene (1,0) problem while loading transport"));
    }

    @Test
    void bestRouteByDemandMinimumAndProfit() throws Exception {
        Report R = TestCR.read(ROUTES);
        TradeIsland TI = R.getTradeIsland(new myPoint(0, 0), null);
        // All four regions count as trade regions, and there is one route from the buying region
        // to each seller.
        assertEquals(4, TI.TradeRegions.size());
        assertEquals(3, TI.TradeRoutes.size());
        R.refreshTradeTransports();
        TI.refreshProfits();
        TradeRoute best = TI.getBestRoute();
        assertEquals(new myPoint(2, 0), best.nach);
        assertEquals(150, best.Anzahl);          // demand 1500 / 100 * 10
        assertEquals(1, best.Wegdauer);          // two steps off-road in one round
        // Profit is amount times selling price: 150 × 100 = 15000, and below 300 × 40 = 12000. The
        // buying price of 7 doesn't enter.
        assertEquals(15000.0, best.Profit);
        TradeRoute second = (TradeRoute) TI.TradeRoutes.elementAt(1);
        assertEquals(new myPoint(1, 0), second.nach);
        assertEquals(300, second.Anzahl);        // demand 500, 300 to be had
        assertEquals(12000.0, second.Profit);
        assertEquals(0, ((TradeRoute) TI.TradeRoutes.elementAt(2)).Anzahl);   // demand 90, below 100

        // a transport on its way to (2,0) with 100 Seide leaves a demand of 50 there
        R = TestCR.read(ROUTES + "EINHEIT 9\n1;Anzahl\nCOMMANDS\n\"// script Transport\"\n"
            + "\"// job toUnLoad 2,0\"\n\"// job toCargo 100 Seide\"\n");
        TI = R.getTradeIsland(new myPoint(0, 0), null);
        R.refreshTradeTransports();
        TI.refreshProfits();
        // With 150 - 100 = 50 left at (2,0), that route is worth 50 × 100 = 5000, below the 12000
        // of (1,0).
        assertEquals(new myPoint(1, 0), TI.getBestRoute().nach);
    }

    @Test
    void silverRouteFromTheRichestRegion() throws Exception {
        Report R = TestCR.read(ROUTES);
        TradeIsland TI = R.getTradeIsland(new myPoint(0, 0), null);
        Vector collect = new Vector();
        collect.addElement(new myPoint(9, 9));   // not on the island
        collect.addElement(new myPoint(3, 0));
        TradeRoute TR = TI.getBestSilverRoute(collect);
        assertEquals(new myPoint(1, 0), TR.von);   // 5000 held, 500 kept for 10 men
        assertEquals(new myPoint(3, 0), TR.nach);
        assertEquals("Silber", TR.Ware);
        // 5000 held minus 500 kept gives 4500, sent to (3,0), the only collect point on the
        // island.
        assertEquals(4500, TR.Anzahl);
        collect.removeElementAt(1);
        // With only the point off the island left there is no target, and the amount is 0.
        assertEquals(0, TI.getBestSilverRoute(collect).Anzahl);
    }

    @Test
    void silverTransportThroughMakeOrders() throws Exception {
        Report R = TestCR.read(ROUTES + "EINHEIT 9\n5;Anzahl\nTALENTE\n90 3;Reiten\nGEGENSTAENDE\n20;Pferd\n5;Wagen\n"
            + "COMMANDS\n\"// script Transport\"\n\"// AutoTrans spec=silber collect=0,0\"\n"
            + "EINHEIT 10\n1;Anzahl\nCOMMANDS\n\"// script Transport\"\n\"// AutoTrans spec=silber collect=a\"\n");
        TestCR.makeOrders(R);
        // Unit 9 follows region 3, so it stands at (3,0). It gets load, unload and cargo jobs and
        // moves two steps west towards the load point (1,0).
        assertTrue(TestCR.orders(R, "9").startsWith("// job toLoad 1,0\n// job toUnLoad 0,0\n// job toCargo 4500 Silber\nNACH  w w\n"));
        // collect=a holds no coordinates, so unit 10 only adds a warning.
        assertTrue(R.orderWarnings.contains("Silvertransport: not reading collect."));
    }
}
