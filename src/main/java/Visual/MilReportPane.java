/*
 * Builds and shows a window split vertically into a short status text area above a taller report
 * text area, each inside its own scroll pane. Callers add or clear lines through the four helpers,
 * which write straight to the public areas.
 */
package Visual;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * Window with a status area above a report area.
 */
public class MilReportPane extends JFrame{
    public JTextArea StatusArea = new JTextArea();
    public JTextArea ReportArea = new JTextArea();

    public MilReportPane(String Titel){
        super(Titel);
        JScrollPane StatusSP = new JScrollPane(StatusArea);
        StatusSP.setPreferredSize(new Dimension(800,120));
        JScrollPane ReportSP = new JScrollPane(ReportArea);
        ReportSP.setPreferredSize(new Dimension(800,450));
        setContentPane(new JSplitPane(JSplitPane.VERTICAL_SPLIT,StatusSP,ReportSP));
        pack();
        setLocation(50,50);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The frame is made visible inside the constructor, so building one opens a window at
        // once; closing it disposes only this frame.
        setVisible(true);
    }

    public void clearReport(){
        ReportArea.setText("");
    }

    public void clearStatus(){
        StatusArea.setText("");
    }

    public void addStatusLine(String line){
        StatusArea.append(line+"\n");
    }

    public void addReportLine(String line){
        ReportArea.append(line+"\n");
    }
}
