/*
 * Builds a window that checks whether units with weapon talents carry enough weapons, armor and
 * shields, either for the whole report or for one island. The "make It" button calls makeIt, which
 * reads the minimum men count and the minimum level. It then hands the chosen regions to
 * processRegions, which gathers their units with talent info into myBigUnitVector. processTalent
 * then runs once per weapon talent from Settings, and process_Armor_Shields runs last.
 * processTalent adds armor and shield shortfalls into cnt_overall_Ruest and cnt_overall_Shield,
 * which the final armor/shield summary reads, so the talent passes must finish first. All results
 * are written as text into the right-hand text area.
 */
package Visual;

import DataTypes.Einheit;
import DataTypes.Insel;
import DataTypes.Region;
import DataTypes.Report;

import Parser.Settings;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class EquipmentStats  extends JFrame{
  private Report actReport;

  /**
   * Holds the islands with persons. If the report has none, this box is disabled and completeCR is
   * forced on, so only the whole-report path can run.
   */
  private JComboBox IslandChoice;
  private JCheckBox completeCR;
  
  private JComboBox LevelChoice;
  private JTextField menCount;

  private JTextArea Jout;

  /**
   * The first_ boxes apply to talents whose Settings.getFNForTalent marker is "N", and the second_
   * boxes to those marked "F". Both first-line boxes start checked and both second-line boxes
   * start unchecked.
   */
  private JCheckBox first_Ruest;
  private JCheckBox first_Shield;
  private JCheckBox second_Ruest;
  private JCheckBox second_Shield;

  
  private Vector myRegions=new Vector();
  /**
   * Rebuilt on every run by processRegions; every later pass in processTalent and
   * process_Armor_Shields scans this one list.
   */
  private Vector myBigUnitVector=new Vector();

  /**
   * Set once from the report when the menu is built. It is the top of the level loop in
   * processTalent, so units above this level are never checked for need.
   */
  private long maxTalentLevel=0;
  private long selectedTalentLevel=0;
  private long selectedMenCount=0;
  
  /**
   * Running shortfall totals summed over all weapon talents. makeIt resets them, processTalent
   * adds to them, and process_Armor_Shields compares them with what it finds.
   */
  long cnt_overall_Ruest = 0;
  long cnt_overall_Shield = 0;
  
  public EquipmentStats(Report actReport){
    super("Equipment Stats: " + actReport.FileName + " (" + actReport.Runde + ")" );
    this.actReport=actReport;
    makeMenu();
    
    // This size replaces the size that pack() chose at the end of makeMenu.
    setSize(1000,700);
    setLocation(10,10);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setVisible(true);
  }
  
  public void makeMenu(){
    Dimension setD=new Dimension(260,40);
    // Island Auswahl
    JPanel JP_Insel=new JPanel();
    JP_Insel.setLayout(new FlowLayout());
    JLabel JL1=new JLabel("Island: ");
    
    // When islands exist, the report's own island list is sorted in place before the combo box is
    // filled.
    if (actReport.getIslandsWithPersons().size() >0){
      Collections.sort(actReport.Inseln);
      IslandChoice=new JComboBox(actReport.getIslandsWithPersons());
      completeCR=new JCheckBox("full CR");
      completeCR.setSelected(false);
    }
    else{
      IslandChoice=new JComboBox();
      completeCR=new JCheckBox("full CR");
      completeCR.setSelected(true);
      IslandChoice.setEnabled(false);
      completeCR.setEnabled(false);
    }
    JP_Insel.add(JL1);
    JP_Insel.add(IslandChoice);
    JP_Insel.add(completeCR);
    
    JP_Insel.setBorder( BorderFactory.createRaisedBevelBorder()  );
    JP_Insel.setMaximumSize(setD);

    // level auswahl
    JPanel JP_Level=new JPanel();
    JP_Level.setLayout(new FlowLayout());
    JLabel JL2=new JLabel("level ");
    long maxT = actReport.getMaxWeaponTalent();
    
    maxTalentLevel = maxT;
    
    Vector TalentLevel=new Vector();
    // Fills the level list from the highest level down to 1; for example, maxT = 4 gives 4, 3, 2,
    // 1. The highest level is the entry shown at start. If maxT is 0 or less, the list stays
    // empty.
    while (maxT > 0) {
      TalentLevel.addElement(new Long(maxT));
      maxT--;
    }
    LevelChoice=new JComboBox(TalentLevel);
    JLabel JL3=new JLabel(" and above");
    JP_Level.add(JL2);
    JP_Level.add(LevelChoice);
    JP_Level.add(JL3);
    
    JP_Level.setBorder( BorderFactory.createRaisedBevelBorder()  );
    JP_Level.setMaximumSize(setD);
    
    // men Count auswahl
    JPanel JP_menCount=new JPanel();
    JP_menCount.setLayout(new FlowLayout());
    JLabel JL4=new JLabel("men count ");
    // Default minimum of 100 men. makeIt parses this text as a Long, and text that is not a whole
    // number stops the run before any region is processed.
    menCount=new JTextField("100");
    JLabel JL5=new JLabel("and above");
    JP_menCount.add(JL4);
    JP_menCount.add(menCount);
    JP_menCount.add(JL5);
    JP_menCount.setBorder( BorderFactory.createRaisedBevelBorder()  );
    JP_menCount.setMaximumSize(setD);
    
    // which set for the first line
    JPanel JP_firstLine=new JPanel();
    JP_firstLine.setLayout(new FlowLayout());
    JLabel JL6=new JLabel("1st line should have ");
    first_Ruest = new JCheckBox("PP");
     first_Ruest.setSelected(true);
    first_Shield = new JCheckBox("Shld");
     first_Shield.setSelected(true);
    JP_firstLine.add(JL6);
    JP_firstLine.add(first_Ruest);
    JP_firstLine.add(first_Shield);
    JP_firstLine.setBorder( BorderFactory.createRaisedBevelBorder()  );
    JP_firstLine.setMaximumSize(setD);

    // which set for second line
    JPanel JP_secondLine=new JPanel();
    JP_secondLine.setLayout(new FlowLayout());
    JLabel JL7=new JLabel("2nd line should have ");
    second_Ruest = new JCheckBox("PP");
    second_Shield = new JCheckBox("Shld");
    JP_secondLine.add(JL7);
    JP_secondLine.add(second_Ruest);
    JP_secondLine.add(second_Shield);
    JP_secondLine.setBorder( BorderFactory.createRaisedBevelBorder()  );
    JP_secondLine.setMaximumSize(setD);
    

    // Go button
    JPanel JP_Button=new JPanel();
    JP_Button.setLayout(new FlowLayout());
    JButton GO = new JButton("make It");
    // myAL acts only on this command string, so the two must stay equal.
    GO.setActionCommand("GO");
    GO.addActionListener(new myAL());
    JP_Button.add(GO);
    JP_Button.setBorder( BorderFactory.createRaisedBevelBorder()  );
    JP_Button.setMaximumSize(setD);
    
    // the main panel  (contining the separat panels)
    JPanel MasterPanel=new JPanel();
    MasterPanel.setLayout( new BoxLayout(MasterPanel, BoxLayout.Y_AXIS));
    MasterPanel.setBorder( BorderFactory.createRaisedBevelBorder()  );
    MasterPanel.add(JP_Insel);
    MasterPanel.add(JP_Level);
    MasterPanel.add(JP_menCount);
    MasterPanel.add(JP_firstLine);
    MasterPanel.add(JP_secondLine);
    
    MasterPanel.add(JP_Button);
    
    // the output panel with the JTextArea
    Jout=new JTextArea("ready");
    JScrollPane JSP=new JScrollPane(Jout);
    
    // combining all components
    JSplitPane JSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,MasterPanel,JSP);

    setContentPane(JSplit);
    pack();
  }
  
  private void makeIt(){
    addEnter();
    addStr("running.....");
    // Reset before any talent is processed so that a second click does not add to the totals of
    // the first.
    cnt_overall_Ruest = 0;
    cnt_overall_Shield = 0;
    
    boolean isOK=true;
    
    try{    
        // Empty or non-numeric text throws NumberFormatException. A negative number parses without
        // error and lets every unit pass the men-count test.
        Long lX = new Long(this.menCount.getText());
        selectedMenCount = lX;
    }
        catch(NumberFormatException e) {
            isOK = false;
            addEnter();
            addStr("error: could not interpret minimal men count (" + menCount.getText() + ")");
            addStr("aborting");
        }    
    
    // The level is read even when the men count failed to parse. An empty level list (no weapon
    // talent in the report) counts as level 1, the lowest the list can hold.
    Long selL = (Long) this.LevelChoice.getSelectedItem();
    selectedTalentLevel = (selL == null) ? 1 : selL;
    
    // On a parse error the region work is skipped, but the "finished" lines below are still
    // written.
    if (isOK){
      // decide complete CR is choosen or single Island
      if(completeCR.isSelected() ){
        // full CR
        addChar("processing complete CR");
        processRegions(actReport.Regionen);
      }
      else{
        // The box is enabled only when it was filled with islands, so the selected item is an
        // Insel here.
        Insel I =(Insel) IslandChoice.getSelectedItem();
        addChar( "processing Island " + I.Name );
        processRegions(I.inselRegionen() );
      }
    } // if - isOK
    
    addEnter();
    addStr("finished: " + actReport.FileName + " (" + actReport.Runde + ")");
    addStr("******************************** FFEquipmentStats Version " + Settings.version + " **********");
    addEnter();
  }

  // regVector is a Vector of Regions
  private void processRegions(Vector regVector){
    // Continues the line that makeIt began with addChar, giving for example "processing Island X
    // with 12 Regions and a total of 40 units with talent info."
    addChar(" with " + regVector.size() + " Regions");
    this.myRegions = regVector;
    this.myBigUnitVector = new Vector();
    Enumeration el1 = regVector.elements();
    while(el1.hasMoreElements() ){
        Region actR = (Region) el1.nextElement();
        if (actR.Einheiten.size()>0){
            // Regions without units are skipped, and only the units returned by
            // getEinheitenWithTalents are kept.
            this.myBigUnitVector.addAll(actR.getEinheitenWithTalents());
        }
    }
    
    addStr(" and a total of " + this.myBigUnitVector.size() + " units with talent info.");
    addStr("requesting level " + this.selectedTalentLevel + " and above + men count " + this.selectedMenCount + " and more.");

    // now process one weapon talent after the other
    // The order of this list is the order in which the talents appear in the output.
    Vector Talents = Settings.getWeaponTalents();
    
    Enumeration el = Talents.elements();
    while(el.hasMoreElements() ){
        String T =(String) el.nextElement();
        this.processTalent(T);
    }
    
    // process needs / Gives
    this.process_Armor_Shields();
  }

 
  /**
   * Looks at one weapon talent in three steps. First it gathers units that need weapons, armor or
   * shields. Then it finds units without the talent that hold weapons for it. Finally it prints
   * the lists. Because the need loop goes from maxTalentLevel down to selectedTalentLevel and
   * scans every unit at each level, the need lists are ordered from the highest level down.
   */
  private void processTalent(String TalentName){
      Vector myUnitsNeed = new Vector();
      Vector myUnitsGive = new Vector();
      Vector NeedRuest = new Vector();
      Vector NeedShield = new Vector();
      
      long cnt_Need = 0;
      long cnt_Give = 0;
      long cnt_NeedRuest = 0;
      long cnt_NeedShield = 0;
      long actWaffenMinus = 0;
      
      Einheit actE;
      
      // zuerst Bedarf ermitteln
      for(int i= (int) maxTalentLevel; i >= this.selectedTalentLevel; i-- ){
        Enumeration el = this.myBigUnitVector.elements();
        while(el.hasMoreElements() ){
           actE=(Einheit) el.nextElement();
           // level OK ?
           if (actE.Anzahl >= this.selectedMenCount && actE.getTalentLevel(TalentName) == i){
               // genug Waffen ?
               actWaffenMinus = actE.Anzahl - actE.cntWeaponForTalent(TalentName);
               if (actWaffenMinus > 0){
                   cnt_Need += actWaffenMinus;
                   myUnitsNeed.addElement(actE);
               }// not enough weapons  
               
               // Armor need is checked for "N" talents when the 1st-line PP box is ticked, and for
               // "F" talents when the 2nd-line PP box is ticked. Any other marker skips the check.
               // This does not depend on whether the unit lacked weapons.
               if ((Settings.getFNForTalent(TalentName).equalsIgnoreCase("N") && this.first_Ruest.isSelected())|| (Settings.getFNForTalent(TalentName).equalsIgnoreCase("F")&& this.second_Ruest.isSelected()) ){
                   // enough Ruestung ?
                   actWaffenMinus = actE.Anzahl - (actE.getAnzahlGegenstand("Plattenpanzer") + actE.getAnzahlGegenstand("Kettenhemd"));
                   if (actWaffenMinus > 0){
                       cnt_NeedRuest += actWaffenMinus;
                       cnt_overall_Ruest += actWaffenMinus;
                       NeedRuest.addElement(actE);
                    }// not enough armor 
               }// first/second set equipment for Ruestung

               if ((Settings.getFNForTalent(TalentName).equalsIgnoreCase("N") && this.first_Shield.isSelected())|| (Settings.getFNForTalent(TalentName).equalsIgnoreCase("F")&& this.second_Shield.isSelected()) ){
                   // enough shields ?
                   actWaffenMinus = actE.Anzahl - actE.getAnzahlGegenstand("Schild");
                   if (actWaffenMinus > 0){
                       cnt_NeedShield += actWaffenMinus;
                       cnt_overall_Shield += actWaffenMinus;
                       NeedShield.addElement(actE);
                    }// not enough Shields 
               }// first/second set equipment for shields
               
           } // if level OK ?  
        }// for, all unit with that level
      } // for all levells above freeLvl

      // dann Ueberfluss ermitteln (alle level, unit mit gering genug lvl)
      long actWaffenPlus = 0;
      
      // The donor scan ignores the level and men-count limits. Any unit whose level in this talent
      // is below 1 and that holds matching weapons is counted.
      Enumeration el = this.myBigUnitVector.elements();
      while(el.hasMoreElements() ){
           actE=(Einheit) el.nextElement();
           // weapons held by a unit without that talent
           actWaffenPlus = actE.cntWeaponForTalent(TalentName);
           if (actWaffenPlus > 0 && actE.getTalentLevel(TalentName) < 1){
               cnt_Give += actWaffenPlus;
               myUnitsGive.addElement(actE);
            }// weapons to give
        }// for, all units

      // write on output
      if (myUnitsNeed.size()>0){
        addStr(".");
        addStr(TalentName + ": " + cnt_Need + " weapons needed, " + cnt_Give + " weapons found, surplus/defizit:" + (cnt_Give - cnt_Need) );
          
        Enumeration el2 = myUnitsNeed.elements();
        while(el2.hasMoreElements() ){
            actE=(Einheit) el2.nextElement();
            // Format: [level] unit (weapons held/men) in region.
            addStr("..[" + actE.getTalentLevel(TalentName) + "] " + actE.toString() + " (" + actE.cntWeaponForTalent(TalentName) + "/" + actE.Anzahl + ") in " + actReport.getRegion(actE).toString());
        }// for, all units
      }
      
      if (myUnitsGive.size()>0){
        addStr(".");
        addStr("Weapons for " + TalentName + " found: " + cnt_Give );

        Enumeration el2 = myUnitsGive.elements();
        while(el2.hasMoreElements() ){
            actE=(Einheit) el2.nextElement();
            addStr("++[" + actE.cntWeaponForTalent(TalentName) + "] " + actE.toString() + " in " + actReport.getRegion(actE).toString());
        }// for, all units
      }

      
      // Armor and shield lists are printed for each talent, while their sums also go into the
      // overall totals for the final summary.
      if (NeedRuest.size()>0){
        addStr(".");
        addStr("*-*- Armor: " + cnt_NeedRuest + " needed: " );

        Enumeration el2 = NeedRuest.elements();
        while(el2.hasMoreElements() ){
            actE=(Einheit) el2.nextElement();
            addStr("..[" + actE.getTalentLevel(TalentName) + "] " + actE.toString() + " (" + (actE.getAnzahlGegenstand("Plattenpanzer") + actE.getAnzahlGegenstand("Kettenhemd")) + "/" + actE.Anzahl + ") in " + actReport.getRegion(actE).toString() + ", defizit: " + (actE.Anzahl - (actE.getAnzahlGegenstand("Plattenpanzer") + actE.getAnzahlGegenstand("Kettenhemd"))));
        }// for, all units
      }
      
      if (NeedShield.size()>0){
        addStr(".");
        addStr("*-*- Shields: " + cnt_NeedShield + " needed: " );

        Enumeration el2 = NeedShield.elements();
        while(el2.hasMoreElements() ){
            actE=(Einheit) el2.nextElement();
            addStr("..[" + actE.getTalentLevel(TalentName) + "] " + actE.toString() + " (" + actE.getAnzahlGegenstand("Schild") + "/" + actE.Anzahl + ") in " + actReport.getRegion(actE).toString() + ", defizit: " + (actE.Anzahl - actE.getAnzahlGegenstand("Schild")));
        }// for, all units
      }

      
  }
  
  /**
   * Finds armor and shields on units that are below the level threshold in their best weapon
   * talent and also below the men-count threshold. It compares what it finds with the overall
   * shortfalls gathered across all talents.
   */
  private void process_Armor_Shields(){
      long actWaffenPlus = 0;
      
      Einheit actE;

      long give_Armor=0;
      long give_Shield=0;
      
      Vector giveArmor = new Vector();
      Vector giveShield = new Vector();
      
      
      Enumeration el = this.myBigUnitVector.elements();
      while(el.hasMoreElements() ){
           actE=(Einheit) el.nextElement();
           // too few men and the best level is below the threshold
           if (actE.getTalentLevel(actE.bestWeaponTalentName()) < this.selectedTalentLevel && actE.Anzahl < this.selectedMenCount){
               
               // Ruestung vorhanden ?
               actWaffenPlus = actE.getAnzahlGegenstand("Plattenpanzer") + actE.getAnzahlGegenstand("Kettenhemd");
               if (actWaffenPlus > 0){
                   give_Armor += actWaffenPlus;
                   giveArmor.addElement(actE);
                }// armor to give

               // Schilde vorhanden ?
               actWaffenPlus = actE.getAnzahlGegenstand("Schild");
               if (actWaffenPlus > 0){
                   give_Shield += actWaffenPlus;
                   giveShield.addElement(actE);
                }// shields to give
            
           }// if smaller than minSize and not good enough with weapons
        }// for, all units

      // write the output
      if (giveArmor.size()>0){
        addStr(".");
        addStr("** Armor needed " + cnt_overall_Ruest + ", found " + give_Armor + ", surplus/defizit is " + (give_Armor-cnt_overall_Ruest) );

         Enumeration el2 = giveArmor.elements();
        while(el2.hasMoreElements() ){
            actE=(Einheit) el2.nextElement();
            addStr("++[" + (actE.getAnzahlGegenstand("Plattenpanzer") + actE.getAnzahlGegenstand("Kettenhemd")) + "] " + actE.toString() + " in " + actReport.getRegion(actE).toString() + "; " + actE.getAnzahlGegenstand("Plattenpanzer") + " PP, " + actE.getAnzahlGegenstand("Kettenhemd") + " mail shirts.");
        }// for, all units
      }// if armor found

      if (giveShield.size()>0){
        addStr(".");
        addStr("** Shields needed " + cnt_overall_Shield + ", found " + give_Shield + ", surplus/defizit is " + (give_Shield-cnt_overall_Shield) );

        Enumeration el2 = giveShield.elements();
        while(el2.hasMoreElements() ){
            actE=(Einheit) el2.nextElement();
            addStr("++[" + actE.getAnzahlGegenstand("Schild") + "] " + actE.toString() + " in " + actReport.getRegion(actE).toString());
        }// for, all units
    }// if Shields found

  }
  
  
  
  
  /**
   * Appends a full line, then scrolls to a strip at the bottom of the text area so the newest
   * output stays in view.
   */
  private void addStr(String line){
    Jout.append( line + "\n" );
    Jout.validate();
    Jout.scrollRectToVisible(new Rectangle(1,Jout.getHeight()-2,2,Jout.getHeight()));
  }
  
  /**
   * Adds only a line break, without scrolling.
   */
  private void addEnter(){
    Jout.append("\n");
  }

  /**
   * Like addStr but without a line break, so the next text continues the same line.
   */
  private void addChar(String line){
    Jout.append(line);
    Jout.validate();
    Jout.scrollRectToVisible(new Rectangle(1,Jout.getHeight()-2,2,Jout.getHeight()));
  }

  /**
   * makeIt is called directly from the button handler, so the whole computation runs on the Swing
   * event thread.
   */
  class myAL implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      if (cmd.equalsIgnoreCase("GO")){
        makeIt();
      }
    }
  }
}
