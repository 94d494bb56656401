package DataTypes;

import javax.swing.JComponent;

/**
 * A node of the main window's tree; the window shows the selected node's infoPane.
 */
public abstract class NodeObject {
    public abstract String idStr();

    public abstract JComponent infoPane();
}
