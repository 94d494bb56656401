/*
 * Reads a CR file line by line in the constructor and keeps its regions, factions and islands,
 * plus a PathRegion per coordinate for the path finders. A line that starts with an upper-case
 * letter and has no semicolon opens a block through newBlock, which makes that block's object
 * current; other lines either go whole to the current unit or are split at their last semicolon
 * into value and tag and stored on the current object. After the last line, regions are linked to
 * their islands. PathIslands and TradeIslands are built on first request and kept, and
 * TradeTransports stays empty until refreshTradeTransports runs.
 */
package DataTypes;

import DataTypes.PathFinding.PathIsland;
import DataTypes.PathFinding.PathRegion;
import DataTypes.PathFinding.PathSaved;

import Math.myStr;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;

/**
 * A CR file read into regions, units, factions and islands. The constructor reads the whole file
 * and throws IOException when it can't be read.
 */
public class Report {
    /**
     * Regions in file order, one per REGION block, even when two blocks share an X,Y.
     */
    public Vector Regionen = new Vector();
    public Vector Inseln = new Vector();
    /**
     * Factions in file order, one per PARTEI block; getPartei searches this list.
     */
    public Vector Parteien = new Vector();
    /**
     * Empty until refreshTradeTransports fills it; TradeIsland.refreshProfits reads it, so refresh
     * first.
     */
    public Vector TradeTransports = new Vector();
    /**
     * Set from the Runde tag of the VERSION block; stays 0 if the file has none.
     */
    public long Runde;
    public String FileName;
    /**
     * Grows through addOrderWarning, a line each, while cnt_OrderWarnings counts the lines.
     */
    public String orderWarnings = "";
    public long cnt_OrderWarnings = 0;

    private Hashtable PathRegions = new Hashtable();   // "X,Y" -> PathRegion
    /**
     * Kept by getPathIsland; a point is looked up by asking each kept island whether it holds it.
     */
    private Vector PathIslands = new Vector();
    /**
     * Kept by getTradeIsland, at most one per PathIsland object.
     */
    private Vector TradeIslands = new Vector();

    // current objects while reading
    private String Block = "";
    /**
     * Set by newBlock, which turns a block into "ignore" when the object it needs is missing, so
     * the readLine branches that use these find them set.
     */
    private Region actRegion;
    private PathRegion actPathRegion;
    private long[] actGrenze;
    private Einheit actEinheit;
    private Partei actPartei;
    private Insel actInsel;
    private Burg actBurg;
    private Schiff actSchiff;

    public Report(String FileName) throws IOException {
        this.FileName = FileName;
        // Read as UTF-8; the "Straße" test in readLine only matches when the file uses that
        // encoding.
        BufferedReader f = new BufferedReader(new InputStreamReader(new FileInputStream(FileName), "UTF-8"));
        try {
            String line;
            while ((line = f.readLine()) != null) {
                // A number that doesn't parse costs only its own line; any other exception ends
                // the read and reaches the caller.
                try {
                    readLine(line);
                } catch (NumberFormatException e) {
                    System.out.println("CR line not readable: " + line);
                }
            }
        } finally {
            // Closed in finally, so the file is released even when readLine throws.
            f.close();
        }
        // islands may come after their regions
        Enumeration el = Regionen.elements();
        // Linking waits until all lines are read. Each region is checked against every island, so
        // a region whose InselLong matches two islands joins both and keeps the later one's name.
        while (el.hasMoreElements()) {
            Region R = (Region) el.nextElement();
            Enumeration el2 = Inseln.elements();
            while (el2.hasMoreElements()) {
                Insel I = (Insel) el2.nextElement();
                if (I.Nummer == R.InselLong) {
                    R.Insel = I.Name;
                    I.Regionen.addElement(R);
                }
            }
        }
    }

    private void readLine(String line) {
        // A header such as "REGION 3 -2 0" starts with an upper-case letter and has no semicolon;
        // a line starting with a quote or a digit is never a header.
        if (line.length() > 0 && Character.isUpperCase(line.charAt(0)) && line.indexOf(';') < 0) {
            newBlock(line);
            return;
        }
        // Sub-block lines go unsplit to the current unit until the next header ends the sub-block;
        // newBlock makes sure a unit is current here.
        if (Block.equals("COMMANDS")) { actEinheit.addCommand(line); return; }
        if (Block.equals("EFFECTS")) { actEinheit.processEffectLine(line); return; }
        if (Block.equals("GEGENSTAENDE")) { actEinheit.addGegenstand(line); return; }
        // The tag is what follows the last semicolon, so a value may hold semicolons:
        // "\"a;b\";Name" gives Wert "a;b" and Tag "Name". A line without a semicolon is dropped.
        int i = line.lastIndexOf(';');
        if (i < 0) return;
        String Wert = myStr.snipL_R(line.substring(0, i));
        String Tag = line.substring(i + 1).trim();
        // Each tag counts only inside its block, so Name sets the island's name in ISLAND and the
        // region's in REGION.
        if (Block.equals("VERSION") && Tag.equals("Runde")) Runde = new Long(Wert).longValue();
        if (Block.equals("PARTEI") && Tag.equals("Parteiname")) actPartei.Parteiname = Wert;
        if (Block.equals("ISLAND") && Tag.equals("Name")) actInsel.Name = Wert;
        if (Block.equals("REGION")) readRegionTag(Wert, Tag);
        // Every line of a PREISE block is a price whose tag names the good: the line "-40;G" adds
        // a Preis named G of -40.
        if (Block.equals("PREISE")) {
            Preis P = new Preis();
            P.Name = Tag;
            P.Preis = new Long(Wert).longValue();
            actRegion.Preise.addElement(P);
        }
        // Fills the current border array in the {road flag, richtung, prozent} order that
        // PathRegion.calcStreets reads; only a typ of exactly "Straße" sets the flag.
        if (Block.equals("GRENZE")) {
            if (Tag.equals("typ") && Wert.equals("Straße")) actGrenze[0] = 1;
            if (Tag.equals("richtung")) actGrenze[1] = new Long(Wert).longValue();
            if (Tag.equals("prozent")) actGrenze[2] = new Long(Wert).longValue();
        }
        if (Block.equals("EINHEIT")) readEinheitTag(Wert, Tag);
        // Each line adds a talent named by its tag; the value's last number becomes Stufe, e.g.
        // "90 3" gives Stufe 3.
        if (Block.equals("TALENTE")) {
            Talent T = actEinheit.newTalent();
            T.Name = Tag;
            StringTokenizer st = new StringTokenizer(Wert);
            while (st.hasMoreTokens()) T.Stufe = new Long(st.nextToken()).longValue();
        }
        if (Block.equals("BURG")) {
            if (Tag.equals("Typ")) actBurg.Typ = Wert;
            if (Tag.equals("Groesse")) actBurg.Groesse = new Long(Wert).longValue();
        }
        if (Block.equals("SCHIFF")) {
            if (Tag.equals("Name")) actSchiff.Name = Wert;
            if (Tag.equals("Typ")) actSchiff.Typ = Wert;
            if (Tag.equals("Kapitaen")) actSchiff.KapitaenLong = new Long(Wert).longValue();
            if (Tag.equals("Partei")) actSchiff.ParteiLong = new Long(Wert).longValue();
        }
    }

    private void newBlock(String line) {
        // The first token names the block and up to three numbers follow, e.g. "REGION 3 -2 0"
        // gives Nr {3, -2, 0} and "EINHEIT 4711" gives {4711, 0, 0}; a token that isn't a number,
        // or one that is missing, leaves 0.
        StringTokenizer st = new StringTokenizer(line);
        String newBlock = st.nextToken();
        long[] Nr = new long[3];
        for (int i = 0; i < 3 && st.hasMoreTokens(); i++) {
            try {
                Nr[i] = new Long(st.nextToken()).longValue();
            } catch (NumberFormatException e) {
                Nr[i] = 0;
            }
        }
        // a unit's sub-blocks belong to the unit before them, until a block of a region or a
        // faction comes; a region's sub-blocks need a region
        if (newBlock.equals("REGION") || newBlock.equals("PARTEI") || newBlock.equals("ISLAND")
                || newBlock.equals("VERSION") || newBlock.equals("PREISE") || newBlock.equals("GRENZE")
                || newBlock.equals("BURG") || newBlock.equals("SCHIFF")) actEinheit = null;
        // A unit sub-block with no current unit, e.g. right after a REGION header, becomes
        // "ignore", and its lines then match no branch in readLine.
        if (isUnitSubBlock(newBlock) && actEinheit == null) newBlock = "ignore";
        // Blocks that hang on a region are ignored before the first REGION block.
        if ((newBlock.equals("EINHEIT") || newBlock.equals("PREISE") || newBlock.equals("GRENZE")
                || newBlock.equals("BURG") || newBlock.equals("SCHIFF")) && actRegion == null) newBlock = "ignore";
        // Block is set only after the checks, so readLine sees "ignore" where a block was dropped.
        Block = newBlock;
        if (Block.equals("PARTEI")) {
            // The number goes back to base 36 for Partei, which parses it again: Nr 1295 gives
            // "zz" and ParteiLong 1295.
            actPartei = new Partei(Long.toString(Nr[0], 36));
            Parteien.addElement(actPartei);
        }
        if (Block.equals("ISLAND")) {
            actInsel = new Insel();
            actInsel.Nummer = Nr[0];
            Inseln.addElement(actInsel);
        }
        if (Block.equals("REGION")) {
            actRegion = new Region();
            actRegion.content();
            actRegion.X = Nr[0];
            actRegion.Y = Nr[1];
            actRegion.Ebene = Nr[2];
            Regionen.addElement(actRegion);
            actPathRegion = new PathRegion(Nr[0], Nr[1]);
            String key = actPathRegion.getPos().toString();
            // The PathRegion is stored under "X,Y" only when no earlier region took that key; for
            // a second region at the same X,Y it still gets this block's terrain and borders, but
            // the path finders keep the first one's data.
            if (!PathRegions.containsKey(key)) PathRegions.put(key, actPathRegion);
        }
        if (Block.equals("GRENZE")) {
            // An empty border joins the region's list before its tags fill it, so a GRENZE block
            // without tags stays {0, 0, 0}.
            actGrenze = new long[3];
            actPathRegion.Grenzen.addElement(actGrenze);
        }
        if (Block.equals("EINHEIT")) {
            actEinheit = actRegion.newEinheit();
            // Unit numbers are kept both as read and in base 36, e.g. 46655 and "zzz".
            actEinheit.NummerLong = Nr[0];
            actEinheit.Nummer = Long.toString(Nr[0], 36);
        }
        if (Block.equals("BURG")) {
            actBurg = actRegion.newBurg();
            actBurg.NummerLong = Nr[0];
        }
        if (Block.equals("SCHIFF")) {
            actSchiff = actRegion.newSchiff();
            actSchiff.Nummer = Long.toString(Nr[0], 36);
        }
    }

    private boolean isUnitSubBlock(String B) {
        return B.equals("TALENTE") || B.equals("GEGENSTAENDE") || B.equals("COMMANDS") || B.equals("EFFECTS");
    }

    private void readRegionTag(String Wert, String Tag) {
        if (Tag.equals("Name")) actRegion.Name = Wert;
        // Every terrain maps to L except Ozean (W) and Feuerwand (X), compared without regard to
        // case.
        if (Tag.equals("Terrain")) {
            actRegion.Terrain = Wert;
            actPathRegion.Terrain = "L";
            if (Wert.equalsIgnoreCase("Ozean")) actPathRegion.Terrain = "W";
            if (Wert.equalsIgnoreCase("Feuerwand")) actPathRegion.Terrain = "X";
        }
        if (Tag.equals("Insel")) actRegion.InselLong = new Long(Wert).longValue();
        if (Tag.equals("Bauern")) actRegion.Bauern = new Long(Wert).longValue();
        if (Tag.equals("Silber")) actRegion.Silber = new Long(Wert).longValue();
        if (Tag.equals("Unterh")) actRegion.Unterhalt = new Long(Wert).longValue();
        // Pferde, Baeume and Schoesslinge parse as int, so a value beyond the int range throws
        // NumberFormatException and the line is skipped.
        if (Tag.equals("Pferde")) actRegion.Pferde = new Integer(Wert).intValue();
        if (Tag.equals("Baeume")) actRegion.Baeume = new Integer(Wert).intValue();
        if (Tag.equals("Schoesslinge")) actRegion.Schoesslinge = new Integer(Wert).intValue();
        // The herb amount stays text, as read.
        if (Tag.equals("herbamount")) actRegion.KrautAnzahl = Wert;
    }

    private void readEinheitTag(String Wert, String Tag) {
        if (Tag.equals("Name")) actEinheit.Name = Wert;
        // Partei stays a number here; getPartei turns it into a Partei.
        if (Tag.equals("Partei")) actEinheit.ParteiLong = new Long(Wert).longValue();
        if (Tag.equals("Anzahl")) actEinheit.Anzahl = new Long(Wert).longValue();
        if (Tag.equals("Typ")) actEinheit.Typ = Wert;
        if (Tag.equals("Kampfstatus")) actEinheit.Kampfstatus = new Long(Wert).longValue();
        if (Tag.equals("Burg")) actEinheit.BurgLong = new Long(Wert).longValue();
    }

    /**
     * The region at X,Y, or a new empty Region when the report has none there.
     */
    public Region getRegion(myPoint P) {
        // Compares only X and Y, so of two regions at one coordinate the first in file order is
        // returned; the empty Region made on a miss isn't added to Regionen.
        Enumeration el = Regionen.elements();
        while (el.hasMoreElements()) {
            Region R = (Region) el.nextElement();
            if (R.X == P.X && R.Y == P.Y) return R;
        }
        Region erg = new Region();
        erg.content();
        return erg;
    }

    public Region getRegion(Einheit E) {
        Enumeration el = Regionen.elements();
        while (el.hasMoreElements()) {
            Region R = (Region) el.nextElement();
            // Uses contains on each region's unit list; a miss gives an empty Region, as above.
            if (R.Einheiten.contains(E)) return R;
        }
        Region erg = new Region();
        erg.content();
        return erg;
    }

    public Partei getPartei(long ParteiLong) {
        Enumeration el = Parteien.elements();
        while (el.hasMoreElements()) {
            Partei P = (Partei) el.nextElement();
            if (P.ParteiLong == ParteiLong) return P;
        }
        // An unknown number gives a fresh Partei with an empty name that isn't added to Parteien.
        return new Partei(Long.toString(ParteiLong, 36));
    }

    public Vector getRegionenIsland(long InselNummer) {
        Vector erg = new Vector();
        Enumeration el = Regionen.elements();
        while (el.hasMoreElements()) {
            Region R = (Region) el.nextElement();
            // Goes by the regions' InselLong alone, so it works without any ISLAND block.
            if (R.InselLong == InselNummer) erg.addElement(R);
        }
        return erg;
    }

    public Vector getIslandsWithPersons() {
        Vector erg = new Vector();
        Enumeration el = Inseln.elements();
        while (el.hasMoreElements()) {
            Insel I = (Insel) el.nextElement();
            Enumeration el2 = I.Regionen.elements();
            while (el2.hasMoreElements()) {
                // An island is added once, at its first region with people; the result follows the
                // order of Inseln.
                if (((Region) el2.nextElement()).cntPersonen() > 0 && !erg.contains(I)) erg.addElement(I);
            }
        }
        return erg;
    }

    public long getMaxWeaponTalent() {
        long erg = 0;
        Enumeration el = Regionen.elements();
        while (el.hasMoreElements()) {
            long test = ((Region) el.nextElement()).getMaxWeaponTalent();
            // Stays 0 when no region has a higher value.
            if (test > erg) erg = test;
        }
        return erg;
    }

    public boolean isKapitaen(long EinheitNummer) {
        Enumeration el = Regionen.elements();
        while (el.hasMoreElements()) {
            Enumeration el2 = ((Region) el.nextElement()).Schiffe.elements();
            while (el2.hasMoreElements()) {
                // True as soon as any ship in any region names the unit as captain.
                if (((Schiff) el2.nextElement()).KapitaenLong == EinheitNummer) return true;
            }
        }
        return false;
    }

    public void addOrderWarning(String line) {
        orderWarnings = orderWarnings + line + "\n";
        cnt_OrderWarnings++;
    }

    /**
     * A coordinate the report lacks gives a new PathRegion at 0,0 with Terrain "X", which the path
     * finders don't enter; it isn't stored.
     */
    public PathRegion getPathRegion(myPoint P) {
        PathRegion erg = (PathRegion) PathRegions.get(P.toString());
        if (erg == null) erg = new PathRegion();
        return erg;
    }

    public boolean isInPathRegions(myPoint P) {
        return PathRegions.containsKey(P.toString());
    }

    /**
     * The kept PathIsland that holds P; a new one is built and kept when none does.
     */
    PathIsland getPathIsland(myPoint P) {
        Enumeration el = PathIslands.elements();
        while (el.hasMoreElements()) {
            PathIsland PI = (PathIsland) el.nextElement();
            // The first kept island that holds P wins.
            if (PI.hasMyPoint(P)) return PI;
        }
        PathIsland PI = new PathIsland(this, P);
        // A new island is kept only if it holds P; otherwise it is returned unkept and built again
        // on the next call.
        if (PI.hasMyPoint(P)) PathIslands.addElement(PI);
        return PI;
    }

    public PathSaved findLandPath(myPoint von, myPoint nach) {
        // Searches inside the island that holds von.
        return getPathIsland(von).getPath(von, nach);
    }

    public void refreshTradeTransports() {
        TradeTransports = new Vector();
        Enumeration el = Regionen.elements();
        while (el.hasMoreElements()) {
            Region R = (Region) el.nextElement();
            Enumeration el2 = R.Einheiten.elements();
            while (el2.hasMoreElements()) {
                Einheit E = (Einheit) el2.nextElement();
                // Makes one TradeTransport per unit whose isTransport is true and parses its
                // settings at once.
                if (E.isTransport()) {
                    TradeTransport TT = new TradeTransport(E, R, this);
                    TT.parseSettings();
                    TradeTransports.addElement(TT);
                }
            }
        }
    }

    public void showTradeTransports(JEditorPane JEP) {
        // Appends to the pane's current text: the count, then a line per transport, with "-" where
        // a job point is unset.
        String s = JEP.getText() + TradeTransports.size() + " transports\n";
        Enumeration el = TradeTransports.elements();
        while (el.hasMoreElements()) {
            TradeTransport TT = (TradeTransport) el.nextElement();
            s = s + TT.actEinheit.toString() + " in " + TT.actRegion.toString()
                    + ": load " + (TT.jobToP1.isSet ? TT.jobToP1.toString() : "-")
                    + ", unload " + (TT.jobToP2.isSet ? TT.jobToP2.toString() : "-")
                    + ", cargo " + TT.jobAnzahl + " " + TT.jobWare + "\n";
        }
        JEP.setText(s);
    }

    public TradeIsland getTradeIsland(myPoint P, JEditorPane JEP) {
        PathIsland PI = getPathIsland(P);
        Enumeration el = TradeIslands.elements();
        while (el.hasMoreElements()) {
            TradeIsland TI = (TradeIsland) el.nextElement();
            // Matched by object identity, which works because getPathIsland returns the kept
            // island for every point on it.
            if (TI.PI == PI) return TI;
        }
        // The new TradeIsland asks getPathIsland for its island again and builds all its routes in
        // its constructor.
        TradeIsland TI = new TradeIsland(this, P);
        TradeIslands.addElement(TI);
        return TI;
    }
}
