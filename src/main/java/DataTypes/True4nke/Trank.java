/*
 * Holds a potion's name, level, ingredient list, sort position and count. compareTo sorts
 * ascending by Reihenfolge. usesKrautFrom reports whether two potions share an herb.
 */
package DataTypes.True4nke;

import java.util.Enumeration;
import java.util.Vector;

public class Trank implements Comparable{
  public String Name = "empty";
  public long Stufe = 0;
  public Vector Zutaten = new Vector();
  public int Reihenfolge = 0;
  public String LongName = "empty";
  public long Anzahl = 0;

  public int compareTo(Object o){
    Trank o2 = (Trank)o;
    return Reihenfolge - o2.Reihenfolge;
  }

  public void setNamen(String Name){
    this.Name = Name;
    this.LongName = Name;
  }

  /**
   * Returns true at the first herb name in wat's TrankZutat ingredients that matches one here,
   * ignoring case. If either list is empty, the result is false.
   */
  public boolean usesKrautFrom(Trank wat){
    boolean erg = false;

    Enumeration el = wat.Zutaten.elements();
    while (el.hasMoreElements()) {
      TrankZutat TZ = (TrankZutat)el.nextElement();
      Enumeration el2 = this.Zutaten.elements();
      while (el2.hasMoreElements()) {
        TrankZutat TZ2 = (TrankZutat)el2.nextElement();
        if (TZ.Krautname.equalsIgnoreCase(TZ2.Krautname)){
          return true;
        }
      }
    }

    return erg;
  }
}
