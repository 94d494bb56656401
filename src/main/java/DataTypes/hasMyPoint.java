/*
 * Lets an object give its map position as a myPoint.
 */
package DataTypes;

public interface hasMyPoint {
    public myPoint getMyPoint();
}
