/*
 * Holds the static learning configuration that LearnReg reads: the global maxTD and minA,
 * per-talent overrides, the Talente list and the MilTypes. reset must run first, because it
 * creates every Vector. Each command line goes to checkLearningLine; def lines reach defBeruf,
 * which fills MilType entries, or defOnly, which sets limits. setMaxTDs copies the limits onto
 * each Talent, and getConfig reports the whole state.
 */
package Learning;

import Math.myStr;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class settings
{
 public static long maxTD; // maximale Talentdifferenz
 public static long minA;  // minimale Auslastung
 public static Vector MilTypes;
 /**
  * Per-talent maxTD entries in kleinesTalent form; duplicates are kept and setMaxTDs applies them
  * in list order, so the last one wins.
  */
 public static Vector specMaxTDs;
 public static Vector specMinAs;
 
 public static Vector Talente;
 
 /**
  * cnt1 counts every line given to checkLearningLine, cnt2 only those that began with the def
  * prefix.
  */
 public static long cnt1,cnt2;
 
 public settings()
  {
  }
 
 /**
  * Rebuilding every list discards overrides, MilTypes and any earlier Talent changes.
  */
 public static void reset()
  {
   maxTD=2L;
   minA=80L;
   specMaxTDs=new Vector();
   specMinAs=new Vector();
   MilTypes=new Vector();
   makeTalente();
   cnt1=0L;
   cnt2=0L;
  }
 
 public static void makeTalente()
  {
   Talente=new Vector();
   Talente.addElement(new Talent("Alchemie"));
   Talente.addElement(new Talent("Armbrustschießen"));
   Talente.addElement(new Talent("Ausdauer"));
   Talente.addElement(new Talent("Bergbau"));
   Talente.addElement(new Talent("Bogenschießen"));
   Talente.addElement(new Talent("Burgenbau"));
   Talente.addElement(new Talent("Handeln"));
   Talente.addElement(new Talent("Hiebwaffen"));
   Talente.addElement(new Talent("Holzfällen"));
   Talente.addElement(new Talent("Katapultbedienung"));
   Talente.addElement(new Talent("Kräuterkunde"));
   Talente.addElement(new Talent("Magie"));
   Talente.addElement(new Talent("Pferdedressur"));
   Talente.addElement(new Talent("Reiten"));
   Talente.addElement(new Talent("Rüstungsbau"));
   Talente.addElement(new Talent("Schiffbau"));
   Talente.addElement(new Talent("Segeln"));
   Talente.addElement(new Talent("Spionage"));
   Talente.addElement(new Talent("Stangenwaffen"));
   Talente.addElement(new Talent("Steinbau"));
   Talente.addElement(new Talent("Steuereintreiben"));
   Talente.addElement(new Talent("Straßenbau"));
   Talente.addElement(new Talent("Taktik"));
   Talente.addElement(new Talent("Tarnung"));
   Talente.addElement(new Talent("Unterhaltung"));
   Talente.addElement(new Talent("Waffenbau"));
   Talente.addElement(new Talent("Wagenbau"));
   
   // jetzt Talente ins richtige Licht rücken
   
   getTalent("Armbrustschießen").WT=true;
   getTalent("Bogenschießen").WT=true;
   getTalent("Hiebwaffen").WT=true;
   getTalent("Stangenwaffen").WT=true;
   getTalent("Katapultbedienung").WT=true;
   
   // WT talents lose kT so that LearnReg's kT pass does not repeat them; the talents below end
   // with neither flag and are skipped by both passes.
   getTalent("Armbrustschießen").kT=false;
   getTalent("Bogenschießen").kT=false;
   getTalent("Hiebwaffen").kT=false;
   getTalent("Stangenwaffen").kT=false;
   getTalent("Katapultbedienung").kT=false;
   
   getTalent("Alchemie").kT=false;
   getTalent("Spionage").kT=false;
   getTalent("Kräuterkunde").kT=false;
   getTalent("Magie").kT=false;
   getTalent("Taktik").kT=false;   
   // Ausdauer has its own step in LearnReg.processRegion
   getTalent("Ausdauer").kT=false;
  }
 
 /**
  * The match ignores case; an unknown name yields a fresh Talent that is not in Talente, so
  * changes to it are lost and its maxTD stays 3.
  */
 public static Talent getTalent(String Name)
  {
   Talent erg=new Talent();
   Talent T;
   Enumeration el=Talente.elements();
   while (el.hasMoreElements())
    {
     T=(Talent) el.nextElement();
     if (T.Name.equalsIgnoreCase(Name)) return T;
    }
   return erg;
  }

 public static boolean isTalent(String Name)
  {
   boolean erg=false;
   Talent T;
   Enumeration el=Talente.elements();
   while (el.hasMoreElements())
    {
     T=(Talent) el.nextElement();
     if (T.Name.equalsIgnoreCase(Name)) return true;
    }
   return erg;
  }
  
 public static void checkLearningLine(String line)
  {
   String check="// script def";
   cnt1++;
   line=myStr.snipL_R(line);
   if (line.toUpperCase().startsWith(check.toUpperCase()))
    {
     def(line);
     cnt2++;
    }
  }

 public static void def(String line)
  {
   String check="// script defBeruf";
   // defBeruf lines also start with the shorter def prefix, so they have to be split off here.
   if (line.toUpperCase().startsWith(check.toUpperCase())) defBeruf(line);
     else defOnly(line);
  }
  
 public static void defBeruf(String line)
  {
   // "// script defBeruf" is 18 characters; substring(19) also drops the separator, and the guard
   // stops shorter lines from throwing.
   if (line.length()<19) return;
   String work=line.substring(19);
   work=work.trim();
   StringTokenizer st=new StringTokenizer(work);
   String ww;
   int i=1;
   int i_NT=0;
   String BerufName="";
   String TalentArt="";
   String actNT="";
   long actNT_Stufe=0L;
   int actNT_relativ=0;
   MilType MT=new MilType();
   // Token 1 names the MilType and token 2 picks WT or NT; a WT line uses only token 3, while an
   // NT line alternates name and level. "// script defBeruf Reiter NT Reiten +2 Taktik 3" gives
   // Reiter the entries Reiten with relativ 1 and level 2, and Taktik with relativ 0 and level 3.
   while (st.hasMoreTokens())
    {
     ww=st.nextToken();
     ww=ww.trim();
     if (i==1)
      { 
       BerufName=ww;
       MT=getMilType(BerufName);      
      }
     if (i==2)
      {
       TalentArt=ww;
      }
     if (i>2) // Beginn Talentangabe ab 3. Wort
      {
       if (i==3) // erstes Wort nach TalArt = Name des WTs
        {
         if (TalentArt.equalsIgnoreCase("WT"))
          {
           if (isTalent(ww)) MT.WT=ww;
           else MT.WT="!! WT nicht als Talent erkannt !!";
          }
         } // Ende 1. WT
       if (TalentArt.equalsIgnoreCase("NT"))
        {
         i_NT++;
         if (i_NT==1) // Name des kT
          {
           actNT_relativ=0;
           if (isTalent(ww)) actNT=ww;
            else actNT="!! NT nicht als Talent erkannt !!";
          }
         else // TalenStufe des kT
          {
           // A leading sign sets relativ and is cut off before parsing; a non-numeric level throws
           // NumberFormatException, and a final name without a level adds nothing.
           if (ww.substring(0,1).equalsIgnoreCase("+"))
            {
             actNT_relativ=1;
             ww=ww.substring(1);
            }
           if (ww.substring(0,1).equalsIgnoreCase("-"))
            {
             actNT_relativ=-1;
             ww=ww.substring(1);
            }
           Long l=new Long(ww);
           actNT_Stufe=l.longValue();
           MT.addKleinesTalent(new kleinesTalent(actNT,actNT_Stufe,actNT_relativ));
           i_NT=0;
          } 
        } // Ende kT 
      } // Ende case Talent   
     i++;  
    } // Ende ww
  }     

 public static void defOnly(String line)
  {
   String check="";
   check="// script def maxTalentDifferenz ";
   // The 33-character prefix includes its trailing space. Two words set a per-talent override from
   // 1 to 29, and one word sets the global maxTD from 2 to 49; other values and unknown talents
   // are ignored. "... maxTalentDifferenz Reiten 4" adds Reiten: 4.
   if (line.toUpperCase().startsWith(check.toUpperCase()))
    {
     check=line.substring(33);
     check=check.trim();
     int i=check.indexOf(" ");
     if (i>-1)
      {
       String Talent=check.substring(0,i);
       String Stufe=check.substring(i+1).trim();
       Long l=new Long(Stufe);
       long ll=l.longValue();
       if ((ll>0L) && (ll<30L) && (isTalent(Talent)))
        {
         kleinesTalent kT=new kleinesTalent();
         kT.Name=Talent;
         kT.TalentStufe=ll;
         specMaxTDs.addElement(kT);
        }
       }
     else 
      {
       Long l=new Long(check);
       long ll=l.longValue();
       if ((ll>1L) && (ll<50L)) maxTD=ll;
      }
    }
   check="// script def minAuslastung ";  
   // Same scheme after a 28-character prefix: per-talent values from 1 to 100 go to specMinAs, and
   // a lone value in that range sets minA.
   if (line.toUpperCase().startsWith(check.toUpperCase()))
    {
     check=line.substring(28);
     check=check.trim();
     int i=check.indexOf(" ");
     if (i>-1)
      {
       String Talent=check.substring(0,i);
       String Stufe=check.substring(i+1).trim();
       Long l=new Long(Stufe);
       long ll=l.longValue();
       if ((ll>0L) && (ll<101L) && (isTalent(Talent)))
        {
         kleinesTalent kT=new kleinesTalent();
         kT.Name=Talent;
         kT.TalentStufe=ll;
         specMinAs.addElement(kT);
        }
       }
     else 
      {
       Long l=new Long(check);
       long ll=l.longValue();
       if ((ll>0L) && (ll<101L)) minA=ll;
      }
    }  
  }

 public static String getConfig()
  {
   String erg="";
   erg="actual learning config:\n";
   erg+="maxTD: "+maxTD+"   minA: "+minA+"\n";
   erg+="special maxTDs:\n";
   kleinesTalent kT;
   Enumeration e;
   e=specMaxTDs.elements();
   while (e.hasMoreElements())
    {
     kT=(kleinesTalent) e.nextElement();
     erg+=kT.Name+": "+kT.TalentStufe+"\n";
    }
   erg+="special minAs:\n";
   e=specMinAs.elements();
   while (e.hasMoreElements())
    {
     kT=(kleinesTalent) e.nextElement();
     erg+=kT.Name+": "+kT.TalentStufe+"\n";
    }
   erg+="Berufe:\n";
   e=MilTypes.elements();
   while (e.hasMoreElements())
    {
     MilType MT=(MilType) e.nextElement();
     erg+=MT.getInfoText();
    }
   erg+="checked "+cnt1+" commandlines with "+cnt2+" def orders.";
   erg+="\n"+"finished\n";
   return erg;
  }                         

 /**
  * Find-or-create: a new name is appended to MilTypes, so repeated defBeruf lines for one name add
  * NT entries to the same object and overwrite its WT.
  */
 public static MilType getMilType(String MilTypeName)
  {
   MilType erg=new MilType();
   MilType MT;
   Enumeration el= MilTypes.elements();
   while (el.hasMoreElements())
    {
     MT=(MilType) el.nextElement();
     if (MT.Name.equalsIgnoreCase(MilTypeName)) return MT;
    }
   erg.Name=MilTypeName;
   MilTypes.add(erg);
   return erg;
  }
  
 /**
  * Resetting every Talent to the global maxTD first keeps earlier overrides from lingering.
  * Entries come only from names that isTalent accepts, so getTalent finds listed Talents. With
  * maxTD 2 and entries Reiten 4 then Reiten 6, Reiten ends at 6 and all others at 2.
  */
 public static void setMaxTDs()
  { 
   Talent T;
   Enumeration el=Talente.elements();
   while (el.hasMoreElements())
    {
     T=(Talent) el.nextElement();
     T.maxTD=(int) settings.maxTD;    
    }
   kleinesTalent kT;
   Enumeration specEl=specMaxTDs.elements();
   while (specEl.hasMoreElements())
    {
     kT=(kleinesTalent) specEl.nextElement();
     T=getTalent(kT.Name);
     T.maxTD=(int) kT.TalentStufe;
    }
  }
  
} // public class settings
