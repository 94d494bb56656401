/*
 * Holds one order line of a unit; the default text is empty.
 */
package DataTypes;

public class Command {
    public String text;
    public long Nummer;

    public Command() {
        text = "";
    }

    public Command(String text) {
        this.text = text;
    }
}
