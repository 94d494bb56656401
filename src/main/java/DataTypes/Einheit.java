/*
 * Holds one parsed unit (name, headcount, combat status, items, orders, scripted orders and
 * talents), filled line by line through the add methods, and derives judgements from that data.
 * The talent and weapon queries chain together: bestWeaponTalentName picks the talent, then
 * getTalentLevel and cntWeaponForTalent measure it, and isMilUnit, getCntFighter and the
 * evalString methods combine those results with thresholds from Settings. The order checks scan
 * the order texts through Functions helpers. The giving checks merge Commands with
 * scriptedCommands and parse each line as a GIB order. infoPane builds a Swing tree view with a
 * button whose click returns to actionPerformed, which opens a copy window.
 */
package DataTypes;

import Math.myStr;

import Parser.Functions;
import Parser.Settings;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Implementing ActionListener lets the button built in infoPane report back to this unit. The root
 * tree node holds the unit itself, so toString supplies its label.
 */
public class Einheit extends NodeObject implements ActionListener  {
   public String Name;
   /**
    * The numeric fields start at -1 in the constructor, which marks them as not yet read.
    */
   public long ParteiLong;
   public long Anzahl;
   public long Kampfstatus;
   public long NummerLong;
   public long BurgLong;
   public String Typ;
   /**
    * Compared case-insensitively with the recipient token of GIB orders in scanCommandLineGib.
    */
   public String Nummer;
   public Vector Gegenstaende;
   /**
    * The order checks (isHandel, isTransport and the others) look only at Commands. The giving
    * checks and the copy window also include scriptedCommands.
    */
   public Vector Commands;
   public Vector scriptedCommands;
   public Vector Talente;
   /**
    * When true, isMilUnit returns false before any other test.
    */
   public boolean ignore;
   
   /**
    * -1 means no effect line has been read; infoPane shows the Effects branch only when
    * cntEffectGS is above -1.
    */
   public int cntEffectGS = -1;   // gehirnschmalz
   public int cntEffectST = -1;   // Schaffenstrunk
   
   /**
    * All vectors are created here, so the add methods and the enumerations elsewhere never see
    * null.
    */
   public Einheit() {
      super();
      Name = "new Einheit";
      ParteiLong = -1;
      Anzahl = -1;
      Kampfstatus = -1;
      Nummer = "newE";
      NummerLong = -1;
      Gegenstaende = new Vector();
      Commands = new Vector();
      Talente = new Vector();
      scriptedCommands = new Vector();
      Typ = "new Type";
      ignore = false;
      BurgLong = -1;
   }
   
   /**
    * Expects "count;name", so "12;Schwert" stores Anzahl 12 and Name "Schwert". The split is at
    * the first semicolon, so any later semicolons stay in the name. A non-numeric count makes the
    * Long constructor throw NumberFormatException before anything is added.
    */
   public void addGegenstand(String line) {
      Gegenstand erg = new Gegenstand();
      
      int index = line.indexOf(";");
      // A line without a semicolon only prints a message and adds no item.
      if (index < 0) {
         System.out.println("übergabe an addGegenstand falsch");
         return;
      }
      String wert = line.substring(0,index);
      // Skips the semicolon so it does not become part of the name.
      index++;
      String attr = line.substring(index);
      erg.Name = attr;
      Long myL = new Long(wert);
      erg.Anzahl = myL.longValue();
      
      Gegenstaende.addElement(erg);
   }
   
   public void addCommand(String line) {
      Command erg = new Command(myStr.snipL_R(line));
      Commands.addElement(erg);
   }
   
   public void addScriptCommand(String line) {
      Command erg = new Command(myStr.snipL_R(line));
      scriptedCommands.addElement(erg);
   }
   /**
    * Unlike addScriptCommand, this stores the line unchanged, without passing it through
    * myStr.snipL_R.
    */
   public void addScriptCommandDirect(String line) {
      Command erg = new Command(line);
      scriptedCommands.addElement(erg);
   }
   
   /**
    * The talent is appended before it is returned, so the caller fills in Name and Stufe on an
    * object that is already in Talente.
    */
   public Talent newTalent() {
      Talent erg = new Talent();
      Talente.addElement(erg);
      return erg;
   }
   
   /**
    * Each call runs the full isMilUnit evaluation to decide on the "(!)" marker.
    */
   public String toString() {
      String erg = Name+" ("+Nummer+")";
      if (isMilUnit()) {
         erg += "(!)";
      }
      return erg;
   }
   public String idStr() { return "Einheit"; }
   
   /**
    * Sections appear in a fixed order: Statistics, Things, Commands and Abilities always,
    * ScriptCommands only when non-empty, and Effects only when cntEffectGS has been set.
    */
   public JComponent infoPane() {
      JEditorPane erg = new JEditorPane();
      String setStr = "Einheit";
      erg.setText(setStr);
      
      
      DefaultMutableTreeNode top = new DefaultMutableTreeNode(this);
      DefaultMutableTreeNode set;
      DefaultMutableTreeNode set2;
      JTree tree = new JTree(top);
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      
      set = new DefaultMutableTreeNode("Statistics");
      top.add(set);
      set2 = new DefaultMutableTreeNode(""+Anzahl+" "+Typ);
      set.add(set2);
      set2 = new DefaultMutableTreeNode("Readiness: "+Kampfstatus+
         " ("+myStr.getReadiness(Kampfstatus)+")");
      set.add(set2);
   
   	set = new DefaultMutableTreeNode("Things");
      top.add(set);
      
      // Items are sorted as "name: count" display strings, so the order is alphabetical by name.
      java.util.List l = new ArrayList();
   	Enumeration el = Gegenstaende.elements();
      while (el.hasMoreElements()) {
         Gegenstand actGegenstand = (Gegenstand)el.nextElement();
         l.add(actGegenstand.Name+": "+actGegenstand.Anzahl);
      }
      
      Collections.sort(l);
      Iterator it = l.iterator();
      while (it.hasNext()) {
         set2 = new DefaultMutableTreeNode(it.next());
         set.add(set2);
      }
   
      set = new DefaultMutableTreeNode("Commands");
      top.add(set);
      
      el = Commands.elements();
      while (el.hasMoreElements()) {
         Command actCommand = (Command)el.nextElement();
         set2 = new DefaultMutableTreeNode(actCommand.text);
         set.add(set2);
      }
    
      set = new DefaultMutableTreeNode("Abilities");
      top.add(set);
      
      l = new ArrayList();
      el = Talente.elements();
    	while (el.hasMoreElements()) {
         Talent actTalent = (Talent)el.nextElement();
         l.add(actTalent);
      }
      
      // Sorts the Talent objects themselves, so Talent must have a natural ordering;
      // Collections.sort throws ClassCastException otherwise.
      Collections.sort(l);
      it = l.iterator();
      while (it.hasNext()) {
       	Talent actTalent = (Talent)it.next();
         set2 = new DefaultMutableTreeNode(actTalent.Name+": "+actTalent.Stufe);
         set.add(set2);
      }
      
      if (scriptedCommands.size() > 0) {
        	set = new DefaultMutableTreeNode("ScriptCommands");
         top.add(set);
      
      	el = scriptedCommands.elements();
      	while (el.hasMoreElements()) {
         	Command actCommand = (Command)el.nextElement();
         	set2 = new DefaultMutableTreeNode(actCommand.text);
         	set.add(set2);
      	}
      }
      
      if (cntEffectGS > -1) {
      	set = new DefaultMutableTreeNode("Effects");
         top.add(set);
         set2 = new DefaultMutableTreeNode("Gehirnschmalz: "+cntEffectGS);
         set.add(set2);
      }
      
      // getRowCount is re-read on every pass, so rows revealed by expanding are reached too, and
      // the whole tree ends up expanded.
      for (int lastRow = 0;lastRow < tree.getRowCount();lastRow++) {
         tree.expandRow(lastRow);
      }
      JPanel p = new JPanel();
      // One row with two cells: the tree on the left and the button column on the right.
      p.setLayout(new GridLayout(1,2));
      
      
      JButton JB = new JButton("all commands for copy");
      // actionPerformed matches this action command string.
      JB.setActionCommand("CommandCopy");
      JB.addActionListener(this);
    
      p.add(tree);
      JPanel p2 = new JPanel();
      p2.setOpaque(true);
      p2.setLayout(new BoxLayout(p2,BoxLayout.Y_AXIS));
      
      p2.add(JB);
      p.add(p2);
      
      return p;
   }


   
   /**
    * Returns the first talent whose name matches case-insensitively, or 0 if there is none. A
    * lookup for the placeholder "nothing" therefore yields 0.
    */
   public long getTalentLevel(String TalentName) {
      int erg = 0;
      Enumeration el = Talente.elements();
   	while (el.hasMoreElements()) {
         Talent actTalent = (Talent)el.nextElement();
         if (actTalent.Name.equalsIgnoreCase(TalentName)) {
            return actTalent.Stufe;
         }
      }
   	return erg;
   }
   
    /**
     * Because the comparison is strict and starts at 0, a talent at level 0 never wins, and on a
     * tie the earlier talent is kept. For example, Schwertkampf 3 followed by Bogenschießen 3
     * gives Schwertkampf. With no qualifying talent the result is "nothing".
     */
    public String bestWeaponTalentName() {
      String erg = "nothing";
      long MaxTalentStufe = 0;
      
      Enumeration el = Talente.elements();
   	while (el.hasMoreElements()) {
         Talent actTalent = (Talent)el.nextElement();
         String test = actTalent.Name;
         if (Settings.isWeaponTalent(test)) {
            if (actTalent.Stufe > MaxTalentStufe) {
               MaxTalentStufe = actTalent.Stufe;
               erg = test;
            }
         }
      }
      return erg;
    }
   
   /**
    * Adds up Anzahl over every item that Gegenstand.isUsedWithTalent accepts for the talent, so
    * several weapon kinds for one talent add together.
    */
   public long cntWeaponForTalent(String TalentName) {
      long erg = 0;
      Enumeration el = Gegenstaende.elements();
   	while (el.hasMoreElements()) {
         Gegenstand actGegenstand = (Gegenstand)el.nextElement();
         if (actGegenstand.isUsedWithTalent(TalentName)) {
            erg += actGegenstand.Anzahl;
         }
      }
      return erg;
   }
   /**
    * Four gates are checked in order: ignore, headcount, best weapon talent level, and matching
    * weapon count. The weapon count is held against Settings.MinMilPersonen, not against Anzahl.
    * So a unit of 10 persons with only 4 fitting weapons fails whenever that minimum is above 4.
    */
   public boolean isMilUnit() {
      boolean erg = false;
      
      if (ignore) {
         return erg;
      }
      if (Anzahl < Settings.MinMilPersonen) {
         return erg;
      }
      String bestTalent = bestWeaponTalentName();
      long bestLevel = getTalentLevel(bestTalent);
      if (bestLevel < Settings.MinMilTalent) {
         return erg;
      }
      long cntW = cntWeaponForTalent(bestTalent);

      if (cntW < Settings.MinMilPersonen) {
         return erg;
      }
      erg = true;
      return erg;
   }
   
   /**
    * Returns the smaller of headcount and fitting weapons, so 10 persons with 7 weapons give 7.
    * Unlike isMilUnit, it does not check ignore.
    */
   public long getCntFighter() {
      long erg = 0;
      String bestTalent = bestWeaponTalentName();
      long cntW = cntWeaponForTalent(bestTalent);
      erg = Anzahl;
      if (cntW < erg) {
         erg = cntW;
      }
      return erg;
   }
   
   /**
    * The initial "X" is always overwritten by Settings.getFNForTalent for the best weapon talent.
    */
   public String getRow() {
      String erg = "X";
      String bestTalent = bestWeaponTalentName();
      erg = Settings.getFNForTalent(bestTalent);
      return erg;
   }
   
   /**
    * substring(0,4) needs a best-talent name of at least four characters; "nothing" becomes
    * "noth". For example, Bogenschießen at level 4 with 7 of 10 persons armed gives
    * "Boge:4,Ausd:..,Reit:..,GO:7/10".
    */
   public String evalString1() {
      String erg = "";
      erg = bestWeaponTalentName().substring(0,4)+":"+getTalentLevel(bestWeaponTalentName());
      erg += ",Ausd:"+getTalentLevel("Ausdauer");
      erg += ",Reit:"+getTalentLevel("Reiten");
      erg += ",GO:"+getCntFighter()+"/"+Anzahl;
      
      return erg;
   }
   
   /**
    * "+" means more fitting weapons than persons and "-" means fewer; at most one of the two
    * applies. An "X" is appended when the row is "N" and Kampfstatus is above 1, or when the row
    * is "F" and Kampfstatus lies outside 2..3. Example: 12 weapons, 10 persons, row F, status 1
    * gives "+X".
    */
   public String evalString2() {
      String erg = "OK";
      if (cntWeaponForTalent(bestWeaponTalentName()) > Anzahl) {
         if (erg.equals("OK")) {
            erg = "+";
         } else {
            erg += "+";
         }
      }
      if (cntWeaponForTalent(bestWeaponTalentName()) < Anzahl) {
         if (erg.equals("OK")) {
            erg = "-";
         } else {
            erg += "-";
         }
      }
      String TN = bestWeaponTalentName();
      TN = Settings.getFNForTalent(TN);
      if (TN.equals("N") && (Kampfstatus > 1)) {
         if (erg.equals("OK")) {
            erg = "X";
         } else {
            erg += "X";
         }
      }
      if (TN.equals("F") && ((Kampfstatus > 3) || (Kampfstatus < 2))) {
         if (erg.equals("OK")) {
            erg = "X";
         } else {
            erg += "X";
         }
      }
      return erg;
   }
   
   /**
    * Only the first item with a matching name counts; any later entries with the same name are
    * ignored. Returns 0 when the item is absent.
    */
   public long getAnzahlGegenstand(String Name) {
      long erg = 0;
      Enumeration el = Gegenstaende.elements();
   	while (el.hasMoreElements()) {
         Gegenstand actGG = (Gegenstand)el.nextElement();
         if (actGG.Name.equalsIgnoreCase(Name)) {
            return actGG.Anzahl;
         }
      }
      return erg;
   }
   
   // if there is a "Handel" order
   public boolean isHandel() {
      boolean erg = false;
      Enumeration el = Commands.elements();
   	while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         if (Functions.isScriptorder(myC.text,"Handel")) {
            return true;
         }
      }
      return erg;
   }
   
   // if there is a "Depot" order
   public boolean isDepot() {
      boolean erg = false;
      Enumeration el = Commands.elements();
   	while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         if (Functions.isScriptorder(myC.text,"Depot")) {
            return true;
         }
      }
      return erg;
   }
   
   // if there is a "Treiben" or "Unterhalten" order
   public boolean isSilbermacher() {
      boolean erg = false;
      Enumeration el = Commands.elements();
   	while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         if (Functions.isScriptorder(myC.text,"Treiben")) {
            return true;
         }
         if (Functions.isScriptorder(myC.text,"Unterhalten")) {
            return true;
         }
      }
      return erg;
   }
   
   /**
    * Accepts any of the four orders that isSilbermacher, isHandel and isDepot test separately.
    */
   public boolean isSilberGeber() {
      boolean erg = false;
      Enumeration el = Commands.elements();
   	while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         if (Functions.isScriptorder(myC.text,"Treiben")) {
            return true;
         }
         if (Functions.isScriptorder(myC.text,"Unterhalten")) {
            return true;
         }
         if (Functions.isScriptorder(myC.text,"Handel")) {
            return true;
         }
         if (Functions.isScriptorder(myC.text,"Depot")) {
            return true;
         }
      }
      return erg;
   }
   
   public boolean hasNoGiveAway() {
      boolean erg = false;
      Enumeration el = Commands.elements();
   	while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         if (Functions.isScriptorder(myC.text,"noGiveAway")) {
            return true;
         }
      }
      return erg;
   }
      
   // getSilberLimit         ; Silberlimit 5000
   public long getSilberLimit() {
      long erg = 0;
      Enumeration el = Commands.elements();
   	while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         if (Functions.isCommentName(myC.text,"Silberlimit")) {
            erg = Functions.getCommentLong(myC.text,3);
            if (erg < 0) {
               erg = 0;
            }
            return erg;
         }
      }
      return erg;
   }
   
   // "kapa" parameter of the first AutoTrans comment
   public long getKapa_Para() {
      // A kapa of 0 does not end the search, so the first positive value among the AutoTrans
      // comments wins. For example, kapa=0 followed by kapa=500 gives 500. Without a positive
      // value, the last normalized 0 or -1 is returned.
      long erg = -1;   // Vorgabe -1
      
      Enumeration el = Commands.elements();
   	while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         if (Functions.isCommentName(myC.text,"AutoTrans")) {
            erg =Functions.getParameter_long(myC.text,"kapa");
            if (erg < 0) {
               erg = -1;
            }
            if (erg > 0) {
               return erg;
            }
         }
      }
      return erg;
   }

   
   public void delCommand(String line) {
      // Enumerates a copy so that removeElement on Commands does not disturb the loop. Every order
      // starting with the prefix is removed, ignoring case; an empty prefix matches and removes
      // all orders.
      Enumeration el = new Vector(Commands).elements();
      while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         if (myC.text.toUpperCase().startsWith(line.toUpperCase())) {
            Commands.removeElement(myC);
         }
      }
   }
   
   public void clearScriptedCommands() {
      scriptedCommands.removeAllElements();
   }
   
   // add a new command, if no scripted command exists with the same text
   public void addScriptedIfNotThere(String line) {
      // The duplicate test ignores case, and the new line is stored without passing through
      // myStr.snipL_R.
      Enumeration el = scriptedCommands.elements();
      while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         if (myC.text.equalsIgnoreCase(line)) {
            return;
         }
      }
      scriptedCommands.addElement(new Command(line));
   }
   
   public boolean isTransport() {
      boolean erg = false;
      Enumeration el = Commands.elements();
   	while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         // A case-insensitive prefix match, so the order must start with exactly "// script
         // Transport", spacing included.
         if (myC.text.toUpperCase().startsWith("// script Transport".toUpperCase())) {
            return true;
         }
      }
      return erg;
   }
   
   public boolean isAlchemist() {
      boolean erg = false;
      Enumeration el = Commands.elements();
   	while (el.hasMoreElements()) {
         Command myC = (Command)el.nextElement();
         // The same prefix rule as isTransport, here with "// script Alchemist".
         if (myC.text.toUpperCase().startsWith("// script Alchemist".toUpperCase())) {
            return true;
         }
      }
      return erg;
   }
   
   public void actionPerformed(ActionEvent e) {
   	// Takes only orders whose text begins with "//" (case and position exact), followed by every
   	// scripted order, one per line. Each click opens a new window.
   	if ("CommandCopy".equalsIgnoreCase(e.getActionCommand())) {
         JEditorPane eJP = new JEditorPane();
         Vector eV = new Vector();
         Enumeration el = Commands.elements();
         while (el.hasMoreElements()) {
            Command myC = (Command)el.nextElement();
            if (myC.text.startsWith("//")) {
               eV.addElement(myC);
            }
         }
         eV.addAll(scriptedCommands);
         
         String set = "";
         Enumeration el1 = eV.elements();
         while (el1.hasMoreElements()) {
            Command myC = (Command)el1.nextElement();
            set += myC.text+"\n";
         }
         eJP.setText(set);
         JScrollPane eJSP = new JScrollPane(eJP);
         JFrame eJF = new JFrame("copy Commands");
         eJF.setContentPane(eJSP);
         eJF.setSize(700,300);
         eJF.setLocation(100,100);
         eJF.setVisible(true);
      }
   }

   // check, if recEinheit is in the GIB-Commands
   public long isGivingTo(Einheit recEinheit, String Gegenstand) {
      // Sums the amounts of every GIB line to recEinheit across both order lists. The sum is not
      // capped by the stock, so two "GIB abc 5 Schwert" lines give 10 even if only 3 are held.
      long erg = 0;
      // the given Gegenstand is not in the Einheit-Things
      if (getAnzahlGegenstand(Gegenstand) == 0) {
         return 0;
      }

      
      Vector workVec = new Vector();
      workVec.addAll(Commands);
      workVec.addAll(scriptedCommands);

      Enumeration el = workVec.elements();
      while (el.hasMoreElements()) {
         Command C = (Command)el.nextElement();
         erg += scanCommandLineGib(C.text,Gegenstand,recEinheit);

      }
      return erg;
   }
   
   // in der Befehlsliste für jedes Verschenken 
   public long isGivingAway(String Gegenstand) {
      // Same as isGivingTo, but counts GIB lines to any recipient.
      long erg = 0;
      // the given Gegenstand is not in the Einheit-Things
      if (getAnzahlGegenstand(Gegenstand) == 0) {
         return 0;
      }
      
      Vector workVec = new Vector();
      workVec.addAll(Commands);
      workVec.addAll(scriptedCommands);
      
      Enumeration el = workVec.elements();
      while (el.hasMoreElements()) {
         Command C = (Command)el.nextElement();
         erg += scanCommandLineAway(C.text,Gegenstand);
      }
      return erg;
   }
   
   /**
    * Token 1 must be GIB, token 2 the recipient's Nummer, token 3 a number or ALLES, and token 4
    * the item. An item name with a space, such as "Elfen Bogen", splits into tokens, so the
    * quoted-text test below is what lets token 4 pass.
    */
   private long scanCommandLineGib(String text,String Gegenstand, Einheit recEinheit) {
      long erg = 0;
      String w = "";
      int i = 0;
      boolean max = false;
      
      StringTokenizer st = new StringTokenizer(text);
      
      boolean quoted = false;
      int q = text.indexOf('"');
      // A quote at index 8 or earlier, or none at all (-1), leaves quoted false.
      if (q > 8) {   // behandelt auch q== -1
         String qu = text.substring(q+1);
         q = qu.indexOf('"');
         // Without a closing quote, the rest of the text after the opening quote is compared.
         if (q > 0) qu = qu.substring(0,q);
         // sonderfall, dass noch ein "\" hinter dem gegenstand erscheint
         q = qu.indexOf("\\");
         // The text is cut at a backslash, so "Schwert\..." still compares as Schwert.
         if (q > 0) qu = qu.substring(0,q);
         
         if (qu.equalsIgnoreCase(Gegenstand)) {
            quoted = true;
         }
      }
      
      while (st.hasMoreTokens()) {
         w = st.nextToken();
         i++;
         if (i == 1) {
            if (!w.equalsIgnoreCase("GIB")) {
               return 0;
            }
         }
         if (i == 2) {
            if (!w.equalsIgnoreCase(recEinheit.Nummer)) {
               return 0;
            }
         }
         if (i == 3) {
            if (w.equalsIgnoreCase("ALLES")) {
               max = true;
            } else { 
               max = false;
               try {
                  Long l = new Long(w.trim());
                  erg = l.longValue();
               } catch (NumberFormatException e) {
                  return 0;
               }
            }
         }
         if (i == 4) {
            if (w.equalsIgnoreCase(Gegenstand) ||
               (w.equalsIgnoreCase("\""+Gegenstand+"\""))) {
            } else {
               if (!quoted) {
                  return 0;
               }
            }
         }
         if (i == 4) {
            break;   // after the 4th token we know all we want
         }
      }

      // ALLES only counts when the command has all 4 tokens
      if (max && i == 4) {
         // ALLES counts as the unit's whole stock of the item, as found by getAnzahlGegenstand.
         erg = getAnzahlGegenstand(Gegenstand);
      }
      return erg;
   }
   
   
   
   // checks a GIB command to any unit for the given Gegenstand
   private long scanCommandLineAway(String text,String Gegenstand) {
      
      long erg = 0;
      String w = "";
      int i = 0;
      boolean max = false;
      
      
      boolean quoted = false;
      int q = text.indexOf('"');
      // Unlike the recipient variant, a quote at any index above 0 starts the quoted-name check.
      if (q > 0) {
         String qu = text.substring(q+1);
         q = qu.indexOf('"');
         if (q > 0) qu = qu.substring(0,q);
         // sonderfall, dass noch ein "\" hinter dem gegenstand erscheint
         q = qu.indexOf("\\");
         if (q > 0) qu = qu.substring(0,q);
         
         if (qu.equalsIgnoreCase(Gegenstand)) {
            quoted = true;
         }
      }
      
      StringTokenizer st = new StringTokenizer(text);
      while (st.hasMoreTokens()) {
         w = st.nextToken();
         i++;
         if (i == 1) {
            if (!w.equalsIgnoreCase("GIB")) {
               return 0;
            }
         }
         if (i == 3) {
            if (w.equalsIgnoreCase("ALLES")) {
               max = true;
            } else { 
               max = false;
               try {
                  Long l = new Long(w.trim());
                  erg = l.longValue();
               } catch (NumberFormatException e) {
                  return 0;
               }
            }
         }
         if (i == 4) {
            if (w.equalsIgnoreCase(Gegenstand)||
               (w.equalsIgnoreCase("\""+Gegenstand+"\""))) {
            } else {
               if (!quoted) {
                  return 0;
               }
            }
         }
         if (i == 4) {
            break;   // after the 4th token we know all we want
         }
      }

      // ALLES only counts when the command has all 4 tokens
      if (max && i == 4) {
         erg = getAnzahlGegenstand(Gegenstand);
      }
      return erg;
   }
   
   /**
    * Expects "<count> <effect>"; for example, "3 Gehirnschmalz" sets cntEffectGS to 3. Only the
    * second token selects the effect, and tokens after it are ignored.
    */
   public void processEffectLine(String line) {
      line = myStr.snipL_R(line);
      
      StringTokenizer st = new StringTokenizer(line);
      int i = 0;
      String w1 = "0";
      while (st.hasMoreTokens()) {
         String ww = st.nextToken();
         i++;
         if (i==1) w1 = ww;
         if (i==2) {
            if (ww.equalsIgnoreCase("Gehirnschmalz")) {
               // The field is set to 0 before parsing, so a non-numeric count leaves it at 0 when
               // the Integer constructor throws NumberFormatException.
               cntEffectGS = 0;
               Integer number = new Integer (w1);
               cntEffectGS = number.intValue();
            }
            if (ww.equalsIgnoreCase("Schaffenstrunk")) {
               cntEffectST = 0;
               Integer number = new Integer (w1);
               cntEffectST = number.intValue();
            }
         }
      }
   }
}
