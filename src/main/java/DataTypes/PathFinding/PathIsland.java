/*
 * Collects every land region ("L") connected to a start point by flood fill, then answers route
 * queries inside that set. getPath runs a best-first search: each region's score is the step cost
 * of its direction string replayed from the start, plus calcDist to the target. The regions
 * reached so far sit in realV, which is re-sorted by PathRegion's natural order before each
 * expansion. pathValue, path and readyPath on the PathRegion objects hold the search state, so
 * getPath resets them before every search. A found direction string is then turned into a round
 * count by calcReitRunden3.
 */
package DataTypes.PathFinding;

import DataTypes.Report;
import DataTypes.myPoint;

import Parser.Functions;

import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class PathIsland {

  private Report actReport;

  private Vector PathRegions = new Vector();

  private String ergStr = "";
  private String ergPath = "nix";
  private long WegDauer = 0;
  /**
   * Set by expandPathRegion once the target's value is lowered, and read by getPath to end its
   * loop.
   */
  private boolean TargetFound;


  public PathIsland(Report actReport, myPoint startP) {
    this.actReport = actReport;
    PathRegion w = actReport.getPathRegion(startP);

    // A non-land start returns with PathRegions empty, so the island then contains no point.
    if (!w.Terrain.equalsIgnoreCase("L")) {
      System.out.println("new PathIsland started wirh wrong startpoint:"+ startP.toString());
      return;
    }

    w.calcStreets();
    // During the flood fill, readyPath false means the region's neighbours have not been scanned
    // yet.
    w.readyPath = false;
    PathRegions.addElement(w);

    // Flood-fill over all connected land regions
    boolean toDo = true;
    while (toDo) {
      toDo = false;
      Enumeration el = PathRegions.elements();
      while (el.hasMoreElements()) {
        w = (PathRegion) el.nextElement();
        if (!w.readyPath) {
          for (int i = 0; i < 6; i++) {
            myPoint nextP = Functions.changePointDir(w.getPos(),i);
            nextP.isSet = true;
            if (actReport.isInPathRegions(nextP)) {
              PathRegion w2 = actReport.getPathRegion(nextP);
              // The membership check keeps duplicates out, which is what lets the flood fill
              // terminate.
              if (w2.Terrain.equalsIgnoreCase("L") && !Functions.isMyPointIn(PathRegions,nextP)) {
                toDo = true;
                w2.readyPath = false;
                w2.calcStreets();
                PathRegions.addElement(w2);
              }
            }
          }
          w.readyPath = true;
        }
      }
    }
  }

  public boolean hasMyPoint(myPoint p) {
    return Functions.isMyPointIn(PathRegions,p);
  }

  /**
   * Failures are reported only through ergStr; pathFound is set only on success.
   */
  public PathSaved getPath(myPoint von, myPoint nach) {

    PathSaved erg = new PathSaved();
    if (!Functions.isMyPointIn(PathRegions,von)) {
      erg.ergStr = erg.ergStr + "von point not in Pathregions";
      return erg;
    }
    if (!Functions.isMyPointIn(PathRegions,nach)) {
      erg.ergStr = erg.ergStr + "nach point not in Pathregions";
      return erg;
    }


    if (von.equals(nach)) {
      erg.ergStr = "target reached";
      return erg;
    }


    PathRegion w;
    // 100000 acts as an unreached cost, and readyPath true marks a region closed, so only regions
    // reopened by expansion can be picked below.
    Enumeration el = PathRegions.elements();
    while (el.hasMoreElements()) {
      w = (PathRegion) el.nextElement();
      w.pathValue = 100000;
      w.path = "";
      w.readyPath = true;
    }

    // realV holds only the regions the search has touched; lookups during cost replay go through
    // it.
    Vector realV = new Vector();

    w = (PathRegion) Functions.getObjectByMyPoint(PathRegions,von);
    w.readyPath = false;
    realV.addElement(w);

    // Expand the cheapest open region until the target is reached
    boolean toDo = true;
    TargetFound = false;
    // Each pass sorts, expands only the first open region, and starts over; the loop ends when no
    // region is open or the target is found.
    while (toDo) {
      toDo = false;
      boolean didIt = false;
      Collections.sort(realV);
      Enumeration el1 = realV.elements();
      while (el1.hasMoreElements() && !TargetFound && !didIt) {
        w = (PathRegion) el1.nextElement();
        if (!w.readyPath) {
          expandPathRegion(realV,w,von,nach);
          w.readyPath = true;
          toDo = true;
          didIt = true;
        }
      }
      // The search stops the first time the target's value drops, without first expanding the
      // target itself.
      if (TargetFound) {
        toDo = false;
      }
    }

    if (!TargetFound) {
      erg.ergStr = "W2: no path found from "+von.toString()+" to "+nach.toString();
      erg.ergPath = "";
      return erg;
    } else {
      w = (PathRegion) Functions.getObjectByMyPoint(realV,nach);
      erg.ergPath = w.path;
      erg.ergReitRunden = calcReitRunden3(realV,von,erg.ergPath);
      erg.ergStr = "route found.";
      erg.pathFound = true;
      return erg;
    }
  }

  /**
   * Each of the six neighbours is looked up in realV first, otherwise taken from the island and
   * added to realV. Its cost is recomputed, and a lower cost replaces its path and reopens it.
   */
  private void expandPathRegion(Vector realV, PathRegion w, myPoint von, myPoint nach) {
    myPoint actP = w.getPos();
    String newGoLine = "";
    PathRegion toPR = new PathRegion();
    boolean getPROK = false;
    for (int i = 0; i < 6; i++) {
      boolean newReal = false;
      getPROK = false;
      myPoint toP = Functions.changePointDir(actP,i);
      toPR = new PathRegion();
      if (Functions.isMyPointIn(realV,toP)) {
        toPR = (PathRegion) Functions.getObjectByMyPoint(realV,toP);
        getPROK = true;
      }
      if (Functions.isMyPointIn(PathRegions,toP) && !getPROK) {
        toPR = (PathRegion) Functions.getObjectByMyPoint(PathRegions,toP);
        getPROK = true;
        newReal = true;
      }
      if (getPROK && toPR.Terrain.equalsIgnoreCase("L")) {
        if (newReal) {
          realV.addElement(toPR);
        }
        // The new line is w.path, a space and the direction token, so paths begin with a space,
        // which StringTokenizer skips.
        newGoLine = w.path + " " + Functions.getDirString(i);
        double newPathValue = calcPathValue(realV,von,toP,nach,newGoLine);
        if (newPathValue < toPR.pathValue) {
          toPR.pathValue = newPathValue;
          toPR.path = newGoLine;
          toPR.readyPath = false;
          if (toP.equals(nach)) {
            TargetFound = true;
          }
        }
      }

    }
  }

  /**
   * The parameter named PathRegions receives realV here and shadows the field.
   */
  private double calcPathValue(Vector PathRegions, myPoint von, myPoint actPoint, myPoint nach, String goLine) {
    double erg = 0;
    erg = calcRunden(PathRegions,von,goLine) + Functions.calcDist(actPoint,nach);
    return erg;
  }

  /**
   * Replays goLine from von one token at a time. A step costs 0.5 when both regions have a street
   * facing each other, and 1 otherwise; for example, street, street, off-street gives 0.5 + 0.5 +
   * 1 = 2.0. Every region on the line must be in the passed vector.
   */
  private double calcRunden(Vector PathRegions, myPoint von, String goLine) {
    double erg = 0;

    StringTokenizer st = new StringTokenizer(goLine);
    int dir = -1;
    PathRegion actPR = (PathRegion) Functions.getObjectByMyPoint(PathRegions,von);
    while (st.hasMoreTokens()) {
      String ww = st.nextToken();
      dir = Functions.getDirInteger(ww);
      myPoint nextP = Functions.changePointDir(actPR.getPos(),dir);
      PathRegion nextPR = (PathRegion) Functions.getObjectByMyPoint(PathRegions,nextP);
      if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(Functions.getOppositeDir(dir))) {
        erg += 0.5;
      } else {
        erg += 1;
      }
      actPR = nextPR;
    }
    return erg;
  }

  /**
   * Consumes the line in chunks and adds one round per chunk: three steps if all three checked
   * steps are street steps, otherwise two. A remainder of two characters or fewer adds one final
   * round.
   */
  private long calcReitRunden2(Vector PathRegions, myPoint von, String goLine) {
    long erg = 0;
    String work = goLine;

    StringTokenizer st;
    myPoint r2P = new myPoint();
    myPoint r3P = new myPoint();

    int dir = -1;
    boolean cmdReady = false;
    myPoint actVonP = von;
    // minusDir leaves a trailing space, so a lone space counts as empty.
    while (work.length() > 0 && !work.equalsIgnoreCase(" ")) {
      if (work.length() <= 2) {
        erg += 1;
        if (!cmdReady) {
          cmdReady = true;
        }
        return erg;
      }
      st = new StringTokenizer(work);
      int i = 0;
      boolean strassenOK = true;
      PathRegion actPR = (PathRegion) Functions.getObjectByMyPoint(PathRegions,actVonP);
      // Three tokens are always checked, even when the chunk then advances only two.
      while (st.hasMoreTokens() && i < 3) {
        String ww = st.nextToken();
        i++;
        dir = Functions.getDirInteger(ww);
        myPoint nextP = Functions.changePointDir(actPR.getPos(),dir);
        if (i == 2) {
          r2P = nextP;
        }
        if (i == 3) {
          r3P = nextP;
        }
        PathRegion nextPR = (PathRegion) Functions.getObjectByMyPoint(PathRegions,nextP);
        if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(Functions.getOppositeDir(dir))) {
        } else {
          strassenOK = false;
        }
        actPR = nextPR;
      }
      erg += 1;
      if (strassenOK) {
        if (!cmdReady) {
          cmdReady = true;
        }
        actVonP = r3P;
        work = minusDir(work,3);
      } else {
        if (!cmdReady) {
          cmdReady = true;
        }
        actVonP = r2P;
        work = minusDir(work,2);
      }
    }
    return erg;
  }

  /**
   * A round has 3 points. A street step costs 1 and any other step costs 2. Points left over when
   * a round ends are dropped. For example, 4 street steps give 3, 2, 1, 0, so round 1 ends, then 2
   * points remain, making 2 rounds; 3 street steps make 1 round.
   */
  private long calcReitRunden3(Vector PathRegions, myPoint von, String goLine) {
    // 3 Bewegungspunkte pro Runde, ein Schritt auf Strasse kostet 1, sonst 2
    int BP = 3;
    int runden = 0;
    StringTokenizer st = new StringTokenizer(goLine);
    myPoint actP = von;
    myPoint nextP;
    PathRegion actPR = (PathRegion) Functions.getObjectByMyPoint(PathRegions,von);
    while (st.hasMoreTokens()) {
      String ww = st.nextToken();
      int i = Functions.getDirInteger(ww);
      nextP = Functions.changePointDir(actP,i);

      PathRegion nextPR = (PathRegion) Functions.getObjectByMyPoint(PathRegions,nextP);
      if (actPR.hasStrasseRichtung(i) && nextPR.hasStrasseRichtung(Functions.getOppositeDir(i))) {
        BP--;
      } else {
        BP -= 2;
      }
      // BP can fall to -1 when a 2-point step starts with 1 left; that round still ends and the
      // shortfall is dropped. For example, off-street then off-street gives 1, then -1, which is
      // one round.
      if (BP <= 0) {
        runden++;
        BP = 3;
      }

      actP = nextP;
      actPR = nextPR;
    }
    // An unfinished round still counts; an empty goLine gives 0.
    if (BP < 3) {
      runden++;
    }
    return runden;
  }

  /**
   * Example: "a b c d" with 2 gives "c d ", with a trailing space.
   */
  private String minusDir(String goLine, int Anzahl) {
    // Entfernen der ersten "Anzahl" Richtungen aus Befehl
    String erg = "";
    int i = 0;
    StringTokenizer st = new StringTokenizer(goLine);
    while (st.hasMoreTokens()) {
      String ww = st.nextToken();
      if (++i > Anzahl) {
        erg += (ww + " ");
      };
    }
    return erg;
  }

  /**
   * Example: "a b c d" with 2 gives "a b ", with a trailing space.
   */
  private String firstDir(String goLine, int Anzahl) {
    // Löschen von Richtungen nach der "Anzahl."ten Richtung
    String erg = "";
    int i = 0;
    StringTokenizer st = new StringTokenizer(goLine);
    while (st.hasMoreTokens()) {
      String ww = st.nextToken();
      if (++i <= Anzahl) {
        erg += (ww + " ");
      };
    }
    return erg;
  }

  public String getErgStr() {
    return ergStr;
  }

  public String getErgPath() {
    return ergPath;
  }

  public long getWegDauer() {
    return WegDauer;
  }
}
