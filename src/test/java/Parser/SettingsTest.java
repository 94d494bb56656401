/*
 * Checks that saveSettings writes values to the file named by Settings.fileName and that
 * loadSettings reads them back. A temporary ini stands in for the real one, and the old name is
 * put back at the end.
 */
package Parser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

public class SettingsTest {

    @Test
    void exitWritesIniThatTheNextStartReads() throws Exception {
        File ini = File.createTempFile("FFTools", ".ini");
        ini.deleteOnExit();
        String old = Settings.fileName;
        Settings.fileName = ini.getAbsolutePath();
        try {
            Settings.loadSettings();
            Settings.newFileName("/tmp/a.cr");
            // Each new file name goes to the front of Dateien, and openReportPath becomes its
            // folder.
            Settings.newFileName("/tmp/b.cr");
            Settings.MinMilPersonen = 30;
            Settings.FactionExchangeReportPath = "/tmp/ex";
            Settings.set_water_gotos = false;
            Settings.saveSettings();
            // The flag is set back to true before loading, so the false asserted below must come
            // from the file.
            Settings.set_water_gotos = true;
            Settings.loadSettings();
            assertEquals("/tmp/b.cr", Settings.Dateien.elementAt(0));
            assertEquals("/tmp/a.cr", Settings.Dateien.elementAt(1));
            assertEquals("/tmp", Settings.openReportPath);
            assertEquals(30, Settings.MinMilPersonen);
            assertEquals("/tmp/ex", Settings.FactionExchangeReportPath);
            assertFalse(Settings.set_water_gotos);
        } finally {
            Settings.fileName = old;
            Settings.set_water_gotos = true;
        }
    }
}
