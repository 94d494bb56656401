/*
 * Checks that the Areas menu groups the areas in the static MapSettings.myAreas list into
 * first-letter submenus, case-insensitively. The list is cleared before the test and again in the
 * finally block, so other tests never see the three sample areas.
 */
package Visual;

import static org.junit.jupiter.api.Assertions.*;

import DataTypes.myAreaPolygon;

import Parser.MapSettings;
import Parser.Settings;

import javax.swing.JMenu;

import org.junit.jupiter.api.Test;

public class BigMapMenuTest {

    @Test
    void areasGroupedByFirstLetter() {
        Settings.loadSettings();
        MapSettings.myAreas.clear();
        for (String Name : new String[] {"Alpha", "amber", "Beta"}) {
            myAreaPolygon A = new myAreaPolygon();
            A.Name = Name;
            MapSettings.myAreas.addElement(A);
        }
        try {
            // The listener does nothing, because only the menu structure is checked.
            JMenu Areas = new BigMapMenu(e -> { }).getMenu(1);
            assertEquals("Areas", Areas.getText());
            assertEquals("new", Areas.getItem(1).getText());
            // The "new" item at index 1 starts disabled.
            assertFalse(Areas.getItem(1).isEnabled());
            JMenu A = (JMenu) Areas.getItem(4);
            assertEquals("A", A.getText());
            // "Alpha" and "amber" share submenu A, so grouping ignores case; letter submenus begin
            // at index 4.
            assertEquals(2, A.getItemCount());
            assertEquals("Load:amber", A.getItem(1).getActionCommand());
            assertEquals("B", Areas.getItem(5).getText());
        } finally {
            MapSettings.myAreas.clear();
        }
    }
}
