/*
 * Generates scripted orders for every unit of a loaded report. A thread walks all regions and
 * units and finds command lines that start with "// script". Each such line is dispatched by its
 * first word to a handler, which appends generated orders to the unit's scriptedCommands. The walk
 * runs in four passes, and each keyword is bound to one pass: pass 0 clears old scripted orders
 * and handles most keywords, pass 1 handles Lehren and WareAn, pass 2 Transport and Alchemist, and
 * pass 3 Warnung. That order lets later handlers read what earlier passes produced. The current
 * region, unit, command and stripped script line are fields that the loop sets and every handler
 * reads, and progress, per-keyword statistics and warnings go to the JEditorPane and the logs
 * opened through Settings.
 */
package Scripter;

import DataTypes.Alchemist;
import DataTypes.Burg;
import DataTypes.Command;
import DataTypes.Einheit;
import DataTypes.Gegenstand;
import DataTypes.PathFinding.PathSaved;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.TradeTransport;
import DataTypes.myPoint;

import KI.Map.PathFinderW2;

import Parser.Functions;
import Parser.Settings;

import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;

public class makeOrders  implements Runnable {
  /**
   * Cached copy of the pane's text; every writer reloads it with getText before appending, so text
   * put into the pane by others is kept.
   */
  String setStr;
  JEditorPane JEP;
  /**
   * These act fields are the loop's cursor: run sets them before calling a handler, and handlers
   * and addOrderWarning read them, so a handler always works on the unit and region currently
   * being walked.
   */
  Report actReport;
  Region actRegion;
  Einheit actEinheit;
  Command actCommand;
  /**
   * Script line with the leading "// script " (ten characters) removed, e.g. "Holz 100 LERNEN
   * Holzfaellen"; each handler cuts off its own keyword plus one space by length.
   */
  String cmdLine;
  /**
   * Total of counted script operations and the divisor for every percentage in addStatistics.
   * Handlers raise it together with their own counter, many of them before fully validating their
   * arguments, so rejected lines are counted too.
   */
  long summe = 0; 
  long cntEinheiten = 0; 
  long cntRegionen = 0; 
  /**
   * Per-keyword counters printed by addStatistics; each is raised only by its own handler.
   */
  long cnt_Immer = 0; 
  long cnt_ACK = 0; 
  long cnt_Unit = 0; 
  long cnt_Lernen = 0; 
  long cnt_Lehren = 0; 
  long cnt_Handel = 0; 
  long cnt_Pferde = 0; 
  long cnt_Holz = 0; 
  long cnt_ULerner = 0; 
  long cnt_Treiben = 0; 
  long cnt_Unterhalten = 0; 
  long cnt_GoTo = 0; 
  long cnt_Transport = 0; 
  long cnt_KrautAn = 0; 
  long cnt_Zupfer = 0; 
  long cnt_Liste = 0; 
  long cnt_Warnung = 0;
  long cnt_Route = 0;
  long cnt_Alchemist = 0;
  long cnt_Depot = 0;
  long cnt_WareAn = 0;
  /**
   * Progress ticker: addPoint increments points and, once it exceeds allPoints, resets it to 0 and
   * appends a dot, so with allPoints at 10 one dot appears per eleven counted handler calls.
   */
  long points = 0;
  long allPoints = 10;
  /**
   * When set, GoTo, Transport, Liste and Route lines are skipped entirely, which leaves out path
   * searches and transport planning.
   */
  public boolean speedy = false;
 
  /**
   * Keeps the report and the output pane and takes a snapshot of the pane's current text; the work
   * itself starts only when run is invoked as a Runnable.
   */
  public makeOrders (Report r, JEditorPane jep) {
    actReport = r;  
    JEP = jep;
    setStr = JEP.getText();
  }

  public void run() {
    Vector saveCmdVector;
    Enumeration el;
    Enumeration el2;
    Enumeration el3;
  
    saveCmdVector = new Vector();
    addStr("makeOrders thread running: X=preparing Water-GoTo;W=processing Water-GoTo;G=processing Land-GoTo;T=Transport" );
    addStr(Settings.get_Scripter_Settings_Info());
    // Warnings from an earlier run are discarded so that the final count covers this run only.
    actReport.orderWarnings = "";
    actReport.cnt_OrderWarnings = 0;
    Settings.openLog();
    Settings.writeLog("orders_run_open");
    Settings.writeLog(Settings.get_Scripter_Settings_Info());
    Settings.openMakeLog();
    Settings.writeMakeLog("make_orders_run_log started");
    Settings.writeMakeLog(Settings.get_Scripter_Settings_Info());
    Date dt = new Date();
    Settings.writeLog("time: " + dt);
    Settings.writeMakeLog("time: " + dt);
    // Four passes over the whole report. The pass number gates which keywords are handled below,
    // and that fixes the order in which handlers see each other's results.
    for (int run_i = 0; run_i < 4; run_i++)
    {
      newline();
      addStr("run level: " + run_i);
      el = actReport.Regionen.elements();
      while (el.hasMoreElements())
      {
        actRegion = (Region)el.nextElement();
        el2 = actRegion.Einheiten.elements();
        while (el2.hasMoreElements())
        {
          actEinheit = (Einheit) el2.nextElement();
          // Scripted orders are cleared only in the first pass, so later passes add to what pass 0
          // generated instead of wiping it.
          if (run_i == 0) actEinheit.clearScriptedCommands();
          // The unit's commands are copied into a fresh vector and the copy is walked, so this
          // enumeration is not affected if a handler alters the unit's Commands.
          saveCmdVector = new Vector();
          el3 = actEinheit.Commands.elements();
          while (el3.hasMoreElements())
          {
            actCommand = (Command)el3.nextElement();
            saveCmdVector.addElement(actCommand);
          }
          el3 = saveCmdVector.elements();
          while (el3.hasMoreElements())
          {
            actCommand = (Command)el3.nextElement();
            cmdLine = actCommand.text;
            // Only lines starting exactly with "// script" (case-sensitive) count as scripts; all
            // other commands are ignored here.
            if (cmdLine.startsWith("// script"))
            {
              Settings.writeMakeLog(cmdLine);
              cmdLine = cmdLine.substring(10);
              
// // script Immer (..) // order
// // script Unit [unit_num] (..) // order
// // script ACK [schema] // takes over complete command section from other unit(s)
// // script Lernen [Talent] [Level]
// // script Lehren [unit] [unit] ...
// // script Handel [amount] // buys the needed Luxury and sell all other for max price at the same rate as income

              StringTokenizer st = new StringTokenizer(cmdLine);
              // An empty script line produces nothing. Otherwise the first word picks the handler,
              // compared case-insensitively, and the run_i condition ties it to one pass; an
              // unknown word matches no branch and is silently ignored. A unit may carry several
              // script lines, and each is dispatched separately, so a handler can run more than
              // once for the same unit.
              if (st.hasMoreTokens())
              {
                String ww = st.nextToken();
                if (ww.equalsIgnoreCase("Immer") && (run_i == 0)) run_Immer();
                if (ww.equalsIgnoreCase("Unit") && (run_i == 0)) run_Unit();
                if (ww.equalsIgnoreCase("ACK") && (run_i == 0)) run_Ack();
                if (ww.equalsIgnoreCase("Lernen") && (run_i == 0)) run_Lernen();
                if (ww.equalsIgnoreCase("Pferde") && (run_i == 0)) run_Pferde();
                if (ww.equalsIgnoreCase("Holz") && (run_i == 0)) run_Holz();
                if (ww.equalsIgnoreCase("Handel") && (run_i == 0)) run_Handel();
                if (ww.equalsIgnoreCase("ULerner") && (run_i == 0)) run_ULerner();
                // Lehren runs in pass 1 because checkLernUnit inspects the students' scripted
                // Lernen orders, which run_Lernen creates in pass 0.
                if (ww.equalsIgnoreCase("Lehren") && (run_i == 1)) run_Lehren();
                if (ww.equalsIgnoreCase("Treiben") && (run_i == 0)) run_Treiben();
                if (ww.equalsIgnoreCase("GoTo") && (run_i == 0) && !speedy) run_GoTo();
                // Transport and Alchemist run in pass 2, after the orders of passes 0 and 1 exist
                // for all units.
                if (ww.equalsIgnoreCase("Transport") && (run_i == 2) && !speedy) run_Transport();
                if (ww.equalsIgnoreCase("KrautAn") && (run_i == 0)) run_KrautAn();
                if (ww.equalsIgnoreCase("Zupfer") && (run_i == 0)) run_Zupfer();
                if (ww.equalsIgnoreCase("Liste") && (run_i == 0) && !speedy) run_Liste();
                if (ww.equalsIgnoreCase("Unterhalten") && (run_i == 0)) run_Unterhalten();
                // Warnung runs in the last pass, after every other handler has added its orders
                // for all units.
                if (ww.equalsIgnoreCase("Warnung") && (run_i == 3)) run_Warnung();
                if (ww.equalsIgnoreCase("Route") && (run_i == 0) && !speedy) run_Route();
                if (ww.equalsIgnoreCase("Alchemist") && (run_i == 2)) run_Alchemist();
                if (ww.equalsIgnoreCase("Depot") && (run_i == 0)) run_Depot();
                // WareAn runs in pass 1, after the pass-0 orders of every unit exist.
                if (ww.equalsIgnoreCase("WareAn") && (run_i == 1)) run_WareAn();
              }
            }
          }
        }
      }    
    }
    
    
    newline();
    Settings.writeMakeLog("finished. Now printing Statistics.");

    // After the passes, infoModul is initialised with the same report and pane and adds its
    // transport summary before the statistics are printed.
    infoModul.initInfo(actReport, JEP);
    Settings.writeMakeLog("infoModul init");
    infoModul.makeTransportInfo();
    Settings.writeMakeLog("infoModul finished");
    newline();
    addStatistics(cnt_Immer,"Immer");
    addStatistics(cnt_Unit,"Unit");
    addStatistics(cnt_ACK,"ACK");
    addStatistics(cnt_Lernen,"Lernen");
    addStatistics(cnt_Lehren,"Lehren");
    addStatistics(cnt_Pferde,"Pferde");
    addStatistics(cnt_Holz,"Holz");
    addStatistics(cnt_Handel,"Handel");
    addStatistics(cnt_ULerner,"ULerner");
    addStatistics(cnt_Treiben,"Treiben");
    addStatistics(cnt_Unterhalten,"Unterhalten");
    addStatistics(cnt_GoTo,"GoTo");
    addStatistics(cnt_Transport,"Transport");
    addStatistics(cnt_KrautAn,"KrautAn");
    addStatistics(cnt_Zupfer,"Zupfer");
    addStatistics(cnt_Liste,"Liste");
    addStatistics(cnt_Warnung,"Warnung");
    addStatistics(cnt_Route,"Route");
    addStatistics(cnt_Alchemist,"Alchemist");
    addStatistics(cnt_Depot,"Depot");
    addStatistics(cnt_WareAn,"WareAn");
    addStr("Summe script operations: " + summe);   
    newline();
    addStr("found " + actReport.cnt_OrderWarnings + " warnings.");
    newline();
    addStr("makeOrders thread finished..........");    
    Settings.JEPdown(JEP);
    Settings.closeLog();
    Settings.writeMakeLog("finished all, closing this log");
    Settings.closeMakeLog();
  }
  
  /**
   * Prints a counter with its share of summe, truncated rather than rounded to two decimals: 3 of
   * 7 gives 0.42857, times 10000 is 4285.7, cut to 4285, divided by 100 is 42.85. When summe is 0
   * the division yields NaN, the int cast turns it into 0, and 0.0% is printed.
   */
  private void addStatistics(long wat, String desc)
  {
    double dd = wat;
    dd = dd / summe;
    dd = dd * 10000;
    int i = (int)dd;
    dd = i;
    dd = dd / 100;
    addStr(desc + " " + wat + " (" + dd + "%)");
  }
  
  /**
   * Handles "ACK <prefix>": copies every command of the current unit whose text starts with the
   * prefix (case-sensitive, spaces included) into its scripted orders, e.g. "ACK LERNEN" copies
   * each LERNEN line. A line shorter than four characters only gives a warning. If the line is
   * exactly "ACK ", the prefix is empty and every command is copied, script lines included.
   */
  private void run_Ack()
  {
    addPoint();  
    if (cmdLine.length()< 4)
    {  
      addOrderWarning("ACK - Error: order is to short:" + cmdLine);
      return;
    }
    String work = cmdLine.substring(4);
    cnt_ACK++;
    summe++;
    Enumeration el = actEinheit.Commands.elements();
    while(el.hasMoreElements())
    {
      Command myC = (Command)el.nextElement();
      if (myC.text.startsWith(work))
      {
        actEinheit.scriptedCommands.addElement(new Command(myC.text));
      }
    }
  }
  
  /**
   * Handles "Alchemist" in pass 2 by handing the unit, region and report to an Alchemist object
   * that writes to the same pane; any orders come from that class.
   */
  private void run_Alchemist()
  {
    addPoint();
    cnt_Alchemist++;
    summe++;
    Alchemist A = new Alchemist(actEinheit, actRegion, actReport);
    A.setJEP(JEP);
    A.makeIt();
  }
  
  /**
   * Handles "Depot": the unit always gets the order LERNEN Tarnung, whatever follows the keyword.
   */
  private void run_Depot()
  {
    addPoint();
    cnt_Depot++;
    summe++;
    actEinheit.scriptedCommands.addElement(new Command("LERNEN Tarnung"));
  }
  
  /**
   * Handles "GoTo x,y": parses the target coordinates and adds a NACH order with the path there.
   * Nothing happens when both land and water GoTos are disabled in Settings, or when the unit
   * already stands on the target region.
   */
  private void run_GoTo()
  {
    if (!Settings.set_land_gotos && !Settings.set_water_gotos) return;
    // Needs at least "GoTo " (five characters), and the coordinates after it need at least three
    // characters, as in "1,2".
    if (cmdLine.length()< 5)
    {  
      addOrderWarning("GoTo - Error: order is to short:" + cmdLine);
      return;
    }
    String work = cmdLine.substring(5);
    cnt_GoTo++;
    summe++;
    if (work.length() < 3)
    {
      addOrderWarning ("wrong Goto Command format (to short)");
      return;
    }
    // Splits at the first comma: "12, -7" gives strX "12" and strY " -7", and both are trimmed
    // before parsing, so spaces around the numbers are allowed. A second comma stays in strY and
    // makes its parse fail.
    int i = work.indexOf(",");
    if (i == -1) {
      addOrderWarning ("wrong Goto Command format (missing ,) ");
      return;
    }
    String strX = work.substring(0,i);
    String strY = work.substring(i+1);
    Long lX,lY;
    try
    {
      lX = new Long(strX.trim());
      lY = new Long(strY.trim());
    }
    catch (NumberFormatException e)
    {
      System.out.println("GoTo Cmd NumberFormat Exception, unit:" + actEinheit.Nummer);
      System.out.println("GoTo Cmd strX:" + strX);
      System.out.println("GoTo Cmd strY:" + strY);
      addOrderWarning ("wrong Goto Command format (errors while formating koordinates)");
      return;
    }
    myPoint toP = new myPoint(lX.longValue(), lY.longValue());
    if (actRegion.X == toP.X && actRegion.Y == toP.Y) return;
    // Units that isKapitaen does not flag use the report's land path search, which needs
    // set_land_gotos; flagged units use PathFinderW2 and need set_water_gotos. Each search puts G
    // or W on the pane, matching the legend printed at the start.
    if (!actReport.isKapitaen(actEinheit.NummerLong))
    {
      if (!Settings.set_land_gotos) return;
      addPoint("G");
      PathSaved PS = actReport.findLandPath(actRegion.getPos(), toP);
      if (!PS.pathFound)
      {
        addOrderWarning("GoTo Command: no path found: " + PS.ergStr);
        return;
      }
      // The path text from the finder is appended after NACH unchanged; when no path is found,
      // only a warning is written.
      actEinheit.scriptedCommands.addElement(new Command("NACH " + PS.ergPath));
    }
    else
    {
      if (!Settings.set_water_gotos) return;
      addPoint("W");
      PathFinderW2 PF = new PathFinderW2(actEinheit.NummerLong,actReport,JEP);
      if (!PF.run(new myPoint(actRegion.X,actRegion.Y), toP))
      {
        addOrderWarning("W-GoTo Command: no path found: " + PF.ergStr);
        return;
      }
      actEinheit.scriptedCommands.addElement(new Command("NACH " + PF.ergPath));
    }
  }
  
  /**
   * Handles "Handel [amount]": buys the region's purchase good and sells every held item that the
   * region has a price for.
   */
  private void run_Handel()
  {
    addPoint();    
    cnt_Handel++;
    summe++;
    String work = "";
    long setAnzahl = 0;
    // The text after "Handel " is parsed as the buy amount; a missing or non-numeric value leaves
    // 0, which selects the default below.
    if (cmdLine.length() > 7)
    {  
      work = cmdLine.substring(7);
      setAnzahl = 0;
    }
    if (work.length() > 0)
    {
      try
      {
        Long l = new Long (work.trim());
        setAnzahl = l.longValue();
      }
      catch (NumberFormatException NFE)
      {
        setAnzahl = 0;
      }
    }
    // The default amount is one hundredth of the peasants, truncated, minus one: 2350 peasants
    // give 23.5, cut to 23, minus 1, so the order is KAUFEN 22.
    if (setAnzahl == 0)
    {
      double dd = actRegion.Bauern;
      dd = dd / 100;
      int ii = (int) dd;
      ii--;
      setAnzahl = ii;
    }
    
    // No KAUFEN is written when getEinkaufsgut returns an empty name.
    String EKName = actRegion.getEinkaufsgut();
    if (EKName.length()>0) actEinheit.scriptedCommands.addElement(new Command("KAUFEN " + setAnzahl + " " + EKName));
    Enumeration el;
    Gegenstand gg;
    el = actEinheit.Gegenstaende.elements();
    while (el.hasMoreElements())
    {
      gg = (Gegenstand)el.nextElement();
      // Every item with a positive regional price gets VERKAUFEN ALLES, so buying and selling are
      // planned independently of each other.
      if (actRegion.getPreis(gg.Name) > 0)
        actEinheit.scriptedCommands.addElement(new Command("VERKAUFEN ALLES " + gg.Name));
    }
  }
  
  /**
   * Handles "Holz <reserve> [fallback order]": cuts the trees above the reserve, and otherwise
   * issues the fallback order.
   */
  private void run_Holz()
  {
    addPoint();
    cnt_Holz++;
    summe++;
    if (cmdLine.length()< 5)
    {  
      addOrderWarning("Holz - Error: order is to short: " + cmdLine);
      return;
    }
    String work = cmdLine.substring(5);
    StringTokenizer st = new StringTokenizer(work);
    int i = 1;
    String strAnzahl = "0";
    String newCmd = "";
    // The first token is the reserve. All later tokens are joined with single spaces, leaving a
    // trailing space, to form the fallback order, and i ends one above the token count.
    while (st.hasMoreTokens())
    {
      String ww = st.nextToken();
      if (i == 1) strAnzahl = ww;
        else newCmd = newCmd + ww + " ";
      i++;
    }
    Long l;
    long Anzahl;
    try
    {
      l = new Long(strAnzahl.trim());
      Anzahl = l.longValue();
    }
    catch (NumberFormatException e)
    {
      addOrderWarning("given number is not valid for Holz.");
      return;
    }
    // Only trees above the reserve are cut: 120 trees with a reserve of 100 give MACHEN 20 Holz,
    // or MACHEN 40 Holz when the unit's building has the type Sägewerk.
    if (Anzahl < actRegion.Baeume)
    {
      if(actEinheit.BurgLong > 0)
      {
        Burg mB = actRegion.getBurg(actEinheit.BurgLong);
        if (mB.Typ.equalsIgnoreCase("Sägewerk"))
          actEinheit.scriptedCommands.addElement(new Command("MACHEN " + (actRegion.Baeume - Anzahl) * 2 + " Holz"));
        else
          actEinheit.scriptedCommands.addElement(new Command("MACHEN " + (actRegion.Baeume - Anzahl) + " Holz"));
      }
      else
      {
        actEinheit.scriptedCommands.addElement(new Command("MACHEN " + (actRegion.Baeume - Anzahl )+ " Holz"));
      }
    }
    else if (i > 2)
    {
      actEinheit.scriptedCommands.addElement(new Command(newCmd));
    }
  }
  
  /**
   * Handles "Immer <order>": the text after "Immer " is added unchanged on every run, e.g. "Immer
   * LERNEN Tarnung" adds LERNEN Tarnung.
   */
  private void run_Immer()
  {
    addPoint();  
    cnt_Immer++;
    summe++;
    if (cmdLine.length()< 6)
    {  
      addOrderWarning("Immer - Error: order is to short:" + cmdLine);
      return;
    }
    String work = cmdLine.substring(6);
    Command addC = new Command(work);
    actEinheit.scriptedCommands.addElement(addC);
  }
  
  /**
   * Handles "KrautAn <unit> [unit ...]". The first listed unit that getEinheit resolves in the
   * region with a positive Anzahl receives GIB ALLES for each herb from Settings.Kräuter that the
   * current unit holds. Once one is found, the remaining candidates are ignored. The order names
   * the found unit's Nummer rather than the token as typed, and herb names are quoted.
   */
  private void run_KrautAn()
  {
    addPoint();
    boolean OK = false;
    cnt_KrautAn++;
    summe++;
    if (cmdLine.length()< 8)
    { 
      addOrderWarning("KrautAn - Error: order is to short:" + cmdLine);
      return;
    }
    String work = cmdLine.substring(8);
    StringTokenizer st = new StringTokenizer(work);
    String ww;
    Einheit myErg;
    Enumeration el;
    String KrautName = "";
    while (st.hasMoreTokens() && !OK)
    {
      ww = st.nextToken();
      myErg = actRegion.getEinheit(ww);
      if (myErg.Anzahl > 0)
      {
        ww = myErg.Nummer;
        el = Settings.Kräuter.elements();
        while (el.hasMoreElements())
        {
          KrautName = (String)el.nextElement();
          if (actEinheit.getAnzahlGegenstand(KrautName) > 0)
            actEinheit.scriptedCommands.addElement(new Command("GIB " + ww + " ALLES \"" + KrautName + "\""));
        }
        OK = true;
      }
    }
  }  

  /**
   * Handles "Lehren <unit> [unit ...]" in pass 1: every listed unit must pass checkLernUnit, and a
   * single failure drops the whole LEHREN order; otherwise the list is passed on as written.
   */
  private void run_Lehren()
  {
    addPoint();  
    String ww;
    cnt_Lehren++;
    summe++;
    if (cmdLine.length()< 7)
    {  
      addOrderWarning("Lehren - Error: order is to short:" + cmdLine);
      return;
    }
    String work = cmdLine.substring(7);
    StringTokenizer st = new StringTokenizer(work);
    while (st.hasMoreTokens())
    {
      ww = st.nextToken();
      if (!checkLernUnit(ww)) return;
    }
    actEinheit.scriptedCommands.addElement(new Command("LEHREN " + work));
  }

  /**
   * Handles "Lernen <talent> <level> [<talent> <level> ...]". The first pair whose current level
   * is below the target gives LERNEN for that talent, and later pairs are skipped. For example,
   * "Lernen Hiebwaffen 3 Ausdauer 5" for a unit at Hiebwaffen 3 and Ausdauer 2 skips the first
   * pair and learns Ausdauer. A trailing talent without a level is ignored, and a non-numeric
   * level aborts with a warning.
   */
  private void run_Lernen()
  {
    addPoint();  
    cnt_Lernen++;
    summe++;
    if (cmdLine.length()< 7)
    {  
      addOrderWarning("Lernen - Error: order is to short:" + cmdLine);
      return;
    }
    String work = cmdLine.substring(7);
    Long l;
    int i = 0;
    String actTalentName = "";
    String actTalentLevel = "";
    long actTalentLong = 0;
    StringTokenizer st = new StringTokenizer(work);
    while (st.hasMoreTokens() && (i < 2))
    {
      String ww = st.nextToken();
      if ( i == 0)
      {
        actTalentName = ww;
        i = 1;
      }
      else
      {
        actTalentLevel = ww;
        try
        {
          l = new Long(actTalentLevel.trim());
          actTalentLong = l.longValue();
        }
        catch (NumberFormatException e)
        {
          addOrderWarning("error: " + cmdLine + " is not processible");
          return;
        }
        i = 0;
        if (actEinheit.getTalentLevel(actTalentName) < actTalentLong)
        {
          actEinheit.scriptedCommands.addElement(new Command("LERNEN " + actTalentName));
          i = 2;
        }
      }
    }
  }  

  /**
   * Handles cyclic order lists. Each line "// script Liste <step> <order>" is a numbered step, a
   * "// listInfo <round>:<step>" line records which step was used in which round, and "// script
   * Liste norepeat" stops the list from wrapping around. Each round the orders of the current step
   * are added and a new listInfo line is written.
   */
  private void run_Liste()
  {
    addPoint();

// // script Liste [Nummer] [Befehl] // order
// // script Liste norepeat
// {integer, sollte nicht häufig benutzt werden} // order
    
    cnt_Liste++;
    summe++;
    if (cmdLine.length()< 6)
    {  
      addOrderWarning("Liste - Error: order is to short:" + cmdLine);
      return;
    }
    String work = cmdLine.substring(6);
    Vector wV = new Vector();
    // Both the unit's original commands and its scripted orders are scanned, with the scripted
    // ones last. So a listInfo written earlier in this pass overrides the one from the report, and
    // later Liste lines of the same unit, which call this handler again, resolve to the same step.
    wV.addAll(actEinheit.Commands);
    wV.addAll(actEinheit.scriptedCommands);
    Command myC;
    Command newB;
    String ww2;
    Long L1,L2;
    long lastRunde = 0;
    long lastNummer = 0;
    long actNummer = 0;
    int i;
    String ww2_1,ww2_2;
    boolean norepeat = false;
    Enumeration el;
    Vector listCommands = new Vector();
    boolean isBefehl = false;
    newB = new Command();
    long maxNummer = 0;
    StringTokenizer st;
    el = wV.elements();
    while (el.hasMoreElements())
    {
      isBefehl = false;
      myC = (Command)el.nextElement();
      if (myC.text.equalsIgnoreCase("// script Liste norepeat")) norepeat = true;
      if ((myC.text.length() > 15) && (myC.text.substring(0,15).equalsIgnoreCase("// script Liste")))
      {
        ww2 = myC.text.substring(15).trim();
        st = new StringTokenizer(ww2);
        i = 0;
        while (st.hasMoreTokens())
        {
          ww2_1 = st.nextToken();
          i++;
          // The first token after "// script Liste" is the step number unless it is norepeat.
          // Several entries may share a number, and all of them are emitted for that step. Each
          // further token is appended with a leading space.
          if ( (i == 1) && !(ww2_1.equalsIgnoreCase("norepeat")) )
          {
            isBefehl = true;
            newB = new Command();
            newB.text = "";
            listCommands.addElement(newB);
            try
            {
              L1 = new Long(ww2_1);
            }
            catch (NumberFormatException e)
            {
              addOrderWarning("Liste Error: number data is not valid, info: " + myC.text);
              return;
            }
            newB.Nummer = L1.longValue();
            if (newB.Nummer > maxNummer) maxNummer = newB.Nummer;
          }
          if ( (i > 1) && isBefehl)
          {
            newB.text = newB.text + " " + ww2_1; 
          }
        }
      }
      // listInfo is split at the first colon into round and step. A line whose colon is missing or
      // comes first is ignored, and a non-numeric part aborts the whole handler with a warning.
      if ((myC.text.length() > 11) && (myC.text.substring(0,11).equalsIgnoreCase("// listInfo")))
      {
        ww2 = myC.text.substring(11).trim();
        i = ww2.indexOf(":");
        if (i > 0)
        {
          ww2_1 = ww2.substring(0,i);
          ww2_2 = ww2.substring(i+1);
          try
          {
            L1 = new Long(ww2_1);
            L2 = new Long(ww2_2);
          }
          catch (NumberFormatException e)
          {
            addOrderWarning("Liste Error: listInfo data is not valid, info: " + myC.text);
            return;
          }
          lastRunde = L1.longValue();
          lastNummer = L2.longValue();
        }
      }
    }
    // A listInfo from a later round than the report stops processing. One from an earlier round
    // advances the step, one from the same round keeps it, and moving past the highest number
    // wraps to 1 unless norepeat is set. For example, steps 1 to 3 with listInfo 41:3 in round 42
    // give step 4, which wraps to 1. Without a listInfo line the list starts at step 1.
    if (lastRunde > 0)
    {
      if (lastRunde > actReport.Runde) return;
      actEinheit.delCommand("// listInfo");
      if (lastRunde < actReport.Runde)
      {
        actNummer = lastNummer + 1;
      }
      else actNummer = lastNummer;
      if (actNummer > maxNummer && !norepeat) actNummer = 1;
    }
    else
    {
      actNummer = 1;
    }
    
    isBefehl = false;
    // With norepeat and the list used up, no entry matches, so neither orders nor a new listInfo
    // line are added.
    if (actNummer > 0)
    {
      el = listCommands.elements();
      while (el.hasMoreElements())
      {
        myC = (Command)el.nextElement();
        if (myC.Nummer == actNummer) 
        {
          isBefehl = true;
          actEinheit.addScriptedIfNotThere(myC.text);
        }
      }
    }
    if (isBefehl)
      actEinheit.addScriptedIfNotThere("// listInfo " + actReport.Runde + ":" + actNummer);
  }
  
  /**
   * Handles "Pferde <reserve> [fallback order]" the same way run_Holz handles trees, but without
   * the building bonus.
   */
  private void run_Pferde()
  {
    addPoint();  
    cnt_Pferde++;
    summe++;
    if (cmdLine.length() < 7)
    {  
      addOrderWarning("Pferde- Error: order is to short:");
      return;
    }
    String work = cmdLine.substring(7);
    StringTokenizer st = new StringTokenizer(work);
    int i = 1;
    Long l = new Long(0);
    String strAnzahl = "";
    String newCmd = "";
    while (st.hasMoreTokens())
    {
      String ww = st.nextToken();
      if (i == 1) strAnzahl = ww;
        else newCmd = newCmd + ww + " ";
      i++;
    }

    // A non-numeric reserve only gives a warning; l keeps its initial 0, so processing goes on as
    // if the reserve were 0.
    try
    {
      l = new Long(strAnzahl.trim());
    }
    catch (NumberFormatException e)
    {
      addOrderWarning("Problem with order Pferde - could not detect number");
    }
    long Anzahl = l.longValue();
    // For example, 50 horses in the region with a reserve of 30 give MACHEN 20 Pferd; at or below
    // the reserve the fallback order is used if one was given.
    if (Anzahl < actRegion.Pferde)
    {
      actEinheit.scriptedCommands.addElement(new Command("MACHEN " + (actRegion.Pferde - Anzahl) + " Pferd"));
    }
    else if (i > 2)
    {
      actEinheit.scriptedCommands.addElement(new Command(newCmd));
    }
    Einheit DepotE;
    // Separately from the above, if hasNoGiveAway is false and the unit holds horses, it gives all
    // of them to the region's depot unit, provided getDepot returns one with a positive Anzahl.
    if (!actEinheit.hasNoGiveAway() && (actEinheit.getAnzahlGegenstand("Pferd") > 0))
    {
      DepotE = actRegion.getDepot();
      if (DepotE.Anzahl > 0)
      {
        actEinheit.addScriptedIfNotThere("GIB " + DepotE.Nummer + " ALLES Pferd");
      }
    }
  }

  /**
   * Handles "Route <p1> <p2> ...", a cyclic list of waypoints parsed by Functions.parsePoint. At
   * p1 the unit heads for p2 and the line is rewritten rotated; anywhere else it heads for p1. For
   * example, a unit at 1,1 with "Route 1,1 2,2 3,3" gets a path to 2,2 and the line "// script
   * ROUTE 2,2 3,3 1,1".
   */
  private void run_Route()
  {
// // script ROUTE
    cnt_Route++;
    summe++;
    String work = "";
    if (cmdLine.length() > 6) work = cmdLine.substring(6);
    StringTokenizer st = new StringTokenizer(work);
    int i = 1;
    String actPos = "nix";
    String nextPos = "nix";
    String restPos = "";
    while (st.hasMoreTokens())
    {
      String ww = st.nextToken().trim();
      if (i == 1) actPos = ww;
      if (i == 2) nextPos = ww;
      if (i > 1) restPos = restPos + ww + " ";
      i++;
    }
    myPoint actP = Functions.parsePoint(actPos);
    myPoint nextP = Functions.parsePoint(nextPos);
    // Missing tokens keep the placeholder "nix", and if either of the first two points is not
    // marked as set, the handler stops with a warning.
    if (!actP.isSet || !nextP.isSet)
    {
      addOrderWarning("route parameters not processible");
      return;
    }    
    myPoint effP = actP; 
    if (actP.equals(actRegion.getPos()))
    {
      effP = nextP;
      actEinheit.delCommand("// script ROUTE");
      actEinheit.addScriptedIfNotThere("// script ROUTE " + restPos+actPos);
    }
    else effP = actP;

    // Path finding then works as in run_GoTo, except that there is no check for already standing
    // on the target.
    if (!actReport.isKapitaen(actEinheit.NummerLong))
    {
      if (!Settings.set_land_gotos) return;
      addPoint("G");
      PathSaved PS = actReport.findLandPath(actRegion.getPos(), effP);
      if (!PS.pathFound)
      {
        addOrderWarning("Route-GoTo-Command: no path found: " + PS.ergStr );
        return;
      }
      actEinheit.scriptedCommands.addElement(new Command("NACH " + PS.ergPath));
    }
    else
    {
      if (!Settings.set_water_gotos) return;
      addPoint("W");
      PathFinderW2 PF = new PathFinderW2(actEinheit.NummerLong,actReport,JEP);
      if (!PF.run(new myPoint(actRegion.X,actRegion.Y), effP))
      {
        addOrderWarning("W-GoTo Command: no path found: " + PF.ergStr );
        return;
      }
      actEinheit.scriptedCommands.addElement(new Command("NACH " + PF.ergPath));
    }
  }
    
  /**
   * Handles "Transport" in pass 2, and only when set_transports is on, by delegating to
   * TradeTransport with the unit, region and report.
   */
  private void run_Transport()
  {
    if (!Settings.set_transports) return;
    addPoint();  
    cnt_Transport++;
    summe++;
    TradeTransport TT = new TradeTransport(actEinheit, actRegion, actReport);
    TT.setJEP(JEP);
    TT.makeIt();
  }

  /**
   * Handles "Treiben <amount|MAX|bauern> <min silver> [fallback order]": taxes only while the
   * region holds more silver than the minimum. MAX maps to 0, which writes a bare TREIBEN, and
   * bauern uses peasants times getBurgenSilberFactor. For example, "Treiben MAX 5000 LERNEN
   * Steuereintreiben" in a region with 4000 silver falls back to the LERNEN order, because three
   * or more tokens make i exceed 3.
   */
  private void run_Treiben()
  {
    addPoint();
    cnt_Treiben++;
    summe++;
    String work = "";
    if (cmdLine.length() > 8) work = cmdLine.substring(8);
    StringTokenizer st = new StringTokenizer(work);
    int i = 1;
    String strAnzahl = "0";
    String strMin = "0";
    String newCmd = "";
    while (st.hasMoreTokens())
    {
      String ww = st.nextToken().trim();
      if (i == 1) strAnzahl = ww;
      if (i == 2) strMin = ww;
      if (i > 2) newCmd = newCmd + ww + " ";
      i++;
    }
    Long l, l2;
    long Anzahl;
    long MinRegSilber;
    try
    {
      if (strAnzahl.equalsIgnoreCase("MAX")) Anzahl = 0;
      else if (strAnzahl.equalsIgnoreCase("bauern")) Anzahl = actRegion.Bauern * actRegion.getBurgenSilberFactor();
      else
      {
        l = new Long(strAnzahl);
        Anzahl = l.longValue();
      }
      l2 = new Long(strMin);
      MinRegSilber = l2.longValue();
    }
    catch (NumberFormatException NFE)
    {
      addOrderWarning("given number is not valid for Treiben.");
      return;
    }
    if (MinRegSilber < actRegion.Silber)
    {
      if (Anzahl == 0) actEinheit.scriptedCommands.addElement(new Command("TREIBEN"));
      else actEinheit.scriptedCommands.addElement(new Command("TREIBEN " + Anzahl));
    }
    else if (i > 3)
    {
      actEinheit.scriptedCommands.addElement(new Command(newCmd));
    }
  }

  /**
   * Handles "ULerner [silver]": a unit holding more silver than the amount learns Unterhaltung,
   * otherwise it entertains. The amount defaults to 0, also on a non-numeric value, in which case
   * any silver at all means learning.
   */
  private void run_ULerner()
  {
// // script ULerner [Betrag, default: 0]
    addPoint();    
    cnt_ULerner++;
    summe++;
    String work = "";
    if (cmdLine.length() > 8) work = cmdLine.substring(8);
    long setAnzahl = 0;
    if (work.length() > 0)
    {
      try
      {
        Long l = new Long (work.trim());
        setAnzahl = l.longValue();
      }
      catch (NumberFormatException NFE)
      {
        setAnzahl = 0;
      }
    }
    long anzSilber = actEinheit.getAnzahlGegenstand("Silber");
    if (anzSilber > setAnzahl)
    {
      actEinheit.scriptedCommands.addElement(new Command("LERNEN Unterhaltung"));
    }
    else
    {
      actEinheit.scriptedCommands.addElement(new Command("UNTERHALTEN"));
    }
  }

  /**
   * Handles "Unit <number> <order>": the order is added only while a unit with that Nummer,
   * compared case-insensitively, is in the same region. The order is rebuilt from its tokens
   * joined by single spaces, with a trailing space.
   */
  private void run_Unit()
  {
    addPoint();  
    cnt_Unit++;
    summe++;
    if (cmdLine.length()< 5)
    {
      addOrderWarning("Unit - Error: order is to short:" + cmdLine);
      return;
    }
    String work = cmdLine.substring(5);
    StringTokenizer st = new StringTokenizer(work);
    int i = 0;
    String unitNum = "";
    String newCmd = "";
    while (st.hasMoreTokens())
    {
      String ww = st.nextToken();
      if (i == 0) unitNum = ww;
      else newCmd = newCmd + ww + " ";
      i++;
    }
    if (isUnitInRegion(unitNum)) 
    {
      actEinheit.scriptedCommands.addElement(new Command(newCmd));
    }
  }  

  /**
   * Works like run_Treiben without the bauern option: "Unterhalten 200 1000" writes UNTERHALTEN
   * 200 only when the region holds more than 1000 silver, and MAX or 0 writes a bare UNTERHALTEN.
   */
  private void run_Unterhalten()
  {
// // script Unterhalten [Betrag, default: 0] [min. Regionssilber für Ausführung]
    addPoint();  
    cnt_Unterhalten++;
    summe++;
    String work = "";
    if (cmdLine.length() > 12) work = cmdLine.substring(12);
    StringTokenizer st = new StringTokenizer(work);
    int i = 1;
    String strAnzahl = "0";
    String strMin = "0";
    String newCmd = "";
    while (st.hasMoreTokens())
    {
      String ww = st.nextToken().trim();
      if (i == 1) strAnzahl = ww;
      if (i == 2) strMin = ww;
      if (i > 2) newCmd = newCmd + ww + " ";
      i++;
    }
    Long l, l2;
    long Anzahl;
    long MinRegSilber;
    try
    {
      if (strAnzahl.equalsIgnoreCase("MAX")) Anzahl = 0;
      else
      {
        l = new Long(strAnzahl);
        Anzahl = l.longValue();
      }
      l2 = new Long(strMin);
      MinRegSilber = l2.longValue();
    }
    catch (NumberFormatException NFE)
    {
      addOrderWarning("given number is not valid for Unterhalten.");
      return;
    }
    if (MinRegSilber < actRegion.Silber)
    {
      if (Anzahl == 0) actEinheit.scriptedCommands.addElement(new Command("UNTERHALTEN"));
      else actEinheit.scriptedCommands.addElement(new Command("UNTERHALTEN " + Anzahl));
    }
    else if (i > 3)
    {
      actEinheit.scriptedCommands.addElement(new Command(newCmd));
    }
  }
  
  /**
   * Handles "Warnung <item> <amount> [weniger|mehr|gleich] [autoTrank]" in the last pass and warns
   * about the unit when the relation holds. The relation defaults to weniger, and an unknown
   * relation never fires.
   */
  private void run_Warnung()
  {
//    warning at end of Run
//    // script Warnung # effect_GS autoTrank aktiviert "Gehirnschmalztrank" nutzen
//    // script Warnung <WAS> <Wieviel> <Relation:mehr,gleich,weniger>
// // script Warnung Essen 100 weniger
// // script Warnung Silber 25000 weniger
// // script Warnung Trank48093 0 mehr
// // script Warnung Gehirnschmalz 0 mehr autoTrank
// // script Warnung Gehirnschmalz 0 gleich
// // script Warnung Pferd 0 mehr
// // script Warnung Effect_GS 1 mehr

    cnt_Warnung++;
    summe++;
    String work = "";
    if (cmdLine.length() > 8) work = cmdLine.substring(8);
    StringTokenizer st = new StringTokenizer(work);
    int i = 1;
    String Was = "nix";
    String Wieviel = "0";
    long Anzahl;
    String Relation = "weniger";
    boolean autoTrank = false; 
    while (st.hasMoreTokens())
    {
      String ww = st.nextToken().trim();
      if (i == 1) Was = ww;
      if (i == 2) Wieviel = ww;
      if (i == 3) Relation = ww;
      if (i == 4 && ww.equalsIgnoreCase("autoTrank")) autoTrank = true;
      i++;
    }
    try
    {
      Long l = new Long(Wieviel);
      Anzahl = l.longValue();
    }
    catch (NumberFormatException NFE)
    {
      addOrderWarning("given number is not valid for warning.");
      return;
    }

    boolean erg = false;
    long vergleichsAnzahl = -1;
    // Item names go through Settings.expandTrankName. Effect_GS compares cntEffectGS; any other
    // item compares the held count minus isGivingAway plus isGivingTo, so 300 held, 120 given away
    // and 50 received compare as 230.
    Was = Settings.expandTrankName(Was);
    if (Was.equalsIgnoreCase("Effect_GS"))
    {
      vergleichsAnzahl = actEinheit.cntEffectGS; 
    }
    else
    {
      vergleichsAnzahl = actEinheit.getAnzahlGegenstand(Was) - actEinheit.isGivingAway(Was) + actRegion.isGivingTo(actEinheit, Was);
    };
    String ergStr = "";
    if (Relation.equalsIgnoreCase("weniger"))
    {
      if (vergleichsAnzahl < Anzahl) 
      {
        erg = true;
        ergStr = "less then";
      }
    }
    if (Relation.equalsIgnoreCase("mehr"))
    {
      if (vergleichsAnzahl > Anzahl) 
      {
        erg = true;
        ergStr = "more then";
      }
    }
    if (Relation.equalsIgnoreCase("gleich"))
    {
      if (vergleichsAnzahl == Anzahl) 
      {
        erg = true;
        ergStr = "exactly"; 
      }
    }
    if (erg) {
      addOrderWarning("has " + ergStr + " " + Anzahl + " " + Was + " (actual " + vergleichsAnzahl + ")");
      long wieviel = actEinheit.getAnzahlGegenstand("Gehirnschmalz");
      // autoTrank adds one BENUTZEN Gehirnschmalz for each i below the unit's Anzahl that is also
      // below the Gehirnschmalz held, so Anzahl 5 with 3 held gives three orders. It always uses
      // Gehirnschmalz, whatever item was checked.
      if (autoTrank && wieviel > 0)
      {
        for (i = 0; i < actEinheit.Anzahl; i++)
        {
          if (i < wieviel)
          {
            actEinheit.addScriptCommandDirect("BENUTZEN Gehirnschmalz");            
          }
        }
      }
    };
  }
  
  /**
   * Handles "WareAn <unit> <ware|ALLES> [minimum]" in pass 1: gives the current unit's stock above
   * the minimum to a unit in the same region, limited by the receiver's free capacity. Notes
   * starting with a semicolon record each decision among the scripted orders.
   */
  private void run_WareAn()
  {
// // script WareAn [Einheit] [Ware,NICHTS,ALLES] [Min.Bestand]
    if (cmdLine.length() < 10)
    {
      addOrderWarning("WareAn - Error: order is to short:");
      return;
    }
    cnt_WareAn++;
    summe++;
    String work = "";
    if (cmdLine.length() > 6) work = cmdLine.substring(6);
    StringTokenizer st = new StringTokenizer(work);
    int i = 1;
    String zielNummer = "nobody";
    String Was = "nichts";
    String MIN = "0";
    long Anzahl = 0;
    long RundenAnzahl = 0;
    while (st.hasMoreTokens())
    {
      String ww = st.nextToken().trim();
      if (i == 1) zielNummer = ww;
      if (i == 2) Was = ww;
      if (i == 3) MIN = ww;
      i++;
    }
    // A missing target unit is reported only through such a note, not as a warning.
    if (!actRegion.isUnitIn(zielNummer))
    {
      actEinheit.addScriptedIfNotThere(";WareAn: " + zielNummer + " ist nicht in der Region.");
      return;
    }
    
    // For Silber the minimum may be "Runden=N", meaning ten silver per person in the region for N
    // rounds: 30 persons with Runden=4 keep 1200. An "=" form with any other key leaves the
    // minimum at 0.
    if (Was.equalsIgnoreCase("Silber"))
    {
      int eqPos = MIN.indexOf("=");
      if (eqPos <= 0)
      {
        try
        {
          Long l = new Long(MIN);
          Anzahl = l.longValue();
        }
        catch (NumberFormatException NFE)
        {
          addOrderWarning("given number is not valid for WareAn.");
          return;
        }
      }
      else
      {
        String w1 = MIN.substring(0, eqPos);
        String w2 = MIN.substring(eqPos+1);
        if (w1.equalsIgnoreCase("Runden"))
        {
          try
          {
            Long l2 = new Long(w2);
            RundenAnzahl = l2.longValue();
          }
          catch (NumberFormatException NFE)
          {
            addOrderWarning("given number is not valid for WareAn, Runden = .");
            return;
          }
          Anzahl = actRegion.cntPersonen() * RundenAnzahl * 10;
          actEinheit.addScriptedIfNotThere(";WareAn: Hinweis: " + MIN + " ergab ein Minimum von " + Anzahl + " Silber.");
        }
      }
    }
    else      
    {
      try
      {
        Long l = new Long(MIN);
        Anzahl = l.longValue();
      }
      catch (NumberFormatException NFE)
      {
        addOrderWarning("given number is not valid for WareAn.");
        return;
      }
    }
    actEinheit.addScriptedIfNotThere(";WareAn: " + zielNummer + " ist in der Region. Minimaler Eigenbestand = " + Anzahl + " " + Was);
    // Was keeps its default nichts when the order names only a target unit.
    if (Was.equalsIgnoreCase("nichts"))
    {
      actEinheit.addScriptedIfNotThere(";WareAn: Unvollstaendiger Befehl, WARE oder ALLES nicht angegeben");
      return;
    }
    long WareNochDa = 0;
    long WareKannWeg = 0;
    // ALLES covers every held item with a positive weight except Pferd and Wagen, each keeping the
    // same minimum; an item with nothing above it is not given.
    if (Was.equalsIgnoreCase("Alles"))
    {
      Enumeration el = actEinheit.Gegenstaende.elements();
      Gegenstand actGeg;
      while (el.hasMoreElements())
      {
        actGeg = (Gegenstand)el.nextElement();
        if (!actGeg.Name.equalsIgnoreCase("Pferd") && !actGeg.Name.equalsIgnoreCase("Wagen") )
        {
          if (Settings.getGewicht(actGeg.Name)>0)
          {
            WareNochDa = actEinheit.getAnzahlGegenstand(actGeg.Name) - actEinheit.isGivingAway(actGeg.Name);
            WareKannWeg = WareNochDa - Anzahl;
            if (WareKannWeg > 0) process_WareAn(zielNummer, actGeg.Name, WareKannWeg);
          }
        }
      }
      return;
    }
    else
    {
      // A single ware is given only if it is held. The amount isGivingAway reports is subtracted
      // first, then the minimum: 80 held, 20 already given and a minimum of 30 leave 30 to give.
      if (actEinheit.getAnzahlGegenstand(Was) > 0)
      {
        WareNochDa = actEinheit.getAnzahlGegenstand(Was) - actEinheit.isGivingAway(Was);
        WareKannWeg = WareNochDa - Anzahl;
        if (WareKannWeg <= 0)
        {
          actEinheit.addScriptedIfNotThere(";WareAn: " + Was + " kann nicht (mehr) weggegeben werden.");
          return;
        }
        process_WareAn(zielNummer, Was, WareKannWeg);
        
      }
    }
  }
  
  /**
   * Caps the amount by what the receiver can still carry and writes the GIB order; getEinheit
   * signals a missing unit with Anzahl -1. With a positive getKapa_Para, free room is capacity
   * minus getLoadResult, divided by the ware's weight and rounded down through round(x - 0.5), so
   * 620 free weight units at weight 50 allow 12. Without a capacity limit the cap is 10,000,000.
   */
  private void process_WareAn(String zielNummer, String WarenName, long WareKannWeg)
  {
    Einheit zielEinheit = actRegion.getEinheit(zielNummer);
    if (zielEinheit.Anzahl == -1)
    {
      addOrderWarning("interner Fehler bei process_WareAn: die Einheit " + zielNummer + " kann nicht in der Region gefunden werden.");
      return;
    }
    long maxKapa = zielEinheit.getKapa_Para();
    long frei = 10000000;
    if (maxKapa > 0)
    {
      long loaded = actRegion.getLoadResult(zielEinheit);
      frei = Math.round(((maxKapa - loaded) / Settings.getGewicht(WarenName)) - 0.5);
      if (frei <= 0)
      {
        actEinheit.addScriptedIfNotThere(";WareAn: " + zielNummer + " ist bereits voll");
        return;
      }
      actEinheit.addScriptedIfNotThere(";WareAn: " + zielNummer + " kann noch " + frei + " " + WarenName + " laden.");
    }
    else
    {
      actEinheit.addScriptedIfNotThere(";WareAn: " + zielNummer + " besitzt keine Kapazitätsbeschränkung.");
    }
    if (WareKannWeg > frei) WareKannWeg = frei;
    actEinheit.addScriptedIfNotThere("GIB " + zielNummer + " " + WareKannWeg + " " + WarenName);
  }
  
  /**
   * Handles "Zupfer <amount|MAX> <rounds> [schonend] [talent]": picks herbs, interrupted by
   * periodic FORSCHEN Kräuter, and in schonend mode picks only where the herb stock is plentiful
   * or unknown.
   */
  private void run_Zupfer()
  {/*  // script Zupfer MAX 14 Removing // order, Removing must not show up, because Removing is not known yet
      // script Zupfer MAX 14 50 schonend // order, wirkt nur bei verdacht auf Krautvorkommen < viel, zupfe dann 14 Runden, Lernen dann bis T50 oder max (00) und versuche dann erst wieder Zupfen
      // script Zupfer 500 14 // order, produziere 500 Kraut, und lerne dann 14 Runden lang Kräuterkunde oder ARBEITEN, danach versuche es wieder
      // script Zupfer MAX 14 schonend // Zupfe 14 Runden lang und lerne dann W00, versuche es dann wieder
    */  

   addPoint();  
    
    if (cmdLine.length() < 6)
    {
      addOrderWarning("Zupfer - Error: order is to short:");
      return;
    }
    String work = cmdLine.substring(6);
    cnt_Zupfer++;
    summe++;
    StringTokenizer st = new StringTokenizer(work);
    boolean isMax = false;
    boolean schonend = false;
    boolean sollForschen = false;
    long AnzKraut = 0;
    long Runden = 0;
    long lastFRunde = 0;
    String Lerne = "nix";
    int i = 0;
    
    // The first token is an amount or MAX, the second the number of rounds between researches, and
    // later tokens are schonend or a talent to learn instead. A non-numeric first or second token
    // aborts with a warning.
    while (st.hasMoreTokens())
    {
      String ww = st.nextToken();
      i++;
      if (i == 1)
      {
        if (ww.equalsIgnoreCase("MAX"))
        {
          isMax = true;
        }
        else
        {
          Long LAnz;
          try
          {
            LAnz = new Long(ww);
            AnzKraut = LAnz.longValue();
          }
          catch (NumberFormatException NFE)
          {
            addOrderWarning("Error: Zupfer, 1st argument is invalid");
            return;
          }
          
        }
      }
      if (i == 2)
      {
        Long LAnz;
        try
        {
          LAnz = new Long(ww);
          Runden = LAnz.longValue();
        }
        catch (NumberFormatException NFE)
        {
          addOrderWarning("Error: Zupfer, 2nd argument is invalid, argument:" + ww);
          return;
        }
      }
      if (i > 2)
      {
        if (ww.equalsIgnoreCase("schonend"))
        {
          schonend = true;
        }
        else
        {
          Lerne = ww;
        }
      }
    }
    
    // Units above Kräuterkunde 6 with a positive interval check research first. The latest "//
    // zupfInfo geforscht:<round>" in the unit's commands is read, parsing only the first three
    // characters of the round. FORSCHEN and a new zupfInfo line are written when no record exists
    // or at least the interval has passed: last research in round 40 with an interval of 14
    // triggers research in round 54.
    if ((actEinheit.getTalentLevel("Kräuterkunde") > 6) && (Runden > 0 ))
    {
      Enumeration el = actEinheit.Commands.elements();
      Command myC;
      while (el.hasMoreElements())
      {
        myC = (Command)el.nextElement();
        if (myC.text.startsWith("// zupfInfo"))
        {
          String ww = myC.text.substring(12);
          if (ww.startsWith("geforscht:"))
          {
            ww = ww.substring(10);
            if (ww.length() > 3) ww = ww.substring(0,3);
            try
            {
              Long LAnz = new Long(ww);
              long ll = LAnz.longValue();
              if (ll > lastFRunde) lastFRunde = ll;
            }
            catch (NumberFormatException NFE)
            {
              addOrderWarning("Error: Zupfer  // zupfInfo is invalid, token:" + ww + " (length:" + ww.length() +")");
              return;
            }
          }
        }
      }
      if (lastFRunde > 0)
      {
        if ((actReport.Runde - lastFRunde) >= Runden)
        {
          sollForschen = true;
        }
      }
      else
      {
        sollForschen = true;
      }
      if (sollForschen)
      {
        actEinheit.delCommand("// zupfInfo geforscht:");
        actEinheit.addScriptedIfNotThere ("FORSCHEN Kräuter");
        actEinheit.addScriptedIfNotThere ("// zupfInfo geforscht:" + actReport.Runde);
        return;
      }
    }
    
    // schonend picks only when KrautAnzahl is noInfo or sehr viele. Otherwise units above
    // Kräuterkunde 6 research, and the rest learn the given talent or, without one, do ARBEITEN.
    if (schonend)
    {
      if ( actRegion.KrautAnzahl.equalsIgnoreCase("noInfo") ||
           actRegion.KrautAnzahl.equalsIgnoreCase("sehr viele") )
      {
        String ww = "MACHEN ";
        if (!isMax) ww = ww + AnzKraut + " ";
        ww = ww + "Kräuter";
        actEinheit.addScriptedIfNotThere(ww);
        return;
      }
      else
      {
        if (actEinheit.getTalentLevel("Kräuterkunde") > 6)
        {
          actEinheit.delCommand("// zupfInfo geforscht:");
          actEinheit.addScriptedIfNotThere ("FORSCHEN Kräuter");
          actEinheit.addScriptedIfNotThere ("// zupfInfo geforscht:" + actReport.Runde);
          return;
        }
        else
        {
          if (Lerne.equalsIgnoreCase("nix"))
          {
            actEinheit.addScriptedIfNotThere ("ARBEITEN");
            return;
          }
          else
          {
            actEinheit.addScriptedIfNotThere("LERNEN " + Lerne);
            return;
          }
        }
      }
    }
    else
    {
      // Without schonend the unit always picks; MAX leaves the amount out, giving MACHEN Kräuter.
      String ww = "MACHEN ";
      if (!isMax) ww = ww + AnzKraut + " ";
      ww = ww + "Kräuter";
      actEinheit.addScriptedIfNotThere(ww);
      return;
    }
  }
  
  /**
   * Appends a line by rewriting the pane's whole text, then scrolls it down through
   * Settings.JEPdown.
   */
  private void addStr ( String line)
  {
    setStr = JEP.getText();
    setStr = setStr + line + "\n";
    JEP.setText(setStr);
    Settings.JEPdown(JEP);
  }

  /**
   * Case-insensitive match of unit numbers among the current region's units; returns false when
   * none matches.
   */
  private boolean isUnitInRegion(String unitNum)
  {
    boolean erg = false;
    Enumeration el = actRegion.Einheiten.elements();
    while (el.hasMoreElements())
    {
      Einheit myEinheit = (Einheit)el.nextElement();
      if (myEinheit.Nummer.equalsIgnoreCase(unitNum))
      {
        return true;
      }
    }
    return erg;
  }

  /**
   * Same check as isUnitInRegion, but it compares unit names instead of numbers.
   */
  private boolean isUnitNameInRegion(String unitNum)
  {
    boolean erg = false;
    Enumeration el = actRegion.Einheiten.elements();
    while (el.hasMoreElements())
    {
      Einheit myEinheit = (Einheit)el.nextElement();
      if (myEinheit.Name.equalsIgnoreCase(unitNum))
      {
        return true;
      }
    }
    return erg;
  }
  
  /**
   * Returns the Nummer of the first unit in the current region whose name matches
   * case-insensitively, or an empty string when none does.
   */
  private String getUnitNumByName(String Name)
  {
    String erg = "";
    Enumeration el = actRegion.Einheiten.elements();
    while (el.hasMoreElements())
    {
      Einheit myEinheit = (Einheit)el.nextElement();
      if (myEinheit.Name.equalsIgnoreCase(Name))
      {
        return myEinheit.Nummer;
      }
    }
    return erg;
  }
  
  /**
   * Decides whether the current unit may teach the given one. The student must be in the region,
   * and one without talents is accepted at once. Otherwise only the first scripted order starting
   * with Lernen counts, and its talent must be more than one level below the teacher's: with the
   * teacher at 5, a student at 3 passes (3 < 4) and one at 4 fails. Without a scripted Lernen
   * order the result is false.
   */
  private boolean checkLernUnit(String unitNum)
  {
    boolean erg = false;
    if (!isUnitInRegion(unitNum)) return false;
    Einheit myEinheit = actRegion.getEinheit(unitNum);
    if (myEinheit.Talente.size() < 1) return true; 
    Enumeration el = myEinheit.scriptedCommands.elements();
    String text;
    while (el.hasMoreElements())
    {
      Command myC = (Command)el.nextElement();
      if (myC.text.length() < 7) continue;
      text = myC.text.substring(0,6);
      if (text.equalsIgnoreCase("Lernen"))
      {
        text = myC.text.substring(7);
        if ( myEinheit.getTalentLevel(text) < (actEinheit.getTalentLevel(text) - 1) ) 
          return true;
        return false;
      }
    }
    return erg;
  }

  private void addPoint()
  {
    points++;
    if (points > allPoints)
    {
      points = 0;
      setStr = JEP.getText();
      setStr = setStr + ".";
      JEP.setText(setStr);
    }
  }

  /**
   * Appends a marker such as G or W with no line break and no scrolling.
   */
  private void addPoint(String wat)
  {
    setStr = JEP.getText();
    setStr = setStr + wat;
    JEP.setText(setStr);
  }
  private void newline()
  {
    setStr = JEP.getText();
    setStr = setStr + "\n";
    JEP.setText(setStr);
  }
  
  /**
   * Public entry used by all handlers: prefixes the text with the current unit and region before
   * passing it to the report.
   */
  public void addOrderWarning(String line)
  {
    actReport.addOrderWarning(actEinheit.toString() + " in " + actRegion.toString() + " " + line);
  }

}
