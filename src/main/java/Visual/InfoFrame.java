/*
 * Builds a settings window that shows the program version and lets the user edit two minimum
 * military values and the faction exchange folder, all held as static fields of Settings. Buttons
 * send their action commands to a SettingsActionListener built around this frame. action handles
 * the three commands: Cancel closes the window, Accept writes the fields back to Settings and
 * closes it, and the folder button opens a directory chooser.
 */
package Visual;

import Parser.Settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InfoFrame extends JFrame{
    public SettingsActionListener SAL;
    private JTextField MinTalentField;
    private JTextField MinPersonenField;
    private JTextField FERP;

  
	public InfoFrame(){					
		super("FFTools: Info");

		JPanel labelPanel = new JPanel();
		// Both panels are single-column grids filled in step, so each label or button on the left
		// lines up with the field or button on the same row on the right.
		labelPanel.setLayout(new GridLayout(0,1));
        JLabel VERSION = new JLabel("Version: ");labelPanel.add(VERSION);
		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(new GridLayout(0,1));
        JLabel DVersion = new JLabel(Settings.version);fieldPanel.add(DVersion);

        SAL = new SettingsActionListener(this);
        labelPanel.add(new JLabel("MinMilTalent: "));
        MinTalentField = new JTextField(""+Settings.MinMilTalent);fieldPanel.add(MinTalentField);
        labelPanel.add(new JLabel("MinMilPersonen: "));
        MinPersonenField = new JTextField(""+Settings.MinMilPersonen);fieldPanel.add(MinPersonenField);
        JButton b3 = new JButton("Exchange folder...");
            b3.setActionCommand("newFERP");
            b3.addActionListener(SAL);
        labelPanel.add(b3);
        FERP = new JTextField(Settings.FactionExchangeReportPath);fieldPanel.add(FERP);
        JButton b1 = new JButton("Accept");
            b1.setActionCommand("AcceptSettings");
            b1.addActionListener(SAL);
        labelPanel.add(b1);
        JButton b2 = new JButton("Cancel");
            b2.setActionCommand("CancelSettings");
            b2.addActionListener(SAL);
        fieldPanel.add(b2);

		fieldPanel.setPreferredSize(new Dimension(300,150));
		labelPanel.setPreferredSize(new Dimension(200,150));
						
		JPanel cP = new JPanel();
		cP.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		cP.setLayout(new BorderLayout());
		cP.add(labelPanel,BorderLayout.CENTER);
		cP.add(fieldPanel,BorderLayout.EAST);

		setContentPane(cP);
		pack();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true);
	}

    /**
     * All three commands are checked in turn, and each one matches only its own exact command
     * string.
     */
    public void action(ActionEvent e){
        String cmd = e.getActionCommand();
        if (cmd.equals("CancelSettings")){
            dispose();
        }
        if (cmd.equals("AcceptSettings")){
            // remember the new values
            String set = MinTalentField.getText();
            // new Long throws NumberFormatException on text that is not a whole number. If the
            // second field fails, MinMilTalent has already been changed.
            long wert = new Long(set).longValue();
            // Zero or a negative value keeps the old setting.
            if(wert > 0){ Settings.MinMilTalent = wert;}
            
            set = MinPersonenField.getText();
            wert = new Long(set).longValue();
            if(wert > 0 ){Settings.MinMilPersonen = wert;}
            // The path text is stored as typed, without checking it.
            Settings.FactionExchangeReportPath = FERP.getText();
            dispose();
        }
        if (cmd.equals("newFERP")){
            JFileChooser fc = new JFileChooser();
            // Only folders can be chosen. Cancelling the dialog leaves the field as it was.
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int returnVal = fc.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                String FileName =file.getAbsolutePath();
                if (file.isDirectory()){
                    FERP.setText(FileName);
                }
                else{
                    FERP.setText("no directory selected");
                }
            }
        }
    }
}
