package DataTypes;

public class Schiff {
    public String Nummer = "";
    public String Name = "";
    public String Typ = "";
    public long ParteiLong = -1;
    public long KapitaenLong = -1;   // Nummer der Einheit am Ruder
}
