/*
 * Builds the main menu bar with Report, Analyzer, Scripter and Help menus, every item wired to one
 * listener with its label as the action command. The Report menu also lists the entries of
 * Settings.Dateien as items whose command is "Load:" plus the name, and Help gains extra items
 * when Settings.FFversion is set. newMenu rebuilds the whole bar from the current settings.
 */
package Visual;

import Parser.Settings;

import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class BigMenu extends JMenuBar{
   
    JMenu ReportMenu;
    JMenu AnalyzerMenu;
    JMenu HelpMenu;
    
    ActionListener AL;
    
    public BigMenu(ActionListener listener)
    {
        AL = listener;
        addMenu();
    }
    
    private void addMenuItem(JMenu m, String Name, ActionListener listener)
    {
        JMenuItem MI;
        MI = new JMenuItem(Name);
        MI.setActionCommand(Name);
        MI.addActionListener(listener);
        m.add(MI);
    }
    
    
    /**
     * Every entry of Settings.Dateien is cast to String, and entries starting with "not used" get
     * no item. Example: "report.cr" gives an item with the command Load:report.cr.
     */
    private void addFileItems(JMenu m, ActionListener listener)
    {
        String DatName;
        JMenuItem MI;
        Enumeration el = Settings.Dateien.elements();
        while (el.hasMoreElements())
        {
            DatName = (String) el.nextElement();
            if (!DatName.startsWith("not used")) // dont show unused
            {
                MI = new JMenuItem(DatName);
                MI.setActionCommand("Load:" + DatName);
                MI.addActionListener(listener);
                m.add(MI);
            }
        }
    }
    
    /**
     * removeAll runs first so the rebuild does not add a second set of menus; revalidate and
     * repaint update a bar already on screen, so it picks up a changed file list and FFversion.
     */
    public void newMenu()
    {
        removeAll();
        addMenu();
        revalidate();
        repaint();
    }
    
    private void addMenu()
    {
        // Reports Menu
        ReportMenu = new JMenu("Report");
        
        addMenuItem(ReportMenu, "Open", AL);
        addMenuItem(ReportMenu, "Refresh", AL);
        addMenuItem(ReportMenu, "Settings", AL);
        addMenuItem(ReportMenu, "Exit", AL);
        
        // The separator keeps the fixed commands apart from the file list that follows.
        ReportMenu.addSeparator();
        
        addFileItems(ReportMenu,AL);

        this.add(ReportMenu);
        
        // Analyzer Menu
        AnalyzerMenu = new JMenu("Analyzer");
        
        addMenuItem(AnalyzerMenu, "MilReport", AL);
        addMenuItem(AnalyzerMenu, "Exchange Report", AL);
        addMenuItem(AnalyzerMenu, "Transport Report", AL);
        addMenuItem(AnalyzerMenu, "Equipment Stats", AL);
        addMenuItem(AnalyzerMenu, "Supply Lines", AL);
        
        this.add(AnalyzerMenu);
        
        // Scripter
        JMenu ScripterMenu = new JMenu("Scripter");
        addMenuItem(ScripterMenu,"make orders", AL);
        addMenuItem(ScripterMenu,"save orders", AL);
        addMenuItem(ScripterMenu,"warnings", AL);
        
        this.add(ScripterMenu);

        // Help Menu
        HelpMenu = new JMenu("Help");
        addMenuItem(HelpMenu, "Help", AL);
        addMenuItem(HelpMenu, "Info", AL);
        
        if (Settings.FFversion)
        {
            addMenuItem(HelpMenu, "Debug", AL);
            addMenuItem(HelpMenu, "clean: SiedlerMag", AL);
            addMenuItem(HelpMenu, "clean: FuggerMag", AL);
            addMenuItem(HelpMenu, "FFTest", AL);
            addMenuItem(HelpMenu, "NoDouble", AL);
        }
        
        this.add(HelpMenu);
    }
}
