/*
 * Region holds one map cell: its coordinates, terrain and population figures, plus four lists
 * (units, ships, buildings, prices) that exist only after content() and are dropped again by
 * makeEmpty(). Most methods walk the unit list to filter or total units by faction number, combat
 * row, weapon talent or trade role, and several of them project item stocks after the GIB orders
 * in the region are applied. infoPane builds a Swing panel whose button calls back into
 * actionPerformed on this object. calcSilberLimit must run before silberIn, silberLimit and
 * silberFrei hold anything but -1. hasHändler caches its answer in two private flags.
 */
package DataTypes;

import Parser.Settings;

import FenveTo.regOrdersJFrame;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

public class Region extends NodeObject implements Comparable, ActionListener
{
    public long X,Y,Ebene;        //Coordinaten + Ebene
    public String Name;
    public String Terrain;
    public long InselLong;
    public String Insel;
    public Vector Einheiten;
    public Vector Schiffe;
    public Vector Burgen;
    public Vector Preise;
    public int Pferde, Baeume, Schoesslinge;
    public long Silber;
    public long Bauern;
    public long Unterhalt;
    public String KrautAnzahl;
    /**
     * Only hasHändler writes these two flags: setHändlerErg marks hasHändlerErg as already
     * computed.
     */
    private boolean hasHändlerErg = false;
    private boolean setHändlerErg = false;

	/**
	 * All three stay at -1 until calcSilberLimit fills them.
	 */
	public long silberFrei = -1;
	public long silberLimit = -1;
	public long silberIn = -1;


    /**
     * The lists are left null here, so a new region reports isEmpty() true until content() is
     * called.
     */
    public Region()
    {
        Name = "new Region";
        Terrain = "new Terrain";
        Insel = "new Insel";
        Pferde = 0;
        Baeume = 0;
        Schoesslinge = 0;
        InselLong = -1;
        Silber = 0;
        Bauern = 0;
        Unterhalt = 0;
        // "noInfo" is the marker infoPane checks to leave out the herbs line.
        KrautAnzahl = "noInfo";
    }

    /**
     * Resets the scalar fields to the constructor's defaults but leaves X, Y, Ebene, KrautAnzahl
     * and the silver fields as they are.
     */
    public void makeEmpty()
    {
        Name = "new Region";
        Terrain = "new Terrain";
        Insel = "new Insel";
        Pferde = 0;
        Baeume = 0;
        Schoesslinge = 0;
        InselLong = -1;
        Silber = 0;
        Bauern = 0;
        Unterhalt = 0;
        // The four lists are created together in content(), so testing Einheiten alone is enough
        // to know whether all four are set.
        if (Einheiten != null) {
            Einheiten = null;
            Schiffe = null;
            Burgen = null;
            Preise = null;
        }
    }

    /**
     * Calling this more than once is harmless: lists are created only while Einheiten is null, so
     * existing contents are kept.
     */
    public void content()
    {
        if (Einheiten == null) {
            Einheiten = new Vector();
            Schiffe = new Vector();
            Burgen = new Vector();
            Preise = new Vector();
        }
    }

    /**
     * Empty means the lists were never allocated, not that there are zero units; a region after
     * content() with no units is not empty.
     */
    public boolean isEmpty()
    {
        boolean erg = false;
        if (Einheiten == null) erg = true;
        return erg;
    }

    /**
     * Needs content() first, since addElement on a null Einheiten throws NullPointerException; the
     * new unit is appended at the end of the list.
     */
    public Einheit newEinheit()    // neue Einheit erzeugen und zurückgeben
    {
        Einheit erg = new Einheit();
        Einheiten.addElement(erg);
        return erg;
    }

    public Schiff newSchiff()
    {
        Schiff erg = new Schiff();
        Schiffe.addElement(erg);
        return erg;
    }

    public Burg newBurg()
    {
        Burg erg = new Burg();
        Burgen.addElement(erg);
        return erg;
    }

    /**
     * A placeholder name is replaced by the terrain; for example Name "new Region", X=3, Y=-2
     * gives Terrain followed by " (3,-2)".
     */
    public String toString()
    {
        if (Name.startsWith("new Region"))
            return Terrain+" ("+X+","+Y+")";
        else
            return Name+" ("+X+","+Y+")";
    }

    public long cntEinheiten()
    {
        long erg = 0;
        erg = Einheiten.size();
        return erg;
    }

    /**
     * Returns one Partei per distinct faction number, in the order the faction's first unit
     * appears; duplicates are found by a linear scan of the result so far.
     */
    public Vector getParteien(Vector Parteien)
    {
        Vector erg = new Vector();
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            long ParteiLong = actEinheit.ParteiLong;
            boolean schonDa = false;
            for (Enumeration el2=erg.elements(); el2.hasMoreElements(); ) {
                Partei actPartei = (Partei) el2.nextElement();
                if (actPartei.ParteiLong==ParteiLong) {
                    schonDa = true;
                    break;
                }
            }
            if (!schonDa) {
                    erg.add(getPartei(Parteien,ParteiLong));
                }
        }
        return erg;
    }

    public Vector getParteienScripted(Vector Parteien)   // parteien mit scripted Commmands in der Region
    {
        Vector erg = new Vector();
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            long ParteiLong = actEinheit.ParteiLong;
            boolean schonDa = false;
            // Units without scripted commands are skipped entirely, so their faction only appears
            // if another of its units has some.
            if (actEinheit.scriptedCommands.size()>0) {
                for (Enumeration el2=erg.elements(); el2.hasMoreElements(); ) {
                    Partei actPartei = (Partei) el2.nextElement();
                    if (actPartei.ParteiLong==ParteiLong) {
                        schonDa = true;
                        break;
                    }
                }
                if (!schonDa) {
                    erg.add(getPartei(Parteien,ParteiLong));
                }
            }
        }
        return erg;
    }


    /**
     * If no entry matches, the loop leaves erg pointing at the last element of Parteien; the new
     * Partei("0") is returned only when the list is empty.
     */
    private Partei getPartei(Vector Parteien,long ParteiLong)   // Partei mit Nummer ParteiLong aus Parteienliste fischen
    {
        Partei erg = new Partei("0");

        for (Enumeration el=Parteien.elements(); el.hasMoreElements(); ) {
            erg = (Partei) el.nextElement();
            if (erg.ParteiLong == ParteiLong) break;
        }

        return erg;
    }

    /**
     * Keeps the order of Einheiten and returns an empty Vector when no unit has that faction
     * number.
     */
    public Vector getEinheiten(long ParteiLong)     // liste aller Einheiten mit Partei Nummer ParteiLong
    {
        Vector erg = new Vector();
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.ParteiLong == ParteiLong) {
                erg.addElement(actEinheit);
            }
        }
        return erg;
    }

    public Vector getEinheitenWithCommands()   // liste aller Einheiten mit Commands
    {
        Vector erg = new Vector();
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.Commands.size()>0) {
                erg.addElement(actEinheit);
            }
        }
        return erg;
    }

    public Vector getEinheitenWithTalents()   // liste aller Einheiten mit Talenten
    {
        Vector erg = new Vector();
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.Talente.size()>0) {
                erg.addElement(actEinheit);
            }
        }
        return erg;
    }

    public String idStr()
    {
		return "Region";
    }

	/**
	 * The text lists trees, horses, island, unit count and fighters split into row "N" and row
	 * "F"; the peasant and silver lines appear only when Bauern is above zero.
	 */
	public JComponent infoPane()
	{
		JEditorPane erg = new JEditorPane();

		String setStr = Terrain+", "+Baeume+" Trees, ";
		setStr = setStr+Schoesslinge+" small Trees, ";
		setStr = setStr+Pferde+" Horses "+'\n';
		setStr = setStr+"Island: "+Insel+" (ID: "+InselLong+")"+'\n';
		setStr = setStr+Einheiten.size()+" Units found "+'\n';
		setStr = setStr+MilUnits()+" military personell (";
		setStr = setStr+MilUnits("N")+"/"+MilUnits("F")+")"+'\n';
		if (Schiffe.size() > 0)
			setStr = setStr+"Ships: "+Schiffe.size()+"\n";
		if (Bauern > 0) {
			setStr = setStr+"Bauern: "+Bauern+", Silber: "+Silber+"\n";
			setStr = setStr+"Unterhaltung: "+Unterhalt+", Steuern: "+Settings.getMaxSteuern(this)+"\n";
		}
		if (!KrautAnzahl.equalsIgnoreCase("noInfo"))
			setStr = setStr+"Kräuter: "+KrautAnzahl+"\n";

		erg.setText(setStr);
		JPanel p = new JPanel();
		p.setLayout(new GridLayout(1,2));
		JButton JB = new JButton("Region Orders");
		// The action command must match the string tested in actionPerformed, which is what opens
		// the orders window.
		JB.setActionCommand("RegOrders");
		JB.addActionListener(this);
		p.add(erg);
		JPanel p2 = new JPanel();
		p2.setOpaque(true);
		p2.setLayout(new BoxLayout(p2,BoxLayout.Y_AXIS));
		p2.add(JB);
		p.add(p2);
		return p;
	}

    /**
     * Type names are compared with case-sensitive equals, so a differently cased Typ is not
     * counted.
     */
    public long cntShips(long ParteiLong,String Typ)   // Anzahl von Schiffen eines bestimmten Typs einer bestimmten Partei
    {
        long erg = 0;

        for (Enumeration el=Schiffe.elements(); el.hasMoreElements(); ) {
            Schiff actSchiff = (Schiff) el.nextElement();
            if (actSchiff.ParteiLong==ParteiLong) {
                if (actSchiff.Typ.equals(Typ)) erg++;
            }
        }

        return erg;
    }

    /**
     * Only the five listed type names are summed; ships of any other Typ are not included in the
     * total.
     */
    public long cntShips(long ParteiLong)
    {
        long erg = 0;

        erg = erg+cntShips(ParteiLong,"Karavelle");
        erg = erg+cntShips(ParteiLong,"Drachenschiff");
        erg = erg+cntShips(ParteiLong,"Trireme");
        erg = erg+cntShips(ParteiLong,"Langboot");
        erg = erg+cntShips(ParteiLong,"Boot");

        return erg;
    }


    /**
     * Adds each military unit's getCntFighter() rather than counting units, so the result is in
     * persons.
     */
    public long MilUnits()
    {
        long erg = 0;
        Einheit actEinheit;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isMilUnit()) erg = erg + actEinheit.getCntFighter();
        }
        return erg;
    }


    public long cntPersonen()
    {
        long erg = 0;
        Einheit actEinheit;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            actEinheit = (Einheit) el.nextElement();
            erg = erg+actEinheit.Anzahl;
        }
        return erg;
    }

    /**
     * Takes each unit's level in its own best weapon talent and keeps the highest; gives 0 when
     * there are no units or every level is 0 or less.
     */
    public long getMaxWeaponTalent()
    {
        long erg = 0;
        long test = 0;

        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            test = actEinheit.getTalentLevel(actEinheit.bestWeaponTalentName());
            if (test>erg) erg = test;
        }

        return erg;
    }

    public long MilUnits(long ParteiNr)
    {
        long erg = 0;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isMilUnit() && (actEinheit.ParteiLong==ParteiNr)) erg = erg + actEinheit.getCntFighter();
        }
        return erg;
    }

    /**
     * FN.equals(getRow()) is false rather than throwing when a unit's row is null; infoPane passes
     * "N" and "F".
     */
    public long MilUnits(String FN)
    {
        long erg = 0;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isMilUnit() && FN.equals(actEinheit.getRow())) erg = erg + actEinheit.getCntFighter();
        }
        return erg;
    }

    public long MilUnits(long ParteiNr, String FN)
    {
        long erg = 0;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isMilUnit() && (actEinheit.ParteiLong==ParteiNr) && FN.equals(actEinheit.getRow())) erg = erg + actEinheit.getCntFighter();
        }
        return erg;
    }

    public long cntMilUnitsTalent(long ParteiNr,String TalentName)
    {
        long erg = 0;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isMilUnit() && (actEinheit.ParteiLong==ParteiNr) && TalentName.equals(actEinheit.bestWeaponTalentName())) erg = erg + actEinheit.getCntFighter();
        }
        return erg;
    }

    /**
     * Counts only fighters whose best weapon talent is TalentName at exactly the given Level, not
     * at that level or above.
     */
    public long cntMilUnitsTalentLevel(long ParteiNr,String TalentName,long Level)
    {
        long erg = 0;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
			if (actEinheit.isMilUnit() && (actEinheit.ParteiLong==ParteiNr) && TalentName.equals(actEinheit.bestWeaponTalentName())
				&& actEinheit.getTalentLevel(TalentName)==Level)
				erg = erg + actEinheit.getCntFighter();
        }
        return erg;
    }

    /**
     * Only military units of the faction whose best weapon talent is TalentName are considered,
     * and the result starts at 0, so no match yields 0.
     */
    public long bestTalentLevel(long ParteiNr,String TalentName)   // das hoechste TalentLevel der Partei in der Region
    {
        long erg = 0;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isMilUnit() && (actEinheit.ParteiLong==ParteiNr)
				&& (actEinheit.bestWeaponTalentName().equals(TalentName))
				&& (actEinheit.getTalentLevel(TalentName)>erg))
				erg = actEinheit.getTalentLevel(TalentName);
        }
        return erg;
    }

    /**
     * Orders by Name alone, so regions left with the placeholder name compare equal; passing a
     * non-Region throws ClassCastException.
     */
    public int compareTo(Object o)
    {
        Region myReg = (Region) o;
        return Name.compareTo(myReg.Name);
    }

    /**
     * All units are searched by number before any by name, so a unit whose number matches wins
     * over another whose name matches the same text.
     */
    public Einheit getEinheit(String unitNum)   // die Einheit mit Nummer unitNum (String), sonst mit diesem Namen
    {
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit erg = (Einheit) el.nextElement();
            if (erg.Nummer.equalsIgnoreCase(unitNum)) return erg;
        }
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit erg = (Einheit) el.nextElement();
            if (erg.Name.equalsIgnoreCase(unitNum)) return erg;
        }
        // The fallback unit is created fresh and not added to Einheiten.
        Einheit erg = new Einheit();
        return erg;
    }

    public Burg getBurg(long burgNum)
    {
        for (Enumeration el=Burgen.elements(); el.hasMoreElements(); ) {
            Burg erg = (Burg) el.nextElement();
            if (erg.NummerLong==burgNum) return erg;
        }
        // As in getEinheit, an unknown number yields a new Burg that is not stored in Burgen.
        Burg erg = new Burg();
        return erg;
    }

    /**
     * A negative price marks the good the region sells; the first one found is returned, and ""
     * when Preise is null or has no negative entry.
     */
    public String getEinkaufsgut()   // das Gut, das in der Region Einkaufspreis hat
    {
        String erg = "";
        if (Preise==null) return erg;
        for (Enumeration el=Preise.elements(); el.hasMoreElements(); ) {
            Preis p = (Preis) el.nextElement();
            if (p.Preis<0) return p.Name;
        }
        return erg;
    }

    /**
     * Matches names ignoring case and returns 0 for an unknown good; unlike getEinkaufsgut it does
     * not check Preise for null.
     */
    public long getPreis(String Name)
    {
        long erg = 0;
        for (Enumeration el=Preise.elements(); el.hasMoreElements(); ) {
            Preis p = (Preis) el.nextElement();
            if (p.Name.equalsIgnoreCase(Name))
                return p.Preis;
        }
        return erg;
    }

    public myPoint getPos()
    {
        return new myPoint(X,Y);
    }

    /**
     * getEinkaufsgut is recomputed for every trading unit; when the region has no buying good the
     * count is taken for the item name "".
     */
    public long getAnzahlEinkaufsgut()   // anzahl einkaufsgegenstand in Region
    {
        long erg = 0;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isHandel()) {
                erg = erg+actEinheit.getAnzahlGegenstand(getEinkaufsgut());
            }
        }
        return erg;
    }

    public long getAnzahlVerkaufsgut(String Ware)
    {
        long erg = 0;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isHandel()) {    // handelsEinheit
                erg = erg+actEinheit.getAnzahlGegenstand(Ware);
            }
        }
        return erg;
    }

    /**
     * Returns the first trading unit in list order; a new unattached Einheit comes back when there
     * is none.
     */
    public Einheit getHändler()   // holt Einheit mit Handelsbefehlen
    {
        Einheit erg = new Einheit();
        Einheit actEinheit;

        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isHandel()) return actEinheit;
        }

        return erg;
    }

    public Einheit getDepot()  // holt Einheit mit Depotbefehlen
    {
        Einheit erg = new Einheit();
        Einheit actEinheit;

        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isDepot()) return actEinheit;
        }

        return erg;
    }


    /**
     * After the first call the cached answer is returned, so units added or changed later do not
     * alter it.
     */
    public boolean hasHändler()
    {
        boolean erg = false;
        Einheit actEinheit;

        if (setHändlerErg) {   // Ergebnis bereits berechnet
            return hasHändlerErg;
        }
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            actEinheit = (Einheit) el.nextElement();
            if (actEinheit.isHandel()) {
                hasHändlerErg = true;
                setHändlerErg = true;
                return true;
            }
        }

        hasHändlerErg = erg;
        setHändlerErg = true;
        return erg;
    }


    public boolean isUnitIn(String number)   // true wenn Einheit mit number in der Region
    {
        boolean erg = false;
        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            if (actEinheit.Nummer.equalsIgnoreCase(number)) return true;
        }
        return erg;
    }

    /**
     * Totals the amounts of Ware that the trading unit hands out through GIB orders in both its
     * normal and its scripted commands.
     */
    public long getWarenGIBHändler(String Ware)  // GIB befehle von handelseinheit
    {
        long erg = 0;
        int i = 0;

        Einheit myE = getHändler();
        // Returns 0 at once when the unit from getHändler has a negative Anzahl.
        if (myE.Anzahl<0) return erg;

        Vector allC = new Vector();
        allC.addAll(myE.Commands);
        allC.addAll(myE.scriptedCommands);

        String sAnzahl = "";
        String WarenName = "";
        String work = "";
        for (Enumeration el=allC.elements(); el.hasMoreElements(); ) {
            Command myC = (Command) el.nextElement();
            if (myC.text.startsWith("GIB")) {
                // Dropping the first four characters removes "GIB " so the tokens are recipient,
                // amount and item; for "GIB abc 20 Silber" sAnzahl is "20" and WarenName is
                // "Silber".
                work = myC.text.substring(4);
                StringTokenizer st = new StringTokenizer(work);
                i = 0;
                sAnzahl = "";
                WarenName = "";
                while (st.hasMoreTokens()) {
                    String ww = st.nextToken();
                    if (++i==2) sAnzahl = ww;
                    if (i==3) WarenName = ww;
                }
                if (WarenName.equalsIgnoreCase(Ware)) {
                    // "ALLES" counts the unit's whole current stock of the item; an amount that is
                    // not a number adds nothing.
                    if (sAnzahl.equalsIgnoreCase("ALLES")) {
                        erg = erg+myE.getAnzahlGegenstand(Ware);
                    } else {
                        try {
                            Long mL = new Long(sAnzahl);
                            erg = erg + mL.longValue();
                        } catch (NumberFormatException e) {
                            erg = erg + 0;
                        }
                    }
                }
            }
        }
        return erg;
    }

    /**
     * Sums every unit's isGivingTo towards recEinheit, including recEinheit itself if it gives to
     * itself.
     */
    public long isGivingTo(Einheit recEinheit,String Gegenstand)  // wie viele von Gegenstand gibt die Region (alle Einheiten) an  recEinheit
    {
        long erg = 0;

        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            Einheit actEinheit = (Einheit) el.nextElement();
            erg = erg+actEinheit.isGivingTo(recEinheit,Gegenstand);
        }

        return erg;
    }

    /**
     * Current stock, less the unit's own isGivingAway value, plus what all units in the region
     * give to it.
     */
    public long hasGegenstandResult(Einheit recEinheit,String Gegenstand)  // wieviel von dem Gegenstand wird diese Einheit haben?
    {
        long erg = 0;

        // Example: a stock of 100, 30 given away and 20 received from units in the region gives
        // 90.
        erg = recEinheit.getAnzahlGegenstand(Gegenstand)
				-recEinheit.isGivingAway(Gegenstand)
				+isGivingTo(recEinheit,Gegenstand);

        return erg;
    }

    /**
     * Weighs each item in Settings.Gewichte, except "Pferd" and "Wagen", at its projected count
     * after transfers; each product is rounded before it is added.
     */
    public long getLoadResult(Einheit recEinheit)  // an Gewicht wird diese Einheit haben
    {
        long erg = 0;

		for (Enumeration el=Settings.Gewichte.elements(); el.hasMoreElements(); ) {
			Gewicht actGew = (Gewicht) el.nextElement();
			if (!actGew.Name.equalsIgnoreCase("Pferd")
					&& !actGew.Name.equalsIgnoreCase("Wagen")) {
				erg += Math.round(hasGegenstandResult(recEinheit,actGew.Name)*actGew.Gewicht);
			}
		}

        return erg;
    }


    /**
     * The limit starts at 10,000,000, drops to the smallest positive per-unit silver limit and is
     * then capped at 50 per person in the region.
     */
    public void calcSilberLimit()
    {
        long erg = 10000000;
        long pers = 0;
        long limit = 0;
        Einheit actEinheit;

        silberIn = 0;

        for (Enumeration el=Einheiten.elements(); el.hasMoreElements(); ) {
            actEinheit = (Einheit) el.nextElement();
            pers = pers+actEinheit.Anzahl;
            limit = actEinheit.getSilberLimit();
            if (limit>0 && limit<erg) erg = limit;
            // Only trading, silver-making and depot units count towards silberIn, each with its
            // stock after transfers, and a negative projection counts as 0.
            if (actEinheit.isHandel() || actEinheit.isSilbermacher()
					|| actEinheit.isDepot()) {   // Handels-, Silbermacher- oder Depoteinheit
				long einheitSilber = actEinheit.getAnzahlGegenstand("Silber");
				einheitSilber = einheitSilber - actEinheit.isGivingAway("Silber");
				einheitSilber = einheitSilber + isGivingTo(actEinheit,"Silber");
				if (einheitSilber <0) einheitSilber = 0;
				silberIn += einheitSilber;
			}
        }
        // Example: 10 persons and per-unit limits of 0 and 800 give min(800, 500) = 500; with
        // silberIn 700, silberFrei becomes 200, and it turns negative when silberIn is below the
        // limit.
        pers=pers*50;
        if (pers<erg) erg = pers;

		silberLimit = erg;
		silberFrei = silberIn-silberLimit;
    }

	/**
	 * Reacts only to the "RegOrders" command set in infoPane and opens a regOrdersJFrame for this
	 * region.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if ("RegOrders".equalsIgnoreCase(e.getActionCommand())) {
			new regOrdersJFrame(this);
		}
	}

	/**
	 * Returns 0 when the region has no buildings.
	 */
	public long getMaxBurgSize()
	{
		long MaxSize = 0;
		for (Enumeration el=Burgen.elements(); el.hasMoreElements();) {
			Burg myB = (Burg) el.nextElement();
			if (myB.Groesse>MaxSize)
				MaxSize = myB.Groesse;
		}
		return MaxSize;
	}

	/**
	 * Each threshold is five times the one before; for example a largest building of size 300
	 * passes 10, 50 and 250 and gives 4.
	 */
	public long getBurgenSilberFactor()   // Faktor nach Groesse der groessten Burg
	{
		long erg = 1;
		long mS = getMaxBurgSize();
		if (mS >= 10) erg = 2;
		if (mS >= 50) erg = 3;
		if (mS >= 250) erg = 4;
		if (mS >= 1250) erg = 5;
		if (mS >= 6250) erg = 6;
		return erg;
	}


}
