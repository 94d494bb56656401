/*
 * Builds a window with three check boxes that mirror the scripter flags held in Settings. Accept
 * copies the box states back to Settings and closes the window, while Cancel closes it without
 * changes. Both buttons send their commands through a ScripterSettingsActionListener that calls
 * action.
 */
package Visual;

import Parser.Settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ScripterSettingsFrame extends JFrame{
    /**
     * The field initializer runs before the constructor body, so the listener already exists when
     * the buttons register it.
     */
    public ScripterSettingsActionListener SAL = new ScripterSettingsActionListener(this);
    private JCheckBox cb_set_water_gotos;
    private JCheckBox cb_set_land_gotos;
    private JCheckBox cb_set_transports;
    private JCheckBox cb_empty;
  
	public ScripterSettingsFrame(){	
		super("FFTools: scripter Settings");

		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new GridLayout(0,1));

        // Each box starts from the current Settings value, so reopening the window shows the last
        // accepted choices.
        cb_set_water_gotos = new JCheckBox("Water-GoTos");
        cb_set_water_gotos.setSelected( Settings.set_water_gotos );
        cb_set_land_gotos = new JCheckBox("Land-GoTos");
        cb_set_land_gotos.setSelected( Settings.set_land_gotos );
        cb_set_transports = new JCheckBox("Transports");
        cb_set_transports.setSelected( Settings.set_transports );

        JButton b1 = new JButton("Accept");
            b1.setActionCommand("AcceptSettings");
            b1.addActionListener(SAL);
        
        labelPanel.add(cb_set_water_gotos);
        labelPanel.add(cb_set_land_gotos);
        labelPanel.add(cb_set_transports);
        labelPanel.add(b1);

		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(new GridLayout(0,1));
        // The right column gets three boxes labelled "not used" so that Cancel sits on the same
        // row as Accept. Each new box replaces the previous one in cb_empty.
        cb_empty = new JCheckBox("not used");
        fieldPanel.add(cb_empty);
        cb_empty = new JCheckBox("not used");
        fieldPanel.add(cb_empty);
        cb_empty = new JCheckBox("not used");
        fieldPanel.add(cb_empty);
            JButton b2 = new JButton("Cancel");
            b2.setActionCommand("CancelSettings");
            b2.addActionListener(SAL);
		fieldPanel.add(b2);

		fieldPanel.setPreferredSize(new Dimension(250,250));
		labelPanel.setPreferredSize(new Dimension(250,250));
						
		JPanel cP = new JPanel();
		cP.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		cP.setLayout(new BorderLayout());
		cP.add(labelPanel,BorderLayout.CENTER);
		cP.add(fieldPanel,BorderLayout.EAST);

		setContentPane(cP);
		pack();
        setLocation(200,50);

		setVisible(true);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }// Constructor
    
    /**
     * Cancel and Accept both close the window, but only Accept writes the three flags back to
     * Settings.
     */
    public void action(ActionEvent e){
        String cmd = e.getActionCommand();
        if (cmd.equals("CancelSettings")){
            dispose();
        }
        if (cmd.equals("AcceptSettings")){
            // remember the new values
            Settings.set_water_gotos = cb_set_water_gotos.isSelected();
            Settings.set_land_gotos = cb_set_land_gotos.isSelected();
            Settings.set_transports = cb_set_transports.isSelected();
            dispose();
        }
    }
}// ScripterSettingsFrame
