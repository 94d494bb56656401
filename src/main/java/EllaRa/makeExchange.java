/*
 * Builds one plain-text exchange file per faction returned by makeEllaRa.TalentParteien and shows
 * progress and the written text in a MilReportPane. startExchange loops over those factions,
 * resets the shared totalOUT buffer and calls generateForFaction. That method opens the writer
 * fields, writes the header, then calls units, ships and specs in that order and writes the end
 * marker. Every line goes through outPut, which appends to totalOUT and writes to the open file.
 * writeOK is set true once the file is open, cleared by any failed line, and becomes the faction's
 * result. The writers, buffer and flag are instance fields, so they are shared by every step of
 * one faction.
 */
package EllaRa;

import DataTypes.Einheit;
import DataTypes.Partei;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.Schiff;

import Parser.Settings;

import Visual.MilReportPane;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Writes one exchange file per faction returned by makeEllaRa.TalentParteien and mirrors each
 * file's text into the report pane. run() lets the whole pass go on its own thread.
 */
public class makeExchange implements Runnable {

    private MilReportPane actMP;
    private Report actReport;
    /**
     * Directory prefix for every generated file name; no separator is added to its end beyond the
     * one put between it and the file part.
     */
    private String FERP;

    /**
     * Both writers are reopened for each faction in generateForFaction and used by outPut in
     * between, so outPut must only run while they are open.
     */
    private Writer fileWriter;
    private BufferedWriter bufferedWriter;
    
    /**
     * Holds one faction's text, one "\n"-terminated line per outPut call, so it can be shown in
     * the pane after a successful write.
     */
    private String totalOUT;
    /**
     * Set true only after the file opens; any outPut failure clears it without stopping the
     * remaining writes.
     */
    private boolean writeOK;
    
    /**
     * Last memory-check message seen by units, ships or specs; generateForFaction declares its own
     * local of the same name instead.
     */
    public String sErg = "";

    /**
     * Only stores the references; the work starts with startExchange or run.
     */
    public makeExchange(Report actRep,MilReportPane MP, String actFERP){
            actMP = MP;
            actReport = actRep;
            FERP = actFERP;
    }

    /**
     * A faction that fails gets an "error occured" status line, but the loop still goes on with
     * the next faction.
     */
    public void startExchange(){
            Vector TP = makeEllaRa.TalentParteien(actReport);

            actMP.clearReport();
            actMP.clearStatus();
            actMP.addStatusLine("starting exchange rep generation");

            Enumeration TPs = TP.elements();

            while (TPs.hasMoreElements()) {
                    // Elements are cast to Long, so the vector must hold only Long faction keys.
                    Long actParteiLong=(Long)TPs.nextElement();
                    Partei actPartei=actReport.getPartei(actParteiLong);

                    // Must be reset before each faction: outPut appends to it, so a null here
                    // would start the text with "null", and a leftover value would repeat the
                    // previous faction's lines.
                    totalOUT="";
                    boolean erg1=generateForFaction(actPartei);
                    if (erg1) {
                        actMP.addStatusLine("faction OK");
                        actMP.addReportLine(totalOUT);
                    } else {
                        actMP.addStatusLine("error occured");
                    };

            };
            actMP.addStatusLine("process finished");

    }

    /**
     * Builds the file name from FERP, the faction number and the round, then writes header, Units,
     * Ships, Specs and [END] in that order. Returns false if the FileWriter, a write or a close
     * throws.
     */
    private boolean generateForFaction(Partei actPartei){
            boolean erg=false;

            actMP.addStatusLine("processing: "+actPartei.Parteiname+"("+actPartei.Parteinummer+")");
            actMP.addReportLine("processing: "+actPartei.Parteiname+"("+actPartei.Parteinummer+")");


            // Uses the platform separator, so with FERP "/out", faction number 123 and round 450
            // the name becomes "/out/123_450.fft" on Unix.
            String sep=System.getProperties().getProperty("file.separator");

            String fileName=FERP + sep + actPartei.Parteinummer + "_" + actReport.Runde + ".fft";

            actMP.addStatusLine("FileName: "+fileName);
            actMP.addReportLine("FileName: "+fileName);

            File nf=new File(fileName);

            // Only reports the case; FileWriter truncates an existing file either way.
            if (nf.exists()) {
                actMP.addStatusLine("overriding existing file");
            }else {
                actMP.addStatusLine("creating new file");
            };

            String sErg = Settings.checkmem("gen.ForFaction", false);
                            // Only messages longer than one character are shown, so an empty or
                            // one-character result from checkmem is skipped.
                            if (sErg.length()>1) {
                                    actMP.addStatusLine(sErg);
                            };


            try {
                    fileWriter=new FileWriter(fileName); 
                    bufferedWriter=new BufferedWriter(fileWriter);
                    writeOK=true;
                    //write headers
                    outPut("FFTools Faction Exchange Report");
                    outPut("[version]");
                    // The version is wrapped in a Double so the line is written in Double.toString
                    // form, such as "1.5".
                    Double sets = new Double(Settings.version);
                    outPut(sets.toString());
                    outPut("[creation date]");
                    outPut(getDateLine());
                    outPut("[faction name]");
                    outPut(actPartei.Parteiname);
                    actMP.addStatusLine("...Units...");
                    units(actPartei.ParteiLong);
                    actMP.addStatusLine("... ... Ships ...");
                    ships(actPartei.ParteiLong);
                    actMP.addStatusLine("... ... ... Specs ...");
                    specs(actPartei.ParteiLong);
                    outPut("[END]");
                    
                    
                    
                    actMP.addReportLine("*************************");
                    // Closing the buffered writer flushes its content to the file before the
                    // underlying writer is closed.
                    bufferedWriter.close();
                    fileWriter.close();
                    
            } catch (IOException e) {
                    System.out.println("could not write FER File");
                    actMP.addReportLine("ERROR");
                    return false;
            };
            // A file can be complete on disk and still give false if any single outPut failed
            // along the way.
            erg=writeOK;
            return erg;
    }

    /**
     * Writes the "[Units]" header once, before the first military unit of the faction. A faction
     * without such units gets no section at all. The memory check runs for every unit in every
     * region, not only for matching ones.
     */
    private void units(long ParteiLong) {
        boolean firstline=false;

        //for every region
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()) {
            Region actRegion=(Region)el.nextElement();

            Enumeration el2=actRegion.Einheiten.elements();
            while (el2.hasMoreElements()) {
                Einheit actEinheit=(Einheit)el2.nextElement();
                sErg = Settings.checkmem("gen.ForFaction:Units", false);
                if (sErg.length()>1) {
                    actMP.addStatusLine(sErg);
                };
                if (actEinheit.isMilUnit()) {
                    if (actEinheit.ParteiLong==ParteiLong) {
                        if (! firstline) {
                            firstline=true;
                            outPut("[Units]");
                        };

                        // Each matching unit produces eight lines in this fixed order; strength
                        // here is getCntFighter, not the head count.
                        outPut("Type:" + actEinheit.getRow());
                        outPut("ID:" + actEinheit.Nummer);
                        outPut("eval1:" + actEinheit.evalString1());
                        outPut("eval2:" + actEinheit.evalString2());
                        outPut("Location:" + actRegion.X + "," + actRegion.Y);
                        outPut("RegionName:" + actRegion.Name);
                        outPut("UnitName:" + actEinheit.Name);
                        outPut("strength:" + actEinheit.getCntFighter());
                            
                    };
                };
            };
        };
    }

    /**
     * Uses the same once-only header pattern as units, but it has no military filter: every ship
     * whose ParteiLong matches is listed.
     */
    private void ships(long ParteiLong) {
        boolean firstline=false;

        //for every region
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()) {
            Region actRegion=(Region)el.nextElement();

            Enumeration el2=actRegion.Schiffe.elements();
            while (el2.hasMoreElements()) {
                Schiff actSchiff=(Schiff)el2.nextElement();
                sErg = Settings.checkmem("gen.ForFaction:Ships", false);
                if (sErg.length()>1) {
                    actMP.addStatusLine(sErg);
                };

                        if (actSchiff.ParteiLong==ParteiLong) {
                            if (! firstline) {
                                firstline=true;
                                outPut("[Ships]");
                            };

                            // Five lines per ship; the ship's name is written under the "UnitName"
                            // key.
                            outPut("Type:" + actSchiff.Typ);
                            outPut("ID:" + actSchiff.Nummer);
                            outPut("Location:" + actRegion.X + "," + actRegion.Y);
                            outPut("RegionName:" + actRegion.Name);
                            outPut("UnitName:" + actSchiff.Name);
                        };
            };
        };
    }

    /**
     * A unit is tested against every talent in Settings.specTal, so one unit can produce several
     * entries, one per qualifying talent. Units flagged ignore are skipped entirely.
     */
    private void specs(long ParteiLong) {
        boolean firstline=false;


        //for every region
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()) {
            Region actRegion=(Region)el.nextElement();

            Enumeration el2=actRegion.Einheiten.elements();
            while (el2.hasMoreElements()) {
                Einheit actEinheit=(Einheit)el2.nextElement();

                if (! actEinheit.ignore) {
                    if (actEinheit.ParteiLong==ParteiLong) {


                        Enumeration el3=Settings.specTal().elements();
                        while (el3.hasMoreElements()) {
                                String test=(String)el3.nextElement();

                                sErg = Settings.checkmem("gen.ForFaction:Specs", false);
                                if (sErg.length()>1) {
                                    actMP.addStatusLine(sErg);
                                };

                                // "Magie" qualifies at any level above 0; any other talent needs
                                // at least MinMilTalent. If MinMilTalent were 3, Magie at level 1
                                // is listed, while another talent at level 2 is not.
                                if (((test.equals("Magie")) && (actEinheit.getTalentLevel(test)>0))  || (actEinheit.getTalentLevel(test)>=Settings.MinMilTalent)) {
                                    if (! firstline) {
                                        firstline=true;
                                        outPut("[Specs]");
                                    };

                                    outPut("Type:" + test);
                                    outPut("ID:" + actEinheit.Nummer);
                                    outPut("Level:" + actEinheit.getTalentLevel(test));
                                    outPut("Location:" + actRegion.X + "," + actRegion.Y);
                                    outPut("RegionName:" + actRegion.Name);
                                    outPut("UnitName:" + actEinheit.Name);
                                    // Unlike units, strength here is the unit's Anzahl.
                                    outPut("strength:" + actEinheit.Anzahl);
                                };
                        };
                    };
                };
            };
        };
    };

    /**
     * The text is added to totalOUT before the file write, so a line that fails to write still
     * appears in the pane text. newLine uses the platform line ending, whereas totalOUT always
     * uses "\n".
     */
    private void outPut(String line) {
            
            totalOUT=totalOUT+line+"\n";
            try {
                    bufferedWriter.write(line);
                    bufferedWriter.newLine();
            } catch(IOException e) {
                    System.out.println("error writing FER File");
                    writeOK=false;
            };
            
    }

    /**
     * Builds year, month, day, hour, minute and second from the current local time, each field
     * after the year padded to three characters including its trailing separator. For example,
     * month 3 becomes "03.".
     */
    private String getDateLine() {

            String erg="";

            Calendar calendar = new GregorianCalendar();

            erg=erg + calendar.get(Calendar.YEAR) + ".";
            // Calendar.MONTH counts from 0, hence the +1.
            erg=erg + expandString((calendar.get(Calendar.MONTH) + 1) + ".",3,"0");
            erg=erg + expandString(calendar.get(Calendar.DAY_OF_MONTH) + ".",3,"0");
            erg=erg + expandString(calendar.get(Calendar.HOUR_OF_DAY) + ".",3,"0");
            erg=erg + expandString(calendar.get(Calendar.MINUTE) + ".",3,"0");
            // The seconds field ends with a space instead of a dot, so the result carries a
            // trailing space.
            erg=erg + expandString(calendar.get(Calendar.SECOND) + " ",3,"0");

            return erg;

    }

    /**
     * Prepends exp until the length reaches at least cnt. Longer input is returned unchanged, so
     * "12." stays "12.", while "7." becomes "07.".
     */
    private String expandString(String line, int cnt, String exp) {
            String erg=line;
            while (erg.length()<cnt) {
                    erg=exp + erg;
            };
            return erg;
    }
    
    /**
     * Lets startExchange run on its own Thread; the pane calls are then made from that thread.
     */
    public void run(){

        startExchange();

    } 
}
