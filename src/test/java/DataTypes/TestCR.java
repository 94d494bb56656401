package DataTypes;

import Parser.Settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Test helper: reads the test CR or a CR written from text, runs make orders, finds units.
 */
public class TestCR {
    public static final String PATH = "src/test/resources/test.cr";

    public static Report read() throws Exception {
        Settings.loadSettings();
        Settings.MinMilPersonen = 50;
        Settings.MinMilTalent = 6;
        return new Report(new File(PATH).getAbsolutePath());
    }

    public static Report read(String cr) throws Exception {
        Settings.loadSettings();
        File f = File.createTempFile("test", ".cr");
        f.deleteOnExit();
        Files.write(f.toPath(), ("VERSION 66\n312;Runde\n" + cr).getBytes(StandardCharsets.UTF_8));
        return new Report(f.getAbsolutePath());
    }

    /**
     * Runs make orders as the program does, in a pane that sits in a JScrollPane.
     */
    public static String makeOrders(Report R) {
        JEditorPane JEP = new JEditorPane();
        new JScrollPane(JEP);
        new Scripter.makeOrders(R, JEP).run();
        return JEP.getText();
    }

    public static Einheit unit(Report R, String Nummer) {
        Enumeration el = R.Regionen.elements();
        while (el.hasMoreElements()) {
            Region r = (Region) el.nextElement();
            if (r.isUnitIn(Nummer)) return r.getEinheit(Nummer);
        }
        return null;
    }

    /**
     * The unit's script commands, a line each.
     */
    public static String orders(Report R, String Nummer) {
        String erg = "";
        Enumeration el = unit(R, Nummer).scriptedCommands.elements();
        while (el.hasMoreElements()) erg += ((Command) el.nextElement()).text + "\n";
        return erg;
    }
}
