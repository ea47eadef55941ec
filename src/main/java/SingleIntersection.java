/*
 * Runs the Swing window for one signalized intersection's critical lane volume analysis, either
 * alone or as one page under MultipleIntersections. Every input widget is registered in
 * string-keyed dictionaries, and layout, undo snapshots, save and load, clear, clone and
 * calculation all reach the widgets only through those keys, so the keys must match across
 * methods. Calculate snapshots the inputs into the undo history, then calculate() turns volumes
 * and lane images into Wrap2Integers, adds PCE-weighted lefts, folds shared lanes with
 * MaxSharedLaneCalculator, fills table rows through calculateAux and derives total, LOS and V/C.
 * createAndShowGUI must run first, since it creates the dictionaries, listener and frames that the
 * layout methods fill.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Construct through main or createSingleIntersection: the widget fields stay null until
 * createAndShowGUI builds them. Each instance owns its own frames, dictionaries and history, and
 * all instances share the static navigation bar.
 */
public class SingleIntersection{
	//intersection type
	JComboBox typeComboBox;

	//Results
	JLabel amLabelOfResults, pmLabelOfResults;
	/**
	 * Stays null when the window runs alone from main; a non-null value makes Back refresh every
	 * intersection's tooltip and table row.
	 */
	JButton circle = null;//button on Navigation bar corresponding to this intersection.

	//Center Panel left side.
	JLabel sum_WAM, sum_WPM, sum_EAM, sum_EPM, sum_SAM, sum_SPM, sum_NAM, sum_NPM;

	//Center Panel top.
	JTextField nroad, sroad, eroad, wroad;

	//Center Panel center.
	JTextField[] pmFields, amFields;

	/**
	 * The factors frame is hidden rather than closed, so its fields keep their values between
	 * uses.
	 */
	JFrame frame,framePCE_LOS_LUF;//actual Frame, and the Factors & Criteria Frame.
	/**
	 * Both tables have six rows: 0 NB, 1 SB, 2 WB, 3 EB, then rows 4 and 5 for the total, LOS and
	 * V/C cells written by calculate.
	 */
	JTable tableAM, tablePM;
	/**
	 * One chooser serves Load, Save As, Print, Output and the queue window's Output, so each
	 * dialog opens in the directory the previous one used.
	 */
	JFileChooser fileChooser;
	/**
	 * All use null layouts and are positioned in addComponentsToPane; rightPanel is placed in the
	 * factors frame, not in frame.
	 */
	JPanel leftPanel, centerPanel, rightPanel, topPanel, bottomPanel, phaseSplitPanel;
	/**
	 * When checked, both directions of the pair count as critical and their opposing lefts drop
	 * out of the CLV.
	 */
	JCheckBox split_NB_SB, split_EB_WB;
	/**
	 * The key strings double as textFieldDictionary keys that getLaneUseFactor, getLOS and getPCE
	 * look up; Clear and the Default buttons read the values back from these maps.
	 */
	TreeMap<String, String> LUF_map, LOS_map, PCE_map;//for the F&C panel. these maps are modifiable from it.
	/**
	 * Holds every text field: volumes such as wal, road names, header fields, percent fields keyed
	 * by radio panel name, and factor fields keyed by their map key.
	 */
	TreeMap<String,JTextField> textFieldDictionary;
	/**
	 * Holds the movement image buttons (such as wl and w_t_), the command buttons keyed by their
	 * text, and the three factor Default buttons keyed by panel title.
	 */
	TreeMap<String, JButton> buttonDictionary;
	/**
	 * Keys are a radio panel name plus 1, 2 or 3 for the percent, free right and overlap options.
	 */
	TreeMap<String, JRadioButton> radioButtonDictionary;
	/**
	 * Saved with each newline written as #####, which the parser turns back into newlines.
	 */
	JTextArea comments, commentsTable;

	/**
	 * Created before the layout so every command button can be wired to it.
	 */
	SingleIntersectionActionListener myListener;
	/**
	 * May be null, so every use checks first; when present, calculate writes LOS and V/C into the
	 * peak fields, save writes all three and load restores only the peak fields.
	 */
	JTextField amPeakText = null, pmPeakText = null, distanceToNextIntersection = null;

	/**
	 * Example: a total of 980 gives 980/1600 = 0.6125, shown as 0.61; trailing zeros are dropped,
	 * so 800 shows 0.5.
	 */
	static DecimalFormat twoDForm = new DecimalFormat("#.##"); //for the VC verbage. #.##
	/**
	 * Shared by all intersections; the navigation click handler moves it into whichever frame it
	 * shows.
	 */
	static JPanel navigationBar;
	/**
	 * Rebuilt on each addNavigationBarToPane call; used to clear every other button's border when
	 * one is clicked.
	 */
	static ArrayList<JButton> navigationBarButtons=null;
	/**
	 * Set by addNavigationBarToPane; every navigation click calls it on each intersection to
	 * refresh that intersection's tooltip.
	 */
	IntersectionActionListener listenerForHighlights;

	//Undo/redo history of the states of this intersection.
	ArrayOfStates history;

	/**
	 * Bounded undo list with a cursor: pos points at the current snapshot, entries after pos are
	 * redo states, and adding a new state drops them.
	 */
	class ArrayOfStates{
		ArrayList<SingleIntersectionState> historyOfStates;
		/**
		 * size is the capacity, not the count; pos is 0 both when the list is empty and when it is
		 * at the first entry.
		 */
		int size, pos;

		ArrayOfStates(int size){
			this.size=size;
			pos=0;
			historyOfStates = new ArrayList<SingleIntersectionState>();
		}

		/**
		 * Example with capacity 3 holding A,B,C at pos 2: adding D drops A, pos goes to 1 then 2,
		 * giving B,C,D. With A,B,C at pos 0, adding D removes B and C first, then inserts at 1,
		 * giving A,D.
		 */
		void add(SingleIntersectionState s){
			//full list
			if(historyOfStates.size() == size && pos == size-1){
				historyOfStates.remove(0);
				pos--;
			}
			//something in between
			else if(pos < historyOfStates.size()-1){
				while(historyOfStates.size()-1 != pos)//pos has to be at the end
					historyOfStates.remove(pos+1);
			}
			// The first state goes to index 0; otherwise the cursor steps to the slot just past
			// the current state.
			if(historyOfStates.isEmpty())pos = 0;
			else pos++;
			historyOfStates.add(pos, s);
		}

		/**
		 * Restores the previous snapshot into the widgets, then calls calculate directly rather
		 * than the Calculate command, so the tables match and no new snapshot is pushed; does
		 * nothing when empty or at the first entry.
		 */
		void UNDO(){
			if(historyOfStates.isEmpty() || pos <= 0)return;
			pos--;
			get().RestoreValuesOfIntersection();
			calculate();
		}

		void REDO(){
			// Stops when no later snapshot exists.
			if(pos+1 >= size || pos + 1 >= historyOfStates.size())return;
			pos++;
			get().RestoreValuesOfIntersection();
			calculate();
		}

		/**
		 * Throws on an empty list; UNDO and REDO call it only after their guards.
		 */
		SingleIntersectionState get(){
			return historyOfStates.get(pos);
		}
		/**
		 * The returned text holds only pos and size; each stored state goes to standard output,
		 * headed by the current pos.
		 */
		public String toString(){
			String result  = "";
			result+= "pos->[" + pos + "]\n";
			result+= "size->[" + size + "]\n";
			for(int i = 0; i< historyOfStates.size(); i++)
				System.out.println(pos+"\n"+historyOfStates.get(i)+"\n\n");
			return result;
		}
	}

	//Whenever we call calculate(), an object of this class representing that state
	//of the current intersection is stored in the ArrayOfStates(history).
	class SingleIntersectionState{
		/**
		 * Text of the 24 volume fields, keyed like eal or wpt.
		 */
		TreeMap<String, String> textFieldDictionary = new TreeMap<String,String>();
		/**
		 * Icons of the 12 movement buttons plus the four x_t_ buttons, kept by reference and set
		 * back as they are.
		 */
		TreeMap<String, Icon> buttonDictionary = new TreeMap<String, Icon>();

		/**
		 * Looks up every expected key without a check, so it must run after
		 * addComponentsToCenterPanel has registered all volume fields and image buttons; a missing
		 * key throws a NullPointerException.
		 */
		public SingleIntersectionState(TreeMap<String, JTextField> txtDictionary, TreeMap<String, JButton> buttonDictionary) {
			String[] direc = {"e","w","n","s"};
			String[] amPm = {"a","p"};
			String[] ltr = {"l","t","r"};
			for(int i = 0; i < direc.length; i++){
				for(int j = 0; j< ltr.length; j++){
					for(int k = 0; k < amPm.length; k++){
						// Key order is direction, period, movement, e.g. e + a + l gives eal.
						String key = direc[i] + amPm[k] + ltr[j];
						textFieldDictionary.put(key, txtDictionary.get(key).getText());
					}
					// Button keys have no period letter, e.g. el, since one image serves both AM
					// and PM.
					String key = direc[i] + ltr[j];
					this.buttonDictionary.put(key, buttonDictionary.get(key).getIcon());
					// Only the through pass also captures the direction's x_t_ button, so each is
					// stored once.
					if(ltr[j].equals("t")){
						key = direc[i] + "_"+ ltr[j] + "_";
						this.buttonDictionary.put(key, buttonDictionary.get(key).getIcon());
					}
				}
			}
		}

		/**
		 * Only the captured keys are written back; header fields, factor fields, radio buttons and
		 * split boxes keep their current values.
		 */
		public void RestoreValuesOfIntersection(){
			for(String key : textFieldDictionary.keySet())
				SingleIntersection.this.textFieldDictionary.get(key).setText(textFieldDictionary.get(key));

			for(String key : buttonDictionary.keySet()){
				Icon icon = buttonDictionary.get(key);
				SingleIntersection.this.buttonDictionary.get(key).setIcon(icon);
			}
		}

		/**
		 * Lists each key with the stored text followed by the field's current text, for comparing
		 * a snapshot with the screen.
		 */
		@Override
		public String toString(){
			String result = "";
			for(String key : textFieldDictionary.keySet()){
					result += (key + "->" + textFieldDictionary.get(key) + "," + SingleIntersection.this.textFieldDictionary.get(key).getText())+"\n";
			}
			return result;
		}
	}

	/**
	 * Dispatches on the action command, which for these buttons is their text, so renaming Exit to
	 * Back in createSingleIntersection routes that button to the Back branch.
	 */
	class SingleIntersectionActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();

			// The snapshot is taken before calculating, so it records the inputs the results come
			// from, and UNDO restores the inputs of the previous Calculate.
			if(command.equals("Calculate")){
				SingleIntersectionState curr = new SingleIntersectionState(textFieldDictionary, buttonDictionary);
				history.add(curr);
				calculate();
			}

			else if(command.equals("Clear")){
				// Header fields are kept. Percent fields go back to 100, road names to the texts
				// they start with, Factors & Criteria fields to their map defaults, and every other
				// field to 0.
				for(String key : textFieldDictionary.keySet()){
					// Header keys are skipped; percent fields and road names are tested before the
					// map lookups so their own values win.
					if(key.equals("Analyst")||key.equals("Department")||key.equals("Intersection")||key.equals("Location")||key.equals("Year"))
						continue;
					if(key.equals("top-left")||key.equals("top-right")||key.equals("bottom-left")||key.equals("bottom-right"))
						textFieldDictionary.get(key).setText("100");
					else if(key.equals("nroad")){
						textFieldDictionary.get(key).setText("Southbound Road");
                    }else if(key.equals("sroad")){
                    	textFieldDictionary.get(key).setText("Northbound Road");
                    }else if(key.equals("wroad")){
                    	textFieldDictionary.get(key).setText("Eastbound Road");
                    }else if(key.equals("eroad")){
                    	textFieldDictionary.get(key).setText("Westbound Road");
                    }else if(LUF_map.containsKey(key))
                    	textFieldDictionary.get(key).setText(LUF_map.get(key));
                    else if(LOS_map.containsKey(key))
                    	textFieldDictionary.get(key).setText(LOS_map.get(key));
                    else if(PCE_map.containsKey(key))
                    	textFieldDictionary.get(key).setText(PCE_map.get(key));
                    else
						textFieldDictionary.get(key).setText("0");
				}

				// Unsplit pairs are the starting state, so both directions compete for the
				// critical movement again.
				split_EB_WB.setSelected(false);
				split_NB_SB.setSelected(false);

				// Reselects the percent option in each of the four radio panels; the ButtonGroup
				// deselects the other two.
				radioButtonDictionary.get("top-right1").setSelected(true);
				radioButtonDictionary.get("bottom-right1").setSelected(true);
				radioButtonDictionary.get("top-left1").setSelected(true);
				radioButtonDictionary.get("bottom-left1").setSelected(true);

				// Only the twelve movement buttons are reset; the four x_t_ buttons keep their
				// images.
				String strArr[] = {"et", "er", "el", "wt", "wr", "wl", "nt", "nr", "nl", "st", "sr", "sl"};

                for(int i = 0; i < strArr.length; i++){
                	// Reads the image list from the button's first listener, the one
                	// addImageToCenterPanel installs; entry 1 is the file the button started with,
                	// e.g. el1.gif for wl.
                	String imagePath = ((SingleIntersection.ImageButtonListener)buttonDictionary.get(strArr[i]).getActionListeners()[0]).imageList[1];//[1] give the second image.
	                ImageIcon icon = new ImageIcon(imagePath);
	                buttonDictionary.get(strArr[i]).setIcon(icon);
                }
			}

			else if(command.equals("Load")){
				// On cancel nothing happens; on approve the file is parsed straight into the
				// current widgets.
				int returnValue = fileChooser.showOpenDialog(frame);
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					String filename = fileChooser.getSelectedFile().toString();
					BufferedReader br;
					try {
						br = new BufferedReader(new FileReader(filename));
						// parser handles its own read and format errors, so these catches cover
						// opening and closing the file.
						parser(filename,br);
						br.close();
					} catch (FileNotFoundException e1) {
						JOptionPane.showMessageDialog(frame, "File "+filename+ " does not exist.");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

			}else if(command.equals("Save As")){
				// Writes the text from getContentsOfObject to the chosen path as given, replacing
				// any existing file; any failure is shown in a dialog.
				int returnValue = fileChooser.showSaveDialog(frame);
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					try{
						String filename = fileChooser.getSelectedFile().toString();
						FileWriter fstream = new FileWriter(filename);
						// try-with-resources closes the writer, which flushes the buffered text to
						// the file.
						try (BufferedWriter out = new BufferedWriter(fstream)) {
							out.write(getContentsOfObject());
						}
					}catch (Exception excep){//Catch exception if any
					  JOptionPane.showMessageDialog(frame, "Error: " + excep.getMessage());
					}
				}
			}else if (command.equals("Print")){
				   // The chosen name always gets .jpg appended, e.g. plan.jpg becomes
				   // plan.jpg.jpg.
				   int returnValue = fileChooser.showSaveDialog(frame);
				   if (returnValue == JFileChooser.APPROVE_OPTION) { // User has entered a PRINT or JPEG file name'
					   // paintAll draws the frame and all its children into the off-screen image
					   // at the frame's current size.
					   BufferedImage myImage = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
					   frame.paintAll(myImage.createGraphics());
					   try {
							ImageIO.write( myImage, "jpg", new File(fileChooser.getSelectedFile().toString() + ".jpg" ) );
							String s = fileChooser.getSelectedFile().toString();
							// The same path with .jpg is passed on, so the printed file is the one
							// just written.
							PrintImage.printImage(s + ".jpg"); // Print the JPEG image
					   		} catch (Exception exception)
							{
								exception.printStackTrace();
							}
				   }

			}else if (command.equals("Undo")){
				// Undo and Redo move only between snapshots taken by Calculate; edits made since
				// the last Calculate are overwritten without being saved.
				history.UNDO();
			}else if (command.equals("Redo")){
				history.REDO();
			}
			else if (command.equals("Output")){
			   // Same JPEG capture as Print, without printing.
			   int returnValue = fileChooser.showSaveDialog(frame);
			   if (returnValue == JFileChooser.APPROVE_OPTION) {  // User has entered a JPEG file name'
				   BufferedImage myImage = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
				   frame.paintAll(myImage.createGraphics());
				   try {
						ImageIO.write( myImage, "jpg", new File(fileChooser.getSelectedFile().toString() + ".jpg" ) );
				   		} catch (IOException exception){
							exception.printStackTrace();
						}
			   	}
			}
			else if(command.equals("Queue")){
				// Builds a new window each time Queue is pressed; its own calculate button reads
				// the main result tables, so those tables need a prior Calculate for nonzero
				// results.
				Color color = new Color(0,0,150);
				Font font = new Font("Verdana",Font.BOLD,13);
				JFrame queueFrame = new JFrame("Queue Analysis");
				queueFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				queueFrame.setSize(350, 350);
				queueFrame.setResizable(false);
				queueFrame.setVisible(true);
				Container queueContainer = queueFrame.getContentPane();
				queueContainer.setLayout(null);
				queueContainer.setBackground(new Color(255, 255, 170));
				// Labels share x = 20 and the y values in labelY; entries 3 to 6 also position the
				// four result labels beside them.
				String[] labelNames = {"Num of Phases", "Cycle of Length", "Queue Length:", "Northbound", "Southbound", "Eastbound", "Westbound"};
				int[] labelX = {20, 20, 20, 20, 20,20,20};
				int[] labelY = {10, 40, 130, 165,200,235,270};
				Color[] colors = {color, color, color, Color.BLUE, Color.BLUE, Color.BLUE, Color.BLUE};
				for (int i = 0; i < labelNames.length; i++){
					JLabel queueLabel = new JLabel(labelNames[i]);
					queueContainer.add(queueLabel);
					queueLabel.setBounds(labelX[i], labelY[i], 130, 20);
					queueLabel.setFont(font);
					queueLabel.setForeground(colors[i]);
				}
				// Index 0, 1 or 2 becomes 2, 3 or 4 stages in the queue formula.
				String[] strArray = {"2 phase", "3-5 phase", "6-8 phase"};
				JComboBox comboBox = new JComboBox(strArray);
				queueContainer.add(comboBox);
				comboBox.setBounds(160, 10, 130, 25);
				// Cycle length, parsed as an integer; text that fails to parse counts as 0 and
				// gives 0 ft.
				JTextField queueField = new JTextField(6);
				queueContainer.add(queueField);
				queueField.setBounds(160,40, 80,25);
				JButton queueButton = new JButton("Exit");
				queueContainer.add(queueButton);
				queueButton.setBounds(210, 270, 100, 30);
				queueButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent event){
						queueFrame.setVisible(false);
						queueFrame.dispose();
					}
				});
				queueButton = new JButton("Output");
				queueContainer.add(queueButton);
				queueButton.setBounds(210, 230, 100, 30);
				queueButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent event){
						int returnValue = fileChooser.showSaveDialog(queueFrame);
						if (returnValue == JFileChooser.APPROVE_OPTION) {  // User has entered a JPEG file name'
							   BufferedImage myImage = new BufferedImage(queueFrame.getWidth(), queueFrame.getHeight(), BufferedImage.TYPE_INT_RGB);
							   queueFrame.paintAll(myImage.createGraphics());
							   try {
									ImageIO.write( myImage, "jpg", new File(fileChooser.getSelectedFile().toString() + ".jpg" ) );
							   		}
							   catch (IOException exception)
							   {
									exception.printStackTrace();
								}

						   }
					}
				});
				queueButton = new JButton("Calculate Queue Length");
				queueContainer.add(queueButton);
				queueButton.setBounds(20, 85, 200, 30);
				//queue lengths beside the Northbound, Southbound, Eastbound and Westbound labels.
				JLabel[] queueLengths = new JLabel[4];
				// queueLengths[i] sits beside label i+3, so the order is NB, SB, EB, WB.
				for (int i = 0; i < queueLengths.length; i++){
					queueLengths[i] = new JLabel("");
					queueContainer.add(queueLengths[i]);
					queueLengths[i].setBounds(125, labelY[i+3], 85, 20);
					queueLengths[i].setFont(font);
				}
				queueButton.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent event){
						// The vehicles that arrive in one lane while the movement waits on red, at
						// 25 ft each. The phase choice reads as 2, 3 or 4 signal stages, so red
						// is (stages-1)/stages of the cycle.
						int stages = comboBox.getSelectedIndex() + 2;
						int cycle = parseAnInteger(queueField.getText());
						// Table rows are NB 0, SB 1, WB 2, EB 3, so EB and WB are swapped to
						// follow the label order.
						int[] rows = {0, 1, 3, 2};//table rows of NB, SB, EB, WB.
						for (int i = 0; i < rows.length; i++){
							// Uses the larger of the AM and PM values in column 3, the same lane
							// volume that feeds the CLV.
							double laneVolume = Math.max(parseADouble(tableAM.getValueAt(rows[i], 3).toString()), parseADouble(tablePM.getValueAt(rows[i], 3).toString()));
							// Example: lane volume 600, cycle 90, 2 stages gives
							// 600*90*1*25/(2*3600) = 187.5, truncated to 187 ft; with 4 stages the
							// red share becomes 3/4 and the result 281 ft.
							queueLengths[i].setText((int)(laneVolume * cycle * (stages - 1) * 25 / (stages * 3600.0)) + " ft");
						}
					}
				});
			}//end of QUEUE.
			else if(command.equals("Factors And Criteria"))
				framePCE_LOS_LUF.setVisible(true);
			else if(command.equals("Exit")){
				// Reachable only in the standalone window, since createSingleIntersection renames
				// this button to Back.
				framePCE_LOS_LUF.setVisible(false);
				framePCE_LOS_LUF.dispose();
				frame.setVisible(false);
				frame.dispose();
			}
			else if(command.equals("Back")){
				// Hides rather than disposes, so the intersection keeps its inputs and can be
				// shown again from the navigation bar.
				framePCE_LOS_LUF.setVisible(false);
				frame.setVisible(false);

				// Refreshes every intersection, not only this one, using list position as the
				// table row.
				if(circle != null){
					int i = 0;
					// Row i of MultipleIntersections.table must match position i in
					// singleIntersections; column 1 gets the Intersection field and column 2 the
					// type.
					for(SingleIntersection s: MultipleIntersections.singleIntersections){
						s.circle.getAction().putValue("ShortDescription", s.textFieldDictionary.get("Intersection").getText());
						MultipleIntersections.table.setValueAt(s.textFieldDictionary.get("Intersection").getText(),i,1);
						MultipleIntersections.table.setValueAt(s.typeComboBox.getSelectedItem(),i,2);
						i++;
					}
				}
			}
			else if(command.equals("Clone Geometry for All")){
				// Keys left per intersection: the header fields and the road names.
				ArrayList<String> keyList = new ArrayList<String>();
				String[] keys = {"Analyst", "Department", "Intersection", "Location", "Year", "nroad", "wroad", "eroad", "sroad"};
				for(int i = 0; i < keys.length ; i++)
					keyList.add(keys[i]);

				// Copies every other text field, which includes the volumes, percent fields and
				// factor fields as well as the lane layout, into each other intersection.
				for(SingleIntersection intersection : MultipleIntersections.singleIntersections){
					// equals is not overridden in this class, so this skips only the source object
					// itself.
					if(intersection.equals(SingleIntersection.this))
						continue;

					for(String key : textFieldDictionary.keySet()){
						if(!keyList.contains(key))
							intersection.textFieldDictionary.get(key).setText(textFieldDictionary.get(key).getText());
					}

					intersection.split_EB_WB.setSelected(split_EB_WB.isSelected());
					intersection.split_NB_SB.setSelected(split_NB_SB.isSelected());

					// Radio keys are the same in every intersection, so each can be looked up
					// directly.
					for(String key : radioButtonDictionary.keySet())
						intersection.radioButtonDictionary.get(key).setSelected(radioButtonDictionary.get(key).isSelected());

					// The four x_t_ buttons are not copied.
					String strArr[] = {"et", "er", "el", "wt", "wr", "wl", "nt", "nr", "nl", "st", "sr", "sl"};

	                for(int i = 0; i < strArr.length; i++){
		                Icon icon = buttonDictionary.get(strArr[i]).getIcon();
		                intersection.buttonDictionary.get(strArr[i]).setIcon(icon);
	                }
				}
			}
		}
	}

	/**
	 * Reads text written by getContentsOfObject: blocks of key -> [value] lines for text fields,
	 * radio buttons and movement icons, each ended by a blank line, then loose single values.
	 * Values go straight into the widgets, so a failure partway leaves the earlier ones applied.
	 */
	public void parser(String filename, BufferedReader br){
		try {
			String sCurrentLine;

			//get rid of empty lines.
			while ( (sCurrentLine = br.readLine())!=null && sCurrentLine.trim().isEmpty()){
			}

			String key,value;
			//Get all elements of textFieldDictionary
			do{
				// Text field keys can have leading or inner spaces, such as ' <=199', so only the
				// one space before -> is cut instead of trimming.
				key = sCurrentLine.substring(0, sCurrentLine.indexOf("->")-1);
				// The value runs from the first [ to the character before the last, so each line
				// must end with ].
				value = sCurrentLine.substring(sCurrentLine.indexOf("[")+1,sCurrentLine.length()-1);
				// An unknown key gives a null lookup and an exception, which ends in the
				// incompatible-format message.
				textFieldDictionary.get(key).setText(value);
			}while( (sCurrentLine = br.readLine()) != null && !sCurrentLine.trim().isEmpty());

			//get rid of empty lines.
			while ( (sCurrentLine = br.readLine())!=null && sCurrentLine.trim().isEmpty()){
			}

			//Get all elements of radioButtonDictionary
			do{
				// Radio and button keys have no spaces, so trimming is enough here.
				key = sCurrentLine.substring(0, sCurrentLine.indexOf("->")).trim();
				value = sCurrentLine.substring(sCurrentLine.indexOf("[")+1,sCurrentLine.length()-1);
				radioButtonDictionary.get(key).setSelected(value.equals("true"));
			}while( (sCurrentLine = br.readLine()) != null && !sCurrentLine.trim().isEmpty());

			//get rid of empty lines.
			while ( (sCurrentLine = br.readLine())!=null && sCurrentLine.trim().isEmpty()){
			}

			//Get all elements of buttonDictionary
			do{
				key = sCurrentLine.substring(0, sCurrentLine.indexOf("->")).trim();
				value = sCurrentLine.substring(sCurrentLine.indexOf("[")+1,sCurrentLine.length()-1);
				// The saved value is the icon description, the bare image file name, so new
				// ImageIcon(value) keeps a name that Wrap2Integers can match.
				buttonDictionary.get(key).setIcon(new ImageIcon(value));
			}while( (sCurrentLine = br.readLine()) != null && !sCurrentLine.trim().isEmpty());

			//remaining single values, skipping empty lines.
			while ( (sCurrentLine = br.readLine())!=null ){
				if(sCurrentLine.trim().isEmpty()){
					continue;
				}
				key = sCurrentLine.substring(0, sCurrentLine.indexOf("->")).trim();
				value = sCurrentLine.substring(sCurrentLine.indexOf("[")+1,sCurrentLine.length()-1);
				// ##### stands for a newline, as written by getContentsOfObject.
				if(key.equals("comments"))
					comments.setText(value.replace("#####", "\n"));
				else if(key.equals("commentsTable"))
					commentsTable.setText(value.replace("#####", "\n"));
				else if(key.equals("amPeakText") && amPeakText!=null)
					amPeakText.setText(value);
				else if(key.equals("pmPeakText") && pmPeakText!=null)
					pmPeakText.setText(value);
				else if(key.equals("split_NB_SB"))
					split_NB_SB.setSelected(value.equals("true"));
				else if(key.equals("split_EB_WB")){
					split_EB_WB.setSelected(value.equals("true"));
					// split_EB_WB is the last value written, so reading stops after it.
					break;
				}
			}

		} catch (IOException excep) {
			excep.printStackTrace();
		}
        catch(Exception excep){
            // Reached by any other exception, such as a line without -> or an unknown key; widgets
            // already set keep their new values.
            JOptionPane.showMessageDialog(frame, "File "+filename+ " has incompatible format.");
        }
    }


//************************GEARBOX FUNCTIONS***************************************************************************************************

	//class to merge the lane count and volume into one variable for easy access
	class Wrap2Integers{
		/**
		 * Lane count decoded from the image name: the index in the image list, or 1-4 for the
		 * shared images ending in 6-9; stays null if the name matches neither.
		 */
		Integer lanes;
		/**
		 * Volume, later raised by PCE left turns or replaced by the shared-lane maximum in
		 * calculate.
		 */
		Integer value;
		/**
		 * Only ever set to the literal l, r or t or copied from another instance, so the ==
		 * comparisons in getLaneUseFactor match.
		 */
		String direction = "";
		/**
		 * Path prefix for makeImageList; empty, so the names are bare file names.
		 */
		final static String src = "";
		/**
		 * A target containing any of these is shared; there is no t7 to t9, so only a single-lane
		 * through can be shared.
		 */
		final String[] sharedLaneList ={"t6","l6","l7","l8","l9","r6","r7","r8","r9"};
		//holds the types of shared lanes. It is hardcoded. Initialze these simalarly(symmetrically) to the getLUF function;
		boolean isShared = false;

		/**
		 * Copy used to build alternative cases, so MaxSharedLaneCalculator can change lanes and
		 * isShared without touching the entries in calculate's map.
		 */
		Wrap2Integers(Wrap2Integers i){
			this.lanes = i.lanes;
			this.value = i.value;
			this.isShared = i.isShared;
			this.direction = i.direction;
		}

		//For shared lane, using the second String, gives the number of lanes.
		//using the first String, it determines if it is shared.
		Wrap2Integers(String target,String toAppend, Integer value){
			this.value = value;
			// Safe to test letters this way because no direction letter is l, r or t.
			if(toAppend.contains("l")) this.direction = "l";
			else if(toAppend.contains("r")) this.direction = "r";
			else this.direction = "t";

			// Button wl shows images named el*, so the direction letter is swapped back to rebuild
			// the list the icon came from; e.g. wl becomes el and nr becomes sr.
			String str= "";
			if(toAppend.contains("w")) str = toAppend.replace("w", "e");
			else if(toAppend.contains("e")) str = toAppend.replace("e", "w");
			else if(toAppend.contains("n")) str = toAppend.replace("n", "s");
			else if(toAppend.contains("s")) str = toAppend.replace("s", "n");

			// For a left or right this lists 0-4 then 6-9; for a through, 0-6.
			String arr[] =  makeImageList(src, str);
			// Shared images set lanes themselves and skip the index search.
			isShared = isSharedLane(target);
			if(isShared)return;

			// Example: el3.gif is at index 3, so 3 lanes; el6.gif never gets here, being shared
			// with 1 lane.
			for(int i = 0; i < arr.length; i++)
				if(arr[i].equals(target))lanes = new Integer(i);

		}

		/**
		 * True for a single shared lane, the images ending in 6; calculate uses it to decide where
		 * PCE-weighted lefts are added.
		 */
		boolean isPCE(){
			if(isShared && lanes == 1)return true;
			return false;
		}

		/**
		 * Sets lanes as a side effect: digit 6 means 1 lane, up to 9 meaning 4.
		 */
		boolean isSharedLane(String target){
			for(int i = 0; i < sharedLaneList.length; i++){
				if(target.contains(sharedLaneList[i])){
					if(target.contains("6"))lanes = new Integer(1);
					else if(target.contains("7"))lanes = new Integer(2);
					else if(target.contains("8"))lanes = new Integer(3);
					else if(target.contains("9"))lanes = new Integer(4);
					return true;
				}
			}
			return false;
		}

		/**
		 * Reads the factor for this movement's lane count from the factor fields; a field that
		 * fails to parse gives 0, which zeroes the lane volume.
		 */
		public double getLaneUseFactor(){
			Double d=null;
			// Zero lanes means no movement, so the volume counts as 0 whatever was typed.
			if(lanes == 0)
				return 0;
			//dLane, TplLane
			if(lanes == 2 && direction=="l"){
				try{
					d = Double.parseDouble(textFieldDictionary.get("Dbl Left").getText());
				}catch(Exception e){
					d = new Double("0");
				}
			}
			else if(lanes == 3 && direction == "l"){
				try{
					d = Double.parseDouble(textFieldDictionary.get("Tpl Left").getText());
				}catch(Exception e){
					d = new Double("0");
				}
			}
			else if(lanes > 0 && lanes < 5){
				try{
					d = Double.parseDouble(textFieldDictionary.get(lanes+"").getText());
				}catch(Exception e){
					d = new Double("0");
				}
			}
			else{
				// Five or more lanes share factor 5, 0.24 by default.
				try{
					d = Double.parseDouble(textFieldDictionary.get("5").getText());
				}catch(Exception e){
					d = new Double("0");
				}
			}
			return d;
		}
		/**
		 * Shows lanes, value, direction and shared flag, as printed by calculateMaximum.
		 */
		public String toString(){
			return "["+lanes + ", " + value + ", " + direction + ", " + isShared + " ]\n";
		}
	}

	/**
	 * Finds the heaviest per-lane volume an approach can have when its left or right shares lanes
	 * with the through, by trying each lane split and keeping the maximum; the result is written
	 * into the through entry passed in, so calculate sees it in valueMap.
	 */
	class MaxSharedLaneCalculator{
		Wrap2Integers left;
		Wrap2Integers right;
		Wrap2Integers through;
		/**
		 * Stored as passed; the constructor counts shared sides into its parameter, not into this
		 * field.
		 */
		int directionsShared;

		/**
		 * Filled only for the object built by calculate; every case is appended to that object's
		 * list, including recursive ones.
		 */
		ArrayList<MaxSharedLaneCalculator> possibleCases;//decision tree. Null if the base case encountered.
		/**
		 * One candidate volume per entry of possibleCases, in the same order.
		 */
		ArrayList<Double> results;

		//Initializer. Calculates the multiple number of possible values it can produce.
		public MaxSharedLaneCalculator(Wrap2Integers left, Wrap2Integers right, Wrap2Integers through, int directionsShared) {
			this.left = left;
			this.right = right;
			this.through = through;
			this.directionsShared = directionsShared;
			// With the -10 marker the count stays negative, so case objects only hold their three
			// copies; calculate passes 0, so one shared side is enough to start the search.
			if(left.isShared) directionsShared++;
			if(right.isShared) directionsShared++;

			//Base Case.
			if(directionsShared <= 0)return;
			calculateMaximum();
		}

		/**
		 * Factor for the combined lane count of a shared group; counts outside 1-4, including 0
		 * and 5, use field 5, and the double and triple left factors are not used here.
		 */
		public double getLUF(Integer lanes){
			Double d=null;
			if(lanes > 0 && lanes < 5){
				try{
					d = Double.parseDouble(textFieldDictionary.get(lanes+"").getText());
				}catch(Exception e){
					d = new Double("0");
				}
			}
			else{
				try{
					d = Double.parseDouble(textFieldDictionary.get("5").getText());
				}catch(Exception e){
					d = new Double("0");
				}
			}
			return d;
		}


		/**
		 * Copies the inputs so the case objects can change lanes freely, then overwrites only the
		 * original through entry.
		 */
		public void calculateMaximum(){
			possibleCases = new ArrayList<MaxSharedLaneCalculator>();
			results = new ArrayList<Double>();

			Wrap2Integers[] arr =  new Wrap2Integers[3];
			arr[0] = new Wrap2Integers(left);
			arr[1] = new Wrap2Integers(right);
			arr[2] = new Wrap2Integers(through);

			// The unchanged layout is itself the first case, so the result is never below it.
			MaxSharedLaneCalculator currlevel = new MaxSharedLaneCalculator(arr[0], arr[1], arr[2], -10);
			possibleCases.add(currlevel);

			// findCases appends further cases to possibleCases, including those found recursively.
			findCases(currlevel);
			Double volume = null;
			Double LUF = null;
			for(MaxSharedLaneCalculator c: possibleCases){
				//double shared volume
				//multiply through and right and divide by lanes. If the result is greater than the value of the through, through value is equal to that value.
				if(c.left.isShared && c.right.isShared){
					LUF = getLUF(c.left.lanes+c.through.lanes+c.right.lanes);
					volume = new Double((c.left.value + c.through.value + c.right.value) * LUF);
				}
				else if(c.left.isShared){
					// Shared left: left and through share their lanes; the separate right still
					// wins if its own lane volume is higher.
					LUF = getLUF(c.left.lanes+c.through.lanes);
					volume = new Double((c.left.value + c.through.value) * LUF );
					// Example: left 200 on 2 shared lanes, through 600 on 2 lanes, right 100 on 1
					// lane: (200+600)*0.3 = 240 against 100*1.00, so 240.
					if( volume.compareTo(c.right.value * c.right.getLaneUseFactor())< 0)
						volume = c.right.value * c.right.getLaneUseFactor();
				}
				else if(c.right.isShared){
					// Shared right: right and through share their lanes; the left is not compared
					// here.
					LUF = getLUF(c.right.lanes+c.through.lanes);
					volume = new Double( (c.right.value + c.through.value) * LUF );
				}
				else{
					// No shared side in this case: the through on its own lanes, or the right if
					// heavier; the left volume drops out here and counts only as an opposing left.
					volume = new Double(c.through.getLaneUseFactor() * c.through.value);
					if(volume < c.right.value * c.right.getLaneUseFactor())
						volume = c.right.value * c.right.getLaneUseFactor();
				}
				results.add(volume);
			}
			//result maximum. Store result in volume
			volume = 0.0;
			// The largest candidate wins; continuing the example, the unshared left case gives
			// 600*0.55 = 330 and moving one left lane to the through gives 600*0.4 = 240, so 330.
			for(Double d : results) if(d > volume) volume = d;
			//assign through values
			through.value=volume.intValue();
			// With 1 lane and the default factor 1.00, calculateAux reads the value back unchanged
			// instead of applying a lane factor a second time.
			through.lanes = 1;//like the other 'through' lanes values. its values save up the remaining. This prevents double calculations.
			through.isShared = false;

			// Debug output of every case to standard output on each calculate.
			System.out.println("possible Cases\n");
			for(MaxSharedLaneCalculator i : possibleCases)
				System.out.println(i);
		}

		public String toString(){
			return "{"+ left+", " + through +", " + right +"}";
		}

		/**
		 * Adds alternatives to possibleCases: each shared side with more than one lane is tried as
		 * unshared with the same lanes, and as unshared with one lane given to the through; single
		 * shared lanes stay as they are.
		 */
		public void findCases(MaxSharedLaneCalculator obj){
			Wrap2Integers[] arr =  new Wrap2Integers[3];
			//both are shared
			if(obj.left.isShared && obj.left.lanes > 1 && obj.right.isShared && obj.right.lanes > 1){
				arr[0] = new Wrap2Integers(obj.left);
				arr[1] = new Wrap2Integers(obj.right);
				arr[2] = new Wrap2Integers(obj.through);

				arr[1].isShared = false;

				MaxSharedLaneCalculator c1 = new MaxSharedLaneCalculator(arr[0], arr[1], arr[2], -10);
				possibleCases.add(c1);

				arr[1] = new Wrap2Integers(obj.right);
				arr[1].isShared = false;

				arr[0] = new Wrap2Integers(obj.left);
				arr[2] = new Wrap2Integers(obj.through);
				// Example: a right on 3 shared lanes and a through on 2 gives a case with a 2-lane
				// right and a 3-lane through.
				arr[1].lanes = new Integer(arr[1].lanes - 1);
				arr[2].lanes = new Integer(arr[2].lanes + 1);

				MaxSharedLaneCalculator c2 = new MaxSharedLaneCalculator(arr[0], arr[1], arr[2], -10);
				possibleCases.add(c2);
			}
			//left is shared
			if(obj.left.isShared && obj.left.lanes > 1){

				// Left shared with 2+ lanes: unshare it and recurse, so a shared right is handled
				// inside the recursive call.
				arr[0] = new Wrap2Integers(obj.left);
				arr[1] = new Wrap2Integers(obj.right);
				arr[2] = new Wrap2Integers(obj.through);

				arr[0].isShared = false;

				MaxSharedLaneCalculator c1 = new MaxSharedLaneCalculator(arr[0], arr[1], arr[2], -10);
				possibleCases.add(c1);
				// The recursion sees the left as unshared, so only the right branch can run there,
				// which keeps the depth at two.
				findCases(c1);

				arr[0] = new Wrap2Integers(obj.left);
				arr[0].isShared = false;

				arr[1] = new Wrap2Integers(obj.right);
				arr[2] = new Wrap2Integers(obj.through);
				arr[0].lanes = new Integer(arr[0].lanes - 1);
				arr[2].lanes = new Integer(arr[2].lanes + 1);

				MaxSharedLaneCalculator c2 = new MaxSharedLaneCalculator(arr[0], arr[1], arr[2], -10);
				possibleCases.add(c2);
				findCases(c2);
			}
			else if(obj.right.isShared && obj.right.lanes > 1){

				// Reached only when the left is not a multi-lane shared group.
				arr[0] = new Wrap2Integers(obj.left);
				arr[1] = new Wrap2Integers(obj.right);
				arr[2] = new Wrap2Integers(obj.through);

				arr[1].isShared = false;

				MaxSharedLaneCalculator c1 = new MaxSharedLaneCalculator(arr[0], arr[1], arr[2], -10);
				possibleCases.add(c1);
				findCases(c1);

				arr[1] = new Wrap2Integers(obj.right);
				arr[1].isShared = false;

				arr[0] = new Wrap2Integers(obj.left);
				arr[2] = new Wrap2Integers(obj.through);
				arr[1].lanes = new Integer(arr[1].lanes - 1);
				arr[2].lanes = new Integer(arr[2].lanes + 1);

				MaxSharedLaneCalculator c2 = new MaxSharedLaneCalculator(arr[0], arr[1], arr[2], -10);
				possibleCases.add(c2);
				findCases(c2);
			}
		}
	}
	public void maxCaseForSharedLane(Map<String,Wrap2Integers> valueMap){
	}


	/**
	 * Recomputes every result from the current widgets and never pushes history. The steps run in
	 * a fixed order because each edits the Wrap2Integers in valueMap that the next reads: build
	 * the map, show raw leg sums, add PCE lefts to throughs, fold shared lanes, build rows, mark
	 * critical movements, then total, LOS and V/C for AM and PM.
	 */
	public void calculate(){
		String[] arr =  {"l","t","r"};
		String[] amPm =  {"a","p"};
		String[] directions = {"n","s","e","w"};
		// Keys follow the volume field names, e.g. nal for n, AM, left; 24 entries in all.
		Map<String,Wrap2Integers> valueMap = new TreeMap<String,Wrap2Integers>();
		Integer curr = null;

		//set values to map
		for(int k = 0; k < directions.length; k++){
			for(int i = 0; i < arr.length; i++){
				// Both periods read the same direction button, so the AM and PM entries get the
				// same lane count.
				for(int j = 0; j < amPm.length; j++){
					//1. get textvalue for current amPm
					try{
						// An empty or non-numeric field counts as 0, so blanks never stop the
						// calculation.
						curr = Integer.parseInt(textFieldDictionary.get(directions[k] + amPm[j] + arr[i]).getText());
					} catch(Exception e){
						//possibly parsing empty strings.
						curr = new Integer(0);
					}
					//2. put in map
					valueMap.put(directions[k] + amPm[j] + arr[i],
							new Wrap2Integers(	buttonDictionary.get(directions[k] + arr[i]).getIcon().toString(),
												directions[k] + arr[i],
												curr));
					curr = null;
				}
			}
		}
		Wrap2Integers value = null;

		// Uses the raw field values, read before the PCE and shared-lane changes below.
		sum_WAM.setText("AM: " + (valueMap.get("eat").value + valueMap.get("nar").value + valueMap.get("sal").value));
		sum_WPM.setText("PM: " + (valueMap.get("ept").value + valueMap.get("npr").value + valueMap.get("spl").value));
		sum_EAM.setText("AM: " + (valueMap.get("wat").value + valueMap.get("sar").value + valueMap.get("nal").value));
		sum_EPM.setText("PM: " + (valueMap.get("wpt").value + valueMap.get("spr").value + valueMap.get("npl").value));
		sum_SAM.setText("AM: " + (valueMap.get("nat").value + valueMap.get("war").value + valueMap.get("eal").value));
		sum_SPM.setText("PM: " + (valueMap.get("npt").value + valueMap.get("wpr").value + valueMap.get("epl").value));
		sum_NAM.setText("AM: " + (valueMap.get("sat").value + valueMap.get("ear").value + valueMap.get("wal").value));
		sum_NPM.setText("PM: " + (valueMap.get("spt").value + valueMap.get("epr").value + valueMap.get("wpl").value));
		// Each holds the opposing flow for one approach's PCE lookup, recomputed for AM and then
		// PM.
		Integer wPCE, ePCE, nPCE, sPCE;
		wPCE=ePCE=sPCE=nPCE=null;

		// Runs when the w left or w through is a single shared lane; the w left volume, weighted
		// by a PCE factor from the opposing e flow, is added to the w through.
		if(valueMap.get("wal").isPCE() || valueMap.get("wat").isPCE()){
			// Opposing flow is the e through per lane, truncated; e.g. 500 on one lane at 1.00
			// gives 500.
			ePCE = new Integer((int)(valueMap.get("eat").value * valueMap.get("eat").getLaneUseFactor()));
			// A single shared through also counts the opposing right.
			if(valueMap.get("wat").isPCE())
				ePCE = new Integer(ePCE + (int)(valueMap.get("ear").value * valueMap.get("ear").getLaneUseFactor()));

			value = valueMap.get("wat");
			// Example: opposing 500 falls in the band below 600, PCE 2.0 by default, so a left of
			// 50 adds 100 to the through.
			value.value = new Integer(value.value + (int)(getPCE(ePCE) * valueMap.get("wal").value) );

			ePCE = new Integer((int)(valueMap.get("ept").value * valueMap.get("ept").getLaneUseFactor()));
			if(valueMap.get("wat").isPCE())
				ePCE = new Integer(ePCE + (int)(valueMap.get("epr").value * valueMap.get("epr").getLaneUseFactor()));
			value = valueMap.get("wpt");
			value.value = new Integer(value.value + (int)(getPCE(ePCE) * valueMap.get("wpl").value) );
		}
		// The e block runs after the w block, so its opposing flow reads wat after any addition
		// made there; the n and s blocks below run in the same order.
		if(valueMap.get("eal").isPCE() || valueMap.get("eat").isPCE()){
			wPCE = new Integer((int)(valueMap.get("wat").value * valueMap.get("wat").getLaneUseFactor()));
			if(valueMap.get("eat").isPCE())
				wPCE = new Integer(wPCE + (int)(valueMap.get("war").value * valueMap.get("war").getLaneUseFactor()));

			value = valueMap.get("eat");
			value.value = new Integer(value.value + (int)(getPCE(wPCE) * valueMap.get("eal").value) );

			wPCE = new Integer((int)(valueMap.get("wpt").value * valueMap.get("wpt").getLaneUseFactor()));
			if(valueMap.get("eat").isPCE())
				wPCE = new Integer(wPCE + (int)(valueMap.get("wpr").value * valueMap.get("wpr").getLaneUseFactor()));

			value = valueMap.get("ept");
			value.value = new Integer(value.value + (int)(getPCE(wPCE) * valueMap.get("epl").value) );
		}

		// Same rule for the n approach against the s flow.
		if(valueMap.get("nal").isPCE() || valueMap.get("nat").isPCE()){
			sPCE = new Integer((int)(valueMap.get("sat").value * valueMap.get("sat").getLaneUseFactor()));
			if(valueMap.get("nat").isPCE())
				sPCE = new Integer(sPCE + (int)(valueMap.get("sar").value * valueMap.get("sar").getLaneUseFactor()));

			value = valueMap.get("nat");
			value.value = new Integer(value.value + (int)(getPCE(sPCE) * valueMap.get("nal").value) );

			sPCE = new Integer((int)(valueMap.get("spt").value * valueMap.get("spt").getLaneUseFactor()));
			if(valueMap.get("nat").isPCE())
				sPCE = new Integer(sPCE + (int)(valueMap.get("spr").value * valueMap.get("spr").getLaneUseFactor()));

			value = valueMap.get("npt");
			value.value = new Integer(value.value + (int)(getPCE(sPCE) * valueMap.get("npl").value) );
		}

		if(valueMap.get("sal").isPCE() || valueMap.get("sat").isPCE()){
			nPCE = new Integer((int)(valueMap.get("nat").value * valueMap.get("nat").getLaneUseFactor()));
			if(valueMap.get("sat").isPCE())
				nPCE = new Integer(nPCE + (int)(valueMap.get("nar").value * valueMap.get("nar").getLaneUseFactor()));

			value = valueMap.get("sat");
			value.value = new Integer(value.value + (int)(getPCE(nPCE) * valueMap.get("sal").value) );

			nPCE = new Integer((int)(valueMap.get("npt").value * valueMap.get("npt").getLaneUseFactor()));
			if(valueMap.get("sat").isPCE())
				nPCE = new Integer(nPCE + (int)(valueMap.get("npr").value * valueMap.get("npr").getLaneUseFactor()));

			value = valueMap.get("spt");
			value.value = new Integer(value.value + (int)(getPCE(nPCE) * valueMap.get("spl").value) );
		}

		//fold shared lanes into the through values.
		for(int i = 0; i < directions.length; i++){
			for(int j = 0; j < amPm.length; j++){
				// Must follow the PCE step, since the through values it folds already include the
				// PCE additions; arguments are left, right, through, and the through entry in
				// valueMap is changed in place.
				new MaxSharedLaneCalculator(valueMap.get(directions[i] + amPm[j] + arr[0]),
											valueMap.get(directions[i] + amPm[j] + arr[2]),
											valueMap.get(directions[i] + amPm[j] + arr[1]),
											0);
			}
		}

		// Each key array holds, per period, the label, the approach's through and right, the cross
		// approach left used by the overlap option, and the opposing left; the last argument names
		// that approach's radio panel and percent field.
		String[] eastbound = {"EB","wat","war","sal","eal","EB","wpt","wpr","spl","epl"};
			String[][] resultE = calculateAux(eastbound, valueMap, "bottom-left");
		String[] westbound = {"WB","eat","ear","nal","wal","WB","ept","epr","npl","wpl"};
			String[][] resultW = calculateAux(westbound, valueMap, "top-right");
		String[] northbound = {"NB","sat","sar","eal","nal","NB","spt","spr","epl","npl"};
			String[][] resultN = calculateAux(northbound, valueMap, "bottom-right");
		String[] southbound = {"SB","nat","nar","wal","sal","SB","npt","npr","wpl","spl"};
			String[][] resultS = calculateAux(southbound, valueMap, "top-left");
		// Sum of the critical CLVs, reused for AM and then PM.
		int total=0;
		//mark the critical movements; without a split only the higher one counts
		if(split_EB_WB.isSelected()){
			// Split phasing runs both directions in separate phases, so both CLVs count as
			// critical.
			resultW[0][6] = resultW[0][5];
			resultW[1][6] = resultW[1][5];
			resultE[0][6] = resultE[0][5];
			resultE[1][6] = resultE[1][5];
		}
		else{
			// Without a split only the larger CLV counts, e.g. WB 400 and EB 450 mark EB; on a tie
			// the E row is marked.
			int resW = Integer.parseInt(resultW[0][5]);
			int resE = Integer.parseInt(resultE[0][5]);
			if(resW > resE) resultW[0][6] = resultW[0][5];
			else  			resultE[0][6] = resultE[0][5];

			resW = Integer.parseInt(resultW[1][5]);
			resE = Integer.parseInt(resultE[1][5]);
			if(resW > resE) resultW[1][6] = resultW[1][5];
			else  			resultE[1][6] = resultE[1][5];
		}
		if(split_NB_SB.isSelected()){
			resultN[0][6] = resultN[0][5];
			resultN[1][6] = resultN[1][5];
			resultS[0][6] = resultS[0][5];
			resultS[1][6] = resultS[1][5];
		}
		else{
			// Same rule for NB and SB; on a tie the S row is marked.
			int resN = Integer.parseInt(resultN[0][5]);
			int resS = Integer.parseInt(resultS[0][5]);
			if(resN > resS) resultN[0][6] = resultN[0][5];
			else  			resultS[0][6] = resultS[0][5];

			resN = Integer.parseInt(resultN[1][5]);
			resS = Integer.parseInt(resultS[1][5]);
			if(resN > resS) resultN[1][6] = resultN[1][5];
			else  			resultS[1][6] = resultS[1][5];
		}

		// Row numbers follow the table layout: NB 0, SB 1, WB 2, EB 3.
		setValuesAt(resultE, 3);

		setValuesAt(resultW, 2);

		setValuesAt(resultN, 0);

		setValuesAt(resultS, 1);



		//Replacement for our "Level Of Service" table
		if(amLabelOfResults.getText().equals("")){
			// Styling runs only on the first calculate, while the label text is still empty; later
			// runs reuse the placed labels.
			Color darkBlue  =new Color(0,0,100);
			centerPanel.add(amLabelOfResults);
			amLabelOfResults.setOpaque(true);
			amLabelOfResults.setForeground(darkBlue);
			amLabelOfResults.setBounds(220, 270, 120, 60);
			amLabelOfResults.setFont(new Font("Times New Roman", Font.BOLD, 18));
			amLabelOfResults.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "AM"));
			TitledBorder border = (TitledBorder) amLabelOfResults.getBorder();
			border.setTitleColor(Color.BLACK);

			centerPanel.add(pmLabelOfResults);
			pmLabelOfResults.setOpaque(true);
			pmLabelOfResults.setForeground(darkBlue);
			pmLabelOfResults.setBounds(360, 270, 120, 60);
			pmLabelOfResults.setFont(new Font("Times New Roman", Font.BOLD, 18));
			pmLabelOfResults.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "PM"));
			border = (TitledBorder) pmLabelOfResults.getBorder();
			border.setTitleColor(Color.BLACK);
		}

		//update table value AM.
		Color colorLightBlue = new Color(180,255,200);
		// Only marked rows have a number in column 6; empty markers fail to parse and add 0.
		// Example: NB 530 and EB 450 marked give 980.
		for(int i = 0; i < 4; i++){
			try{
			total+=Integer.parseInt(tableAM.getValueAt(i,6).toString());
			}catch(Exception e){
				total+=0;
			}
		}
		// With default criteria 980 is at most 1000, so LOS A, and V/C 980/1600 shows 0.61.
		String LOS = getLOS(total);
		String strResults = "<html>LOS: " + LOS + "<br />V/C: " + twoDForm.format(total/1600.0)+"</html>";

		// Row 4 column 5 gets the total, row 5 column 5 the LOS and row 5 column 6 the V/C, beside
		// the labels set in addComponentsToBottomPanel.
		tableAM.setValueAt((total)+"", 4, 5);
		tableAM.setValueAt(twoDForm.format(total/1600.0),5,6);
		tableAM.setValueAt(LOS,5,5);

		Color color = null;
		amLabelOfResults.setText(strResults);
		// F is red and E orange; any other grade uses the light green colour.
		if(LOS.equals("F"))
			color = Color.RED;
		else if(LOS.equals("E"))
			color = Color.ORANGE;
		else
			color = colorLightBlue;
		amLabelOfResults.setBackground(color);

		if(amPeakText!=null){
			// The peak field shows plain green instead; the identity test works because color
			// holds the same object as colorLightBlue. The AM renderer below then receives green
			// as well.
			if(color == colorLightBlue)color = Color.GREEN;
			amPeakText.setBackground(color);
			amPeakText.setText(LOS + "   " + twoDForm.format(total/1600.0));
		}

		// Paints only row 5 columns 5 and 6, the LOS and V/C cells, in the grade colour and every
		// other cell white, which also replaces the selection background.
		class CustomRenderer extends DefaultTableCellRenderer {
			private static final long serialVersionUID = 1L;
			Color color;
			 public CustomRenderer(Color c) {
				 color = c;
			 }

			   public Component getTableCellRendererComponent( JTable table,
			      Object value,
			      boolean isSelected,
			      boolean hasFocus,
			      int row,
			      int column ) {
			         Component cell =
			            super.getTableCellRendererComponent( table,
			               value,
			               isSelected,
			               hasFocus,
			               row,
			               column );

			         // highlight the LOS and V/C cells
			         if ((column==5||column==6) && row==5 )

			            cell.setBackground( color );


			         else

			            cell.setBackground( Color.WHITE );

			      return cell;
			   }
		}
		// Replaces the table's default renderer on every calculate, so the colours follow the
		// latest grade.
		tableAM.setDefaultRenderer(Object.class,new CustomRenderer(color));

		//update table value PM
		total = 0;
		// Resets the AM values before the PM pass; color keeps its AM value until reassigned
		// below.
		strResults = "";
		LOS = "";
		for(int i = 0; i < 4; i++){
			try{
			total+=Integer.parseInt(tablePM.getValueAt(i,6).toString());
			}catch(Exception e){
				total+=0;
			}
		}
		LOS=getLOS(total);
		strResults = "<html>LOS: " + LOS + "<br />V/C: " + twoDForm.format(total/1600.0)+"</html>";

		tablePM.setValueAt((total)+"", 4, 5);
		tablePM.setValueAt(twoDForm.format(total/1600.0),5,6);
		tablePM.setValueAt(LOS,5,5);
		pmLabelOfResults.setText(strResults);

		if(LOS.equals("F"))
			color = Color.RED;
		else if(LOS.equals("E"))
			color = Color.ORANGE;
		else
			color = colorLightBlue;
		pmLabelOfResults.setBackground(color);
		// Same green substitution for the PM peak field.
		if(pmPeakText!=null){
			if(color == colorLightBlue)color = Color.GREEN;
			pmPeakText.setBackground(color);
			pmPeakText.setText(LOS + "   " + twoDForm.format(total/1600.0));
		}
		tablePM.setDefaultRenderer(Object.class,new CustomRenderer(color));
	}

	//Calculates and returns the Level of Service from the Level of Service criteria fields.
	public String getLOS(int total){
		// Grades are tested in order, so each threshold should be at least the previous one; a
		// field that fails to parse counts as 0 and is passed over for any positive total.
		// Example: 1200 with defaults fails A and B and passes C at 1300.
		if(total <= parseAnInteger(textFieldDictionary.get("A     <=").getText()))
			return "A";
		if(total <= parseAnInteger(textFieldDictionary.get("B     <=").getText()))
			return "B";
		if(total <= parseAnInteger(textFieldDictionary.get("C     <=").getText()))
			return "C";
		if(total <= parseAnInteger(textFieldDictionary.get("D     <=").getText()))
			return "D";
		if(total <= parseAnInteger(textFieldDictionary.get("E     <=").getText()))
			return "E";
		// The F field is never read; anything above the E threshold is F.
		return "F";
	}

	//parse string to integer. if fail returns 0.
	public Integer parseAnInteger(String text){
		// Any exception, including for null or decimal text such as 12.5, gives 0.
		Integer n = null;
		try{
			n = new Integer(text);
		}catch(Exception e){
			n = new Integer(0);
		}
		return n;
	}

	/**
	 * Used for PCE factors and queue lane volumes; text that fails to parse, such as an empty
	 * field, gives 0.0, so an empty PCE field adds no left-turn weight.
	 */
	public Double parseADouble(String text){
		Double n = null;
		try{
			n = new Double(text);
		}catch(Exception e){
			n = new Double(0);
		}
		return n;
	}

	//Returns the PCE factor for the given opposing volume. If the field can't be parsed, returns 0.
	public Double getPCE(Integer val){
		// Bands are below 200, 200-599, 600-799, 800-999, then 1000 and up; the keys keep the
		// leading space used in PCE_map.
		if(val < 200)return parseADouble(textFieldDictionary.get(" <=199").getText());
		if(val < 600)return parseADouble(textFieldDictionary.get(" <=599").getText());
		if(val < 800)return parseADouble(textFieldDictionary.get(" <=799").getText());
		if(val < 1000)return parseADouble(textFieldDictionary.get(" <=999").getText());
		return parseADouble(textFieldDictionary.get(">=1000").getText());
	}

	//setValues for jtable from a special configuration. It has to be rewritten if the table configuration is changed.
	public void setValuesAt(String[][] result, int y1){
		// Each result row has 7 cells, matching the 7 table columns; y1 picks the movement row.
		for(int i = 0; i < result[0].length;i++)tableAM.setValueAt(result[0][i], y1, i);
		for(int i = 0; i < result[1].length;i++)tablePM.setValueAt(result[1][i], y1, i);
	}

	//For split comparisons(like NB/SB), lefts are opposing and not double counted.
	//result[][0] -> direction.
	//result[][1] -> Volume used for total determination. (i.e Vol OR (Vol-(LT+RT)))
	//result[][2] -> Lane Use Factor.
	//result[][3] -> Lane Volume. (i.e result[i][1]*result[i][2])
	//result[][4] -> Opposing Left Turn (0 when the direction is split).
	//result[][5] -> CLV.
	//result[][6] -> critical CLV marker, filled in by calculate().

	//(["EB","wat","war","sal","eal"]  "bottom-left")
	public String[][] calculateAux(String[] keys, Map<String,Wrap2Integers> map, String button){
        Wrap2Integers objectT=null;
        Wrap2Integers objectR=null;
        Wrap2Integers objectRightL = null;
        Wrap2Integers opposing = null;
		// Row 0 is AM and row 1 PM, each holding the 7 column values described above.
		String[][] results = new String[2][7];

		// keys holds the AM set at indices 0-4 and the PM set at 5-9, hence the offset i*5.
		for(int i = 0; i < 2; i++){
			objectT=map.get(keys[1+(i*5)]);//t
			objectR=map.get(keys[2+(i*5)]);//r
			// The cross approach left, which the overlap option subtracts from the right.
			objectRightL=map.get(keys[3+(i*5)]);//l
			// The opposing left; its own lane factor scales it in the CLV.
			opposing=map.get(keys[4+(i*5)]);//opposing
			double perc;
			// The percent field belongs to the radio panel named by button; text that fails to
			// parse counts as 100%.
			try{
				perc = Double.parseDouble(textFieldDictionary.get(button).getText())/100.0;
			}catch(Exception e){
				perc = 1.0;
			}
			results[i][0]=keys[0+(i*5)];

			//vol based cases
			if(radioButtonDictionary.get(button+1).isSelected() && (objectT.getLaneUseFactor()*objectT.value < (objectR.value*objectR.getLaneUseFactor()*(perc)) )){
				// Percent option with the right heavier per lane than the through: the right
				// volume scaled by the percent becomes the critical one. Example: right 400 on 1
				// lane at 50% gives 200, chosen only if the through lane volume is below 200.
				results[i][1] = ((int)((objectR.value*perc))) + "";//using raw data * PCE.
				results[i][2]=(objectR.getLaneUseFactor())+"";
				results[i][3]=((int)((objectR.value*objectR.getLaneUseFactor()*perc))) + "";
			}
			//reduction of right case
			else if(radioButtonDictionary.get(button+3).isSelected() && (objectT.getLaneUseFactor()*objectT.value < objectR.value*objectR.getLaneUseFactor() - objectRightL.value*objectRightL.getLaneUseFactor())){
				// Overlap option: the right minus the cross left lane volume, kept as a double
				// string such as 150.0, with factor 1.
				results[i][1] = (objectR.value*objectR.getLaneUseFactor() - objectRightL.value*objectRightL.getLaneUseFactor()) + "";
				results[i][2]= 1 +"";
				results[i][3]=results[i][1];
			}
			//general case
			else{
				// Otherwise the through is used; with the free right turn option selected this
				// branch always runs, so the right never counts.
				results[i][1]=(objectT.value) + "";
				results[i][2]=(objectT.getLaneUseFactor())+"";
				results[i][3]=((int)(objectT.value*objectT.getLaneUseFactor()))+"";
			}

			//Do not consider the opposing left when the direction pair is split (NB/SB or EB/WB).
			if( ((keys[0].contains("NB") || keys[0].contains("SB")) && split_NB_SB.isSelected()) ||
				((keys[0].contains("WB") || keys[0].contains("EB")) && split_EB_WB.isSelected()) )
				results[i][4]=0+"";
			else
				results[i][4]=opposing.value+"";
			// CLV is the opposing left times its lane factor plus this lane volume, truncated;
			// e.g. 330 + 200*1.00 gives 530, and an opposing left on 0 lanes adds nothing.
			results[i][5]=((int)(Double.parseDouble(results[i][4])*opposing.getLaneUseFactor() + Double.parseDouble(results[i][3])))+"";
			// The critical marker starts empty; calculate fills it for the movements that count.
			results[i][6]="";
		}
		return results;
	}

	/**
	 * Builds the save text the parser reads: text fields, radio buttons and the twelve movement
	 * icons as key -> [value] lines, each block followed by blank lines, then comments, peak
	 * fields and split flags.
	 */
	public String getContentsOfObject(){
		String[] strArr = {"et", "er", "el", "wt", "wr", "wl", "nt", "nr", "nl", "st", "sr", "sl"};
		String fileContents = "";
		// TreeMap gives a sorted key order; header, road, volume, percent and factor fields are
		// all written.
		for(String s: textFieldDictionary.keySet())
			fileContents+=s+" -> ["+ textFieldDictionary.get(s).getText() + "]\n";
		fileContents+="\n\n";
		for(String s: radioButtonDictionary.keySet())
			fileContents+=s+" -> ["+ (radioButtonDictionary.get(s).isSelected()) + "]\n";
		fileContents+="\n\n";
		// Each icon prints as its description, the image file name, e.g. el1.gif.
		for(int i = 0; i < strArr.length; i++)
			fileContents+=strArr[i]+" -> ["+ (buttonDictionary.get(strArr[i]).getIcon()) + "]\n";
		fileContents+="\n\n";
		// Newlines become ##### so each comment stays on one line for the parser.
		fileContents+="commentsTable -> ["+ (commentsTable.getText().replace("\n", "#####")) + "]\n";
		fileContents+="comments -> ["+ (comments.getText().replace("\n", "#####")) + "]\n";
		// A null field writes empty brackets, which the parser skips while that field is null.
		fileContents+="\namPeakText -> ["+ ( amPeakText==null?"]":(amPeakText.getText()+"]")) ;
		fileContents+="\npmPeakText -> ["+ ( pmPeakText==null ? "]" : (pmPeakText.getText()+"]")) ;
		fileContents+="\ndistanceToNextIntersection -> ["+ ( distanceToNextIntersection==null ? "]" : (distanceToNextIntersection.getText()+"]") );

		// The split flags come last; the parser stops after split_EB_WB.
		fileContents+="\n\nsplit_NB_SB -> [" +split_NB_SB.isSelected() + "]";
		fileContents+="\nsplit_EB_WB -> [" +split_EB_WB.isSelected() + "]";
		return fileContents;
	}

	//*******END OF GEARBOX FUNCTIONS************************************************************************************************


	//***************************LAYOUT**************************************************

	public void addComponentsToPane(Container pane) {
		// Null layout throughout: every component is placed with setBounds, so moving one means
		// editing its coordinates.
		pane.setLayout(null);
		pane.setBackground(new Color(255, 255, 170));

		leftPanel = new JPanel();
		centerPanel = new JPanel(){
			private static final long serialVersionUID = 1L;

		    @Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
		        // The background image is loaded from the classpath next to MainForm on every
		        // repaint and stretched to the panel size.
		        Image image = new ImageIcon(MainForm.class.getResource("BG.gif")).getImage();
		        g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		    	}
		};
		rightPanel = new JPanel();
		topPanel = new JPanel();
		bottomPanel = new JPanel();

		pane.add(leftPanel);
		pane.add(centerPanel);
		pane.add(bottomPanel);

		// Built first because it registers the command buttons and wires them to myListener.
		addComponentsToLeftPanel(leftPanel);
		leftPanel.setBounds(0,0,270,1000);

		//Not adding it to frame because Factors&Criteria is a separate Frame.
		framePCE_LOS_LUF.getContentPane().add(rightPanel);
		// Registers the lane use, LOS and PCE fields in textFieldDictionary before calculate or
		// Clear can look them up.
		addComponentsToRightPanel(rightPanel);

		addComponentsToBottomPanel(bottomPanel);
		bottomPanel.setBounds(270, 595, 740, 350);

		// Registers the volume fields, image buttons and radio panels that calculate, snapshots
		// and saving read.
		addComponentsToCenterPanel(centerPanel);
		centerPanel.setBounds(265, 0, 700, 600);
	}

	/**
	 * Builds the shared vertical bar of numbered circle buttons, one per entry in
	 * MultipleIntersections.singleIntersections; clicking one shows that intersection's frame and
	 * hides the rest.
	 */
	public static JPanel addNavigationBarToPane() {
		JButton button = null;
		// Spreads the buttons over 550 px; needs at least two intersections, since one makes this
		// divide by zero. Example: 6 intersections give 110 px steps.
		int factorToIncreaseBy = 550/(MultipleIntersections.num-1);
		int x = 70;
		int y = 40;

		ImageIcon circleImage = new ImageIcon("circle.gif");

		JPanel pane = new JPanel();
		pane.setLayout(null);
		pane.setBackground(new Color(255, 255, 170));
		pane.setBounds(960,0,200,900);

		navigationBarButtons = new ArrayList<JButton>();
		for(int i = 0; i < MultipleIntersections.num; i++) {
			SingleIntersection t = MultipleIntersections.singleIntersections.get(i);
			button = new JButton(""+(i+1), circleImage);
			button.setBounds(x, y, 37, 36);
			button.setVerticalTextPosition(SwingConstants.CENTER);
			button.setHorizontalTextPosition(SwingConstants.CENTER);
			button.setBorder(null);
			button.setOpaque(true);
			button.setContentAreaFilled(true);
			pane.setComponentZOrder(button, 0);
			pane.add(button);
			navigationBarButtons.add(button);
			// Also stored on the intersection so every later click can refresh its tooltip.
			IntersectionActionListener listener = new IntersectionActionListener(""+(i+1), (i+1)+"", circleImage,t);
			t.listenerForHighlights=listener;
			// setAction takes the name, icon and short description from the action, so the button
			// shows its number over the circle.
			button.setAction(listener);
			// Second listener: outlines the clicked button in black, clears the others, refreshes
			// every tooltip and swaps the visible frame.
			button.addActionListener(new ActionListener(){
				Border border = BorderFactory.createLineBorder(Color.BLACK, 5);
				public void actionPerformed(ActionEvent event){
					JButton button = (JButton)event.getSource();
					button.setBorder(border);
					for(JButton b : navigationBarButtons)
						if(!b.equals(button))
							b.setBorder(null);

					//Have to make sure that the buttons on main panel bottomPanel references the correct intersection listener value.
					for(SingleIntersection i: MultipleIntersections.singleIntersections){
						// Each call sets that intersection's action tooltip to its current
						// Intersection name.
						i.listenerForHighlights.actionPerformed(event);
						if(i.equals(t)){
							// Adding the shared bar to this frame removes it from the previous
							// one, since a component has only one parent.
							i.frame.getContentPane().add(navigationBar);
							i.frame.setVisible(true);
						}
						else
							i.frame.setVisible(false);
					}
				}
			});
			y += factorToIncreaseBy;
		}

		//BG line.
		ImageIcon verticalRodImage = new ImageIcon("rod.gif");
		JLabel rodImageLabel = new JLabel(verticalRodImage);
		pane.setComponentZOrder(rodImageLabel, 1);
		pane.add(rodImageLabel);
		rodImageLabel.setBounds(25,40,200,550);

		JLabel bound1,bound2;
		// Label wording follows the corridor direction flag in MultipleIntersections.
		if(MultipleIntersections.isEastWest){
			bound1 = new JLabel("Eastbound");
			bound2 = new JLabel("Westbound");
		}
		else{
			bound1 = new JLabel("Southbound");
			bound2 = new JLabel("Northbound");
		}
		Font font = new Font("Verdana",Font.BOLD,13);
		bound1.setBounds(50,20,100,20);
		bound2.setBounds(50,630,100,20);
		bound1.setFont(font);
		bound2.setFont(font);
		bound1.setForeground(Color.RED);
		bound2.setForeground(Color.RED);
		pane.add(bound1);
		pane.add(bound2);
		return pane;
	}



	/**
	 * Creates the AM and PM result tables and the Issues text area; rows 0-3 start at 0, and rows
	 * 4 and 5 stay blank apart from their labels.
	 */
	public void addComponentsToBottomPanel(Container bottomPanel) {
		bottomPanel.setLayout(null);
		bottomPanel.setBackground(new Color(255, 255, 170));
		String[] columnNames = new String[7];
		// Six rows: four movements, then the total row and the LOS and V/C row.
		String[][] rowDataAM = new String[6][7];
		String[][] rowDataPM = new String[6][7];
		columnNames[0] = "Mov.";
		columnNames[1] = "Vol";
		columnNames[2] = "Lane Fac";
		columnNames[3] = "Lane Vol";
		columnNames[4] = "Oppo Lefts";
		columnNames[5] = "CLV";
		columnNames[6] = "*";
		rowDataAM[0][0] = "NB";
		rowDataAM[1][0] = "SB";
		rowDataAM[2][0] = "WB";
		rowDataAM[3][0] = "EB";

		rowDataPM[0][0] = "NB";
		rowDataPM[1][0] = "SB";
		rowDataPM[2][0] = "WB";
		rowDataPM[3][0] = "EB";

		// Column 0 keeps the movement names set above, so the loop starts at column 1.
		for (int row = 0; row < rowDataAM.length; row++) {
			for (int col = 1; col < rowDataAM[row].length; col++) {
				if (row == 4 || row == 5){
					rowDataPM[row][col] = "";
					rowDataAM[row][col] = "";
				}
				else{
					rowDataAM[row][col] = "0";
					rowDataPM[row][col] = "0";
				}
			}
		}
		// The label cells sit in column 4 next to the result cells that calculate fills; the V/C
		// label is above its value.
		tableAM = new JTable(rowDataAM, columnNames);
		tableAM.setValueAt("AM Total", 4, 4);
		tableAM.setValueAt("AM LOS", 5, 4);
		tableAM.setValueAt("AM V/C", 4, 6);
		tablePM = new JTable(rowDataPM, columnNames);
		tablePM.setValueAt("PM Total", 4, 4);
		tablePM.setValueAt("PM LOS", 5, 4);
		tablePM.setValueAt("PM V/C", 4, 6);

		//AM.
		Font font = new Font("Verdana",Font.BOLD,13);
		Color colorBlue = new Color(0,0,150);
		JLabel label = new JLabel("AM Results");
		label.setBounds(10,60,150,20);
		bottomPanel.add(label);
		label.setFont(font);
		label.setForeground(colorBlue);
		JScrollPane p = new JScrollPane(tableAM);
		bottomPanel.add(p);
		p.setBounds(10,80,450,120);
		//PM
		label = new JLabel("PM Results");
		label.setBounds(10,210,150,20);
		bottomPanel.add(label);
		label.setFont(font);
		label.setForeground(colorBlue);
		p = new JScrollPane(tablePM);
		bottomPanel.add(p);
		p.setBounds(10,230,450,120);

		label = new JLabel("Issues: ");
		bottomPanel.add(label);
		label.setBounds(480,80,100, 20);
		label.setFont(font);
		label.setForeground(colorBlue);

		// Saved and loaded under the key commentsTable.
		commentsTable = new JTextArea();
		commentsTable.setBorder(BorderFactory.createLoweredBevelBorder());
		commentsTable.setLineWrap(true);
		commentsTable.setWrapStyleWord(true);
		p = new JScrollPane(commentsTable);
		p.setBounds(480,100,250,100);

		bottomPanel.add(p);
		// Loaded from the classpath relative to MainForm.
		ImageIcon image = new ImageIcon(MainForm.class.getResource("attap_logo.gif"));
		label = new JLabel(image);
		bottomPanel.add(label);
		label.setBounds(220,0,270,90);
		label.setBorder(null);
	}


	/**
	 * Places a caption 20 px above the field at the same x and width.
	 */
	public void centerPanelAux(JTextField c, String label, int x, int y, int width, int height){
      JLabel text = new JLabel(label,JLabel.CENTER);
      centerPanel.add(text);
      text.setBounds(x, y-20, width, height);
      centerPanel.add(c);//entering value
      c.setBounds(x, y, width, height);
	}


	//Listener that brings up a popmenu with all the images from the imagelist achieved from path.
	class ImageButtonListener implements ActionListener{
		/**
		 * Image names offered in the popup; Clear reads entry 1 as the starting image.
		 */
		String imageList[];//paths of images.
		/**
		 * Popup position within c.
		 */
		int x,y;
		Component c;
		Color color;
		public ImageButtonListener(Component c, int x, int y, String imageList[], Color color){
			this.imageList=imageList;
			this.x=x;
			this.y=y;
			this.c=c;
			this.color=color;
		}

		/**
		 * Builds a fresh popup of every image in the list on each click; choosing an item puts
		 * that image on the clicked button.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
	    	JPopupMenu popupMenu= new JPopupMenu();
	        ImageIcon icon;
	        for (int i = 0; i < imageList.length; i++){
	           // The description is the bare file name, so the chosen icon's toString gives a name
	           // Wrap2Integers can match against makeImageList.
	           icon = new ImageIcon(MainForm.class.getResource(imageList[i]), imageList[i]);
	           JMenuItem item = new JMenuItem(icon);
	           popupMenu.add( item );
	           item.setBorder(BorderFactory.createEtchedBorder());
	           item.setBackground(color);
	           item.addActionListener(new ActionListener(){
					JButton src;
					{src = (JButton)e.getSource();}
					@Override
					public void actionPerformed(ActionEvent e) {
						// src was captured from the outer click event when this item listener was
						// created, so it is the button that opened the popup, not the menu item.
						src.setIcon( ((JMenuItem) e.getSource()).getIcon());
					}
	           });
	        }
	        popupMenu.show(c, x, y );
    	}
	}

	//add an image button with a key for the buttonDictionary and its popup of images.
	public void addImageToCenterPanel(String buttonKey, String imageFile, int x, int y, String[] imageList){
	    // The starting icon is loaded by file name, so its description is that name too.
	    ImageIcon image = new ImageIcon(imageFile);
	    JButton imageButton = new JButton(image);
	    Color color=null;
	    if(buttonKey.contains("_")){
			// x_t_ buttons take their size from entry 5, the last of their six images, rather than
			// from the starting image.
			ImageIcon temp = new ImageIcon(imageList[5]);//the special case of length 6.
	        color=Color.BLUE;
	        imageButton.setBounds(x, y, temp.getIconWidth(), temp.getIconHeight());
	    	}
	   	else{
	   		color=Color.BLUE;
	        imageButton.setBounds(x, y, image.getIconWidth(), image.getIconHeight());
    		}
	    centerPanel.add(imageButton);
	    imageButton.setBorder(null);
	    imageButton.setOpaque(false);
	    // Registered under the key that calculate, snapshots, save, Clear and cloning all use.
	    buttonDictionary.put(buttonKey, imageButton);
	    ImageButtonListener listener = new ImageButtonListener(centerPanel, x, y, imageList, color);

	    imageButton.addActionListener(listener);
	  }

	/**
	 * Builds the image names for one button: x_t_ lists get 6 names (0-5), through lists 7 (0-6),
	 * left and right lists 9 (0-4 and 6-9). Example: el gives el0.gif to el4.gif, then el6.gif to
	 * el9.gif.
	 */
	public String[] makeImageList(String path, String toAppend){
		String strArray[] = null;
		if(toAppend.contains("_"))strArray =  new String[6];
		else if(toAppend.contains("t") && !toAppend.contains("_"))strArray =  new String[7];
		else strArray =  new String[9];
		// Index 5 onward is shifted by one only for names without a t, which skips name 5 for
		// lefts and rights.
		for(int i = 0; i < strArray.length;i++)
			if(i>=5 && !toAppend.contains("t"))strArray[i] = path+toAppend+(i+1)+".gif";
			else strArray[i] = path+toAppend+i+".gif";
		return strArray;
	}

	/**
	 * Builds one right-turn option panel: a percent radio whose text field is stored under key,
	 * then Free Right Turn and Right Turn Overlap; the radios are stored as key1, key2 and key3.
	 */
	public void addCenterPanelRadio(String key, Color color, int x, int y){
		JPanel panel = new JPanel();
		panel.setLayout(null);
		panel.setBackground(color);
		centerPanel.add(panel);
		panel.setBounds(x,y,140,100);
		Font font = new Font("Arial Narrow",Font.PLAIN,13);
		String[] strArray = {"No Turn On Red"  ,"Free Right Turn"  ,"Right Turn Overlap" };
			ButtonGroup radioGroup = new ButtonGroup();
			int height = 2;
			JRadioButton radioButton;
			for(int i=0;i<strArray.length;i++){
				radioButton = new JRadioButton(strArray[i]);
				panel.add(radioButton);
				// The first radio has no text; its label sits under the percent field, making this
				// row 40 px tall against 20 for the others.
				if(i==0){
					radioButton.setText("");
					radioButton.setBounds(2,height, 20, 20);
					radioButton.setSelected(true);

					JTextField txt = new JTextField("100");
					txt.setBorder(BorderFactory.createLoweredBevelBorder());
					panel.add(txt);
					txt.setBounds(25, height, 45, 20);

					JLabel label1 = new JLabel("%");
					panel.add(label1);
					label1.setBounds(75, height, 20, 20);

					JLabel label2 = new JLabel(strArray[i]);
					label2.setFont(font);
					panel.add(label2);
					label2.setBounds(22,height+20,100,20);
					// Stored under the bare panel key, read by calculateAux and reset to 100 by
					// Clear.
					textFieldDictionary.put(key, txt);
					height+=40;
				}
				else{
					radioButton.setBounds(2,height, 120, 20);
					height+=20;
				}
				// The suffix is 1-based: 1 is the percent option, 2 free right and 3 overlap.
				radioButtonDictionary.put(key+(i+1), radioButton);
				radioButton.setFont(font);
				radioButton.setBackground(color);
				radioGroup.add(radioButton);
			}
	}


	/**
	 * Lays out the four approaches' AM and PM volume fields, road names, leg sums, the sixteen
	 * lane image buttons and the four radio panels, registering each in its dictionary.
	 */
	public void addComponentsToCenterPanel(Container centerPanel) {
		centerPanel.setLayout(null);
		pmFields = new JTextField[12];
		amFields = new JTextField[12];

		// Integer pattern without grouping separators, so committed values parse with
		// Integer.parseInt in calculate.
		DecimalFormat formatter= new DecimalFormat("#####");
		formatter.setGroupingUsed(false);
		for(int i = 0; i < pmFields.length ; i++){
			pmFields[i] = new JFormattedTextField(formatter);
			pmFields[i] .setColumns(3);
			amFields[i] = new JFormattedTextField(formatter);
			amFields[i].setColumns(3);

			amFields[i] .setBorder(BorderFactory.createLoweredBevelBorder());
			pmFields[i] .setBorder(BorderFactory.createLoweredBevelBorder());
		}
		// Dimensions of the fields. width is adding +10 for better effect.
		Dimension d = amFields[0].getPreferredSize();
		// Width is the preferred width of a 3-column field plus 10 px.
		int width  =(int)d.getWidth()+10;
		int height =(int)d.getHeight();


		//Centerpanel road names
		nroad = new JTextField("Southbound Road",10);
		sroad = new JTextField("Northbound Road",10);
		wroad = new JTextField("Eastbound Road",10);
		eroad = new JTextField("Westbound Road",10);
		nroad.setHorizontalAlignment(SwingConstants.CENTER);
		sroad.setHorizontalAlignment(SwingConstants.CENTER);
		wroad.setHorizontalAlignment(SwingConstants.CENTER);
		eroad.setHorizontalAlignment(SwingConstants.CENTER);

		nroad.setBorder(BorderFactory.createLoweredBevelBorder());
		sroad.setBorder(BorderFactory.createLoweredBevelBorder());
		eroad.setBorder(BorderFactory.createLoweredBevelBorder());
		wroad.setBorder(BorderFactory.createLoweredBevelBorder());

		nroad.setBackground(new Color(0,230,200));
		sroad.setBackground(new Color(0,230,200));
		wroad.setBackground(Color.pink);
		eroad.setBackground(Color.pink);

		// Road keys follow the field's side of the panel: nroad top, sroad bottom, wroad left,
		// eroad right.
		textFieldDictionary.put("nroad", nroad);
		textFieldDictionary.put("wroad", wroad);
		textFieldDictionary.put("sroad", sroad);
		textFieldDictionary.put("eroad", eroad);
        Color colorDarkGreen = new Color(0,100,0);
		//Row sum's over each segment.
		sum_WAM = new JLabel("AM: ");
		sum_WAM.setBounds(30, 185, 100, 20);
		sum_WAM.setForeground(colorDarkGreen);
		centerPanel.add(sum_WAM);

		sum_WPM = new JLabel("PM: ");
		sum_WPM.setBounds(90, 185, 100, 20);
		sum_WPM.setForeground(colorDarkGreen);
		centerPanel.add(sum_WPM);

		//Setting the Left Through and Right, and their corresponding volume. TEXTFIELDS
		//from top to bottom. Left Through Right. Nothing speacial.
	      JLabel label = new JLabel("LT");
	      centerPanel.add(label);
	      label.setBounds(20,250, 30, 20);
		centerPanelAux(amFields[0], "AM", 40, 250, width,height);
		centerPanelAux(pmFields[0], "PM", 90, 250, width,height);

	      label = new JLabel("TH");
	      centerPanel.add(label);
	      label.setBounds(20,320, 30, 20);
		centerPanelAux(amFields[1], "", 40, 320, width,height);
		centerPanelAux(pmFields[1], "", 90, 320, width,height);

	      label = new JLabel("RT");
	      centerPanel.add(label);
	      label.setBounds(20,390, 30, 20);
		centerPanelAux(amFields[2], "", 40, 390, width,height);
		centerPanelAux(pmFields[2], "", 90, 390, width,height);

		// Left side fields take w keys: index 0 left, 1 through, 2 right.
		textFieldDictionary.put("wal", amFields[0]);
		textFieldDictionary.put("wat", amFields[1]);
		textFieldDictionary.put("war", amFields[2]);
		textFieldDictionary.put("wpl", pmFields[0]);
		textFieldDictionary.put("wpt", pmFields[1]);
		textFieldDictionary.put("wpr", pmFields[2]);

		//IMPORTANT - this is for the "wroad" (left side road label)
		//It goes lower because more space is needed for the rows directly above it.
		centerPanel.add(wroad);
		wroad.setBounds(20, 450, width*3, height);


//TOP ROW
		sum_NAM = new JLabel("AM: ");
		sum_NAM.setBounds(445, 50, 100, 20);
		sum_NAM.setForeground(colorDarkGreen);
		centerPanel.add(sum_NAM);

		sum_NPM = new JLabel("PM: ");
		sum_NPM.setBounds(445, 85, 100, 20);
		sum_NPM.setForeground(colorDarkGreen);
		centerPanel.add(sum_NPM);
		label = new JLabel("AM");
		centerPanel.add(label);
		label.setBounds(206, 50, 30,20);

		label = new JLabel("PM");
		centerPanel.add(label);
		label.setBounds(206, 75, 30,20);

		centerPanelAux(amFields[3], "RT", 225, 50, width,height);
		centerPanelAux(pmFields[3], "", 225, 75, width,height);

		centerPanelAux(amFields[4], "TH", 300, 50, width,height);
		centerPanelAux(pmFields[4], "", 300, 75, width,height);

		centerPanelAux(amFields[5], "LT", 380, 50, width,height);
		centerPanelAux(pmFields[5], "", 380, 75, width,height);


		// The top fields run right, through, left across the panel, so index 5 is the left.
		textFieldDictionary.put("nal", amFields[5]);
		textFieldDictionary.put("nat", amFields[4]);
		textFieldDictionary.put("nar", amFields[3]);
		textFieldDictionary.put("npl", pmFields[5]);
		textFieldDictionary.put("npt", pmFields[4]);
		textFieldDictionary.put("npr", pmFields[3]);
		//IMPORTANT - this is for the top horizontal road label
		centerPanel.add(nroad);
		nroad.setBounds(220,10, width*4, height);

//bottom ROW
		sum_SAM = new JLabel("AM: ");
		sum_SAM.setBounds(210, 500, 100, 20);
		sum_SAM.setForeground(colorDarkGreen);
		centerPanel.add(sum_SAM);

		sum_SPM = new JLabel("PM: ");
		sum_SPM.setBounds(210, 535, 100, 20);
		sum_SPM.setForeground(colorDarkGreen);
		centerPanel.add(sum_SPM);

		label = new JLabel("AM");
		centerPanel.add(label);
		label.setBounds(272, 500, 30, 20);

		label = new JLabel("PM");
		centerPanel.add(label);
		label.setBounds(272, 525, 30, 20);

		centerPanelAux(amFields[6], "LT", 292, 500, width-5,height);
		centerPanelAux(pmFields[6], "", 293, 525, width-5,height);

		centerPanelAux(amFields[7], "TH", 360, 500, width,height);
		centerPanelAux(pmFields[7], "", 360, 525, width,height);

		centerPanelAux(amFields[8], "RT", 440, 500, width,height);
		centerPanelAux(pmFields[8], "", 440, 525, width,height);
		//IMPORTANT - this is for the bottom horizontal road label
		//It goes lower because more space is needed for the rows directly above it.
		centerPanel.add(sroad);
		// Bottom fields: index 6 left, 7 through, 8 right.
		textFieldDictionary.put("sal", amFields[6]);
		textFieldDictionary.put("sat", amFields[7]);
		textFieldDictionary.put("sar", amFields[8]);
		textFieldDictionary.put("spl", pmFields[6]);
		textFieldDictionary.put("spt", pmFields[7]);
		textFieldDictionary.put("spr", pmFields[8]);

		sroad.setBounds(280, 565, width*4, height);


//RIGHT SIDE LANES
		sum_EAM = new JLabel("AM: ");
		sum_EAM.setBounds(550, 385, 100, 20);
		sum_EAM.setForeground(colorDarkGreen);
		centerPanel.add(sum_EAM);

		sum_EPM = new JLabel("PM: ");
		sum_EPM.setBounds(610, 385, 100, 20);
		sum_EPM.setForeground(colorDarkGreen);
		centerPanel.add(sum_EPM);
		label = new JLabel("RT");
		centerPanel.add(label);
		label.setBounds(560, 200,  30,20);

		centerPanelAux(amFields[9], "AM", 580, 200, width,height);
		centerPanelAux(pmFields[9], "PM", 630, 200, width,height);

		label = new JLabel("TH");
		centerPanel.add(label);
		label.setBounds(560, 260,  30,20);

		centerPanelAux(amFields[10], "", 580, 260, width,height);
		centerPanelAux(pmFields[10], "", 630, 260, width,height);

		label = new JLabel("LT");
		centerPanel.add(label);
		label.setBounds(560, 330,  30,20);
		centerPanelAux(amFields[11], "", 580, 330, width,height);
		centerPanelAux(pmFields[11], "", 630, 330, width,height);

		centerPanel.add(eroad);

		// Right side fields: index 9 right, 10 through, 11 left, top to bottom.
		textFieldDictionary.put("eal", amFields[11]);
		textFieldDictionary.put("eat", amFields[10]);
		textFieldDictionary.put("ear", amFields[9]);
		textFieldDictionary.put("epl", pmFields[11]);
		textFieldDictionary.put("ept", pmFields[10]);
		textFieldDictionary.put("epr", pmFields[9]);

		eroad.setBounds(540, 130, width*3, height);

		//Start with the default images.
		String src = "";
		// Each button key names the approach, but its images carry the opposite direction letter,
		// e.g. wl shows el*.gif; Wrap2Integers swaps the letter back to read the lane count.
		addImageToCenterPanel("wl","el1.gif",155, 230, makeImageList(src,"el"));
		addImageToCenterPanel("wt","et1.gif",155, 300, makeImageList(src,"et"));
		addImageToCenterPanel("wr","er1.gif",155, 380, makeImageList(src,"er"));
		// The x_t_ buttons are snapshotted, but calculate does not read them.
		addImageToCenterPanel("e_t_", "e_t_1.gif", 510, 370,makeImageList(src,"e_t_"));
		addImageToCenterPanel("er","wr1.gif", 520, 180,makeImageList(src,"wr"));
		addImageToCenterPanel("et","wt1.gif", 520, 240,makeImageList(src,"wt"));
		addImageToCenterPanel("el","wl1.gif", 520, 320,makeImageList(src,"wl"));

		addImageToCenterPanel("w_t_", "w_t_1.gif", 160, 175, makeImageList(src,"w_t_"));

		addImageToCenterPanel("nr","sr1.gif", 220, 115,makeImageList(src,"sr"));
		addImageToCenterPanel("nt","st1.gif", 300, 115,makeImageList(src,"st"));
		addImageToCenterPanel("nl","sl1.gif", 380, 115,makeImageList(src,"sl"));
		addImageToCenterPanel("s_t_", "s_t_1.gif", 210, 440, makeImageList(src,"s_t_"));

		addImageToCenterPanel("sl","nl1.gif", 280, 440, makeImageList(src, "nl"));
		addImageToCenterPanel("st","nt1.gif", 360, 440, makeImageList(src,"nt"));
		addImageToCenterPanel("sr","nr1.gif", 450, 440, makeImageList(src,"nr"));
		addImageToCenterPanel("n_t_", "n_t_1.gif", 445, 130, makeImageList(src,"n_t_"));

		// Panel names pair with approaches in calculate: top-left SB, top-right WB, bottom-left
		// EB, bottom-right NB.
		addCenterPanelRadio("top-left",new Color(0,230,200),20,25);
		addCenterPanelRadio("top-right",Color.pink,540,25);
		addCenterPanelRadio("bottom-left",Color.pink,20, 480);
		addCenterPanelRadio("bottom-right",new Color(0,230,200),540, 480);
	}

	/**
	 * Lays out logos, header fields, the type box, comments, split boxes and command buttons top
	 * to bottom, advancing height after each row; every command button goes to myListener and into
	 * buttonDictionary under its text.
	 */
	public void addComponentsToLeftPanel(Container pane) {
		Color colorGreen = new Color(0,100,0);
		Color colorBrown = new Color(150,100,0);
		Color colorBlue = new Color(0,0,150);
		Font font = new Font("Verdana",Font.BOLD,12);

	    pane.setLayout(null);
	    pane.setBackground(new Color(255, 255, 170));
	    ImageIcon image = new ImageIcon(MainForm.class.getResource("SHA_logo.gif"));
	    JLabel label = new JLabel("Office of Traffic & Safety", image, SwingConstants.LEFT);
	    label.setVerticalTextPosition(SwingConstants.BOTTOM);
	    label.setHorizontalTextPosition(SwingConstants.CENTER);
	    label.setFont(new Font("Times New Roman", Font.PLAIN, 11));
	    pane.add(label);

	    label.setBounds(10, 10, 130, 100);
	    label.setBorder(null);

	    image =  new ImageIcon(MainForm.class.getResource("maryland_flag_round.gif"));
	    label = new JLabel("Univ. of Maryland", image, SwingConstants.LEFT);
    	label.setVerticalTextPosition(SwingConstants.BOTTOM);
    	label.setHorizontalTextPosition(SwingConstants.CENTER);
    	label.setFont(new Font("Times New Roman", Font.PLAIN, 11));
	    pane.add(label);
	    label.setBounds(150, 10, 130, 90);
	    label.setBorder(null);


	    label = new JLabel("Critical Lane Volume");
	    label.setFont(new Font("Arial Narrow", Font.BOLD, 30));
	    label.setForeground(colorGreen);
	    pane.add(label);
	    label.setBounds(10, 90, 250, 50);
	    label.setBorder(null);

	    label = new JLabel("<html>Click on the arrows to change the lane group configuration.</html>");
	    label.setFont(new Font("Arial", Font.BOLD, 17));//end of top label
	    label.setForeground(colorBrown);
	    pane.add(label);
	    label.setBounds(10, 130, 270,70);
	    label.setBorder(null);


	    //ENTRY FIELDS, DROPDOWN, AND COMMENTS TO THE LEFT OF THE CENTER PANEL
	    String[] array = {"Analyst", "Department", "Year", "Intersection", "Location", "Type", "Comments"};
	    // The first five names get text fields keyed by the name, Type gets the combo box and
	    // Comments the text area.
	    int height = 200;
	    for(int i = 0; i < array.length ; i++){
	    	label = new JLabel(array[i]);
	    	pane.add(label);
	    	label.setForeground(colorBlue);
	    	label.setBounds(10, height, 80, 20);
	    	label.setFont(font);
	    	if(i<5){
	    		JTextField text = new JTextField();
		    	pane.add(text);
		    	text.setBorder(BorderFactory.createLoweredBevelBorder());
		    	text.setBounds(100, height, 150, 20);
		    	textFieldDictionary.put(array[i], text);
	    		}
	    	else if(i == 5){
				String[] arr =  {"4 Leg"  ,"5 Leg"  ,"3 Leg" };
	    		typeComboBox = new JComboBox(arr);
	    		pane.add(typeComboBox);
	    		typeComboBox.setBounds(100, height, 150, 20);
	    		typeComboBox.setAlignmentX(Component.CENTER_ALIGNMENT);
	    		}
	    	else{
	    		comments = new JTextArea();
	    		comments.setBorder(BorderFactory.createLoweredBevelBorder());
	    		comments.setLineWrap(true);
	    		comments.setWrapStyleWord(true);
	    		JScrollPane p = new JScrollPane(comments);
	    		p.setBounds(100, height, 150, 70);
		    	pane.add(p);
	    		}
	    	height+=25;
	    }



	    height+=50;
		//Button panel, split options
		phaseSplitPanel = new JPanel();
		phaseSplitPanel.setLayout(null);
		phaseSplitPanel.setBackground(new Color(255, 255, 170));
		TitledBorder border = BorderFactory.createTitledBorder("Phase Split");
		phaseSplitPanel.setBorder(border);
		border.setTitleColor(colorBlue);

		split_NB_SB = new JCheckBox("Split NB and SB");
		split_EB_WB = new JCheckBox("Split EB and WB");

		split_EB_WB.setForeground(new Color(0,50,0));
		split_NB_SB.setForeground(new Color(0,50,0));

		split_EB_WB.setBackground(new Color(255, 255, 170));
		split_NB_SB.setBackground(new Color(255, 255, 170));

	    phaseSplitPanel.add(split_EB_WB);
	    phaseSplitPanel.add(split_NB_SB);
	    split_NB_SB.setBounds(10, 20, 200, 20);
	   	split_EB_WB.setBounds(10, 45, 200, 20);


	    pane.add(phaseSplitPanel);
	    phaseSplitPanel.setBounds(10,height,250,80);
	    height+=90;
	    //Buttons
	    String buttonArray[] = {"Calculate", "Clear", "Load", "Save As", "Print", "Output","Queue","Exit","Undo","Redo"};


	    //**********************BUTTONS Printing
	    for(int i = 0; i < buttonArray.length; i+=2){
	    	    	  // Buttons are added in pairs across two columns, so the list must have an
	    	    	  // even length.
	    	    	  JButton button = new JButton(buttonArray[i]);
	    	    	  pane.add(button);
	    	    	  button.setBounds(10, height, 120, 40);
	    	    	  // Registered by text, so Exit is found under Exit until
	    	    	  // createSingleIntersection rekeys it.
	    	    	  button.addActionListener(myListener);
	    	    	  buttonDictionary.put(button.getText(), button);
	    	    	  button = new JButton(buttonArray[i+1]);
	    	    	  pane.add(button);
	    	    	  button.setBounds(135, height, 120, 40);
	    	    	  button.addActionListener(myListener);
	    	    	  buttonDictionary.put(button.getText(), button);

	    	    	  height+=50;
	    }

	    JButton button = new JButton("Geometric Input");
	    pane.add(button);
	    button.setBounds(50,height,170,40);
	    button.addActionListener(myListener);
	    buttonDictionary.put(button.getText(), button);
	    height+=50;

	    button = new JButton("Factors And Criteria");
	    pane.add(button);
	    button.setBounds(50,height,170,40);
	    button.addActionListener(myListener);
	    buttonDictionary.put(button.getText(), button);
	    height+=50;

	    button = new JButton("Summary");
	    button.setBounds(50,height,170,40);
	    button.addActionListener(myListener);
	    buttonDictionary.put(button.getText(), button);
	    height+=50;


	    button = new JButton("Clone Geometry for All");
	    pane.add(button);
	    button.setBounds(50,height,170,40);
	    button.addActionListener(myListener);
	    buttonDictionary.put(button.getText(), button);
	    // Hidden and disabled in the standalone window; createSingleIntersection turns it on.
	    button.setEnabled(false);
	    button.setVisible(false);
	    height+=50;

	    //Keyboard shortcuts
	    buttonDictionary.get("Calculate").setMnemonic(KeyEvent.VK_C);
	    // Clear uses R, since C is already taken by Calculate.
	    buttonDictionary.get("Clear").setMnemonic(KeyEvent.VK_R);
	    buttonDictionary.get("Load").setMnemonic(KeyEvent.VK_L);
	    buttonDictionary.get("Save As").setMnemonic(KeyEvent.VK_S);
	    buttonDictionary.get("Print").setMnemonic(KeyEvent.VK_P);
	    buttonDictionary.get("Output").setMnemonic(KeyEvent.VK_O);
	    buttonDictionary.get("Queue").setMnemonic(KeyEvent.VK_Q);
	    buttonDictionary.get("Exit").setMnemonic(KeyEvent.VK_X);
	    buttonDictionary.get("Undo").setMnemonic(KeyEvent.VK_Z);
	    buttonDictionary.get("Redo").setMnemonic(KeyEvent.VK_Y);
	    buttonDictionary.get("Factors And Criteria").setMnemonic(KeyEvent.VK_F);
	    buttonDictionary.get("Geometric Input").setMnemonic(KeyEvent.VK_G);
	}

	//Adds a titled sub panel to the given panel, initialized from the given map of values.
	public void rightPanelAux(Container panel, final Map<String,String> map, String title, String col1, String col2, int x, int y, int height){
		// Builds one titled column of key and value fields from map in key order, with a Default
		// button underneath that writes the map values back.
		JPanel subPanel = new JPanel();
		subPanel.setLayout(null);
		subPanel.setBorder(BorderFactory.createTitledBorder(title));
		JButton button = new JButton("Default");
		// Registered under the panel title, e.g. Lane Use Factor.
		buttonDictionary.put(title, button);
		button.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
					// Reads the map at click time, so it restores whatever the map holds then.
					for(String key : map.keySet())
						textFieldDictionary.get(key).setText(map.get(key));
			    }
		});

		int heightFactor=20;
		JLabel label = new JLabel(col1,SwingConstants.CENTER);
		subPanel.add(label);
		label.setBounds(0,heightFactor, 100, 20);
		label = new JLabel(col2,SwingConstants.CENTER);
		subPanel.add(label);
		label.setBounds(100,heightFactor, 70, 20);
		heightFactor*=2;

		// TreeMap sorts keys as strings: 1 to 5 then Dbl Left and Tpl Left; the PCE bands with a
		// leading space come before >=1000.
		for(String key : map.keySet()){
			label = new JLabel(key,SwingConstants.CENTER);
			JTextField txtField = new JTextField(map.get(key));
			subPanel.add(label);
			subPanel.add(txtField);
			txtField.setHorizontalAlignment(SwingConstants.CENTER);
			txtField.setBorder(BorderFactory.createLoweredBevelBorder());
			label.setBounds(10,heightFactor,100,20);
			txtField.setBounds(100,heightFactor,70,20);
			// Each field is stored under the exact map key, spaces included, which is how
			// getLaneUseFactor, getLOS and getPCE find it.
			textFieldDictionary.put(key, txtField);
			heightFactor+=25;
		}
	    subPanel.add(button);
	    button.setBounds(40,heightFactor,120,20);
		panel.add(subPanel);
		subPanel.setBounds(x,y,200,height);
	}


	public void addComponentsToRightPanel(Container rightPanel) {
		rightPanel.setLayout(null);
		rightPanel.setBackground(new Color(255, 220, 110));

		// Per-lane factors by lane count; Dbl Left and Tpl Left apply only to 2- and 3-lane lefts.
		LUF_map = new TreeMap<String, String>();
			LUF_map.put("1","1.00");
			LUF_map.put("2","0.55");
			LUF_map.put("3","0.4");
			LUF_map.put("4","0.3");
			LUF_map.put("5","0.24");
			LUF_map.put("Dbl Left","0.6");
			LUF_map.put("Tpl Left","0.45");


		rightPanelAux(rightPanel,LUF_map,"Lane Use Factor","Number of Lanes","Factor",10,10,250);

		// Upper CLV bounds per grade; the padded keys must match the lookups in getLOS.
		LOS_map = new TreeMap<String, String>();
		LOS_map.put("A     <=","1000");
		LOS_map.put("B     <=","1150");
		LOS_map.put("C     <=","1300");
		LOS_map.put("D     <=","1450");
		LOS_map.put("E     <=","1600");
		LOS_map.put("F      >","1600");
		rightPanelAux(rightPanel,LOS_map,"Level of Service","Level","CLV",10,270,230);

		// Left-turn PCE factors by opposing volume band, looked up by getPCE.
		PCE_map = new TreeMap<String, String>();
		PCE_map.put(" <=199","1.1");
		PCE_map.put(" <=599","2.0");
		PCE_map.put(" <=799","3.0");
		PCE_map.put(" <=999","4.0");
		PCE_map.put(">=1000","5.0");
		rightPanelAux(rightPanel,PCE_map,"PCE", "Opposing Volume","PCE",10,510,210);
	}


	/**
	 * Creates state in the order the layout needs it: result labels and history, both frames, then
	 * the listener, chooser and dictionaries, then the widgets; the main frame is left hidden for
	 * the caller to show.
	 */
	private void createAndShowGUI() {
		amLabelOfResults = new JLabel("");
		pmLabelOfResults = new JLabel("");
		// Keeps at most ten snapshots.
		history = new ArrayOfStates(10);
		frame = new JFrame("Critical Lane Volume");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Hidden on close, so the factor values survive and Factors And Criteria can show it
		// again.
		framePCE_LOS_LUF=new JFrame("Factors & Criteria");
		framePCE_LOS_LUF.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		framePCE_LOS_LUF.setBounds(1050,  10, 230, 800);
		framePCE_LOS_LUF.setResizable(false);
		framePCE_LOS_LUF.setAlwaysOnTop(true);//above the main frame


		myListener =new SingleIntersectionActionListener();
		fileChooser = new JFileChooser();
		buttonDictionary=new TreeMap<String,JButton>();
		textFieldDictionary=new TreeMap<String,JTextField>();
		radioButtonDictionary=new TreeMap<String,JRadioButton>();

		// Must follow the dictionary and listener creation above, since the layout methods fill
		// the dictionaries and wire buttons to the listener.
		addComponentsToPane(frame.getContentPane());
		frame.setSize(new Dimension(1300, 1300));
		frame.setResizable(false);
		frame.setVisible(false);
	}

	//for MultipleIntersections purposes
	public static SingleIntersection createSingleIntersection(JButton circle){
		// Builds one page for the multi-intersection view: hidden frame, Exit turned into Back,
		// cloning enabled, and closing only hides the window.
		SingleIntersection intersection = new SingleIntersection();
		intersection.circle=circle;
		intersection.createAndShowGUI();//NO NEED TO SHOW IT. THIS WILL BE SHOWN, HIDDEN BASED ON THE CHOICE OF BUTTONS FROM THE NAVIGATION BAR.
		// Changing the text also changes the action command, which defaults to the text, so the
		// button now runs the Back branch.
		intersection.buttonDictionary.get("Exit").setText("Back");
		// Rekeys the button so lookups by Back find it and Exit is gone.
		intersection.buttonDictionary.put("Back", intersection.buttonDictionary.remove("Exit"));
		intersection.buttonDictionary.get("Clone Geometry for All").setEnabled(true);
		intersection.buttonDictionary.get("Clone Geometry for All").setVisible(true);
		// Closing hides the page instead of ending the program.
		intersection.frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		return intersection;
	}

	//For single intersection.
	public static void main(String[] args) {
		// Standalone run: circle stays null, so Back refreshes nothing and Exit disposes the
		// frames.
		SingleIntersection intersection = new SingleIntersection();
		intersection.createAndShowGUI();
		intersection.frame.setVisible(true);
	}


	/**
	 * Action behind a navigation button: supplies its number and circle icon, and on each click
	 * sets its tooltip to the intersection's current Intersection field text.
	 */
	static class IntersectionActionListener extends AbstractAction{
		private static final long serialVersionUID = 1L;
		SingleIntersection intersection;
		IntersectionActionListener(String name, String description, Icon icon,SingleIntersection intersection) {
			super(name, icon);
			// The tooltip starts as the number until the first click.
			putValue(Action.SHORT_DESCRIPTION, description);
			this.intersection = intersection;
			}

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			//tooltip shows the intersection name
			putValue(Action.SHORT_DESCRIPTION, intersection.textFieldDictionary.get("Intersection").getText());
			}
	}




}
