/*
 * Forwards every action event to the ScripterSettingsFrame it was built with, whose action method
 * picks the work by action command.
 */
package Visual;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ScripterSettingsActionListener implements ActionListener{
	public ScripterSettingsFrame SF ;
    
	public ScripterSettingsActionListener(ScripterSettingsFrame giv){
        super();
		SF = giv;
	}
	public void actionPerformed(ActionEvent event) {
        SF.action(event);
    }
}
