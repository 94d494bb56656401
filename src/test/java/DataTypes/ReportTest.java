/*
 * Checks that a Report parsed from a CR fills its regions, islands, factions, units, ships and
 * commands. It also checks that the lookup helpers on them return the expected values. Data comes
 * from TestCR, either the shared file or a short CR string that gets a version and round header.
 */
package DataTypes;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import org.junit.jupiter.api.Test;

public class ReportTest {

    @Test
    void readsBlocksIntoTheirFields() throws Exception {
        Report R = TestCR.read();
        assertEquals(312, R.Runde);
        assertEquals(10, R.Regionen.size());
        assertEquals(2, R.Inseln.size());
        Partei P = R.getPartei(42);
        assertEquals("Rote Falken", P.Parteiname);
        // Parteinummer holds the text "16", while getPartei looks the faction up by the long 42.
        assertEquals("16", P.Parteinummer);

        Region G = R.getRegion(new myPoint(0, 0));
        assertEquals("Grünau", G.Name);
        assertEquals("Ebene", G.Terrain);
        assertEquals("Nordinsel", G.Insel);
        assertEquals(1, G.InselLong);
        assertEquals(1200, G.Bauern);
        assertEquals(5000, G.Silber);
        assertEquals(60, G.Unterhalt);
        assertEquals(30, G.Pferde);
        assertEquals(130, G.Baeume);
        assertEquals("viele", G.KrautAnzahl);
        // the negative price marks the good bought there
        assertEquals("Seide", G.getEinkaufsgut());
        assertEquals(30, G.getPreis("Balsam"));
        assertEquals("Turm", G.getBurg(500).Typ);
        assertEquals(20, G.getMaxBurgSize());

        Einheit E = G.getEinheit("ya");   // 1234 in base 36
        assertEquals(1234, E.NummerLong);
        assertEquals("Wache", E.Name);
        assertEquals(42, E.ParteiLong);
        assertEquals(60, E.Anzahl);
        assertEquals(1, E.Kampfstatus);
        assertEquals(500, E.BurgLong);
        assertEquals(7, E.getTalentLevel("Hiebwaffen"));
        assertEquals(55, E.getAnzahlGegenstand("Schwert"));
        assertEquals("LERNEN Hiebwaffen", ((Command) E.Commands.elementAt(0)).text);
        assertEquals("// script Lernen Hiebwaffen 8", ((Command) E.Commands.elementAt(1)).text);
        assertEquals(5, E.cntEffectGS);
        // getRegion also takes a unit and returns the very Region object that holds it.
        assertSame(G, R.getRegion(E));

        Region H = R.getRegion(new myPoint(2, 0));
        Schiff S = (Schiff) H.Schiffe.elementAt(0);
        assertEquals("25", S.Nummer);
        assertEquals("Möwe", S.Name);
        assertEquals(1, H.cntShips(42));
        // 1500 commands a ship and 1234 doesn't.
        assertTrue(R.isKapitaen(1500));
        assertFalse(R.isKapitaen(1234));

        assertEquals("Südinsel", R.getRegion(new myPoint(5, 0)).Insel);
        assertEquals(2, R.getRegionenIsland(2).size());
        assertEquals(6, ((Insel) R.Inseln.elementAt(0)).inselRegionen().size());
        assertEquals(2, R.getIslandsWithPersons().size());
        assertEquals(7, R.getMaxWeaponTalent());
    }

    @Test
    void escapedQuotesStayInCommands() throws Exception {
        // The GIB command text carries backslash-escaped quotes. Unit 36 is found below as "10",
        // its base-36 number.
        Report R = TestCR.read("REGION 0 0\n\"Ebene\";Terrain\nEINHEIT 36\n1;Anzahl\nGEGENSTAENDE\n3;Elfenlieb\n"
            + "COMMANDS\n\"GIB 2 ALLES \\\"Elfenlieb\\\"\"\nEINHEIT 2\n1;Anzahl\n");
        Region G = (Region) R.Regionen.elementAt(0);
        Einheit E = G.getEinheit("10");
        // The escapes stay in the stored text; they are not turned into plain quotes.
        assertEquals("GIB 2 ALLES \\\"Elfenlieb\\\"", ((Command) E.Commands.elementAt(0)).text);
        // isGivingTo reads the GIB ALLES order and counts all 3 Elfenlieb the unit holds as going
        // to unit 2.
        assertEquals(3, E.isGivingTo(G.getEinheit("2"), "Elfenlieb"));
    }

    @Test
    void unreadableFileThrows() {
        // A path to a file that doesn't exist makes the constructor throw IOException.
        assertThrows(IOException.class, () -> new Report("/no/such/file.cr"));
    }
}
