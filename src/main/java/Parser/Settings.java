/*
 * Holds the program's global configuration and lookup tables as static fields, and reads and
 * writes the ini part of them to FFTools.ini. loadSettings resets defaults and rebuilds the fixed
 * tables for weapons, item weights, herbs and potion recipes. It then passes each ini line to
 * explore, which on a section header pulls that section's data lines from the same shared reader.
 * saveSettings writes the sections back in the layout explore reads. The lookup helpers search the
 * tables linearly, so the tables must be built before any lookup; two log files are opened,
 * written line by line and closed through flag-guarded methods.
 */
package Parser;

import DataTypes.Burg;
import DataTypes.Gewicht;
import DataTypes.MilUnitSetting;
import DataTypes.Region;
import DataTypes.True4nke.Trank;
import DataTypes.True4nke.TrankZutat;

import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JEditorPane;

/**
 * Every member is static and the constructor does nothing, so all callers share the single copy of
 * this state.
 */
public class Settings {
	/**
	 * Five slots of recent file names, slot 0 the newest; loadSettings fills each with "not used",
	 * a [Files] section overwrites them in order, and newFileName shifts them.
	 */
	public static Vector Dateien;
	public static Vector MilUnitSettings;
	public static Vector Gewichte;
	/**
	 * Names of the 21 herbs in alphabetical order; recipes in makeTränke may also name ingredients
	 * outside this list, as EdM does with Drachenblut.
	 */
	public static Vector Kräuter; 
	/**
	 * Each Trank's Reihenfolge starts at its hard-coded value in makeTränke and can be overridden
	 * by name through the [Trankorder] section.
	 */
	public static Vector Tränke; // Vector of Tränke; Zutaten-Recepture
	/**
	 * Default 50, reset on each loadSettings; stored under [Military] as "MinMilPersonen=<n>".
	 */
	public static long MinMilPersonen; // Mindestanzahl Personen um die Einheit als Miliz in den Files beachten zu können
	/**
	 * Default 6; stored on the second line under [Military] as "MinMilTalent=<n>".
	 */
	public static long MinMilTalent; // Mindestanzahl an Trainings im wichtigsten Talent einer Einheit, um diese in den Files zu beachten
	public static boolean myDebug = false;
	/**
	 * True only between a successful openLog and closeLog; writeLog drops lines while it is false.
	 */
	public static boolean logOpen = false;
	public static boolean MakelogOpen = false; // Log-File fuer Make-Befehle
	
	
    /**
     * A relative name, so the ini file is read from and written to the process's working
     * directory.
     */
    static String fileName = "FFTools.ini";
	public static String FactionExchangeReportPath;
	public static String ScriptedOrdersPath;
	public static String openReportPath;
	public static boolean set_water_gotos = true;
	public static boolean set_land_gotos = true;
	public static boolean set_transports = true;
	
	static int mode; // rfu
	/**
	 * Shared by loadSettings and explore: explore reads a section's data lines directly from it,
	 * so explore only works while loadSettings has it open.
	 */
	private static BufferedReader f;
	
	public static String version = "1.26";
	/**
	 * Controls only the console output of checkmem; nothing in this class sets it to true.
	 */
	public static boolean FFversion = false;
	
	public static long Trade_minAnzahlLuxusgut = 100;
	public static long Trade_calcRounds = 10;
	
    /**
     * Created by openLog; logBuffWriter wraps logWriter and is the writer that writeLog uses.
     */
    public static Writer logWriter;
	static public BufferedWriter logBuffWriter;    
    public static Writer MakelogWriter;
	static public BufferedWriter MakelogBuffWriter;
    
	
	public Settings() {
		// dummy
	}
	
	// Settings lesen
	
	public static void loadSettings() {
		// Every ini-backed value is reset and every table rebuilt before reading, so settings
		// missing from the file, or a missing file, leave defaults; each call also discards
		// changes made in memory since the last load.
		boolean erg;
		
		Dateien = new Vector();
		String set = "not used";
		Dateien.addElement(set); // Files(0)
		Dateien.addElement(set); // Files(1)
		Dateien.addElement(set); // Files(2)
		Dateien.addElement(set); // Files(3)
		Dateien.addElement(set); // Files(4)
		MinMilPersonen = 50;
		MinMilTalent = 6;
		FactionExchangeReportPath = "empty";
		ScriptedOrdersPath = "empty";
		openReportPath = "empty";
		
		// makeTränke must run before the file is read, because [Trankorder] lines update the
		// Reihenfolge of the Trank objects created here.
		makeMilUnitSettings();
		makeGewichte();
		makeKräuter();
		makeTränke();
		
		// If the file cannot be opened, only a message is printed and the defaults stay.
		try {
			f = new BufferedReader(new FileReader(fileName));
			erg = true;
		} catch (IOException e) {
			System.out.println(fileName + " not found");
			erg = false;
		}
		if (erg == true) {
			try {
				String line;
				// Only header lines reach explore through this loop, since each handler consumes
				// its own data lines from f; lines that match no header, such as the title line
				// and [END], are ignored.
				while ((line = f.readLine()) != null) {
					explore(line);
				}
				
			} catch (IOException e) {
				System.out.println("File Read Error *");
			} finally {
				try {
					f.close();
				} catch (IOException e) {
					System.out.println("File Read Error *");
				}
			}
			return;
		}
		return;

	}
	
	/**
	 * Each header is tested with startsWith, so text after a header is allowed. Data lines are
	 * read in fixed counts with no key checks; only [Military] relies on fixed prefix lengths.
	 */
	public static void explore(String line) {
		if (line.startsWith("[Files]")) {
			// Exactly five lines follow [Files], one per slot, matching the five lines
			// saveSettings writes.
			for( int i = 0; i <= 4; i++) {
				try {
					String set = f.readLine(); 
					Dateien.setElementAt(set,i);
				} catch (IOException e) {
					System.out.println("File Read Error **");
				}
			}
		}
		
		if (line.startsWith("[Military]")) {
			try {
				// read Mil-Pers
				String set = f.readLine();
				// "MinMilPersonen=" is 15 characters, so substring(15) keeps only the number:
				// "MinMilPersonen=50" gives "50". A non-numeric rest throws NumberFormatException,
				// which propagates out of loadSettings after its finally closes f.
				set = set.substring(15);
				Long lo = new Long(set);
				MinMilPersonen = lo.longValue();
				
				//read Mil-Talent
				set = f.readLine();
				// "MinMilTalent=" is 13 characters, so "MinMilTalent=6" yields 6.
				set = set.substring(13);
				lo = new Long(set);
				MinMilTalent = lo.longValue();
			} catch (IOException e) {
				System.out.println("File Read Error **");
			}
		}
		
		// The path is the whole next line, taken as-is with no trimming or parsing; the two path
		// sections below work the same way.
		if (line.startsWith("[FactionExchangeReportPath]")) {
			try {
				// read Path
				FactionExchangeReportPath = f.readLine();
			} catch (IOException e) {
				System.out.println("File Read Error **");
			}
		}
		
		if (line.startsWith("[ScriptedOrdersPath]")) {
			try {
				// read Path
				ScriptedOrdersPath = f.readLine();
			} catch (IOException e) {
				System.out.println("File Read Error **");
			}
		}
		if (line.startsWith("[openReportPath]")) {
			try {
				// read Path
				openReportPath = f.readLine();
			} catch (IOException e) {
				System.out.println("File Read Error **");
			}
		}
		
		
		if (line.startsWith("[Trankorder]")) {
		
			// Reads 15 lines: one per potion built in makeTränke, and one per potion saveSettings
			// writes.
			for (int i = 1; i <= 15; i++) {
				try {
					String set = f.readLine();
					setTrankReihenfolge(set);
				} catch (IOException e) {
					System.out.println("File Read Error **");
				}
			}
		}

		// Three lines in fixed order: water gotos, land gotos, transports. Each is judged by
		// getOnOff, so any line without "=on" turns its setting off.
		if (line.startsWith("[ScripterSettings]")) {
			try {
				String set; 
				
				//read water gotos
				set = f.readLine(); 
				set_water_gotos = getOnOff(set);

				//read land gotos
				set = f.readLine(); 
				set_land_gotos = getOnOff(set);

				//read transports
				set = f.readLine(); 
				set_transports = getOnOff(set);
			} catch (IOException e) {
				System.out.println("File Read Error ***");
			}
		}

	}
	
	
	/**
	 * True only when "=on" occurs after index 0: "set_transports=on" gives true and
	 * "set_transports=off" gives false; a bare "=on" also gives false because its index is 0.
	 */
	private static boolean getOnOff(String gString) {
		boolean erg = false;
		
		if (gString.indexOf("=on") >0) {
			erg = true;
		}
		
		return erg;
	}

	/**
	 * Splits "number;name" at the first semicolon, so "6;Bauernblut" sets Bauernblut's Reihenfolge
	 * to 6. The name is compared case-insensitively with Trank.Name, every matching Trank is
	 * updated, and an unknown name changes nothing.
	 */
	private static void setTrankReihenfolge(String line) {
		int i;
		String wn;
		String wT;
		long wat;
		
		// The line must contain ';': with none, i is -1 and substring(0, -1) throws.
		i = line.indexOf(";");
		wn = line.substring(0, i);
		wT = line.substring(i + 1);
		
		try {
			// A non-numeric order prints the bad text and returns, leaving every Reihenfolge
			// unchanged.
			Long lX = new Long(wn);
			wat = lX.longValue();
		} catch (NumberFormatException e) {
			System.out.println("fehler beim einlesen der ini bei den tränken:" + wn);
			return;
		}
		
		Enumeration el = Tränke.elements();
		while (el.hasMoreElements()) {
			Trank T = (Trank) el.nextElement();
			if (T.Name.equalsIgnoreCase(wT)) {
				// The long is narrowed to int, so values outside the int range wrap.
				T.Reihenfolge = (int)wat;
			}
		}
		return;
		
	}

	
	
	// Settings schreiben
	public static void saveSettings() {
		 // Rewrites the whole file in the order explore expects: a title line, five [Files] lines,
		 // the two [Military] key lines whose prefix lengths explore skips, and the three path
		 // sections. Then follow three [ScripterSettings] on/off lines, one "Reihenfolge;Name"
		 // line per potion under [Trankorder], and [END]. Write errors only print a message.
		 try {
			Writer fileWriter = new FileWriter(fileName);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write("FFTools Setting-File");
			bufferedWriter.newLine();
			
			bufferedWriter.write("[Files]"); 
			bufferedWriter.newLine();
			for (int i = 0; i <= 4; i++) {
				// "not used" placeholders are written as-is, so they read back unchanged.
				String set = (String) Dateien.elementAt(i);
				bufferedWriter.write(set);
				bufferedWriter.newLine();
			}
			
			bufferedWriter.write("[Military]"); 
			bufferedWriter.newLine();
			bufferedWriter.write("MinMilPersonen=" + MinMilPersonen);
			bufferedWriter.newLine();
			bufferedWriter.write("MinMilTalent=" + MinMilTalent); 
			bufferedWriter.newLine();
			
			bufferedWriter.write("[FactionExchangeReportPath]");
			bufferedWriter.newLine();
			bufferedWriter.write(FactionExchangeReportPath);
			bufferedWriter.newLine();
			
			bufferedWriter.write("[ScriptedOrdersPath]");
			bufferedWriter.newLine();
			bufferedWriter.write(ScriptedOrdersPath);
			bufferedWriter.newLine();
			bufferedWriter.write("[openReportPath]");
			bufferedWriter.newLine();
			bufferedWriter.write(openReportPath);
			bufferedWriter.newLine();
			
			bufferedWriter.write("[ScripterSettings]");
			bufferedWriter.newLine();
			if (set_water_gotos) {
				bufferedWriter.write("set_water_gotos=on");
			} else {
				bufferedWriter.write("set_water_gotos=off");
			}
			bufferedWriter.newLine();
			if (set_land_gotos) {
				bufferedWriter.write("set_land_gotos=on");
			} else {
				bufferedWriter.write("set_land_gotos=off");
			}
			bufferedWriter.newLine();
			if (set_transports) {
				bufferedWriter.write("set_transports=on");
			} else {
				bufferedWriter.write("set_transports=off");
			}
			bufferedWriter.newLine();
			
			bufferedWriter.write("[Trankorder]");
			bufferedWriter.newLine();
			
			// Sorts the shared Tränke vector in place by Trank's natural ordering, which changes
			// the order later callers see too. Each line carries its own number, so reading the
			// file back does not depend on this order.
			Collections.sort(Tränke);
			
			Enumeration el = Tränke.elements();
			while (el.hasMoreElements()) {
				Trank T = (Trank) el.nextElement();
				bufferedWriter.write(T.Reihenfolge + ";" + T.Name);
				bufferedWriter.newLine();
			}
			
			bufferedWriter.write("[END]");
			bufferedWriter.newLine();
			
			
			// Closing the BufferedWriter flushes its buffer to the file before the underlying
			// writer is closed.
			bufferedWriter.close();
			fileWriter.close();
			System.out.println("wrote settings file");
		 } catch (IOException e) {
			 System.out.println("could not write settings file");
		 }
		

	}	
	
	/**
	 * Stores the directory part of FileName in openReportPath, then pushes FileName to the front
	 * of the five slots unless it is already slot 0. For example, [A,B,C,D,E] with F becomes
	 * [F,A,B,C,D], and E drops out. Only slot 0 is compared, so a name already held in a later
	 * slot gets a second entry.
	 */
	public static void newFileName(String FileName) {
		String set = (String) Dateien.elementAt(0);
		String sep = System.getProperties().getProperty("file.separator");
		// FileName must contain the platform's file separator; with none, lastIndexOf gives -1 and
		// substring(0, -1) throws.
		int pos = FileName.lastIndexOf(sep);
		openReportPath = FileName.substring(0, pos);
		
		if (FileName.equals(set)) {
			return;
		} else {
			// Copying from slot 3 downward moves each entry before its target is overwritten; an
			// upward loop would copy slot 0 into every slot.
			for( int i=3; i>=0; i--) {
				String set2 = (String) Dateien.elementAt(i);
				Dateien.setElementAt(set2,i+1);
			}
			Dateien.setElementAt(FileName,0);
			return;
		}
	}
	
	
	/**
	 * Maps each weapon item to the talent it trains and a one-letter FN code. Entries that share a
	 * talent always share a code, so getFNForTalent can stop at the first match, and the N/F split
	 * sets the talent order in getWeaponTalents.
	 */
	public static void makeMilUnitSettings() {
		MilUnitSettings = new Vector();
		MilUnitSettings.add(new MilUnitSetting("Armbrust", "Armbrustschießen", "F"));
		MilUnitSettings.add(new MilUnitSetting("Mallornarmbrust", "Armbrustschießen", "F"));
		MilUnitSettings.add(new MilUnitSetting("Bogen", "Bogenschießen", "F"));
		MilUnitSettings.add(new MilUnitSetting("Elfenbogen", "Bogenschießen", "F"));
		MilUnitSettings.add(new MilUnitSetting("Mallornbogen", "Bogenschießen", "F"));
		MilUnitSettings.add(new MilUnitSetting("Schwert", "Hiebwaffen", "N"));
		MilUnitSettings.add(new MilUnitSetting("Bihänder", "Hiebwaffen", "N"));
		MilUnitSettings.add(new MilUnitSetting("Laenschwert", "Hiebwaffen", "N"));
		MilUnitSettings.add(new MilUnitSetting("Kriegsaxt", "Hiebwaffen", "N"));
		MilUnitSettings.add(new MilUnitSetting("Speer", "Stangenwaffen", "N"));
		MilUnitSettings.add(new MilUnitSetting("Mallornspeer", "Stangenwaffen", "N"));
		MilUnitSettings.add(new MilUnitSetting("Lanze", "Stangenwaffen", "N"));
		MilUnitSettings.add(new MilUnitSetting("Mallornlanze", "Stangenwaffen", "N"));
		MilUnitSettings.add(new MilUnitSetting("Hellebarde", "Stangenwaffen", "N"));
		MilUnitSettings.add(new MilUnitSetting("Katapult", "Katapultbedienung", "F"));
	}
	
	public static void makeKräuter() {
		Kräuter = new Vector();
		Kräuter.add("Alraune");
		Kräuter.add("Blasenmorchel");
		Kräuter.add("Blauer Baumringel");
		Kräuter.add("Eisblume");
		Kräuter.add("Elfenlieb");
		Kräuter.add("Eulenauge");
		Kräuter.add("Fjordwuchs");
		Kräuter.add("Flachwurz");
		Kräuter.add("Grüner Spinnerich");
		Kräuter.add("Gurgelkraut");
		Kräuter.add("Höhlenglimm");
		Kräuter.add("Kakteenschwitz");
		Kräuter.add("Knotiger Saugwurz");
		Kräuter.add("Sandfäule");
		Kräuter.add("Schneekristall");
		Kräuter.add("Spaltwachs");
		Kräuter.add("Steinbeißer");
		Kräuter.add("Wasserfinder");
		Kräuter.add("Weißer Wüterich");
		Kräuter.add("Windbeutel");
		Kräuter.add("Würziger Wagemut");
		return;
	}
	
	/**
	 * Builds 15 recipes, each with a Stufe from 1 to 4, a default Reihenfolge and ingredients of
	 * one herb each; the default Reihenfolge values use each number from 1 to 15 exactly once.
	 */
	public static void makeTränke() {
		Trank Tr;
		TrankZutat TZ;
		// Left false, so the ingredient dump below is skipped. When true, it writes one "LongName
		// -> Krautname" line per ingredient, and only if openLog has already run.
		boolean trankCheck = false; // only when changes in Trankherstellung

		Tränke = new Vector();
		
		Tr = new Trank();
		Tr.setNamen("Bauernblut");
		Tr.Stufe = 2;
		Tr.Reihenfolge = 6;
			TZ = new TrankZutat();
			TZ.Krautname = "Blauer Baumringel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Fjordwuchs";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Höhlenglimm";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);
		
		Tr = new Trank();
		Tr.setNamen("Bauernlieb");
		Tr.Stufe = 4;
		Tr.Reihenfolge = 15;
			TZ = new TrankZutat();
			TZ.Krautname = "Alraune";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Blasenmorchel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Elfenlieb";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Schneekristall";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Steinbeißer";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);
		
		Tr = new Trank();
		Tr.setNamen("Berserkerblut");
		Tr.Stufe = 3;
		Tr.Reihenfolge = 13;
			TZ = new TrankZutat();
			TZ.Krautname = "Alraune";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Flachwurz";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Sandfäule";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Weißer Wüterich";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);

		Tr = new Trank();
		Tr.setNamen("Dumpfbackenbrot");
		Tr.Stufe = 3;
		Tr.Reihenfolge = 14;
			TZ = new TrankZutat();
			TZ.Krautname = "Eulenauge";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Fjordwuchs";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Grüner Spinnerich";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Höhlenglimm";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);
		
		Tr = new Trank();
		Tr.setNamen("EdM");
		Tr.LongName = "Elixier der Macht";
		Tr.Stufe = 4;
		Tr.Reihenfolge = 8;
			TZ = new TrankZutat();
			TZ.Krautname = "Blasenmorchel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Elfenlieb";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Grüner Spinnerich";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Wasserfinder";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Windbeutel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Drachenblut";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);

		Tr = new Trank();
		Tr.setNamen("Gehirnschmalz");
		Tr.Stufe = 3;
		Tr.Reihenfolge = 1;
			TZ = new TrankZutat();
			TZ.Krautname = "Gurgelkraut";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Steinbeißer";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Wasserfinder";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Windbeutel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);
		
		Tr = new Trank();
		Tr.setNamen("Goliathwasser");
		Tr.Stufe = 1;
		Tr.Reihenfolge = 12;
			TZ = new TrankZutat();
			TZ.Krautname = "Gurgelkraut";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Fjordwuchs";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);
		
		Tr = new Trank();
		Tr.setNamen("Heiltrank");
		Tr.Stufe = 4;
		Tr.Reihenfolge = 4;
			TZ = new TrankZutat();
			TZ.Krautname = "Eisblume";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Elfenlieb";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Gurgelkraut";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Spaltwachs";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Windbeutel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);

		Tr = new Trank();
		Tr.setNamen("Nestwärme");
		Tr.Stufe = 3;
		Tr.Reihenfolge = 5;
			TZ = new TrankZutat();
			TZ.Krautname = "Eisblume";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Grüner Spinnerich";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Kakteenschwitz";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Spaltwachs";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);
		
		Tr = new Trank();
		Tr.setNamen("Pferdeglück");
		Tr.Stufe = 3;
		Tr.Reihenfolge = 11;
			TZ = new TrankZutat();
			TZ.Krautname = "Blauer Baumringel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Kakteenschwitz";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Knotiger Saugwurz";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Sandfäule";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);

		Tr = new Trank();
		Tr.setNamen("Schaffenstrunk");
		Tr.Stufe = 2;
		Tr.Reihenfolge = 7;
			TZ = new TrankZutat();
			TZ.Krautname = "Alraune";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Spaltwachs";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Würziger Wagemut";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);

		Tr = new Trank();
		Tr.setNamen("Siebenmeilentee");
		Tr.Stufe = 1;
		Tr.Reihenfolge = 9;
			TZ = new TrankZutat();
			TZ.Krautname = "Blauer Baumringel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Windbeutel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);

		Tr = new Trank();
		// TdW and WdL assign Name directly instead of calling setNamen; like EdM they also set
		// LongName, the text expandTrankName returns for these short names.
		Tr.Name = "TdW";
		Tr.LongName = "Trank der Wahrheit";
		Tr.Stufe = 1;
		Tr.Reihenfolge = 10;
			TZ = new TrankZutat();
			TZ.Krautname = "Fjordwuchs";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Flachwurz";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);

		Tr = new Trank();
		Tr.Name = "WdL";
		Tr.LongName = "Wasser des Lebens";
		Tr.Stufe = 1;
		Tr.Reihenfolge = 2;
			TZ = new TrankZutat();
			TZ.Krautname = "Elfenlieb";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
			
			TZ = new TrankZutat();
			TZ.Krautname = "Knotiger Saugwurz";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);

		Tr = new Trank();
		Tr.setNamen("Wundsalbe");
		Tr.Stufe = 2;
		Tr.Reihenfolge = 3;
			TZ = new TrankZutat();
			TZ.Krautname = "Blauer Baumringel";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);

			TZ = new TrankZutat();
			TZ.Krautname = "Weißer Wüterich";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);

			TZ = new TrankZutat();
			TZ.Krautname = "Würziger Wagemut";
			TZ.Anzahl = 1;
			Tr.Zutaten.addElement(TZ);
		Tränke.addElement(Tr);
		
		if (trankCheck) {
			writeLog("TrankCheck:");
			Enumeration el = Tränke.elements();
			while (el.hasMoreElements()) {
				Tr = (Trank) el.nextElement();
				Enumeration el2 = Tr.Zutaten.elements();
				while (el2.hasMoreElements()) {
					TZ = (TrankZutat) el2.nextElement();
					writeLog(Tr.LongName + " -> " + TZ.Krautname);
				}
			}
			
		}
		return ;
		
	}
	
	/**
	 * Weight per unit for each item name, read by getGewicht; any item not listed here weighs 0
	 * there.
	 */
	public static void makeGewichte() {
		Gewichte = new Vector();
		Gewichte.addElement(new Gewicht("Silber",0.01));
		Gewichte.addElement(new Gewicht("Juwel",1.0,true));
		Gewichte.addElement(new Gewicht("Weihrauch",2.0,true));
		Gewichte.addElement(new Gewicht("Gewürz",2.0,true));
		Gewichte.addElement(new Gewicht("Myrrhe",2.0,true));
		Gewichte.addElement(new Gewicht("Öl",3.0,true));
		Gewichte.addElement(new Gewicht("Seide",3.0,true));
		Gewichte.addElement(new Gewicht("Balsam",2.0,true));
		Gewichte.addElement(new Gewicht("Eisen",5.0));
		Gewichte.addElement(new Gewicht("Laen",2.0));
		Gewichte.addElement(new Gewicht("Holz",5.0));
		Gewichte.addElement(new Gewicht("Mallorn",5.0));
		Gewichte.addElement(new Gewicht("Stein",60.0));
		Gewichte.addElement(new Gewicht("Pferd",50.0));
		Gewichte.addElement(new Gewicht("Wagen",40.0));
		Gewichte.addElement(new Gewicht("Katapult",120.0));
		Gewichte.addElement(new Gewicht("Schwert",1.0));
		Gewichte.addElement(new Gewicht("Runenschwert",1.0));
		Gewichte.addElement(new Gewicht("Flammenschwert",1.0));
		Gewichte.addElement(new Gewicht("Laenschwert",1.0));
		Gewichte.addElement(new Gewicht("Bihänder",2.0));
		Gewichte.addElement(new Gewicht("Speer",1.0));
		Gewichte.addElement(new Gewicht("Lanze",2.0));
		Gewichte.addElement(new Gewicht("Hellebarde",2.0));
		Gewichte.addElement(new Gewicht("Kriegsaxt",2.0));
		Gewichte.addElement(new Gewicht("Armbrust",1.0));
		Gewichte.addElement(new Gewicht("Bogen",1.0));
		Gewichte.addElement(new Gewicht("Elfenbogen",1.0));
		Gewichte.addElement(new Gewicht("Kettenhemd",2.0));
		Gewichte.addElement(new Gewicht("Laenkettenhemd",1.0));
		Gewichte.addElement(new Gewicht("Plattenpanzer",4.0));
		Gewichte.addElement(new Gewicht("Schild",1.0));
		Gewichte.addElement(new Gewicht("Katapultmunition",1.0));
	}
	
	/**
	 * Linear, case-insensitive search that returns the first match: "stein" gives 60.0 and an
	 * unknown name gives 0.0.
	 */
	public static double getGewicht(String Name) {
		double erg = 0.0;
		Gewicht actG;
		Enumeration el = Gewichte.elements();
		while (el.hasMoreElements()) {
			actG = (Gewicht) el.nextElement();
			if (actG.Name.equalsIgnoreCase(Name)) {
				erg = actG.Gewicht;
				break;
			}
		}
		return erg;
	}
	/**
	 * Exact, case-sensitive match on the item name: "Bogen" yields "Bogenschießen", and an unknown
	 * item yields "nothing".
	 */
	public static String getTalentForThing(String thing) {
		String erg = "nothing";
		Enumeration el = MilUnitSettings.elements();
		MilUnitSetting test;
		while (el.hasMoreElements()) {
			test = (MilUnitSetting) el.nextElement();
			if (test.Gegenstand.equals(thing)) {
				erg = test.Talent;
				break;
			}
		}
		return erg;
	}
	
	/**
	 * Returns the code of the first entry with this talent, or "X" if no entry has it; for
	 * example, "Hiebwaffen" gives "N".
	 */
	public static String getFNForTalent(String Talent) {
		String erg = "X";
		Enumeration el = MilUnitSettings.elements();
		MilUnitSetting test;
		while (el.hasMoreElements()) {
			test = (MilUnitSetting) el.nextElement();
			if (test.Talent.equals(Talent)) {
				erg = test.FN;
				break;
			}
		}
		return erg;
	}
	
	/**
	 * True when any entry trains this talent; the comparison is case-sensitive.
	 */
	public static boolean isWeaponTalent(String TalentName) {
		boolean erg = false;
		Enumeration el = MilUnitSettings.elements();
		MilUnitSetting test;
		while (el.hasMoreElements()) {
			test = (MilUnitSetting) el.nextElement();
			if (test.Talent.equals(TalentName)) {
				erg = true;
				break;
			}
		}
		return erg;
	}
	

	/**
	 * Two passes list the N talents before the F talents, each once and in table order. With the
	 * current table this gives Hiebwaffen, Stangenwaffen, Armbrustschießen, Bogenschießen,
	 * Katapultbedienung.
	 */
	public static Vector getWeaponTalents() {
		Vector erg = new Vector();
		String TalentName = "X";
		Enumeration el = MilUnitSettings.elements();
		while (el.hasMoreElements()) {
			MilUnitSetting actMUS = (MilUnitSetting) el.nextElement();
			TalentName = actMUS.Talent;
			if (actMUS.FN.equals("N")) {
				if (erg.contains(TalentName)==false) {
					erg.add(TalentName);
				}
			}
		}
		el = MilUnitSettings.elements();
		while (el.hasMoreElements()) {
			MilUnitSetting actMUS = (MilUnitSetting) el.nextElement();
			TalentName = actMUS.Talent;
			if (actMUS.FN.equals("F")) {
				if (erg.contains(TalentName)==false) {
					erg.add(TalentName);
				}
			}
		}
		return erg;
	}
	
	
	/**
	 * Only the best castle counts, not the sum. A region with 1000 Bauern, a Turm (2) and a Burg
	 * (3) gives 1000 * (3 + 1) = 4000; with no castle, or only unknown types, the result equals
	 * Bauern.
	 */
	public static long getMaxSteuern(Region actRegion) {
		long erg = 0;
		long maxBonus = 0;
		long actBonus = 0;
		Burg actBurg;
		Enumeration el = actRegion.Burgen.elements();
		while (el.hasMoreElements()) {
			actBurg = (Burg) el.nextElement();
			actBonus = getBurgenBonus(actBurg.Typ);
			if (actBonus > maxBonus) {
				maxBonus = actBonus;
			}
		}
		// size of largest castle + 1 times peasants
		erg = (actRegion.Bauern * (maxBonus+1));
		
		return erg;
	}
	
	
	/**
	 * Ranks a castle type from 1 (Befestigung) to 5 (Zitadelle); any other name, compared
	 * case-sensitively, gives 0.
	 */
	private static long getBurgenBonus(String Typ) {
		long erg = 0;
		if (Typ.equals("Befestigung")) {
			erg = 1;
		}
		if (Typ.equals("Turm")) {
			erg = 2;
		}
		if (Typ.equals("Burg")) {
			erg = 3;
		}
		if (Typ.equals("Festung")) {
			erg = 4;
		}
		if (Typ.equals("Zitadelle")) {
			erg = 5;
		}
		return erg;
	}
	
	/**
	 * Builds a new Vector on each call, so callers may change the result without affecting other
	 * callers; shipTypes works the same way.
	 */
	public static Vector specTal() {
		Vector erg = new Vector();
		erg.addElement("Wahrnehmung");
		erg.addElement("Magie");
		erg.addElement("Taktik");
		erg.addElement("Spionage");
		erg.addElement("Tarnung");
		return erg;
	}

	public static Vector shipTypes() {
		Vector erg = new Vector();
		erg.addElement("Trireme");
		erg.addElement("Karavelle");
		erg.addElement("Drachenschiff");
		erg.addElement("Langboot");
		erg.addElement("Boot");
		return erg;
	}
	

	
	/**
	 * With force and FFversion both true, it only prints free/total bytes and returns "".
	 * Otherwise, when free memory in the current heap is below 500000 bytes, it requests garbage
	 * collection and returns a message with the figures measured before the request. In every
	 * other case it returns "", and FFversion only controls console output.
	 */
	public static String checkmem(String info, boolean force) {
	    Runtime runtime = Runtime.getRuntime();
	    String erg = "";
	    long mf1 = runtime.freeMemory();
	    long mt1 = runtime.totalMemory();
	    
	    if (force && FFversion) {
	    	System.out.println("memcheck-force: " + mf1 + "/" + mt1 + " " + info);
	    	
	    } else {
	    
		    if (mf1 < 500000) { // 500 kByte?
		    	if (FFversion) { 
		    		System.out.println("memcheck-gc: " + mf1 + "/" + mt1 + " " + info);
		    	}
		    	erg = "initiated garbage collector: " + mf1 + "/" + mt1 + " Bytes; " + info;
		    	runtime.gc();
		    	
		    	if (FFversion) { 
		    		System.out.println("memcheck now: " + runtime.freeMemory() + "/" + runtime.totalMemory());
		    	}
		    }
	    
	    }
	    
	    return erg;
	}
	
	/**
	 * Matches Trank.Name case-insensitively, so short names such as "WdL" match, but long names
	 * such as "Wasser des Lebens" do not.
	 */
	public static boolean isTrank(String Name) {
		boolean erg = false;
		
		Enumeration el = Tränke.elements();
		while (el.hasMoreElements()) {
			Trank T = (Trank) el.nextElement();
			if (T.Name.equalsIgnoreCase(Name)) {
				return true;
			}
		}
		
		return erg;
	}
	

	/**
	 * Never returns null: an unknown name yields a new empty Trank that is not stored in Tränke,
	 * so call isTrank first when the difference matters.
	 */
	public static Trank getTrank(String Name) {
		Trank erg = new Trank();
		
		Enumeration el = Tränke.elements();
		while (el.hasMoreElements()) {
			Trank T = (Trank) el.nextElement();
			if (T.Name.equalsIgnoreCase(Name)) {
				return T;
			}
		}
		
		return erg;
	}
	
	/**
	 * Forces layout and repaint, then scrolls to a 2x2 rectangle two pixels above the pane's
	 * bottom edge, so the end of the content becomes visible.
	 */
	public static void JEPdown(JEditorPane JEP) {
		JEP.validate();
		JEP.revalidate();
		JEP.repaint();
		JEP.scrollRectToVisible(new Rectangle(2,JEP.getHeight()-2,2,2));
	}
	

	
	/**
	 * Does nothing if the log is already open. Otherwise it creates FFTools_Log.txt in the working
	 * directory, replacing any earlier log, and sets logOpen only after both writers exist.
	 */
	public static void openLog() {
		if (logOpen) {
			return;
		} 
		try {
			logWriter = new FileWriter("FFTools_Log.txt");
			logBuffWriter = new BufferedWriter(logWriter);
			logOpen = true;
		} catch (IOException e) {
		    System.out.println("ERROR while opening file");
		    return;
		}
		
		return;
		
	}
	

	/**
	 * Clears logOpen first, so later writeLog calls are dropped even if closing fails; it must
	 * follow a successful openLog because it closes both writers unconditionally.
	 */
	public static void closeLog() {
		logOpen = false;
		try {
		    logBuffWriter.close();
		    logWriter.close();
		} catch (IOException e) {
		    System.out.println("ERROR while closing file");
		    return;
		}
		
	}
	
	/**
	 * Flushes after each line, so the file stays current even if closeLog is never reached; a
	 * failed write prints the line to the console.
	 */
	public static void writeLog(String line) {
		if (logOpen == false) {
			return;
		}

		try {
			logBuffWriter.write(line);
			logBuffWriter.newLine();
			logBuffWriter.flush();
	    } catch (IOException e) {
			System.out.println("error writing a line: " + line);
	    }
		   
		
	}

	
	/**
	 * Same scheme as openLog but with its own flag and writers and the file FFmake_Log.txt, so
	 * both logs can be open at the same time.
	 */
	public static void openMakeLog() {
		if (MakelogOpen) {
			return;
		} 
		try {
			MakelogWriter = new FileWriter("FFmake_Log.txt");
			MakelogBuffWriter = new BufferedWriter(MakelogWriter);
			MakelogOpen = true;
		} catch (IOException e) {
		    System.out.println("ERROR while opening Make-log-file");
		    return;
		}
		
		return;
		
	}

	/**
	 * Like closeLog: the flag is cleared before closing, and the make log must have been opened
	 * first.
	 */
	public static void closeMakeLog() {
		MakelogOpen = false;
		try {
			MakelogBuffWriter.close();
			MakelogWriter.close();
		} catch (IOException e) {
		    System.out.println("ERROR while closing Make-log-file");
		    return;
		}
		
	}
	
	/**
	 * Like writeLog, this does nothing while the make log is closed and flushes after every line.
	 */
	public static void writeMakeLog(String line) {
		if (MakelogOpen == false) {
			return;
		}

		try {
			MakelogBuffWriter.write(line);
			MakelogBuffWriter.newLine();
			MakelogBuffWriter.flush();
	    } catch (IOException e) {
			System.out.println("error writing a line make-log: " + line);
	    }
		   
		
	}
	/**
	 * Case-insensitive: "wdl" becomes "Wasser des Lebens"; any other input is returned unchanged,
	 * as the same object.
	 */
	public static String expandTrankName(String wat) {
		String erg = wat;
		if (wat.equalsIgnoreCase("WdL")) {
			erg = "Wasser des Lebens";
		}
		if (wat.equalsIgnoreCase("EdM")) {
			erg = "Elixier der Macht";
		}
		if (wat.equalsIgnoreCase("TdW")) {
			erg = "Trank der Wahrheit";
		}
		return erg;
	}
	
	/**
	 * Builds one summary line, for example "ScripterSettings: Water-GoTos:on Land-GoTos:off
	 * Transports:on".
	 */
	public static String get_Scripter_Settings_Info() {
		String erg = "";
		erg = "ScripterSettings: Water-GoTos:";
		if (set_water_gotos) {
			erg = erg.concat("on");
		} else {
			erg = erg.concat("off");
		}
		erg = erg.concat(" Land-GoTos:");
		if (set_land_gotos) {
			erg = erg.concat("on");
		} else {
			erg = erg.concat("off");
		}
		erg = erg.concat(" Transports:");
		if (set_transports) {
			erg = erg.concat("on");
		} else {
			erg = erg.concat("off");
		}
		
		return erg;
	}

	

}
