/*
 * Tests route finding on the report's map: land paths from findLandPath, ship paths from
 * PathFinderW2, and the GoTo and Route orders that a full make-orders run produces. Each test
 * reads either the shared test CR or a small CR built from text, such as ROADS. It then checks the
 * direction string, the found flag and the riding rounds. Paths are strings of direction tokens,
 * and walk replays them one step at a time.
 */
package DataTypes;

import static org.junit.jupiter.api.Assertions.*;

import DataTypes.PathFinding.PathSaved;

import KI.Map.PathFinderW2;

import Parser.Functions;
import Parser.Settings;

import java.util.StringTokenizer;

import org.junit.jupiter.api.Test;

public class PathTest {

    /**
     * A 2x2 map with roads on (0,0), (0,1) and (1,1) and forest without a road on (1,0). Unit 1
     * goes to (1,1), unit 2's GoTo gives only one number, unit 3 targets its own region, and unit
     * 4 has a three-point Route starting at (0,0).
     */
    static final String ROADS = "REGION 0 0\n\"Ebene\";Terrain\nGRENZE 1\n\"Straße\";typ\n1;richtung\n100;prozent\n"
        + "EINHEIT 1\n1;Anzahl\nCOMMANDS\n\"// script GoTo 1,1\"\n"
        + "EINHEIT 2\n1;Anzahl\nCOMMANDS\n\"// script GoTo 3\"\n"
        + "EINHEIT 3\n1;Anzahl\nCOMMANDS\n\"// script GoTo 0,0\"\n"
        + "EINHEIT 4\n1;Anzahl\nCOMMANDS\n\"// script Route 0,0 1,0 0,1\"\n"
        + "REGION 1 0\n\"Wald\";Terrain\n"
        + "REGION 0 1\n\"Ebene\";Terrain\nGRENZE 1\n\"Straße\";typ\n4;richtung\n100;prozent\n"
        + "GRENZE 2\n\"Straße\";typ\n2;richtung\n100;prozent\n"
        + "REGION 1 1\n\"Berge\";Terrain\nGRENZE 1\n\"Straße\";typ\n5;richtung\n100;prozent\n";

    /**
     * Follows the directions from von and checks every step is on land.
     */
    private myPoint walk(Report R, myPoint von, String path) {
        myPoint P = von;
        StringTokenizer st = new StringTokenizer(path);
        while (st.hasMoreTokens()) {
            // Each token is turned into a direction number and applied to the current point, so
            // the point moves one region per token.
            P = Functions.changePointDir(P, Functions.getDirInteger(st.nextToken()));
            // After every step the region reached must report terrain "L", so a path that passes
            // through water fails here.
            assertEquals("L", R.getPathRegion(P).Terrain);
        }
        return P;
    }

    @Test
    void landPathTakesRoadsAndStaysOnItsIsland() throws Exception {
        Report R = TestCR.read();
        PathSaved PS = R.findLandPath(new myPoint(0, 0), new myPoint(2, 0));
        assertTrue(PS.pathFound);
        // trim drops the leading space the path string can start with, as the exact " w w nw"
        // below shows.
        assertEquals("o o", PS.ergPath.trim());
        assertEquals(1, PS.ergReitRunden);   // two road steps
        PS = R.findLandPath(new myPoint(0, 0), new myPoint(-1, 1));
        // This path is not compared as text: walk replays it and checks that it ends at the target
        // with every step on land.
        assertEquals(new myPoint(-1, 1), walk(R, new myPoint(0, 0), PS.ergPath));
        assertEquals(1, PS.ergReitRunden);   // one step off-road
        PS = R.findLandPath(new myPoint(2, 0), new myPoint(-1, 1));
        assertEquals(new myPoint(-1, 1), walk(R, new myPoint(2, 0), PS.ergPath));
        assertEquals(" w w nw", PS.ergPath);
        assertEquals(1, PS.ergReitRunden);   // 1 + 1 + 2 points: the last step ends the round
        PS = R.findLandPath(new myPoint(0, 0), new myPoint(5, 0));
        // (5,0) belongs to the other island, so no land path reaches it.
        assertFalse(PS.pathFound);

        // the road at 50 prozent doesn't count; the finished roads do
        R = TestCR.read(ROADS);
        PS = R.findLandPath(new myPoint(0, 0), new myPoint(1, 1));
        // Two steps, no then o, still fit into one riding round.
        assertEquals("no o", PS.ergPath.trim());
        assertEquals(1, PS.ergReitRunden);

        // three road steps use the round's 3 points up: still one round
        String road = "";
        // Four plain regions in a row at y=0, each with finished road borders in directions 2 and
        // 5.
        for (int x = 0; x < 4; x++) road += "REGION " + x + " 0\n\"Ebene\";Terrain\nGRENZE 1\n\"Straße\";typ\n2;richtung\n100;prozent\n"
            + "GRENZE 2\n\"Straße\";typ\n5;richtung\n100;prozent\n";
        PS = TestCR.read(road).findLandPath(new myPoint(0, 0), new myPoint(3, 0));
        assertEquals("o o o", PS.ergPath.trim());
        assertEquals(1, PS.ergReitRunden);
    }

    @Test
    void shipPathGoesThroughOceanOnly() throws Exception {
        Report R = TestCR.read();
        // 1500 is a unit that R.isKapitaen accepts; the third argument is null.
        PathFinderW2 PF = new PathFinderW2(1500, R, null);
        assertTrue(PF.run(new myPoint(2, 0), new myPoint(5, 0)));
        assertEquals("o o o", PF.ergPath);
        // (6,0) lies behind the land of (5,0)
        assertFalse(new PathFinderW2(1500, R, null).run(new myPoint(2, 0), new myPoint(6, 0)));
        assertFalse(new PathFinderW2(1500, R, null).run(new myPoint(2, 0), new myPoint(9, 9)));
    }

    @Test
    void goToAndRouteThroughMakeOrders() throws Exception {
        Report R = TestCR.read();
        TestCR.makeOrders(R);
        // The ship unit 15o gets its sea path as a NACH order.
        assertEquals("NACH o o o\n", TestCR.orders(R, "15o"));
        assertEquals("NACH  o o\n", TestCR.orders(R, "12w"));
        // 12x's GoTo points to (5,0) on the other island, so it yields a warning instead of an
        // order.
        assertTrue(R.orderWarnings.contains("Verirrter (12x) in Grünau (0,0) GoTo Command: no path found"));
        // With set_water_gotos off the ship gets no order; the finally block restores the static
        // flag so that later tests see the default.
        Settings.set_water_gotos = false;
        try {
            TestCR.makeOrders(R);
            assertEquals("", TestCR.orders(R, "15o"));
        } finally {
            Settings.set_water_gotos = true;
        }

        R = TestCR.read(ROADS);
        TestCR.makeOrders(R);
        // Unit 1 gets the road path to (1,1); unit 2's one-number GoTo only adds the format
        // warning.
        assertEquals("NACH  no o\n", TestCR.orders(R, "1"));
        assertTrue(R.orderWarnings.contains("wrong Goto Command format"));
        assertEquals("", TestCR.orders(R, "3"));
        // Unit 4 stands on the first route point, so that point moves to the end, the script line
        // is rewritten in upper case, and the order steps towards the new first point (1,0).
        assertEquals("// script ROUTE 1,0 0,1 0,0\nNACH  o\n", TestCR.orders(R, "4"));
    }
}
