package DataTypes;

public class Preis {
    public String Name;
    public long Preis;   // negativ: das Gut wird in der Region eingekauft
}
