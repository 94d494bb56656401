/*
 * Pairs a talent name with a long level and a relativ mode; settings uses it for NT entries and
 * for per-talent maxTD and minA overrides.
 */
package Learning;

public class kleinesTalent
{
 public String Name;
 public long TalentStufe;
 public int relativ; // -1 minus ; 1 plus; 0 absolut

 public kleinesTalent()
  {
   Name="not named";
   TalentStufe=0L;
   relativ=0;
  }
 
 public kleinesTalent(String gName, long gTalentStufe, int grelativ)
  {
   this.Name=gName;
   this.TalentStufe=gTalentStufe;
   this.relativ=grelativ;
  }

 public String toString()
  {
   return Name+": "+TalentStufe+" ";
  }
}
