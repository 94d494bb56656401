package DataTypes;

/**
 * A good carried from the region that buys it (von) to a region that sells it (nach). Sorted by
 * Profit, best first.
 */
public class TradeRoute implements Comparable {
    public long Anzahl = 0;
    public long AnzahlVerf;
    public long nachAnzahlVerf;
    public long nachAnzahlChange;
    public long Wegdauer;
    public double Profit;
    public String Ware = "";
    public myPoint von = new myPoint();
    public myPoint nach = new myPoint();

    public int compareTo(Object o) {
        return Double.compare(((TradeRoute) o).Profit, Profit);
    }
}
