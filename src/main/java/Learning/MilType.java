/*
 * Collects one named MilType's WT text and its kleinesTalent entries; settings.defBeruf fills it,
 * and getInfoText renders it for settings.getConfig.
 */
package Learning;

import java.util.Enumeration;
import java.util.Vector;

public class MilType
{
 public String Name="not Named";
 public String WT="not defined";
 public Vector kleineTalente=new Vector();
 
 public MilType()
  {
  }
  
 public void addKleinesTalent(kleinesTalent kT)
  {
   kleineTalente.addElement(kT);
  }
  
 public String getInfoText()
  {
   String erg="";
   erg="Miltype: "+Name+"  WT: "+WT+"\n"+Name+" NT(s): ";
   Enumeration el=kleineTalente.elements();
   while (el.hasMoreElements())
    {
     kleinesTalent kT=(kleinesTalent) el.nextElement();
     erg+=kT.Name+": ";
     // relativ -1 or 1 puts - or + before the level, so Reiten with relativ 1 and level 2 prints
     // "Reiten: +2 ".
     if (kT.relativ==-1) erg+="-";
     if (kT.relativ==1) erg+="+";
     erg+=kT.TalentStufe+" ";
    }
   erg+="\n";
   return erg;
  }  
}
