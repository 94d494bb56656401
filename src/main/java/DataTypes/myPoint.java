package DataTypes;

/**
 * A map position. Two points are equal when X and Y match, whatever isSet says.
 */
public class myPoint {
    public long X, Y;
    public boolean isSet = false;

    public myPoint() {
    }

    public myPoint(long X, long Y) {
        this.X = X;
        this.Y = Y;
        isSet = true;
    }

    public boolean equals(Object o) {
        if (!(o instanceof myPoint)) return false;
        myPoint p = (myPoint) o;
        return p.X == X && p.Y == Y;
    }

    public String toString() {
        return X + "," + Y;
    }
}
