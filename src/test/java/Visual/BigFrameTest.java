/*
 * Tests the main window: a fresh BigFrame is built before each test and disposed after it. Reports
 * are loaded through the same "Load:" action command the recent-file menu items use, and the tests
 * check the tree, the recent list and the info pane beside the tree. The settings test edits
 * static Settings fields through InfoFrame, so its values outlive the test.
 */
package Visual;

import static org.junit.jupiter.api.Assertions.*;

import DataTypes.Einheit;
import DataTypes.TestCR;

import Parser.Settings;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BigFrameTest {
    BigFrame BF;

    @BeforeEach
    void start() {
        BF = new BigFrame();
    }

    @AfterEach
    void close() {
        // Disposing after each test keeps every test's frame separate from the next.
        BF.dispose();
    }

    @Test
    void startOpensWindowWithFourMenus() {
        assertEquals("FF Tools", BF.getTitle());
        // The constructor makes the window visible itself.
        assertTrue(BF.isVisible());
        JMenuBar bar = BF.getJMenuBar();
        assertEquals(4, bar.getMenuCount());
        assertEquals("Report", bar.getMenu(0).getText());
        assertEquals("Analyzer", bar.getMenu(1).getText());
        assertEquals("Scripter", bar.getMenu(2).getText());
        assertEquals("Help", bar.getMenu(3).getText());
    }

    @Test
    void loadShowsTreeAndRecentFile() {
        String file = new File(TestCR.PATH).getAbsolutePath();
        // The action command is the "Load:" prefix followed by the absolute path.
        BF.BMAL.actionPerformed(new ActionEvent(this, 0, "Load:" + file));
        JSplitPane split = (JSplitPane) BF.getContentPane();
        assertNotNull(split);
        JTree tree = BF.BMAL.tree;
        DefaultMutableTreeNode top = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // The sample report yields ten top-level nodes; the first is region Grünau with unit Wache
        // as its first child.
        assertEquals(10, top.getChildCount());
        DefaultMutableTreeNode region = (DefaultMutableTreeNode) top.getChildAt(0);
        assertEquals("Grünau (0,0)", region.toString());
        DefaultMutableTreeNode unit = (DefaultMutableTreeNode) region.getChildAt(0);
        assertEquals("Wache (ya)(!)", unit.toString());
        // the recent list heads the Report menu's files
        assertEquals(file, Settings.Dateien.elementAt(0));
        // Five items precede the first recent file in the Report menu, and the entry carries the
        // same command used above.
        assertEquals("Load:" + file, BF.BM.getMenu(0).getItem(5).getActionCommand());
        // the selected node's infoPane is shown beside the tree
        tree.setSelectionPath(new TreePath(unit.getPath()));
        // Selecting a node puts a JTree into infoSP's view whose root holds the very same Einheit
        // object, not a copy.
        assertSame(((Einheit) unit.getUserObject()), ((DefaultMutableTreeNode) ((JTree) ((Container) BF.BMAL.infoSP.getViewport().getView()).getComponent(0)).getModel().getRoot()).getUserObject());
    }

    @Test
    void missingRecentFileKeepsReport() {
        BF.BMAL.loadReport(new File(TestCR.PATH).getAbsolutePath());
        Object before = BF.BMAL.actReport;
        BF.BMAL.actionPerformed(new ActionEvent(this, 0, "Load:/no/such/file.cr"));
        // assertSame shows a path that does not exist leaves the loaded report object in place.
        assertSame(before, BF.BMAL.actReport);
    }

    @Test
    void settingsAcceptAndCancel() {
        // Settings is static, so a known start value is set before the dialog reads it.
        Settings.MinMilPersonen = 50;
        InfoFrame IF = new InfoFrame();
        Vector fields = new Vector();
        // Fields are gathered in depth-first order; the assertions show index 1 is the minimum men
        // count and index 2 the exchange path.
        collectFields(IF.getContentPane(), fields);
        ((JTextField) fields.elementAt(1)).setText("30");
        ((JTextField) fields.elementAt(2)).setText("/tmp/exchange");
        IF.SAL.actionPerformed(new ActionEvent(this, 0, "CancelSettings"));
        // Cancel discards the edited fields and keeps the earlier value.
        assertEquals(50, Settings.MinMilPersonen);
        IF = new InfoFrame();
        fields = new Vector();
        collectFields(IF.getContentPane(), fields);
        ((JTextField) fields.elementAt(1)).setText("30");
        ((JTextField) fields.elementAt(2)).setText("/tmp/exchange");
        // Accept parses "30" into the int field and stores the path string unchanged.
        IF.SAL.actionPerformed(new ActionEvent(this, 0, "AcceptSettings"));
        assertEquals(30, Settings.MinMilPersonen);
        assertEquals("/tmp/exchange", Settings.FactionExchangeReportPath);
    }

    private void collectFields(Container c, Vector fields) {
        for (Component k : c.getComponents()) {
            if (k instanceof JTextField) fields.addElement(k);
            if (k instanceof Container) collectFields((Container) k, fields);
        }
    }
}
