/*
 * Builds the map window's menu bar with File, Areas and Help menus, all wired to one listener.
 * Fixed items use their label as the action command. Area items from MapSettings.myAreas use
 * "Load:" plus the area name and sit in submenus grouped by first letter. Settings.FFversion
 * decides whether the "new" item is enabled and whether Debug appears, and newMenu rebuilds
 * everything from the current settings.
 */
package Visual;

import DataTypes.myAreaPolygon;

import Parser.MapSettings;
import Parser.Settings;

import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class BigMapMenu extends JMenuBar{
   
    JMenu ReportMenu;
    JMenu AnalyzerMenu;
    JMenu HelpMenu;
    
    ActionListener AL;
    
    public BigMapMenu(ActionListener listener)
    {
        AL = listener;
        addMenu();
    }
    
    /**
     * With dis true the item is shown greyed out; a disabled Swing menu item fires no action, so
     * the listener never sees it.
     */
    private void addMenuItem(JMenu m, String Name, ActionListener listener, boolean dis)
    {
        JMenuItem MI;
        MI = new JMenuItem(Name);
        MI.setActionCommand(Name);
        MI.addActionListener(listener);
        if (dis) {MI.setEnabled(false);}
        m.add(MI);
    }
    
    private void addMenuItem(JMenu m, String Name, ActionListener listener)
    {
        addMenuItem(m,Name,listener,false);
    }

    private void addJCheckBoxMenuItem(JMenu m, String Name, ActionListener listener, boolean Status)
    {
        JCheckBoxMenuItem MI;
        MI = new JCheckBoxMenuItem(Name,Status);
        MI.setActionCommand(Name);
        MI.addActionListener(listener);
        m.add(MI);
    } 
    

    /**
     * removeAll drops the old menus so addMenu does not append a second set; revalidate and
     * repaint make a bar that is already on screen show the new one.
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
        // reports Menu
        ReportMenu = new JMenu("File");
        
        addMenuItem(ReportMenu, "read Data", AL);
        addMenuItem(ReportMenu, "Settings", AL);
        addMenuItem(ReportMenu, "Exit", AL);
        
        this.add(ReportMenu);
        
        // Analyzer Menu
        AnalyzerMenu = new JMenu("Areas");
        addMenuItem(AnalyzerMenu, "none", AL);
        // Without FFversion, "new" still appears but is disabled, so the menu's layout stays the
        // same.
        if (Settings.FFversion)
        {
            addMenuItem(AnalyzerMenu, "new", AL);
            System.out.println("new enabled");
        }
        else 
        {
            addMenuItem(AnalyzerMenu, "new", AL,true);
            System.out.println("new disabled");
        }
        // The check mark takes MapSettings.showAllPolygon as it is at build time.
        addJCheckBoxMenuItem(AnalyzerMenu,"show all",AL,MapSettings.showAllPolygon);
        AnalyzerMenu.addSeparator();
        addPolygone(AnalyzerMenu,AL);
        this.add(AnalyzerMenu);
        
        // Help Menu
        HelpMenu = new JMenu("Help");
        addMenuItem(HelpMenu, "Help", AL);
        addMenuItem(HelpMenu, "Info", AL);
        
        if (Settings.FFversion)
        {
            addMenuItem(HelpMenu, "Debug", AL);
        }
        
        this.add(HelpMenu);
    }
    
    /**
     * Groups areas into submenus by their first character, in list order. Only neighbouring names
     * with the same letter share a submenu, so an unsorted list gives repeated letters. Names must
     * not be empty, or substring throws. "" marks that no submenu has been opened yet.
     */
    private void addPolygone(JMenu m, ActionListener listener)
    {
        String firstLetter = "";
        String check;
        myAreaPolygon actAP;
        String DatName;
        // "error" is only a starting value: any one-letter check differs from "", so a new submenu
        // replaces it before the first item is added.
        JMenu Over = new JMenu("error");
        JMenuItem MI;
        Enumeration el = MapSettings.myAreas.elements();
        while (el.hasMoreElements())
        {
            actAP = (myAreaPolygon) el.nextElement();
            DatName = actAP.Name;
            check = DatName.substring(0,1);
            // Case is ignored, so Alpha, apple, Beta give submenu A with two items and submenu B;
            // the title keeps the case of the first name seen.
            if (!check.equalsIgnoreCase(firstLetter))
            {
                if (!firstLetter.equalsIgnoreCase("")) {m.add(Over);} // add previous sub menu
                Over = new JMenu(check);
                firstLetter = check;
            }
            MI = new JMenuItem(DatName);
            MI.setActionCommand("Load:" + DatName);
            MI.addActionListener(listener);
            Over.add(MI);
        }
        if (!firstLetter.equalsIgnoreCase("")) {m.add(Over);} // add last sub menu
    }
    
    
}
