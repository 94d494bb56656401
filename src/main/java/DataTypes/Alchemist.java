/*
 * Plans one turn of orders for a unit that brews potions, using its comment commands as settings
 * and adding scripted orders to it. parseSettings fills the instance lists from "// script
 * Alchemist" lines (potions and amounts wanted) and "// Alchemist" lines (blocked potions, herb
 * suppliers, potion recipients, fallback learning). makeIt then hands stored potions on, decides
 * whether a Schaffenstrunk is used, and tries the requested potions. It next tries every known
 * potion in sorted order, then falls back to working or learning. Problems become order warnings
 * and clear result, which stops later steps; hasJob stops planning once a MACHEN, ARBEITEN or
 * LERNEN order is added.
 */
package DataTypes;

import DataTypes.True4nke.Trank;
import DataTypes.True4nke.TrankZutat;

import Parser.Settings;

import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Meant for one makeIt call per instance: parseSettings appends to the lists without clearing
 * them, so a second call would see every setting twice.
 */
public class Alchemist 
{

	public Region actRegion;
	private Report actReport;
	private boolean logAlch = false;
	/**
	 * Starts true and is only ever set to false, so one failed parse or herb shortage blocks all
	 * later production steps.
	 */
	public boolean result = true;
	public boolean hasJob = false;
	/**
	 * While true, potions are only sized, not ordered; getMaxTrankAnzahl clears it as soon as some
	 * potion has herbs for the unit's full talent capacity.
	 */
	public boolean checkRun = false;
	/**
	 * When set, getMaxTrankAnzahl doubles the unit's brewing capacity.
	 */
	public boolean hasST = false;
	private JEditorPane JEP;
	private JScrollPane JSP;
	private boolean JEP_set = false;
	public Einheit actEinheit;
	/**
	 * Trank entries from the script line, each holding only a Name and a wanted Anzahl.
	 */
	private Vector TMachen = new Vector();
	/**
	 * Potion names from noTrank or nixMach settings; the word "max" in here blocks every potion in
	 * the global pass.
	 */
	private Vector TSperre = new Vector();
	/**
	 * Unit numbers listed after getKraut or nimmKraut, asked for herbs in list order.
	 */
	private Vector getKraut = new Vector();
	/**
	 * Unit numbers or names listed after TrankAn or wegTrank; only the first one found in the
	 * region is used.
	 */
	private Vector TrankAn = new Vector();
	private String Lernen = "";
	
	public Alchemist (Einheit actEinheit, Region actRegion, Report actReport) 
	{
		this.actEinheit = actEinheit;
		this.actRegion = actRegion;
		this.actReport = actReport;
	}

	/**
	 * Expects the pane to sit inside a JScrollPane's viewport, because the grandparent is cast to
	 * JScrollPane.
	 */
	public void setJEP(JEditorPane setJEP) 
	{
		JEP = setJEP;
		JEP_set = true;
		JSP = (JScrollPane) JEP.getParent().getParent();
	}

	public void makeIt() 
	{
		if (logAlch)
			System.out.println("nmake it");
		
		parseSettings();

		// A bad setting line stops everything, so no partial orders are built from a misread line.
		if (!result) 
		{
			addOrderWarning(" parseSettings returned with error." );
			return;		
		}
		
		// Potion gifts are ordered before any brewing decision and whatever the later outcome.
		TrankAn();
		
		// A Schaffenstrunk is only ordered into use when cntEffectST does not exceed the unit size
		// and one is carried.
		if ( actEinheit.cntEffectST > actEinheit.Anzahl)
			hasST = true;
		else
			if ( actEinheit.getAnzahlGegenstand( "Schaffenstrunk" )>0 ) 
			{
				actEinheit.addScriptedIfNotThere( "BENUTZEN Schaffenstrunk" );
				hasST = true;
			}
		
		checkRun = true;

		// First pass (checkRun true) skips potions whose herbs fall short of full capacity until
		// one fits; the second pass accepts any positive amount. Example: Heiltrank 3 herbs vs
		// capacity 5 is skipped in pass one and brewed as 3 in pass two.
		for (int ii=0; ii<2; ii++) 
		{
			Enumeration el = TMachen.elements();
		
			while (el.hasMoreElements()) 
			{
				Trank T = (Trank) el.nextElement();
				
				if (T.Anzahl>0 && !hasJob) 
				{
				    if (logAlch)
				        System.out.println("checking:"+T.Name+" checkRun:"+checkRun);
				    
					processTrank (T.Name, T.Anzahl );
					
				    if (logAlch)
				        System.out.println("now:"+T.Name+" checkRun:"+checkRun);
				}
			}
			checkRun = false;
		}

		if (hasJob)
			return;

		if (!result) 
		{
			addOrderWarning(" returned with error." );
			return;		
		}
		
		if (logAlch)
			Settings.writeLog("makeIt: Global:"+Settings.Tränke.size());
		
		// Sorts the shared global list in place by the Trank natural order, which sets the
		// priority of the fallback pass.
		Collections.sort(Settings.Tränke);

		Enumeration el = Settings.Tränke.elements();
		
		while (el.hasMoreElements() && !hasJob) 
		{
			Trank T = (Trank) el.nextElement();
			
			if (logAlch)
				Settings.writeLog("makeIt: checking:"+T.Name+" job?:"+hasJob);
		
			if (! isGesperrt(T.Name)&&!hasJob) 
			{
				if (logAlch)
					Settings.writeLog("makeIt: processing:"+T.Name);
				// 10000 means no ordered limit; processTrank then skips the ordered-amount
				// warning.
				processTrank (T.Name, 10000 );
			}
		}

		if (hasJob)
			return;
		if (!result) 
		{
			addOrderWarning(" returned with error." );
			return;		
		}
		
		// Values of three characters or fewer are ignored, so the unit stays idle.
		if ( Lernen.length() > 3 ) 
		{
			if ( Lernen.equalsIgnoreCase( "Arbeiten" )) 
			{
				addOrderWarning(" is working." );
				actEinheit.addScriptedIfNotThere( "ARBEITEN" );
				hasJob = true;
			} else 
			{
				addOrderWarning(" is learning." );
				actEinheit.addScriptedIfNotThere( "LERNEN "+ Lernen );
				hasJob = true;
			}
		}

		if (!hasJob) 
		{
			addOrderWarning(" is iddle." );
		}

	}

	/**
	 * Gives potions to the first listed unit present in the region, matched by number or else by
	 * name converted to its number. Every potion held is given away entirely, except
	 * Schaffenstrunk: one is always kept, other alchemists in the region holding none get one
	 * each, and the rest goes to the target.
	 */
	private void TrankAn() {
		
		long anzT = 0;
		
		boolean OK = false;
		
		if (logAlch)
			Settings.writeLog("TrankAn: vector size:"+TrankAn.size());
		
		Enumeration el2 = TrankAn.elements();
		while (el2.hasMoreElements() && !OK) 
		{
			String ww = (String) el2.nextElement();
			
			if (logAlch)
				Settings.writeLog("TrankAn: check:"+ww);
			if (! isUnitInRegion( ww ) && ! isUnitNameInRegion( ww ))				
			{
				if (logAlch)
					Settings.writeLog("TrankAn: not in Region");
				continue;
			}
			
			if (isUnitNameInRegion (ww))
				ww = getUnitNumByName( ww );
			
			if (logAlch)
				Settings.writeLog("TrankAn isInRegion:"+ww);
			
			Enumeration el = Settings.Tränke.elements();
			
			while (el.hasMoreElements()) 
			{
				Trank T = (Trank) el.nextElement();
				
				if (logAlch)
					Settings.writeLog("TrankAn checking Trank:"+T.LongName);
				anzT = actEinheit.getAnzahlGegenstand( T.LongName );
				
				if (anzT>0) 
				{
					if (logAlch)
						Settings.writeLog("TrankAn has Trank:"+ T.LongName+" ("+anzT+")");
					if ( T.LongName.equalsIgnoreCase( "Schaffenstrunk" ) ) 
					{
						// Example: 4 held and one alchemist without any gives that unit 1, leaving
						// 3, then gives 2 to the target and keeps 1.
						if (anzT > 1) 
						{
							Enumeration el3 = actRegion.Einheiten.elements();
							while (el3.hasMoreElements() && anzT>1) 
							{
								Einheit tE = (Einheit) el3.nextElement();
								if (tE.isAlchemist() && 						//Alchemist
									tE.NummerLong != actEinheit.NummerLong//is != this
									&& anzT>1 								//potIon >1
									&&	actRegion.hasGegenstandResult(tE, "Schaffenstrunk")<=0) //and Empty
								{
										actEinheit.addScriptedIfNotThere( "GIB "+tE.Nummer+" 1 \""+ T.LongName+ "\"");
										anzT--;
								}
							}
						}
						if (anzT > 1) 
						{
							actEinheit.addScriptedIfNotThere( 
								"GIB "+ww+" "+( anzT - 1)+" \"" + T.LongName + "\"" );
						}
					}
					else 
					{
						actEinheit.addScriptedIfNotThere( "GIB "+ww+" ALLES \"" + T.LongName + "\"" );
					}
				}
			}
			// Set after the first matching target, so later targets in the list are never served.
			OK = true;
		}
	}

	/**
	 * Caps the possible amount at maxAnzahl and orders brewing only outside the check pass; an
	 * unknown potion name sets result false.
	 */
	private void processTrank(String TrankName, long maxAnzahl) 
	{
		
		if (!Settings.isTrank (TrankName)) 
		{
			addOrderWarning(" not able to process:"+ TrankName + " (processTrank)" );
			result = false;
			return;
		}
		
		long AnzTränke = this.getMaxTrankAnzahl(TrankName);
		long AnzTränke2 = AnzTränke;
		
		if (AnzTränke > maxAnzahl)
			AnzTränke = maxAnzahl;

		if (logAlch)
			Settings.writeLog("processTrank "+TrankName+" max:"+maxAnzahl+" saved AnzTränke2:"+AnzTränke2);
	
		if (AnzTränke>0 && !checkRun) 
		{
			getKrautForTrank( TrankName, AnzTränke, maxAnzahl);
			// The warning fires only for explicit amounts below 10000 whose herbs and talent would
			// allow more.
			if (result && AnzTränke2 > maxAnzahl && maxAnzahl < 10000) //error already thrown by getKraut
				addOrderWarning(" is  producing under kapacity: "+maxAnzahl+"/"+AnzTränke2+" "+TrankName+" (ordered amount reached)." );
		}
	}

	/**
	 * Orders herbs for every ingredient and then MACHEN; a shortage in any ingredient leaves out
	 * the MACHEN order.
	 */
	private void getKrautForTrank(String TrankName,	long Anzahl, long maxAnzahl)
	{
		Trank T = Settings.getTrank( TrankName );
		if (T.Reihenfolge == 0) 
		{
			addOrderWarning(" internal problem with getKrautForTrank:"+TrankName );
			result = false;
			return;
		}
		
		Enumeration el = T.Zutaten.elements();
		
		while (el.hasMoreElements()) 
		{
			TrankZutat TZ = (TrankZutat) el.nextElement();
			// Example: 2 herbs per potion and 5 potions request 10 of that herb.
			this.getJustKraut( TZ.Krautname, TZ.Anzahl*Anzahl);
		}

		// Herb GIB orders already added for earlier ingredients remain even when a later one
		// fails.
		if (! result) // component warning thrown from getKraut
			return;
		
		actEinheit.addScriptedIfNotThere( "MACHEN "+ Anzahl +" \""+ T.LongName +"\"" );
		hasJob = true;
		// maxAnzahl of 100000 ("max") leaves the script line untouched; explicit amounts and the
		// global 10000 store the remainder.
		if (maxAnzahl < 50000 && !checkRun) 
		{
			changeTrankOrder (T.Name, maxAnzahl - Anzahl);
		}
	}
	
	/**
	 * Rebuilds the last "// script Alchemist" comment with TrankName's amount replaced by Anzahl,
	 * then swaps it for the old command. Example: "// script Alchemist Heiltrank 5 Schaffenstrunk
	 * max" with 3 left becomes "... Heiltrank 3 Schaffenstrunk max".
	 */
	private void changeTrankOrder(String TrankName, long Anzahl) 
	{

		String ww="";

		int i = 0;
		int i2 = 0;
		String aLine = "";
		String line;
		boolean isALine = false;
		boolean isMyTrank = false;
		
		Enumeration el2 = actEinheit.Commands.elements();
		while (el2.hasMoreElements()) 
		{
			Command actC = (Command) el2.nextElement();
		
			String bef1 = "";
			String bef2 = "";
			isALine = false;
		
			if (actC.text.startsWith( "//" )) 
			{  // es ist ein Kommentar
				line = actC.text;
				StringTokenizer t=new StringTokenizer (line);
				// jede Kommentarzeile wird fuer sich gelesen, nur eine script-Alchemist-Zeile wird behalten
				String prevLine = aLine;
				// aLine is rebuilt for every comment line; prevLine lets a non-script comment
				// restore the last script line found.
				aLine = "";
				i = 0;
				i2 = 0;

				while ( t.hasMoreTokens()) 
				{
					ww = t.nextToken();

					i++;

					if (i==1)
						aLine = aLine + ww;
					if (i==2) { bef1 = ww;
						aLine = aLine + " " + ww;
					}
					if (i==3) { bef2 = ww;
						aLine = aLine + " " + ww;
					}

					if (bef1.equalsIgnoreCase( "script" )&&bef2.equalsIgnoreCase( "Alchemist" )) 
					{ //alchemist-Command found
						isALine = true;
					}

					// Tokens after the third alternate name then amount: i2 0 copies a name and
					// marks a match, i2 1 copies the amount or the new one.
					if ( isALine && i > 3 ) 
					{
							if (i2 == 1) 
							{ //+1 passiert, nachdem der Trankname abgespeichert wurde
								if (isMyTrank) 
								{
									aLine = aLine + " "+ Anzahl;
									isMyTrank = false;
								} else {
		
									aLine = aLine + " "+ ww;
								}
								i2 = 0;
							} 
							else 
							{
								if (i2 == 0) 
								{ // Tranknamen abspeichern
									aLine = aLine + " "+ ww;
									if (ww.equalsIgnoreCase( TrankName )) 
									{ // wenn Trank in Zeile===Alchemist-Zeile --> Kommando wurde geändert
										isMyTrank = true;
									}
									i2 = 1;
								}
							}
					} // Argumente nach dem 3. Element verarbeiten

				} // alle tokens durchsuchen

				if (!isALine)
					aLine = prevLine;
			}
		} 
		// An empty result means no script line was found, so nothing is replaced.
		if (aLine.length() > 8) 
		{
			actEinheit.delCommand( "// script Alchemist" );
			actEinheit.addScriptedIfNotThere( aLine );
		}			
	}

	/**
	 * Counts own stock plus incoming minus outgoing gives, and when short orders GIB from each
	 * supplier in turn. Example: need 10, own 4, supplier A has 3, B has 5 gives A 3 and B 3.
	 */
	private void getJustKraut(String KrautName, long Anzahl) 
	{
		
		long habeIch = (actEinheit.getAnzahlGegenstand (KrautName) + actRegion.isGivingTo( actEinheit, KrautName ))
								- actEinheit.isGivingAway( KrautName );
		if (logAlch)
			Settings.writeLog( actEinheit.toString()+
				" (getJustKraut) hab ich:"+ habeIch+
				" receiving:"+actRegion.isGivingTo( actEinheit, KrautName ) +
				" away:" + actEinheit.isGivingAway( KrautName ) +
				" KrautName:"+KrautName);
		
		if ( habeIch >= Anzahl ) 
		{
			if (logAlch)
				Settings.writeLog( actEinheit.toString()+" hat das Kraut vorrätig.");
			return;
		}
		
		long brauchIch = Anzahl - habeIch;
		long erg2 = 0;
	    
	    Enumeration el = getKraut.elements();

	    while (el.hasMoreElements()) 
	    {
		    String ww = (String) el.nextElement();

		    Einheit actE = actRegion.getEinheit( ww );
		    if (logAlch)
				Settings.writeLog( "searching for Kräuter in Unit:"+actE.toString()+" brauch ich:"+brauchIch );
		    // Units with zero persons are skipped as suppliers.
		    if (actE.Anzahl > 0 && brauchIch>0) 
		    { 
		        // The supplier's own outgoing gives, including ones just added here, reduce what
		        // it can spare.
		        erg2 = actE.getAnzahlGegenstand( KrautName ) - actE.isGivingAway( KrautName );
				if (erg2 < 0) 
					erg2 = 0;
	    		if (erg2>0) 
	    		{
					if (erg2 >= brauchIch ) 
			        { // diese Einheit kann die komplette Anzahl abgeben //
				        actE.addScriptedIfNotThere( 
					    	"GIB "+ actEinheit.Nummer +" " +
					    	brauchIch + " \"" + KrautName +"\"" );
				    	brauchIch = 0;
			        } 
			        else 
			        { // ich brauche mehrere Einheiten, kriege aber nicht genug //
			            
		    	        actE.addScriptedIfNotThere( 
		    		            "GIB "+ actEinheit.Nummer +" " +
		    		            erg2 + " \"" + KrautName +"\"" );

					    brauchIch = brauchIch - erg2; //brauche ich noch mehr
			        }
	    		}    
		    }
	    }

	    // Leftover need marks failure, which stops the MACHEN order in getKrautForTrank.
	    if ( brauchIch > 0 ) 
	    {
					// Es konnte nicht genug Kraut organisiert werden
					addOrderWarning( " could not get enough " + KrautName +
							" still needed:"+ brauchIch );
					result = false;
	    }
	}

	/**
	 * Returns the smaller of the herb limit (fewest herbs over all ingredients, counted as whole
	 * herbs) and talent capacity; an invalid potion returns 0.
	 */
	private long getMaxTrankAnzahl (String TrankName) 
	{
		Trank T = Settings.getTrank( TrankName );
	    if (T.Reihenfolge == 0) 
	    {
	    	this.addOrderWarning( " internal problem with getTrank:"+TrankName );
	    	result = false;
	    	return 0;
	    }
	    
	    // 10000 is the result for a potion without ingredients, before the talent limit applies.
	    long minAnzahl = 10000;
	    long actAnzahl = 0;
	    Enumeration el = T.Zutaten.elements();
	    while (el.hasMoreElements()) 
	    {
	    	TrankZutat TZ = (TrankZutat) el.nextElement();
	    	actAnzahl = getMaxKrautAnzahl( TZ.Krautname);
	    	if (actAnzahl<minAnzahl)
	    		minAnzahl=actAnzahl;
	    }

	    if (logAlch)
			Settings.writeLog( actEinheit.toString()+" Kräuter für "+TrankName+":"+minAnzahl);

		// Example: Alchemie level 4 with 5 persons gives 20, and Stufe 2 yields 20/4 = 5 potions,
		// or 10 with Schaffenstrunk.
		long Talente = actEinheit.getTalentLevel( "Alchemie" ) * actEinheit.Anzahl;
		if ( hasST )
			Talente *= 2;
	    long m = Talente / (T.Stufe * 2);

	    if (logAlch)
			Settings.writeLog( actEinheit.toString()+" nach Talenten "+TrankName+":"+m);
	    
	    // Full capacity reachable ends the check pass for this and all later potions.
	    if ( minAnzahl >= m && checkRun )
	    {
	    	checkRun = false;
			Settings.writeLog( actEinheit.toString()+" setting checkRun = false "+TrankName);
	    }
	    
	    // No warning while still in the check pass or when no herbs exist.
	    if ( minAnzahl < m && minAnzahl > 0 && !checkRun )
	    	this.addOrderWarning(" is  producing under kapacity: "+minAnzahl+"/"+m+" "+TrankName+" (to few ressources)." );
	    if (m < minAnzahl)
	    	minAnzahl = m ;

	    if (logAlch)
	    	System.out.println ("getMaxTrank "+TrankName+":"+minAnzahl);

	    return minAnzahl;
	}

	/**
	 * Adds the unit's net stock, floored at 0, to each living supplier's stock minus its outgoing
	 * gives, each floored at 0. Example: own 2, giving 1, receiving 3, supplier with 4 gives 8.
	 */
	private long getMaxKrautAnzahl (String KrautName) 
	{
	    
	    long erg = 0;
	    erg = (
	        actEinheit.getAnzahlGegenstand( KrautName ) 
	        - actEinheit.isGivingAway( KrautName )
	        + actRegion.isGivingTo( actEinheit, KrautName ));

	    if (logAlch)
			Settings.writeLog( actEinheit.toString()+" (getMaxKrautAnzahl) erg:"+erg+
					" receiving:"+actRegion.isGivingTo( actEinheit, KrautName ) +
					" away:" + actEinheit.isGivingAway( KrautName ) +
					" KrautName:"+KrautName);
	    
		if (erg < 0) 
	    	erg = 0;
	    
		long erg2 = 0;
		
	    Enumeration el = getKraut.elements();

	    while (el.hasMoreElements()) 
	    {
		    String ww = (String) el.nextElement();

		    Einheit actE = actRegion.getEinheit( ww );
	    		
		    if (actE.Anzahl > 0) 
	        { // EInheit lebt //
		        erg2 = actE.getAnzahlGegenstand( KrautName )
			        - actE.isGivingAway( KrautName );
			    if (logAlch)
					Settings.writeLog( actE.toString()+
							" (checking for getMaxKrautAnzahl) erg2:"+erg2+
							" away:" + actE.isGivingAway( KrautName ) +
							" KrautName:"+KrautName);
			    if (erg2 < 0) 
				    erg2 = 0;
				erg = erg + erg2;
	        }
	        
		}

	    return erg;
	}

	/**
	 * Blocks a potion if it uses herbs of any requested potion, if noTrank names it, or if noTrank
	 * holds "max"; an invalid name counts as blocked.
	 */
	private boolean isGesperrt(String TrankName) 
	{

		boolean erg = false;
		
		if (logAlch)
			Settings.writeLog("start isGesperrt for:"+TrankName+" in Tmachen:"+TMachen.size());
		
		Trank T = Settings.getTrank( TrankName );
		if (T.Reihenfolge == 0) 
		{
			addOrderWarning( " internal error isGesperrt: "+TrankName+" seems to be not a valid *Trank*" );
			result = false;
			return true;
		}
		
		Enumeration el1 = TMachen.elements();
		while (el1.hasMoreElements()) 
		{
			Trank T2 = (Trank) el1.nextElement();
			// Reloads the full global definition, since the TMachen entries carry only name and
			// amount.
			T2 = Settings.getTrank( T2.Name );
			if (logAlch)
				Settings.writeLog("Gegencheck: "+T2.Name);
			if (T.usesKrautFrom( T2 )) 
			{
				if (logAlch)
					Settings.writeLog(" isGesperrt: "+T.Name+" würde sonst "+T2.Name+" die Kräuter verbrauchen.");
				return true;
			}
		}
		if (logAlch)
			Settings.writeLog("isGesperrt: nicht wegen Kräuterverbrauch gesperrt");
	    
		Enumeration el = TSperre.elements();
		while (el.hasMoreElements()) 
		{
			String ww = (String) el.nextElement();
			if ( ww.equalsIgnoreCase("max") ) 
			{
				if (logAlch)
					Settings.writeLog("isGesperrt ja, wegen MAX in nixMAch");
				return true;
			}
			if ( ww.equalsIgnoreCase( TrankName )) 
			{
				if (logAlch)
					Settings.writeLog("isGesperrt ja, wegen TrankName in nixMAch");
				return true;
			}
		}
	    if (logAlch)
			Settings.writeLog("isGesperrt returning "+erg+" gesperrt.");
	    
	    return erg;
	}

	/**
	 * Walks a copy of the command list and parses every comment line.
	 */
	private void parseSettings() 
	{
	    
		Vector all2 = new Vector();
		Enumeration el = actEinheit.Commands.elements();
		while (el.hasMoreElements()) 
		{
			Command actC = (Command) el.nextElement();
			all2.addElement( actC );
		}
		Enumeration el1 = all2.elements();
		while (el1.hasMoreElements()) 
		{
			Command actC = (Command) el1.nextElement();
			if (actC.text.startsWith( "//" )) 
			{
				parseLine( actC.text );
			}
		}
	}

	/**
	 * Token 2 and 3 being "script Alchemist" selects a script line; token 2 alone being
	 * "Alchemist" selects a settings line.
	 */
	private void parseLine (String line) 
	{
		String ww = "";
		String bef1 = "";
		String bef2 = "";
		int i = 0;
		StringTokenizer t=new StringTokenizer (line);
		
		while ( t.hasMoreTokens()) 
		{
			ww = t.nextToken();
			i++;
			if (i==2) bef1 = ww;
			if (i==3) bef2 = ww;
			if (i==3 && bef1.equalsIgnoreCase( "script" ) && bef2.equalsIgnoreCase( "Alchemist" )) 
			{ //alchemist-Command found
				this.parseScriptLine( line );
			}

			if ( i==2 && bef1.equalsIgnoreCase( "Alchemist" )) 
				this.parseAlchemistLine( line );
		} 		
	}

	
	/**
	 * Reads name and amount pairs after the first three tokens into TMachen; a wrong name or
	 * amount sets result false and stops the line, and a trailing name without amount is dropped.
	 */
	private void parseScriptLine (String Line) 
	{
		String ww = "";
		
		StringTokenizer t=new StringTokenizer (Line);
		
		int i = 0;
		int i2 = 0;
		String TrankName = "";
		long anz = 0;
		while ( t.hasMoreTokens()) 
		{
			ww = t.nextToken();
			i++;
			if ( i <= 3)
				continue;
			if (i > 3 && i2 == 0) 
			{
				TrankName = ww;
				i2++;
				if ( !Settings.isTrank (TrankName) ) 
				{
					result = false;
					addOrderWarning(" argument "+i+" is not a *Trank*: "+ww+" in // script Alchemist command." );
					return;
				}	
			} else 
				if (i > 3 && i2 == 1 && TrankName.length() > 2) 
				{
					// Amounts are capped at 10000, while "max" becomes 100000 so later code can
					// tell it apart from any explicit amount.
					if ( !ww.equalsIgnoreCase( "max" )) 
					{
						try 
						{
							Long LAnz = new Long (ww);
							anz = LAnz.longValue();
							if (anz > 10000)
								anz = 10000;
						} 
						catch (NumberFormatException e) 
						{
							addOrderWarning("could not interpret *Trank* amount: parameter: "+i+" :"+ww);
							anz = 0;
							result = false;
							return;							
						}
					} else anz = 100000;		
					Trank T = new Trank();
					T.Name = TrankName;
					T.Anzahl = anz;
					TMachen.addElement( T );
					TrankName = "";
					i2 = 0;
				}
		}
	}

	/**
	 * Token 3 selects a list by keyword or alias, and each later token is added to it. Example:
	 * "// Alchemist getKraut ab12 cd34" adds both to getKraut.
	 */
	private void parseAlchemistLine (String Line) 
	{
		String ww = "";
		
		StringTokenizer t=new StringTokenizer (Line);
		
		int i = 0;
		String ID="";
		
		while ( t.hasMoreTokens()) 
		{
			ww = t.nextToken();
			i++;
			if (i == 3 && ( ww.equalsIgnoreCase( "noTrank" ) || ww.equalsIgnoreCase( "nixMach" ))) 
			{
				ID = "noTrank";
			}
			if (i == 3 && ( ww.equalsIgnoreCase( "getKraut" ) || ww.equalsIgnoreCase( "nimmKraut" ))) 
			{
				ID = "getKraut";
			}
			if (i == 3 && ( ww.equalsIgnoreCase( "TrankAn" ) || ww.equalsIgnoreCase( "wegTrank" ))) 
			{
				ID = "TrankAn";
			}
			if (i == 3 && ww.equalsIgnoreCase( "Lernen" )) 
			{
				ID = "Lernen";
			}
			if (i > 3 && ID.equalsIgnoreCase( "noTrank" )) 
			{
				// Only potion names or "max" are accepted here; anything else fails the whole run.
				if ( !Settings.isTrank (ww) && !ww.equalsIgnoreCase( "max" ) ) 
				{
					result = false;
					addOrderWarning( " argument "+i+" is not a *Trank* :"+ww+" in argument // Alchemist." );
					return;
				}
				TSperre.addElement( ww );
			}
			if (i > 3 && ID.equalsIgnoreCase( "getKraut" )) 
			{
				getKraut.addElement( ww );
			}
			if (i > 3 && ID.equalsIgnoreCase( "TrankAn" )) 
			{
				TrankAn.addElement( ww );
			}
			// Only the last token is kept, so "Lernen Alchemie" stores "Alchemie".
			if (i > 3 && ID.equalsIgnoreCase( "Lernen" )) 
			{
				Lernen = ww;
			}
		}
	}



	
	/**
	 * Appends a line to the attached pane only when a pane is set and Settings.FFversion is on,
	 * then calls Settings.JEPdown.
	 */
	private void addStr(String erg) 
	{
		if (!JEP_set)
			return;
		if (!Settings.FFversion)
			return;
		
		String s = JEP.getText();
		s = s +erg+"\n";
		JEP.setText( s );
		Settings.JEPdown( JEP);
	}
	/**
	 * Like addStr, but without a line break and without the FFversion check.
	 */
	private void addPoint (String erg) 
	{
		if (!JEP_set)
			return;
		String s = JEP.getText();
		s = s + erg;
		JEP.setText( s );
		Settings.JEPdown( JEP);
	}
	
	/**
	 * Every warning is prefixed with the unit and region, so reports can be traced to the unit.
	 */
	public void addOrderWarning(String line) 
	{
		actReport.addOrderWarning( 
				actEinheit.toString()+" in "+
				actRegion.toString()+" "+line);
	}
	/**
	 * Case-insensitive match against unit numbers in the current region.
	 */
	private boolean isUnitInRegion (String unitNum) 
	{
		boolean erg = false;
		
		Enumeration el = actRegion.Einheiten.elements();
		while (el.hasMoreElements()) 
		{
			Einheit myEinheit = (Einheit) el.nextElement();
			
			if (myEinheit.Nummer.equalsIgnoreCase( unitNum )) 
			{
				return true;
			}
		}	
		return erg;
	}
	/**
	 * Case-insensitive match against unit names in the current region.
	 */
	private boolean isUnitNameInRegion (String unitNum) 
	{
		boolean erg = false;
		
		Enumeration el = actRegion.Einheiten.elements();
		while (el.hasMoreElements()) 
		{
			Einheit myEinheit = (Einheit) el.nextElement();
			
			if (myEinheit.Name.equalsIgnoreCase( unitNum )) 
			{
				return true;
			}
		}	
		return erg;
	}

	/**
	 * Returns the number of the first unit whose name matches, or an empty string.
	 */
	private String getUnitNumByName (String Name) 
	{
		String erg = "";
		
		Enumeration el = actRegion.Einheiten.elements();
		while (el.hasMoreElements()) 
		{
			Einheit myEinheit = (Einheit) el.nextElement();
			
			if (myEinheit.Name.equalsIgnoreCase( Name )) 
			{
				return myEinheit.Nummer;
			}
		}	
		return erg;
	}
	
}
