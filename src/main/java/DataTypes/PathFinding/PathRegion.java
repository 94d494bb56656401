package DataTypes.PathFinding;

import DataTypes.hasMyPoint;
import DataTypes.myPoint;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A region as the path finders see it: its position, a terrain letter ("L" land a unit can walk,
 * "W" ocean, "X" nobody enters) and its roads.
 */
public class PathRegion implements hasMyPoint, Comparable {
    public long X, Y;
    public String Terrain = "X";
    public boolean readyPath = false;
    public String path = "";
    public double pathValue = 0;
    /**
     * One long[] per GRENZE of the CR: {1 for a road (Straße), richtung, prozent}.
     */
    public Vector Grenzen = new Vector();
    private boolean[] Strassen = new boolean[6];

    public PathRegion() {
    }

    public PathRegion(long X, long Y) {
        this.X = X;
        this.Y = Y;
    }

    public myPoint getPos() {
        return new myPoint(X, Y);
    }

    public myPoint getMyPoint() {
        return getPos();
    }

    /**
     * Lowest pathValue first.
     */
    public int compareTo(Object o) {
        return Double.compare(pathValue, ((PathRegion) o).pathValue);
    }

    /**
     * Only finished roads (100 prozent) count.
     */
    public void calcStreets() {
        Strassen = new boolean[6];
        Enumeration el = Grenzen.elements();
        while (el.hasMoreElements()) {
            long[] G = (long[]) el.nextElement();
            if (G[0] == 1 && G[2] >= 100 && G[1] >= 0 && G[1] < 6) Strassen[(int) G[1]] = true;
        }
    }

    public boolean hasStrasseRichtung(int dir) {
        return dir >= 0 && dir < 6 && Strassen[dir];
    }
}
