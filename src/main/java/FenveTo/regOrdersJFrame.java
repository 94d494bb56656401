/*
 * Shows a window, titled with the given region, with two groups of options, one for each line of
 * units: a check box for the whole line and, indented below it, a check box and a text field for a
 * minimum level. The controls are held in fields and have no listeners, so this code only keeps
 * their states. The window appears as soon as construction ends.
 */
package FenveTo;

import DataTypes.Region;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class regOrdersJFrame extends JFrame {

    JCheckBox JCheckBox_fstRow = new JCheckBox("all units 1st line");
    JCheckBox JCheckBox_fstRowTalents = new JCheckBox("only units with min level:");
    JCheckBox JCheckBox_sndRow = new JCheckBox("all units 2nd line");
    JCheckBox JCheckBox_sndRowTalents = new JCheckBox("only units with min level:");

    JCheckBox JCheckBox_allKaptns;
    JCheckBox JCheckBox_specOrders;
    JCheckBox JCheckBox_allFactions;

    JTextField JTextField_fstRowTalents = new JTextField();
    JTextField JTextField_sndRowTalents = new JTextField();
    
    public regOrdersJFrame(Region actRegion)
    {
      super("FFTools: FenveTo " + actRegion.toString());
      setLocation(20,10);
      setSize(1000, 600);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // An empty 10 px label leads each sub-panel, which indents the level check box and its field
      // under their line's check box.
      JLabel JL1 = new JLabel("");
      JL1.setPreferredSize(new Dimension(10,20));
      JTextField_fstRowTalents.setPreferredSize(new Dimension(30,20));
      JTextField_sndRowTalents.setPreferredSize(new Dimension(30,20));

      JPanel JP1_sub1 = new JPanel();
      JP1_sub1.add(JL1);
      JP1_sub1.add(JCheckBox_fstRowTalents);
      JP1_sub1.add(JTextField_fstRowTalents);
      JLabel JL2 = new JLabel("");
      JL2.setPreferredSize(new Dimension(10,20));
      JPanel JP1_sub2 = new JPanel();
      JP1_sub2.add(JL2);
      JP1_sub2.add(JCheckBox_sndRowTalents);
      JP1_sub2.add(JTextField_sndRowTalents);
      JPanel JP1 = new JPanel();
      JP1.setLayout(new BoxLayout(JP1,BoxLayout.Y_AXIS));
      JP1.setAlignmentX(Component.LEFT_ALIGNMENT);
      // BoxLayout lines children up by their alignmentX, so every child of JP1 is set to
      // LEFT_ALIGNMENT; mixed values would shift the rows against each other.
      JCheckBox_fstRow.setAlignmentX(Component.LEFT_ALIGNMENT);
      JP1_sub1.setAlignmentX(Component.LEFT_ALIGNMENT);
      JP1_sub2.setAlignmentX(Component.LEFT_ALIGNMENT);
      JCheckBox_sndRow.setAlignmentX(Component.LEFT_ALIGNMENT);
      JP1.add(JCheckBox_fstRow);
      JP1.add(JP1_sub1);
      JP1.add(JCheckBox_sndRow);
      JP1.add(JP1_sub2);
      
      JPanel JPF = new JPanel();
      JPF.setLayout(new BoxLayout(JPF,BoxLayout.Y_AXIS));
      JPF.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
      JPF.add(JP1);
      
      setContentPane(JPF);
      // pack resizes the frame to the preferred sizes of the stacked rows, which replaces the 1000
      // by 600 size set earlier.
      pack();
      setVisible(true);
    }
    
    
}
