/*
 * Runs the learning pass for one Region: stores it in actRegion, refreshes each Talent's maxTD
 * from settings, then calls processTalent on the WT talents, then on Ausdauer, then on the kT
 * talents. settings.reset must have run first, since Talente and specMaxTDs are read here.
 */
package Learning;

import DataTypes.Region;

import java.util.Enumeration;

public class LearnReg
{
 static Region actRegion=new Region();

 public static void processRegion(Region GiveActRegion)
  {
   actRegion=GiveActRegion;
   settings.setMaxTDs();
   Enumeration e;
   /*
   1. WTs (kampftalente)
   2. Ausdauer
   3. KTs
   */
   Talent T;
   e=settings.Talente.elements();
   while (e.hasMoreElements())
    {
     T=(Talent) e.nextElement();
     if (T.WT) processTalent(T);
    }
   T=settings.getTalent("Ausdauer");
   processTalent(T);
   e=settings.Talente.elements();
   while (e.hasMoreElements())
    {
     T=(Talent) e.nextElement();
     if (T.kT) processTalent(T);
    }
  }

 public static void processTalent(Talent T)
  {
   if (T.maxTD<2) return;
   // For maxTD 3 this calls processTalentDiff with 2 and then 3.
   for (int i=2; i<=T.maxTD; i++) processTalentDiff(T,i);
  }

 public static void processTalentDiff(Talent T, int TalDiff)
  {

  }
}
