/*
 * Answers the menu's action commands and shows the read report in the frame. Open, Load:,
 * Settings, Info, Exit and Help work at any time; every other command needs a report read by
 * loadReport, which builds a new Report, swaps the frame's content for a tree of regions and units
 * beside an info pane, and listens to the tree so that selecting a NodeObject shows its infoPane.
 * Exchange reports, supply lines and order making run on threads of their own, and saveOrders
 * writes the orders of the factions that have script commands.
 */
package Visual;

import DataTypes.Command;
import DataTypes.Einheit;
import DataTypes.NodeObject;
import DataTypes.Partei;
import DataTypes.Region;
import DataTypes.Report;

import EllaRa.makeExchange;

import Parser.Settings;

import Scripter.makeOrders;
import Scripter.showSupplyLines;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Handles the commands of BigMenu and shows the read report in the BigFrame: a tree of regions
 * with their units, and the selected node's infoPane beside it.
 */
public class BigMenuActionListener implements ActionListener, TreeSelectionListener {
    /**
     * The frame whose content pane loadReport replaces and over which the dialogs open.
     */
    public BigFrame BF;
    /**
     * Null until a file is read; kept when a later read fails.
     */
    public Report actReport;
    /**
     * Made anew by each loadReport, as is infoSP; valueChanged uses both.
     */
    public JTree tree;
    public JScrollPane infoSP;

    /**
     * The script orders that makeOrders understands, a line each.
     */
    public static final String HelpText = "script orders, a line each in a unit's orders:\n"
        + "// script Immer <order>: the order every round\n"
        + "// script Unit <unit> <order>: the order while the unit is in the region\n"
        + "// script ACK <start>: copies the unit's orders that begin so\n"
        + "// script Lernen <talent> <level> [<talent> <level> ...]: LERNEN the first talent below its level\n"
        + "// script Lehren <unit> [<unit> ...]: LEHREN when every student learns from this unit\n"
        + "// script Pferde <keep> [<order>]: MACHEN the horses above <keep>, else the order\n"
        + "// script Holz <keep> [<order>]: MACHEN the wood above <keep> trees, else the order\n"
        + "// script Handel [<amount>]: KAUFEN the region's good, VERKAUFEN ALLES of the rest\n"
        + "// script ULerner [<silver>]: LERNEN Unterhaltung above <silver>, else UNTERHALTEN\n"
        + "// script Treiben <amount|MAX|bauern> <min region silver> [<order>]\n"
        + "// script Unterhalten <amount|MAX> <min region silver> [<order>]\n"
        + "// script GoTo <x>,<y>: NACH by land, or by water for a ship's captain\n"
        + "// script Route <x>,<y> <x>,<y> [...]: goes from point to point\n"
        + "// script Transport: carries goods between traders (// AutoTrans kapa=<n> spec=silber collect=<x>,<y> giveTo=Depot maxsilber=on)\n"
        + "// script KrautAn <unit> [<unit> ...]: gives all herbs to the first unit found\n"
        + "// script Zupfer <amount|MAX> <rounds> [schonend] [<talent>]: MACHEN Kräuter, FORSCHEN Kräuter\n"
        + "// script Liste <number> <order> / // script Liste norepeat: one entry a round\n"
        + "// script Warnung <what> <amount> <weniger|gleich|mehr> [autoTrank]\n"
        + "// script Alchemist <potion> <amount|max> [...] (// Alchemist noTrank|getKraut|TrankAn|Lernen ...)\n"
        + "// script Depot: LERNEN Tarnung, receives horses\n"
        + "// script WareAn <unit> <good|ALLES> <keep|Runden=<n>>: GIB what is above <keep>\n";

    public BigMenuActionListener(BigFrame giv) {
        BF = giv;
    }

    /**
     * Commands are told apart by their action command string.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals("Open")) {
            JFileChooser fc = new JFileChooser(Settings.openReportPath);
            if (fc.showOpenDialog(BF) == JFileChooser.APPROVE_OPTION) {
                // Only an approved choice loads; cancelling changes nothing.
                loadReport(fc.getSelectedFile().getAbsolutePath());
            }
            return;
        }
        if (cmd.startsWith("Load:")) {
            // Drops the five characters of "Load:", e.g. "Load:/data/1.cr" loads "/data/1.cr".
            loadReport(cmd.substring(5));
            return;
        }
        if (cmd.equals("Settings")) {
            // Settings opens two windows, the info window and the script settings.
            new InfoFrame();
            new ScripterSettingsFrame();
            return;
        }
        if (cmd.equals("Info")) {
            new InfoFrame();
            return;
        }
        if (cmd.equals("Exit")) {
            // Settings are saved and the log closed before the VM ends; System.exit doesn't
            // return.
            Settings.saveSettings();
            Settings.closeLog();
            System.exit(0);
        }
        if (cmd.equals("Help")) {
            showText("FFTools: Help", HelpText);
            return;
        }
        // the other commands work on the read report
        if (actReport == null) {
            say("No report read yet: Report > Open.");
            return;
        }
        // Rereads the same file; when that fails, the old report stays.
        if (cmd.equals("Refresh")) loadReport(actReport.FileName);
        if (cmd.equals("MilReport")) milReport();
        if (cmd.equals("Exchange Report")) {
            MilReportPane MP = new MilReportPane("FFTools: Exchange Report");
            // makeExchange writes into the pane from its own thread.
            new Thread(new makeExchange(actReport, MP, Settings.FactionExchangeReportPath)).start();
        }
        if (cmd.equals("Transport Report")) {
            // Rebuilt before showing, so the list matches the report's units now; the new pane
            // starts empty and showTradeTransports appends to it.
            actReport.refreshTradeTransports();
            actReport.showTradeTransports(showText("FFTools: Transport Report", ""));
        }
        if (cmd.equals("Equipment Stats")) new EquipmentStats(actReport);
        if (cmd.equals("Supply Lines")) new Thread(new showSupplyLines(actReport)).start();
        if (cmd.equals("make orders")) {
            // makeOrders writes into the returned pane from its own thread, outside the event
            // thread.
            new Thread(new makeOrders(actReport, showText("FFTools: make orders", ""))).start();
        }
        if (cmd.equals("save orders")) {
            JFileChooser fc = new JFileChooser(Settings.ScriptedOrdersPath);
            if (fc.showSaveDialog(BF) == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                // The chosen folder becomes the start folder of the next save dialog.
                Settings.ScriptedOrdersPath = file.getAbsoluteFile().getParent();
                try {
                    saveOrders(file);
                } catch (IOException ex) {
                    System.out.println("could not write orders file");
                    say("Could not write " + file);
                }
            }
        }
        // Shows the warnings collected so far through addOrderWarning.
        if (cmd.equals("warnings")) showText("FFTools: warnings", actReport.orderWarnings);
    }

    /**
     * Reads the report; a file that can't be read is said, and the report shown stays.
     */
    public void loadReport(String FileName) {
        Report newReport;
        try {
            // The new report goes into a local first, so the exception returns before actReport is
            // touched.
            newReport = new Report(FileName);
        } catch (IOException e) {
            System.out.println(FileName + " not found");
            say("Could not read " + FileName);
            return;
        }
        // actReport is set before Settings.newFileName and reDoBigMenu run.
        actReport = newReport;
        Settings.newFileName(FileName);
        BF.reDoBigMenu();

        // The root shows the file name and the round, e.g. "/data/812.cr (812)".
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(FileName + " (" + actReport.Runde + ")");
        Enumeration el = actReport.Regionen.elements();
        while (el.hasMoreElements()) {
            Region actRegion = (Region) el.nextElement();
            // Regions and units are the nodes' user objects; the tree shows their toString, and
            // valueChanged asks them for infoPane when they are NodeObjects.
            DefaultMutableTreeNode regNode = new DefaultMutableTreeNode(actRegion);
            Enumeration el2 = actRegion.Einheiten.elements();
            while (el2.hasMoreElements()) {
                regNode.add(new DefaultMutableTreeNode(el2.nextElement()));
            }
            top.add(regNode);
        }
        // A new tree, listener and info pane come with each load; the old ones leave with the old
        // content pane.
        tree = new JTree(top);
        tree.addTreeSelectionListener(this);
        infoSP = new JScrollPane();
        JSplitPane JSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), infoSP);
        // The tree side starts 300 pixels wide.
        JSplit.setDividerLocation(300);
        BF.setContentPane(JSplit);
        // validate lays out the swapped content pane before repaint.
        BF.validate();
        BF.repaint();
    }

    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        // Nothing happens for an empty selection or for the root, whose user object is a String.
        if (node != null && node.getUserObject() instanceof NodeObject) {
            infoSP.setViewportView(((NodeObject) node.getUserObject()).infoPane());
        }
    }

    /**
     * A message that doesn't stop the program.
     */
    private void say(String Text) {
        JDialog D = new JOptionPane(Text).createDialog(BF, "FFTools");
        // Non-modal, so the frame stays usable while the message shows.
        D.setModal(false);
        D.setVisible(true);
    }

    /**
     * A window whose JEditorPane sits in a JScrollPane, as makeOrders, Alchemist and
     * TradeTransport expect.
     */
    private JEditorPane showText(String Titel, String Text) {
        JEditorPane JEP = new JEditorPane();
        JEP.setText(Text);
        JFrame JF = new JFrame(Titel);
        JF.setContentPane(new JScrollPane(JEP));
        JF.setSize(800, 500);
        JF.setLocation(100, 100);
        // Closing the window frees it without ending the program.
        JF.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        JF.setVisible(true);
        // Callers write into the returned pane.
        return JEP;
    }

    /**
     * Per region with military, per faction there: fighters, rows, ships and its weapon talents.
     */
    public MilReportPane milReport() {
        MilReportPane MP = new MilReportPane("FFTools: MilReport");
        MP.addStatusLine("MilReport of " + actReport.FileName + " (" + actReport.Runde + ")");
        Enumeration el = actReport.Regionen.elements();
        while (el.hasMoreElements()) {
            Region actRegion = (Region) el.nextElement();
            // Regions without fighters are skipped, and within a region so is each faction without
            // fighters.
            if (actRegion.MilUnits() == 0) continue;
            MP.addReportLine(actRegion.toString() + ": " + actRegion.MilUnits() + " fighters");
            Enumeration el2 = actRegion.getParteien(actReport.Parteien).elements();
            while (el2.hasMoreElements()) {
                Partei actPartei = (Partei) el2.nextElement();
                long P = actPartei.ParteiLong;
                if (actRegion.MilUnits(P) == 0) continue;
                // E.g. "  Name (ab): 12 fighters, N/F 8/4, ships: 1", where N and F count the two
                // rows.
                MP.addReportLine("  " + actPartei.Parteiname + " (" + actPartei.Parteinummer + "): "
                    + actRegion.MilUnits(P) + " fighters, N/F " + actRegion.MilUnits(P, "N") + "/"
                    + actRegion.MilUnits(P, "F") + ", ships: " + actRegion.cntShips(P));
                // One line for each weapon talent from Settings that any fighter of the faction
                // has.
                Enumeration el3 = Settings.getWeaponTalents().elements();
                while (el3.hasMoreElements()) {
                    String T = (String) el3.nextElement();
                    if (actRegion.cntMilUnitsTalent(P, T) == 0) continue;
                    long best = actRegion.bestTalentLevel(P, T);
                    String line = "    " + T + ": " + actRegion.cntMilUnitsTalent(P, T) + ", best level " + best + ",";
                    // Counts run from the best level down to 1 and leave out empty levels: best 4
                    // with two at level 4 and five at level 2 gives " T4:2 T2:5".
                    for (long level = best; level > 0; level--) {
                        long cnt = actRegion.cntMilUnitsTalentLevel(P, T, level);
                        if (cnt > 0) line = line + " T" + level + ":" + cnt;
                    }
                    MP.addReportLine(line);
                }
            }
        }
        MP.addStatusLine("finished");
        return MP;
    }

    /**
     * The orders file: per faction with script commands its regions and units, ending with
     * NAECHSTER. A unit with script commands gets its // lines and then its script commands, any
     * other unit its orders as read.
     */
    public void saveOrders(File file) throws IOException {
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        // Factions with script commands in any region, each once, in the order of their first such
        // region.
        Vector Parteien = new Vector();
        Enumeration el = actReport.Regionen.elements();
        while (el.hasMoreElements()) {
            Enumeration el2 = ((Region) el.nextElement()).getParteienScripted(actReport.Parteien).elements();
            while (el2.hasMoreElements()) {
                Object P = el2.nextElement();
                if (!Parteien.contains(P)) Parteien.addElement(P);
            }
        }
        el = Parteien.elements();
        while (el.hasMoreElements()) {
            Partei actPartei = (Partei) el.nextElement();
            // PARTEI takes the faction's base-36 number.
            writeLine(out, "PARTEI " + actPartei.Parteinummer);
            Enumeration el2 = actReport.Regionen.elements();
            while (el2.hasMoreElements()) {
                Region actRegion = (Region) el2.nextElement();
                Vector Einheiten = actRegion.getEinheiten(actPartei.ParteiLong);
                // Regions without units of the faction write nothing.
                if (Einheiten.size() == 0) continue;
                // E.g. "REGION 3,-2 ; Name".
                writeLine(out, "REGION " + actRegion.X + "," + actRegion.Y + " ; " + actRegion.Name);
                Enumeration el3 = Einheiten.elements();
                while (el3.hasMoreElements()) {
                    Einheit actEinheit = (Einheit) el3.nextElement();
                    writeLine(out, "EINHEIT " + actEinheit.Nummer + "; " + actEinheit.Name);
                    Enumeration el4 = actEinheit.Commands.elements();
                    while (el4.hasMoreElements()) {
                        Command C = (Command) el4.nextElement();
                        // A non-empty scriptedCommands lets only read lines starting with //
                        // through; with none, every read order is written.
                        if (actEinheit.scriptedCommands.size() == 0 || C.text.startsWith("//")) writeLine(out, C.text);
                    }
                    el4 = actEinheit.scriptedCommands.elements();
                    while (el4.hasMoreElements()) writeLine(out, ((Command) el4.nextElement()).text);
                }
            }
        }
        // One NAECHSTER after all factions; with no scripted faction the file holds only that
        // line.
        writeLine(out, "NAECHSTER");
        out.close();
    }

    private void writeLine(BufferedWriter out, String line) throws IOException {
        // newLine writes the platform's line separator.
        out.write(line);
        out.newLine();
    }
}
