/*
 * Tests the analyzer outputs against the sample report from TestCR: the military report text, the
 * per-faction exchange files, the supply-line listing and the equipment statistics dialog. Each
 * test builds its own frames or panes and disposes them, so no window state carries between tests.
 * The exchange and supply tests call run() directly, so their output is complete when the
 * assertions read it. The find helper searches a Swing component tree depth-first, letting the
 * equipment test reach the dialog's field, area and button without named references.
 */
package Visual;

import static org.junit.jupiter.api.Assertions.*;

import DataTypes.Report;
import DataTypes.TestCR;

import EllaRa.makeExchange;

import Scripter.showSupplyLines;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class AnalyzerTest {

    @Test
    void milReportListsRegionsFactionsAndTalents() throws Exception {
        // milReport is reached through the frame's BMAL listener, so a whole BigFrame is needed;
        // the finally block disposes it even when the assertion fails.
        BigFrame BF = new BigFrame();
        try {
            // The report is set directly instead of loaded from a file, so milReport works on the
            // sample data only.
            BF.BMAL.actReport = TestCR.read();
            MilReportPane MP = BF.BMAL.milReport();
            // Each region line gives its fighter total, then one line per faction with its id in
            // parentheses, then one line per talent with the count, the best level and a per-level
            // breakdown; all 55 fighters at level 7 give "T7:55".
            assertEquals("Grünau (0,0): 55 fighters\n"
                + "  Rote Falken (16): 55 fighters, N/F 55/0, ships: 0\n"
                + "    Hiebwaffen: 55, best level 7, T7:55\n"
                + "Südstrand (5,0): 50 fighters\n"
                + "  Blaue Wölfe (2r): 50 fighters, N/F 0/50, ships: 0\n"
                + "    Bogenschießen: 50, best level 6, T6:50\n", MP.ReportArea.getText());
            MP.dispose();
        } finally {
            BF.dispose();
        }
    }

    @Test
    void exchangeReportWritesOneFilePerFaction() throws Exception {
        Report R = TestCR.read();
        File dir = Files.createTempDirectory("exchange").toFile();
        MilReportPane MP = new MilReportPane("test");
        // run() executes on the calling thread, so the files exist before the next line reads
        // them.
        new makeExchange(R, MP, dir.getAbsolutePath()).run();
        // One file is written per faction and named after the faction id; it is read as UTF-8
        // because region names contain umlauts.
        String s = new String(Files.readAllBytes(new File(dir, "16_312.fft").toPath()), StandardCharsets.UTF_8);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added and the result padded to two digits;
        // March, value 2, becomes "03".
        String month = String.format("%02d", c.get(Calendar.MONTH) + 1);
        // Only the year and month of the creation date are checked, and the day is left open.
        assertTrue(s.startsWith("FFTools Faction Exchange Report\n[version]\n1.26\n[creation date]\n" + c.get(Calendar.YEAR) + "." + month + "."));
        assertTrue(s.contains("[Units]\nType:N\nID:ya\neval1:Hieb:7,Ausd:0,Reit:1,GO:55/60\neval2:-\nLocation:0,0\nRegionName:Grünau\nUnitName:Wache\nstrength:55\n"));
        assertTrue(s.contains("[Ships]\nType:Boot\nID:25\nLocation:2,0\n"));
        s = new String(Files.readAllBytes(new File(dir, "2r_312.fft").toPath()), StandardCharsets.UTF_8);
        // The Specs entries for unit 18g land in faction 2r's file, one block per spec.
        assertTrue(s.contains("[Specs]\nType:Magie\nID:18g\nLevel:3\n"));
        assertTrue(s.contains("Type:Taktik\nID:18g\nLevel:6\n"));
        // Progress messages in ReportArea name each faction with its id.
        assertTrue(MP.ReportArea.getText().contains("Blaue Wölfe(2r)"));
        // with no folder the error is reported
        MP.clearStatus();
        // A missing folder does not throw; the failure appears in StatusArea, which clearStatus
        // emptied beforehand so only this run's message counts.
        new makeExchange(R, MP, "/no/such/folder").run();
        assertTrue(MP.StatusArea.getText().contains("error occured"));
        MP.dispose();
    }

    @Test
    void supplyLinesListUnitsShortOfWeapons() throws Exception {
        showSupplyLines SL = new showSupplyLines(TestCR.read());
        SL.run();
        // Output is grouped per island, and a short unit is listed under its weapon talent with
        // its level in brackets.
        assertTrue(SL.JTA.getText().contains("processing Island Nordinsel\nHiebwaffen: 1 units short of weapons\n"
            + "..[7] Wache (ya)(!) (55/60) in Grünau (0,0)\nprocessing Island Südinsel\n"));
    }

    @Test
    void equipmentStatsReportsNeedsAndABadMenCount() throws Exception {
        EquipmentStats ES = new EquipmentStats(TestCR.read());
        JTextField men = (JTextField) find(ES.getContentPane(), JTextField.class, null);
        JTextArea out = (JTextArea) find(ES.getContentPane(), JTextArea.class, null);
        // The button is matched by its label, while the field and area are the first of their type
        // in the tree.
        JButton go = (JButton) find(ES.getContentPane(), JButton.class, "make It");
        men.setText("50");
        go.doClick();
        // The surplus is found minus needed, so 0 found and 5 needed gives -5.
        assertTrue(out.getText().contains("Hiebwaffen: 5 weapons needed, 0 weapons found, surplus/defizit:-5\n..[7] Wache (ya)(!) (55/60) in Grünau (0,0)"));
        assertTrue(out.getText().contains("*-*- Armor: 60 needed"));
        men.setText("abc");
        go.doClick();
        // A count that is not a number is reported in the output area instead of raising an
        // exception.
        assertTrue(out.getText().contains("error: could not interpret minimal men count (abc)"));
        ES.dispose();

        // no weapon talent in the report: the level list is empty, spare weapons are still listed
        ES = new EquipmentStats(TestCR.read("REGION 0 0\n\"Ebene\";Terrain\nEINHEIT 1\n10;Anzahl\nTALENTE\n30 1;Reiten\n"
            + "GEGENSTAENDE\n5;Schwert\n"));
        ((JButton) find(ES.getContentPane(), JButton.class, "make It")).doClick();
        // The inline report has one unit with only Reiten and 5 Schwert, yet the spare weapons
        // still show under Hiebwaffen.
        assertTrue(((JTextArea) find(ES.getContentPane(), JTextArea.class, null)).getText().contains("Weapons for Hiebwaffen found: 5"));
        ES.dispose();
    }

    /**
     * Returns the first match in depth-first order, or null. A non-null text is compared through a
     * JButton cast, so text may only be given together with JButton.class.
     */
    private Component find(Container c, Class k, String text) {
        for (Component x : c.getComponents()) {
            if (k.isInstance(x) && (text == null || text.equals(((JButton) x).getText()))) return x;
            // A match inside a child container is returned; otherwise the search moves on to the
            // next sibling.
            if (x instanceof Container && find((Container) x, k, text) != null) return find((Container) x, k, text);
        }
        return null;
    }
}
