/*
 * Shows the setup screen for a new arterial. Three combo boxes offer the intersection count (2 to
 * 6), the numbering direction and the through-lane count (1 to 5). Each box's listener stores its
 * current choice as a string in a shared map under a fixed key. The setSelectedIndex calls made
 * after each listener is attached seed that map with default values. OK reads the map, converts
 * the values, stores them in static fields of MultipleIntersections and calls its main. Back
 * returns to MultipleIntersectionLoad.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MultipleSetUp {
	
	public static void addComponentsToPane(final JFrame frame,
            Container pane)
    {
		// The listeners below capture this map, and it is the only place the selections are kept.
		// Its keys are "Intersections", "Direction" and "Through Lanes", and its values stay
		// strings until OK converts them.
		Map<String, String> comboBoxList = new TreeMap<String, String>();
		
		// setup theme
		Color colorGreen = new Color(0, 100, 0);
		Color colorBlue = new Color(0, 0, 150);
		// All three prompt labels share this bold font and the blue colour.
		Font font = new Font("Times New Roman",Font.BOLD,15);
		
		pane.setLayout(null);
        pane.setBackground(new Color(255,255,170));
        
        // add organizations
        ImageIcon image = new ImageIcon(MainForm.class.getResource("SHA_logo.gif"));
        JLabel label = new JLabel("Office of Traffic & Safety", image, JLabel.LEFT);
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setFont(new Font("Times New Roman", Font.PLAIN, 11));
        pane.add(label);
        label.setBounds(50, 10, 130, 100);
        label.setBorder(null);
        
        image = new ImageIcon(MainForm.class.getResource("maryland_flag_round.gif"));
        label = new JLabel("Univ. of Maryland", image, JLabel.LEFT);
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setFont(new Font("Times New Roman", Font.PLAIN, 11));
        pane.add(label);
        label.setBounds(190, 10, 130, 90);
        label.setBorder(null);
        
        // add label
        label = new JLabel("Critical Lane Volume");
        label.setFont(new Font("Arial Narrow",Font.BOLD,30));
        label.setForeground(colorGreen);
        pane.add(label);
        label.setBounds(50, 90, 250, 50);
        label.setBorder(null);
        
		// number of intersection. Modify here for more #.
        String[] comboBoxElements = new String[5];
        
        // Fills the array with "2" through "6": i=2 goes to index 0 and i=6 goes to index 4.
        // Raising the upper bound also requires enlarging the array, or the loop writes past its
        // end.
        for (int i = 2; i < 7; i++) {
            comboBoxElements[i - 2] = i + "";
        }

        // initialize label
        label = new JLabel("<html>Number of Intersections: </html>");
        pane.add(label);
        label.setBounds(20, 150, 220, 40);
        label.setForeground(colorBlue);
        label.setFont(font);

        // add dropbox
		JComboBox cb = new JComboBox(comboBoxElements);
        cb.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String newSelection  = (String)cb.getSelectedItem();
				
				// put replaces any earlier value, so the map always holds only the most recent
				// choice for each key.
				comboBoxList.put("Intersections", newSelection);
			}
		});
		// setSelectedIndex fires the listener attached just above, so the map starts with
		// "Intersections" set to "6". If this call came before the listener was added, the key
		// would stay unset until the user changed the box.
		cb.setSelectedIndex(4);
        pane.add(cb);
        // The combo boxes start at x=250, to the right of the 220-wide labels that begin at x=20.
        cb.setBounds(250, 160, 60, 20);
        
        // add label
        label = new JLabel("<html>Arterial Numbering Directions: </html>");
        pane.add(label);
        label.setBounds(20, 210, 220, 40);
        label.setForeground(colorBlue);
        label.setFont(font);
        
        // add dropbox
        String[] directionOptions = {"SB", "EB", "NB", "WB"};
		cb = new JComboBox(directionOptions);
        cb.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String newSelection  = (String)cb.getSelectedItem();
				
				comboBoxList.put("Direction", newSelection);
			}
		});

        // The setSelectedIndex(0) call below fires an action event even though index 0 is already
        // selected, which seeds "Direction" with "SB".
        pane.add(cb);
        cb.setBounds(250, 220, 60, 20);
        
        // initialize value
        cb.setSelectedIndex(0);
        
        // add label
        label = new JLabel("<html>Number of Through Lanes on Arterial: </html>");
        pane.add(label);
        label.setBounds(20, 270, 220, 40);
        label.setForeground(colorBlue);
        label.setFont(font);
        
        // add dropbox
        String[] throughLaneOptions = {"1", "2", "3", "4", "5"};
		cb = new JComboBox(throughLaneOptions);
        // This listener is attached before setSelectedIndex(1), so "Through Lanes" starts as "2".
        cb.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String newSelection  = (String)cb.getSelectedItem();
				
				comboBoxList.put("Through Lanes", newSelection);
			}
		});
		
		// initialize value
		cb.setSelectedIndex(1);
		
		pane.add(cb);
        cb.setBounds(250, 280, 60, 20);
        
        // add buttons
        JButton back = new JButton("Back");
        JButton ok = new JButton("OK");
        
        pane.add(back);
        pane.add(ok);
        // OK is placed left of Back. Both buttons are 100 pixels wide, with a 20-pixel gap between
        // x=160 and x=180.
        ok.setBounds(60, 340, 100, 40);
        back.setBounds(180, 340, 100, 40);
        
        // add credits
		image = new ImageIcon(MainForm.class.getResource("attap_logo.gif"));
		label = new JLabel(image);
		pane.add(label);
		label.setBounds(30, 380, 270, 90);
		label.setBorder(null);
        
		// handlers
		ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Disposing the frame does not stop this handler, and the map is still read after
                // the window is gone.
                frame.setVisible(false);
                frame.dispose();
                
                // initialize data
                MultipleIntersections.num = new Integer( comboBoxList.get("Intersections") );
                // Every value comes from the option arrays, so new Integer parses it, for example
                // "2" becomes 2. Only the seeding done above keeps get from returning null here.
                MultipleIntersections.throughLanes = new Integer( comboBoxList.get("Through Lanes") );
                String direction = comboBoxList.get("Direction");
                
                // True only for "EB" or "WB". With the default "SB" the value is false, and "NB"
                // also gives false.
                MultipleIntersections.isEastWest = (direction.equals("EB") || direction.equals("WB"));
                
                // The three static fields are assigned before this call.
                MultipleIntersections.main(null);
            }
        });
		
		// back
        back.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                frame.setVisible(false);
                frame.dispose();
                // Back returns to the screen for choosing between a new and a loaded arterial.
                MultipleIntersectionLoad.main(null);
            }
        });
    }
	private static void createAndShowGUI()
    {
        //Create and set up the window.
        JFrame frame = new JFrame("Critical Lane Volume");
        // Closing this window with the title-bar button ends the program rather than returning to
        // the previous screen.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Set up the content pane.
        addComponentsToPane(frame, frame.getContentPane());

        //Display the window.
        frame.setSize(350, 500);
        frame.setResizable(false);
        frame.setVisible(true);
    }

    /**
     * args is not read, which is why the other screens call this method with null.
     */
    public static void main(String[] args)
    {
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                createAndShowGUI();
            }
        });
    }
}
