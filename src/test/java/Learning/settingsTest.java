/*
 * Feeds script def lines to the static Learning settings and checks the general limits, the
 * per-talent maxima, the job types and the summary text they produce.
 */
package Learning;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class settingsTest {

    @Test
    void readsDefLines() {
        // settings is static; reset comes first so that only these six lines are counted.
        settings.reset();
        settings.checkLearningLine("\"// script def maxTalentDifferenz 4\"");
        settings.checkLearningLine("\"// script def maxTalentDifferenz Reiten 6\"");
        settings.checkLearningLine("\"// script def maxTalentDifferenz Taktik  5\"");
        settings.checkLearningLine("\"// script def minAuslastung 90\"");
        settings.checkLearningLine("\"// script defBeruf Bogner NT Holzfällen +2 Bergbau 3\"");
        settings.checkLearningLine("\"LERNEN Reiten\"");
        assertEquals(4, settings.maxTD);
        assertEquals(90, settings.minA);
        // setMaxTDs gives Reiten and Taktik their own maxima and the others, such as Bergbau, the
        // general 4. The double space before 5 still parses.
        settings.setMaxTDs();
        assertEquals(6, settings.getTalent("Reiten").maxTD);
        assertEquals(4, settings.getTalent("Bergbau").maxTD);
        assertEquals(5, settings.getTalent("Taktik").maxTD);
        int n = 0;
        for (Object T : settings.Talente) if (((Talent) T).Name.equals("Unterhaltung")) n++;
        assertEquals(1, n);
        assertEquals("Miltype: Bogner  WT: not defined\nBogner NT(s): Holzfällen: +2 Bergbau: 3 \n",
            settings.getMilType("Bogner").getInfoText());
        // Six command lines were checked, and five of them are def orders; LERNEN Reiten is not
        // one.
        assertTrue(settings.getConfig().endsWith("checked 6 commandlines with 5 def orders.\nfinished\n"));
    }
}
