/*
 * Runs the make-orders scripter on the shared test CR and on SCRIPTS, then checks the orders each
 * unit's scripts produce, the warnings collected in the report and the saved orders file. SCRIPTS
 * holds four units of faction 42 in one region: a teacher, a student, a unit that drives peasants
 * and entertains, and a herb picker with lists and warnings.
 */
package Scripter;

import static org.junit.jupiter.api.Assertions.*;

import DataTypes.Report;
import DataTypes.TestCR;

import Visual.BigFrame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class makeOrdersTest {

    /**
     * Unit 1 has one Unit line naming unit 3 and another naming zz, a unit that is not in the
     * region. Unit 4's listInfo records round 311 and entry 2.
     */
    static final String SCRIPTS = "PARTEI 42\nREGION 0 0\n\"Ebene\";Terrain\n1200;Bauern\n9000;Silber\n"
        + "EINHEIT 1\n\"Lehrer\";Name\n42;Partei\n2;Anzahl\nTALENTE\n300 6;Reiten\nCOMMANDS\n\"// script Lehren 2\"\n"
        + "\"// script Immer ARBEITEN\"\n\"// script Unit 3 GIB 3 5 Silber\"\n\"// script Unit zz GIB zz 5 Silber\"\n"
        + "EINHEIT 2\n\"Schüler\";Name\n42;Partei\n4;Anzahl\nTALENTE\n30 1;Reiten\nGEGENSTAENDE\n100;Silber\n"
        + "COMMANDS\n\"// script Lernen Reiten 5\"\n\"// script ULerner 50\"\n\"// script WareAn 3 Silber 40\"\n"
        + "EINHEIT 3\n\"Treiber\";Name\n42;Partei\n5;Anzahl\nCOMMANDS\n\"// script Treiben bauern 100\"\n"
        + "\"// script Unterhalten MAX 10000 LERNEN Unterhaltung\"\n\"; Notiz\"\n\"// script ACK ;\"\n"
        + "EINHEIT 4\n\"Zupfer\";Name\n42;Partei\n5;Anzahl\nTALENTE\n30 2;Kräuterkunde\nGEGENSTAENDE\n4;Flachwurz\n"
        + "COMMANDS\n\"// script Zupfer MAX 14 schonend Wahrnehmung\"\n\"// script KrautAn 3\"\n"
        + "\"// script Liste 1 LERNEN Ausdauer\"\n\"// script Liste 2 ARBEITEN\"\n\"// listInfo 311:2\"\n"
        + "\"// script Warnung Flachwurz 5 weniger\"\n\"// script Warnung Flachwurz 4 gleich\"\n"
        + "\"// script Warnung Flachwurz 0 mehr\"\n\"// script Warnung Flachwurz 4 mehr\"\n";

    @Test
    void makeOrdersRunsEveryScript() throws Exception {
        Report R = TestCR.read();
        String out = TestCR.makeOrders(R);
        // The run summary goes into the pane's text, and these totals are for the shared test CR.
        assertTrue(out.contains("run level: 3"));
        assertTrue(out.contains("Summe script operations: 12"));
        assertTrue(out.contains("found 3 warnings."));
        assertTrue(out.contains("makeOrders thread finished"));
        assertEquals("LERNEN Hiebwaffen\n", TestCR.orders(R, "ya"));
        assertEquals("KAUFEN 11 Seide\nGIB yc 283 Seide\n", TestCR.orders(R, "yb"));
        assertEquals("MACHEN 30 Holz\n", TestCR.orders(R, "yd"));
        assertEquals("MACHEN 10 Pferd\nGIB yf ALLES Pferd\n", TestCR.orders(R, "ye"));
        assertEquals("LERNEN Tarnung\n", TestCR.orders(R, "yf"));
        assertTrue(R.orderWarnings.contains("Verirrter (12x) in Grünau (0,0) error: Lernen Reiten x is not processible"));
        // a second run counts its own warnings only
        TestCR.makeOrders(R);
        assertEquals(R.orderWarnings.split("\n").length, R.cnt_OrderWarnings);
    }

    @Test
    void otherScripts() throws Exception {
        Report R = TestCR.read(SCRIPTS);
        TestCR.makeOrders(R);
        // Only the Unit line for unit 3 becomes a GIB, and the zz line adds nothing; LEHREN comes
        // last.
        assertEquals("ARBEITEN\nGIB 3 5 Silber \nLEHREN 2\n", TestCR.orders(R, "1"));
        // The student holds 100 Silber and keeps a minimum of 40, so it gives 60 to unit 3, which
        // has no capacity limit.
        assertEquals("LERNEN Reiten\nLERNEN Unterhaltung\n;WareAn: 3 ist in der Region. Minimaler Eigenbestand = 40 Silber\n"
            + ";WareAn: 3 besitzt keine Kapazitätsbeschränkung.\nGIB 3 60 Silber\n", TestCR.orders(R, "2"));
        // Treiben bauern orders the region's 1200 peasants, and the note line is kept as written.
        assertEquals("TREIBEN 1200\nLERNEN Unterhaltung \n; Notiz\n", TestCR.orders(R, "3"));
    }

    @Test
    void badNumbersWarnAndWareAnCountsWhatTheTargetGivesAway() throws Exception {
        // Units 1 and 2 give non-numbers to Treiben and Unterhalten. Unit 3 teaches unit 4, whose
        // Unit line names no order. Unit 5 sends goods to 6, which has kapa=30 and gives its
        // Schwert to 7.
        Report R = TestCR.read("REGION 0 0\n\"Ebene\";Terrain\n1200;Bauern\n9000;Silber\n"
            + "EINHEIT 1\n5;Anzahl\nCOMMANDS\n\"// script Treiben x 100\"\n"
            + "EINHEIT 2\n5;Anzahl\nCOMMANDS\n\"// script Unterhalten 5 y\"\n"
            + "EINHEIT 3\n2;Anzahl\nTALENTE\n300 6;Reiten\nCOMMANDS\n\"// script Lehren 4\"\n"
            + "EINHEIT 4\n4;Anzahl\nTALENTE\n30 1;Reiten\nCOMMANDS\n\"// script Unit 3\"\n\"// script Lernen Reiten 5\"\n"
            + "EINHEIT 5\n1;Anzahl\nGEGENSTAENDE\n30;Schwert\n10;Eisen\nCOMMANDS\n\"// script WareAn 6 ALLES 20\"\n"
            + "EINHEIT 6\n1;Anzahl\nGEGENSTAENDE\n20;Schwert\nCOMMANDS\n\"// AutoTrans kapa=30\"\n\"GIB 7 20 Schwert\"\n"
            + "EINHEIT 7\n1;Anzahl\n");
        assertTrue(TestCR.makeOrders(R).contains("makeOrders thread finished"));
        // A bad number gives no order, only a warning.
        assertEquals("", TestCR.orders(R, "1"));
        assertTrue(R.orderWarnings.contains("given number is not valid for Treiben."));
        assertTrue(R.orderWarnings.contains("given number is not valid for Unterhalten."));
        // the student's empty Unit order is passed over
        assertEquals("LEHREN 4\n", TestCR.orders(R, "3"));
        // 6 gives its 20 Schwert away, so all 30 of its kapa are free; 10 Eisen stay under the minimum
        assertEquals(";WareAn: 6 ist in der Region. Minimaler Eigenbestand = 20 ALLES\n"
            + ";WareAn: 6 kann noch 30 Schwert laden.\nGIB 6 10 Schwert\n", TestCR.orders(R, "5"));
    }

    @Test
    void zupferListeAndWarnungRules() throws Exception {
        Report R = TestCR.read(SCRIPTS);
        TestCR.makeOrders(R);
        // no herb information: schonend harvests; KrautAn gives every herb; Liste turns over
        // from entry 2 of round 311 to entry 1
        assertEquals("MACHEN Kräuter\nGIB 3 ALLES \"Flachwurz\"\n LERNEN Ausdauer\n// listInfo 312:1\n", TestCR.orders(R, "4"));
        // the unit gives its 4 herbs away: weniger 5 and gleich 0 warn, mehr 0 and gleich 4 don't
        assertTrue(R.orderWarnings.contains("has less then 5 Flachwurz (actual 0)"));
        assertFalse(R.orderWarnings.contains("exactly"));
        assertFalse(R.orderWarnings.contains("more then"));
        // Only one warning is counted in this run.
        assertEquals(1, R.cnt_OrderWarnings);
    }

    @Test
    void alchemistTakesHerbsFromHelper() throws Exception {
        Report R = TestCR.read();
        TestCR.makeOrders(R);
        // capacity 4 * 2 / 2 = 4, ordered 3: the helper gives what is missing
        assertEquals("MACHEN 3 \"Wasser des Lebens\"\n// script Alchemist WdL 0\n", TestCR.orders(R, "yg"));
        assertEquals("GIB yg 2 \"Elfenlieb\"\nGIB yg 2 \"Knotiger Saugwurz\"\n", TestCR.orders(R, "yh"));
        assertTrue(R.orderWarnings.contains("producing under kapacity: 3/4 WdL"));
    }

    @Test
    void saveOrdersWritesFactionBlocks() throws Exception {
        // BigFrame builds the main window, and the finally block disposes it even when an
        // assertion fails.
        BigFrame BF = new BigFrame();
        try {
            // loadReport fills BMAL.actReport, the report that make orders then runs on.
            BF.BMAL.loadReport(new File(TestCR.PATH).getAbsolutePath());
            TestCR.makeOrders(BF.BMAL.actReport);
            File f = File.createTempFile("orders", ".txt");
            f.deleteOnExit();
            BF.BMAL.saveOrders(f);
            String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            // The file opens with the faction block, then the region line with its name, then each
            // unit's script lines followed by its generated orders.
            assertTrue(s.startsWith("PARTEI 16\nREGION 0,0 ; Grünau\nEINHEIT ya; Wache\n// script Lernen Hiebwaffen 8\nLERNEN Hiebwaffen\n"));
            assertTrue(s.contains("EINHEIT yh; Sammler\nGIB yg 2 \"Elfenlieb\"\n"));
            assertTrue(s.contains("PARTEI 2r\nREGION 0,0 ; Grünau\nEINHEIT 12w; Wanderer\n// script GoTo 2,0\nNACH  o o\n"));
            // a unit without script commands keeps its orders as read
            assertTrue(s.contains("EINHEIT 12x; Verirrter\n// script GoTo 5,0\n// script Lernen Reiten x\nREGION 5,0 ; Südstrand\nEINHEIT 18g; Späher\nEINHEIT 18h"));
            // The file closes with NAECHSTER.
            assertTrue(s.endsWith("NAECHSTER\n"));
        } finally {
            BF.dispose();
        }
    }
}
