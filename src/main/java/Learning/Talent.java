/*
 * Per-talent flags and maxTD, set by settings and read by LearnReg to order and bound processing.
 */
package Learning;

public class Talent
{
 public String Name;
 public boolean WT=false;
 public boolean kT=true;
 public int maxTD=3; // maxTalentDifferenz
 
 public Talent()
  {
   Name="nonamedTalent";
  }
  
 public Talent(String Name)
  {
   this.Name=Name;
  }
}
