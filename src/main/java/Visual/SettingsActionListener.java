package Visual;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every event to the InfoFrame, which dispatches on the command string.
 */
public class SettingsActionListener implements ActionListener{
	public InfoFrame IF;

	public SettingsActionListener(InfoFrame giv){
		super();
		IF = giv;
	}
	public void actionPerformed(ActionEvent event) {
		IF.action(event);
	}
}
