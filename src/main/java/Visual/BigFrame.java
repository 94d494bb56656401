/*
 * Main window and program start: opens the log and loads settings before the menu is built, then
 * shows a menu bar whose items all report to one BigMenuActionListener.
 */
package Visual;

import Parser.Settings;

import javax.swing.JFrame;

public class BigFrame extends JFrame {

    public BigMenu BM;
    public BigMenuActionListener BMAL;
    
    public BigFrame()
    {
        super("FF Tools");
        
        // prepare basic tools
        Settings.openLog();
        Settings.loadSettings();
        
        
        BMAL = new BigMenuActionListener(this);
        BM = new BigMenu(BMAL);
        this.setJMenuBar(BM);
        setVisible(true);
        setSize(800,600);
        
    }
    
    
    public static void main(String[] args)
    {
        new BigFrame();
    }
    
    public void reDoBigMenu()
    {
        BM.newMenu();
    }
    
}
