import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Critical lane volume form for multiple intersections
 * 
 */
public class MultipleIntersections {
	// Level of Service map
	static Map<String, String> LOS_map;

	// Lane Use Factor map
	static Map<String, String> LUF_map;

	// PCE map
	static Map<String, String> PCE_map;

	// Map that consists of buttons and their names as keys
	static Map<String, JButton> buttonMap;

	// Map that consists of text fields and their labels as keys
	static Map<String, JTextField> txtFieldMap;

	// Orientation: true for east-west (horizontal), false for north-south
	// (vertical)
	static boolean isEastWest = true;

	// Number of intersections
	static int num = 6;

	// Number of through lanes
	static int throughLanes = 1;

	// List of single intersections
	static ArrayList<SingleIntersection> singleIntersections;

	// Filechooser dialog box
	static JFileChooser fileChooser;

	// Name of the current file, null if none has been loaded or saved
	static String filename = null;

	// Comments about the intersection
	static JTextArea comments;

	// Main frame
	static JFrame frame;

	// Table that includes names and type of intersections
	static String[][] intersectionDetails;

	// Table to hold intersections and their details
	static JTable table;

	// List of buttons for navigation bar
	static ArrayList<JButton> navigationBarButtons;

	/**
	 * Action Listener for navigation between panels
	 * 
	 *
	 */
	static class IntersectionActionListener extends AbstractAction {
		private static final long serialVersionUID = 1L;
		SingleIntersection intersection;
		// Border to mark current intersection
		static Border border = BorderFactory.createLineBorder(Color.BLACK, 5);

		/**
		 * Constructor
		 * 
		 * @param name
		 *            Intersection number
		 * @param description
		 *            Description
		 * @param icon
		 *            Image of intersection
		 * @param intersection
		 *            Single intersection
		 */
		IntersectionActionListener(String name, String description, Icon icon, SingleIntersection intersection) {
			super(name, icon);

			putValue(SHORT_DESCRIPTION, description);

			this.intersection = intersection;
		}

		@Override
		public void actionPerformed(ActionEvent actionEvent) {
			// A Swing component has only one parent, so adding the shared navigation bar here
			// removes it from whichever intersection frame held it before.
			intersection.frame.getContentPane().add(SingleIntersection.navigationBar);

			JButton currButton = (JButton) actionEvent.getSource();

			// Unmark all of the buttons by setting border to null
			for (JButton button : SingleIntersection.navigationBarButtons) {
				button.setBorder(null);
			}

			// Get index of current button
			int pos = MultipleIntersections.navigationBarButtons.indexOf(currButton);

			// Mark current intersection
			if (pos != -1) {
				SingleIntersection.navigationBarButtons.get(pos).setBorder(border);
			}

			// Make frame visible
			intersection.frame.setVisible(true);
		}
	}

	/**
	 * Adds all components to frame
	 * 
	 * @param frame
	 *            Main frame of GUI
	 * @param pane
	 *            Container of main frame
	 */
	public void addComponentsToPane(final JFrame frame, Container pane) {
		// Various colors used for GUI
		Color colorGreen = new Color(0, 100, 0);
		Color colorBrown = new Color(150, 100, 0);
		Color colorBlue = new Color(0, 0, 150);

		// Verdana font
		Font font = new Font("Verdana", Font.BOLD, 12);

		// Use null layout
		pane.setLayout(null);

		// Set background of main form
		pane.setBackground(new Color(255, 255, 170));

		// Add image to GUI
		ImageIcon image = new ImageIcon(MainForm.class.getResource("SHA_logo.gif"));
		JLabel label = new JLabel("Office of Traffic & Safety", image, JLabel.CENTER);
		label.setVerticalTextPosition(JLabel.BOTTOM);
		label.setHorizontalTextPosition(JLabel.CENTER);
		label.setFont(new Font("Times New Roman", Font.PLAIN, 11));
		// With the null layout, each component stays invisible until setBounds gives it a size.
		pane.add(label);
		label.setBounds(10, 10, 130, 100);
		label.setBorder(null);

		// Add image to GUI
		image = new ImageIcon(MainForm.class.getResource("maryland_flag_round.gif"));
		label = new JLabel("Univ. of Maryland", image, JLabel.CENTER);
		label.setVerticalTextPosition(JLabel.BOTTOM);
		label.setHorizontalTextPosition(JLabel.CENTER);
		label.setFont(new Font("Times New Roman", Font.PLAIN, 11));
		pane.add(label);
		label.setBounds(150, 10, 130, 90);
		label.setBorder(null);

		// Use Arial Narrow font
		label = new JLabel("Critical Lane Volume");
		label.setFont(new Font("Arial Narrow", Font.BOLD, 30));
		label.setForeground(colorGreen);
		pane.add(label);
		label.setBounds(10, 90, 250, 50);
		label.setBorder(null);

		label = new JLabel("<html>Click on the blue circle to input for an intersection.</html>");
		label.setFont(new Font("Arial", Font.BOLD, 18));
		label.setForeground(colorBrown);
		pane.add(label);
		label.setBounds(10, 130, 240, 70);
		label.setBorder(null);

		// Add all labels and text fields that are in label array
		String[] array = { "Analyst", "Department", "Year", "Arterial", "Location", "Comments" };
		int height = 220;

		for (int i = 0; i < array.length; i++) {
			label = new JLabel(array[i]);
			pane.add(label);
			label.setForeground(colorBlue);
			label.setBounds(10, height, 80, 20);
			label.setFont(font);

			// Comments text area should be differentiated from other text
			// fields
			if (i < 5) {
				// The sixth label, "Comments", gets a scrolling text area kept in the static
				// comments field instead of txtFieldMap. getContentsOfObject writes it separately.
				JTextField text = new JTextField();
				pane.add(text);
				text.setBorder(BorderFactory.createLoweredBevelBorder());
				text.setBounds(100, height, 150, 20);

				// Add each text field to a text field mapping
				txtFieldMap.put(array[i], text);
			} else {
				comments = new JTextArea();
				comments.setBorder(BorderFactory.createLoweredBevelBorder());
				comments.setLineWrap(true);
				comments.setWrapStyleWord(true);

				JScrollPane scrollPane = new JScrollPane(comments);
				scrollPane.setBounds(100, height, 150, 70);

				pane.add(scrollPane);
			}
			height += 25;
		}

		// The six rows leave height at 370, and the comments area spans 345 to 415, so the buttons
		// start at 440.
		height += 70;

		// Create 8 middle buttons for:
		// Exit, Back, Save, Save As, Load, Print, Output and Volume
		String[] buttonArray = { "Volume", "Load", "Print", "Save", "Save As", "Back", "Output", "Exit" };

		// The loop steps by two, placing each pair side by side, so the array needs an even
		// length. Rows sit at y = 440, 500, 560 and 620, with Calculate Distance at 680.
		for (int i = 0; i < buttonArray.length; i += 2) {
			// Listeners below look buttons up by their text. Renaming a label here needs the same
			// change in every buttonMap.get.
			JButton button = new JButton(buttonArray[i]);
			pane.add(button);
			button.setBounds(10, height, 120, 40);

			// Add button to button mapping
			buttonMap.put(button.getText(), button);

			button = new JButton(buttonArray[i + 1]);
			pane.add(button);
			button.setBounds(140, height, 120, 40);

			// Add button to button mapping
			buttonMap.put(button.getText(), button);

			height += 60;
		}

		JButton button = new JButton("Calculate Distance");
		pane.add(button);
		button.setBounds(35, height, 200, 40);

		// Add button to button mapping
		buttonMap.put(button.getText(), button);

		height += 60;

		// Add image
		image = new ImageIcon(MainForm.class.getResource("attap_logo.gif"));
		label = new JLabel(image);
		pane.add(label);
		label.setBounds(10, height - 20, 270, 90);
		label.setBorder(null);

		// Use Times New Roman font
		font = new Font("Times New Roman", Font.BOLD, 15);

		JLabel amPeak = new JLabel("AM Peak");
		JLabel pmPeak = new JLabel("PM Peak");
		JLabel distance = new JLabel("<html>Distance To Next Intersection</html>", JLabel.LEFT);

		amPeak.setFont(font);
		pmPeak.setFont(font);
		distance.setFont(font);

		amPeak.setForeground(colorBlue);
		pmPeak.setForeground(colorBlue);
		distance.setForeground(colorBlue);

		pane.add(amPeak);
		pane.add(pmPeak);
		pane.add(distance);

		// Circle which indicates an event action listener for intersection
		ImageIcon circleImage = new ImageIcon(MainForm.class.getResource("circle.gif"));
		JButton circle = null;

		// Increase distance position by factor of
		int factorToIncreaseBy = 550 / (num - 1);

		// x, y coordinates for display of information
		int x, y;

		// If east-west, set orientation as horizontal
		if (isEastWest) {
			x = 340;
			y = 120;
		}
		// Otherwise, set orientation as vertical
		else {
			x = 345;
			y = 90;
		}

		// Table columns
		String[] colNames = { "Intersection", "Name", "Type" };

		// Table information
		intersectionDetails = new String[num][3];

		JTextField distanceTxt = null;

		// Format decimal text fields
		DecimalFormat formatter = new DecimalFormat("#####");
		formatter.setGroupingUsed(false);

		// Intersection i is index i in navigationBarButtons and singleIntersections, and "(i+1)"
		// in the txtFieldMap keys. The distance and volume code relies on these agreeing.
		for (int i = 0; i < num; i++) {
			circle = new JButton();
			circle.setVerticalTextPosition(JLabel.CENTER);
			circle.setHorizontalTextPosition(JLabel.CENTER);
			circle.setBorder(null);

			// Add new button to form
			pane.add(circle);
			circle.setBounds(x, y, 37, 36);

			// Add navigation bar button to navigation tracking
			navigationBarButtons.add(circle);

			// Create new single intersection
			SingleIntersection intersection = SingleIntersection.createSingleIntersection(circle);
			singleIntersections.add(intersection);

			// Set default name to i + 1 for the intersection
			intersection.textFieldDictionary.get("Intersection").setText((i + 1) + "");

			// Update double array
			intersectionDetails[i][0] = String.valueOf(i + 1);
			// The Name column starts as the number just written into the intersection's field.
			intersectionDetails[i][1] = intersection.textFieldDictionary.get("Intersection").getText();
			intersectionDetails[i][2] = (String) intersection.typeComboBox.getSelectedItem();

			// setAction takes the button's text and icon from the action, so each circle shows its
			// 1-based number centred over the circle image. The description becomes the tooltip.
			circle.setAction(new IntersectionActionListener("" + (i + 1), "" + (i + 1), circleImage, intersection));

			// Create text fields for AM and PM peak hours each
			JTextField amPeakTxt = new JTextField("A 0", 6);
			JTextField pmPeakTxt = new JTextField("A 0", 6);

			// Add each text field to a mapping
			txtFieldMap.put((i + 1) + "am", amPeakTxt);
			txtFieldMap.put((i + 1) + "pm", pmPeakTxt);

			intersection.amPeakText = amPeakTxt;
			intersection.pmPeakText = pmPeakTxt;

			// Add text fields to form
			pane.add(amPeakTxt);
			pane.add(pmPeakTxt);

			// Set the color of the text field
			amPeakTxt.setBackground(Color.GREEN);
			pmPeakTxt.setBackground(Color.GREEN);

			// Set the border of the text fields
			amPeakTxt.setBorder(BorderFactory.createLoweredBevelBorder());
			pmPeakTxt.setBorder(BorderFactory.createLoweredBevelBorder());

			// Set the alignment of the text fields
			amPeakTxt.setHorizontalAlignment(JTextField.CENTER);
			pmPeakTxt.setHorizontalAlignment(JTextField.CENTER);

			// Only the first num-1 intersections get a distance field, keyed "1distance" up to
			// "(num-1)distance". Otherwise distanceTxt still holds the previous field, so its
			// placement below is guarded the same way.
			if (i < num - 1) {
				distanceTxt = new JFormattedTextField(formatter);
				// The default distance equals the pixel spacing: 550/(6-1) = 110 for six
				// intersections. num must be at least 2.
				distanceTxt.setText((factorToIncreaseBy) + "");

				// Add each text field to a mapping
				txtFieldMap.put((i + 1) + "distance", distanceTxt);
				intersection.distanceToNextIntersection = distanceTxt;

				pane.add(distanceTxt);
				distanceTxt.setBorder(BorderFactory.createLoweredBevelBorder());
				distanceTxt.setHorizontalAlignment(JTextField.CENTER);
			}

			// This fires the intersection's Clear handler directly, with the Clear button as
			// source, as a click would. It runs before the through-lane icons are set, which it
			// would reset to one lane.
			intersection.buttonDictionary.get("Clear").getActionListeners()[0].actionPerformed(new ActionEvent(
					intersection.buttonDictionary.get("Clear"), 0, "Clear"));

			// throughLanes indexes the image list of the through-movement buttons along the
			// corridor, so it must be a valid index there. Only "et"/"wt" or "nt"/"st" get the
			// lane image.
			if (isEastWest) {
				String imagePath = ((SingleIntersection.ImageButtonListener) intersection.buttonDictionary.get("et")
						.getActionListeners()[0]).imageList[throughLanes];
				ImageIcon icon = new ImageIcon(MainForm.class.getResource(imagePath), imagePath);
				intersection.buttonDictionary.get("et").setIcon(icon);

				imagePath = ((SingleIntersection.ImageButtonListener) intersection.buttonDictionary.get("wt")
						.getActionListeners()[0]).imageList[throughLanes];
				icon = new ImageIcon(MainForm.class.getResource(imagePath), imagePath);
				intersection.buttonDictionary.get("wt").setIcon(icon);

				// Place distance field between this and the next intersection
				if (i < num - 1) {
					// With a spacing of 110, the distance field sits at x+55, 50 pixels above the
					// circle.
					distanceTxt.setBounds(x + factorToIncreaseBy / 2, y - 50, 50, 20);
				}

				amPeakTxt.setBounds(x, y + 95, 50, 20);
				pmPeakTxt.setBounds(x, y + 185, 50, 20);

				// Move to position of next intersection
				x += factorToIncreaseBy;
			} else {
				String imagePath = ((SingleIntersection.ImageButtonListener) intersection.buttonDictionary.get("nt")
						.getActionListeners()[0]).imageList[throughLanes];
				ImageIcon icon = new ImageIcon(MainForm.class.getResource(imagePath), imagePath);
				intersection.buttonDictionary.get("nt").setIcon(icon);

				imagePath = ((SingleIntersection.ImageButtonListener) intersection.buttonDictionary.get("st")
						.getActionListeners()[0]).imageList[throughLanes];
				icon = new ImageIcon(MainForm.class.getResource(imagePath), imagePath);
				intersection.buttonDictionary.get("st").setIcon(icon);

				// Place distance field between this and the next intersection
				if (i < num - 1) {
					distanceTxt.setBounds(x + 120, y + factorToIncreaseBy / 2, 50, 20);
				}

				amPeakTxt.setBounds(x + 270, y, 50, 20);
				pmPeakTxt.setBounds(x + 420, y, 50, 20);

				// Move to position of next intersection
				y += factorToIncreaseBy;
			}
		}

		// Set up table
		table = new JTable(intersectionDetails, colNames);
		table.setRowHeight(25);
		table.setFont(new Font("Verdana", Font.PLAIN, 12));
		table.getTableHeader().setFont(font);

		// Renderer that centers cell content
		class CenterTableCellRenderer extends DefaultTableCellRenderer {
			private static final long serialVersionUID = 1L;

			protected CenterTableCellRenderer() {
				setHorizontalAlignment(JLabel.CENTER);
			}
		}

		// Center content for all columns in table
		for (int i = 0; i < colNames.length; i++) {
			table.getColumnModel().getColumn(i).setCellRenderer(new CenterTableCellRenderer());
		}

		// Create scroll pane, add table to scroll pane and add scroll pane to
		// form
		JScrollPane scrollTablePane = new JScrollPane(table);
		pane.add(scrollTablePane);

		label = new JLabel("Intersection Information");
		label.setFont(font);
		pane.add(label);
		label.setForeground(colorBlue);

		// If east-west, set orientation as horizontal
		if (isEastWest) {
			scrollTablePane.setBounds(360, 400, 500, 175);
			label.setBounds(370, 375, 200, 25);

			// Add image to GUI
			ImageIcon horizontalRodImage = new ImageIcon(MainForm.class.getResource("rod_horizontal.gif"));
			label = new JLabel(horizontalRodImage);
			pane.add(label);
			label.setBounds(360, 100, 550, 150);
			label.setBorder(null);

			amPeak.setBounds(280, 210, 100, 30);
			pmPeak.setBounds(280, 300, 100, 30);
			distance.setBounds(270, 35, 100, 80);

			label = new JLabel("Eastbound");
			label.setBounds(260, 125, 80, 20);
			pane.add(label);

			label = new JLabel("Westbound");
			label.setBounds(960, 125, 100, 20);
			pane.add(label);
		}
		// Otherwise, set orientation as vertical
		else {
			scrollTablePane.setBounds(850, 100, 400, 175);
			label.setBounds(860, 75, 200, 25);

			// Add image to GUI
			ImageIcon verticalRodImage = new ImageIcon(MainForm.class.getResource("rod.gif"));
			label = new JLabel(verticalRodImage);
			pane.add(label);
			label.setBounds(300, 110, 200, 550);
			label.setBorder(null);

			amPeak.setBounds(610, 50, 100, 30);
			pmPeak.setBounds(760, 50, 100, 30);
			distance.setBounds(460, 30, 100, 80);

			label = new JLabel("Southbound");
			label.setBounds(330, 70, 100, 20);
			pane.add(label);

			label = new JLabel("Northbound");
			label.setBounds(330, 700, 100, 20);
			pane.add(label);
		}

		// Create top navigation bar
		SingleIntersection.navigationBar = SingleIntersection.addNavigationBarToPane();

		// Add action listener to exit button
		buttonMap.get("Exit").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Exit system
				System.exit(0);
			}
		});
		// Set mnemonic for Exit button
		buttonMap.get("Exit").setMnemonic(KeyEvent.VK_X);

		// Add action listener to back button
		buttonMap.get("Back").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Make frame invisible and dispose of frame
				frame.setVisible(false);
				// filename is cleared after the main form starts, so the next Save asks for a
				// file.
				frame.dispose();

				// Launch main form
				MainForm.main(null);

				// Reset filename to null
				filename = null;
			}
		});
		// Set mnemonic for Back button
		buttonMap.get("Back").setMnemonic(KeyEvent.VK_B);

		// Add action listener for save button
		buttonMap.get("Save").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// If filename is null, open save as dialog
				if (filename == null) {
					// Passing a null event works only because the Save As handler never reads its
					// event.
					buttonMap.get("Save As").getActionListeners()[0].actionPerformed(null);
				}
				// Otherwise, save to file
				else {
					try {
						FileWriter fstream = new FileWriter(filename);
						try (BufferedWriter out = new BufferedWriter(fstream)) {
							out.write(getContentsOfObject());
						}
					} catch (Exception excep) {
						// A failed write is reported in a message.
						JOptionPane.showMessageDialog(frame, "Error: " + excep.getMessage());
					}
				}
			}
		});
		// Set mnemonic for Save button
		buttonMap.get("Save").setMnemonic(KeyEvent.VK_S);

		// Add action listener for save as button
		buttonMap.get("Save As").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Show dialog for save as
				int returnValue = fileChooser.showSaveDialog(frame);

				// If user chooses save as
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					try {
						// Get file selected, open file writer and write content
						// to file
						filename = fileChooser.getSelectedFile().toString();
						FileWriter fstream = new FileWriter(filename);
						try (BufferedWriter out = new BufferedWriter(fstream)) {
							out.write(getContentsOfObject());
						}
					} catch (Exception excep) {
						JOptionPane.showMessageDialog(frame, "Error: " + excep.getMessage());
					}
				}
			}
		});

		// Add action listener for load button
		buttonMap.get("Load").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Show open dialog
				int returnValue = fileChooser.showOpenDialog(frame);

				// If user chooses open dialog
				if (returnValue == JFileChooser.APPROVE_OPTION) {

					// Get selected file
					filename = fileChooser.getSelectedFile().toString();

					BufferedReader br;

					// Try to open file and get information
					try {
						br = new BufferedReader(new FileReader(filename));
						parser(filename, br);
						br.close();
					} catch (FileNotFoundException e1) {
						// If file cannot be found, display error message
						JOptionPane.showMessageDialog(frame, "File " + filename + " does not exist.");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		// Set mnemonic for Load button
		buttonMap.get("Load").setMnemonic(KeyEvent.VK_L);

		// Add action listener for output button
		buttonMap.get("Output").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Show dialog for save as a JPG
				int returnValue = fileChooser.showSaveDialog(frame);

				if (returnValue == JFileChooser.APPROVE_OPTION) {
					// TYPE_INT_RGB has no alpha channel, which suits ImageIO's JPEG writer.
					BufferedImage myImage = new BufferedImage(frame.getWidth(), frame.getHeight(),
							BufferedImage.TYPE_INT_RGB);

					// Get graphics and save it as a JPG
					frame.paintAll(myImage.createGraphics());

					try {
						// ".jpg" is always appended, so choosing "plan.jpg" writes "plan.jpg.jpg".
						ImageIO.write(myImage, "jpg",
								new File(fileChooser.getSelectedFile().toString() + ".jpg"));
					} catch (IOException exception) {
						exception.printStackTrace();
					}
				}
			}
		});
		// Set mnemonic for Output button
		buttonMap.get("Output").setMnemonic(KeyEvent.VK_O);

		// Add action listener for volume button
		buttonMap.get("Volume").addActionListener(new ActionListener() {

			/**
			 * Document listener for a text field. Changes other text fields by
			 * label
			 * 
			 *
			 */
			class CascadingDocumentListener implements DocumentListener {
				String label;
				String baseLabel;
				JTextField field;

				/**
				 * Constructor
				 * 
				 * @param label
				 *            Current text field for which document listener is
				 *            working
				 */
				CascadingDocumentListener(String label) {
					this.label = label;

					// Label without the "All" prefix
					baseLabel = label.replace("All", "");

					// Get text field from label
					field = tableTxtFields.get(label);
				}

				@Override
				public void changedUpdate(DocumentEvent event) {
					// No implementation
				}

				@Override
				public void insertUpdate(DocumentEvent event) {
					// On inserting value to text field, update
					update(field.getText());
				}

				@Override
				public void removeUpdate(DocumentEvent event) {
					// On removing value of text field, update
					update(field.getText());
				}

				/**
				 * Updates all other similar fields based on the current field
				 * value
				 * 
				 * @param value
				 *            String to be replaced by others
				 */
				public void update(String value) {
					// Editing a field copies its text to every other field whose key contains this
					// key minus "All". "All AM" reaches every key containing " AM", "Southbound"
					// reaches every Southbound cell, and "All AM Southbound L" reaches each "No. n
					// AM Southbound L".
					for (String key : tableTxtFields.keySet()) {
						if (!key.equals(label) && key.contains(baseLabel)) {
							// The key itself is skipped because editing a document from its own
							// listener throws IllegalStateException. Each target's own listener
							// then carries the cascade further. setText fires a removal and then
							// an insertion, so each target update runs twice.
							tableTxtFields.get(key).setText(value);
						}
					}
				}
			}

			/**
			 * Document listener for text fields of the volume table. Copies the
			 * value to the corresponding field of a single intersection
			 * 
			 *
			 */
			class BindingDocumentListener implements DocumentListener {
				JTextField curr;
				JTextField fieldToUpdate;

				/**
				 * Constructor
				 * 
				 * @param curr
				 *            Current text field that's being updated
				 * @param fieldToUpdate
				 *            Other field to be updated with same value
				 */
				BindingDocumentListener(JTextField curr, JTextField fieldToUpdate) {
					this.curr = curr;
					this.fieldToUpdate = fieldToUpdate;
				}

				@Override
				public void changedUpdate(DocumentEvent event) {
					// No implementation
				}

				@Override
				public void insertUpdate(DocumentEvent event) {
					// On inserting to text field, update field to update with
					// current value
					fieldToUpdate.setText(curr.getText());
				}

				@Override
				public void removeUpdate(DocumentEvent event) {
					// On removing values from text field, update field to
					// update with current value
					fieldToUpdate.setText(curr.getText());
				}
			}

			// Various colors to be used for different panel backgrounds
			Color colorPink = new Color(255, 200, 255);
			Color colorOrange = new Color(255, 200, 100);
			Color colorGreen = new Color(150, 255, 150);
			Color colorPurple = new Color(150, 150, 255);
			Color colorBlue = new Color(0, 0, 150);
			Color colorRed = new Color(220, 0, 0);
			Color colorGreenBlue = new Color(150, 255, 255);

			// Declare various fonts to be used
			Font font = new Font("Verdana", Font.BOLD, 14);
			Font letterFont = new Font("Times New Roman", Font.BOLD, 18);
			Font titleFont = new Font("Times New Roman", Font.BOLD, 20);

			// One map per listener instance, reused every time the window opens. Keys are field
			// labels, which the cascade and binding code match by substring.
			final Map<String, JTextField> tableTxtFields = new TreeMap<>();

			@Override
			public void actionPerformed(ActionEvent event) {
				// Clear table because if GUI is initiated more than once
				// for the same info, repeated entries will be added to the map
				tableTxtFields.clear();

				JFrame volumeFrame = new JFrame("Volume Growth Factor Input");
				volumeFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				volumeFrame.setSize(1150, 800);
				volumeFrame.setVisible(true);

				// Use null layout
				Container pane = volumeFrame.getContentPane();
				pane.setLayout(null);

				// Set background of main form
				pane.setBackground(new Color(255, 255, 170));

				// Buttons at the bottom of the frame
				String[] buttonsArray = { "Save", "Save As", "Load", "Reset", "Back" };
				int x = 320;
				int y = 700;

				for (int i = 0; i < buttonsArray.length; i++) {
					// Set new button with bounds
					JButton button = new JButton(buttonsArray[i]);
					button.setBounds(x, y, 80, 40);

					pane.add(button);

					x += 100;

					// "Save", "Save As" and "Load" should call main frame
					// buttons and exit current frame
					if (i < 3) {
						// These buttons share the main form's first listener for the same label,
						// so they save or load the whole form. The second listener then closes
						// this window.
						button.addActionListener(buttonMap.get(buttonsArray[i]).getActionListeners()[0]);
						button.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent event) {
								// Hide frame and close it
								volumeFrame.setVisible(false);
								volumeFrame.dispose();
							}
						});
					}
					// "Reset" should set all fields to 0
					else if (i == 3) {
						// Each opening replaces the "Reset" entry in buttonMap with this window's
						// button. Reset writes "0" into every cell, and the bound listeners carry
						// the zeros on to the intersection fields.
						buttonMap.put("Reset", button);
						buttonMap.get("Reset").addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent event) {
								for (String key : tableTxtFields.keySet()) {
									tableTxtFields.get(key).setText("0");
								}
							}
						});
					}
					// "Back" should just exit
					else {
						// Hide frame and close it
						button.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent event) {
								// Hide frame and close it
								volumeFrame.setVisible(false);
								volumeFrame.dispose();
							}

						});
					}
				}

				// Add panels to GUI
				pane.add(createSubPanel(colorPink, "Southbound", 220, 10));
				pane.add(createSubPanel(colorOrange, "Northbound", 450, 10));
				pane.add(createSubPanel(colorGreen, "Westbound", 680, 10));
				pane.add(createSubPanel(colorPurple, "Eastbound", 910, 10));

				// Set up subpanel that shows values of whole intersection
				JPanel subPanel = new JPanel();
				subPanel.setLayout(null);
				subPanel.setBounds(10, 10, 200, 660);
				subPanel.setBackground(colorGreenBlue);
				pane.add(subPanel);

				// Create label for total intersection information
				JLabel label = new JLabel("<html>Volume of Intersection</html>", JLabel.CENTER);
				subPanel.add(label);
				label.setForeground(colorBlue);
				label.setBounds(20, 10, 150, 50);
				label.setFont(titleFont);

				// Display text fields for all intersection details
				x = 0;
				y = 100;
				String[] arr = { "AM", "PM" };

				// Row 0 is "All", and rows 1 to num hold one intersection each, with an AM and a
				// PM field 25 pixels apart. With 6 intersections that is 14 fields, from y = 100
				// to 450.
				for (int i = 0; i <= num; i++) {
					for (int j = 0; j < 2; j++) {
						// Create text field for current entry
						JTextField txtField = new JTextField("0");
						txtField.setHorizontalAlignment(JTextField.CENTER);
						txtField.setForeground(Color.WHITE);

						// Create label for current text field
						if (i == 0) {
							label = new JLabel("All " + arr[j], JLabel.CENTER);
							txtField.setBackground(colorRed);
						} else {
							label = new JLabel("No. " + i + " " + arr[j], JLabel.CENTER);
							txtField.setBackground(Color.BLUE);
						}

						// Add label and text field
						subPanel.add(label);
						label.setBounds(x, y, 110, 25);
						label.setFont(font);
						label.setForeground(colorBlue);

						subPanel.add(txtField);
						txtField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
						txtField.setBounds(x + 120, y, 65, 25);
						y += 25;

						// Add text field to map. Used to update information
						// properly
						tableTxtFields.put(label.getText(), txtField);

						// Add document listener to text field
						txtField.getDocument().addDocumentListener(new CascadingDocumentListener(label.getText()));
					}
				}

				// Update each text field from whole intersection/other panels
				for (String key : tableTxtFields.keySet()) {
					// Every key with "No. " and a direction is bound to a single intersection's
					// field. The intersection's own AM and PM totals only cascade. The number
					// is read from the first two characters after the prefix, so one- or two-digit
					// numbers parse. For example, "No. 3 PM Westbound T" gives index 2.
					if (key.contains("No. ") && key.contains("bound")) {
						// Get current intersection index
						int index = Integer.parseInt(key.replace("No. ", "").substring(0, 2).trim()) - 1;

						// Key of the intersection field to update
						String fieldKey = "";

						// Get direction of intersection
						if (key.contains("Northbound")) {
							// Direction names map to the opposite letter: Northbound to "s",
							// Southbound to "n", Eastbound to "w", and anything else to "e".
							// Adding AM/PM and L/T/R gives keys like "ept" for "No. 3 PM Westbound
							// T".
							fieldKey = "s";
						} else if (key.contains("Southbound")) {
							fieldKey = "n";
						} else if (key.contains("Eastbound")) {
							fieldKey = "w";
						} else {
							fieldKey = "e";
						}

						// Get AM/PM value of intersection
						if (key.contains("AM")) {
							fieldKey += "a";
						} else {
							fieldKey += "p";
						}

						// Get L/T/R value of input
						if (key.contains("L")) {
							// These checks rely on capital L and T appearing only as the movement
							// suffix. The direction names, "AM" and "PM" contain neither letter.
							fieldKey += "l";
						} else if (key.contains("T")) {
							fieldKey += "t";
						} else {
							fieldKey += "r";
						}

						// Get fields to update current and corresponding field
						// in other panels
						JTextField curr = tableTxtFields.get(key);
						// The listener is attached before the initial copy. Copying the
						// intersection's value into curr therefore also writes that same value
						// straight back.
						JTextField fieldToUpdate = singleIntersections.get(index).textFieldDictionary.get(fieldKey);

						// Add document listener to curr field
						curr.getDocument().addDocumentListener(new BindingDocumentListener(curr, fieldToUpdate));

						// Set curr field text
						curr.setText(fieldToUpdate.getText());
					}
				}

				System.out.println(buttonMap.keySet());
			}

			/**
			 * Auxillary function to create subpanels
			 * 
			 * @param color
			 *            Background color of panel
			 * @param name
			 *            Name of panel
			 * @param x
			 *            Coordinate of subpanel
			 * @param y
			 *            Coordinate of subpanel
			 * @return Created subpanel
			 */
			public JPanel createSubPanel(Color color, String name, int x, int y) {
				JPanel panel = new JPanel();
				panel.setLayout(null);
				panel.setBackground(color);
				panel.setBounds(x, y, 220, 660);

				JLabel label = new JLabel(name, JLabel.CENTER);
				panel.add(label);
				label.setForeground(colorBlue);
				label.setBounds(10, 5, 200, 20);
				label.setFont(font);

				JTextField txtField = new JTextField("0");
				txtField.setHorizontalAlignment(JTextField.CENTER);
				txtField.setBounds(80, 30, 65, 25);
				txtField.setBorder(BorderFactory.createLineBorder(Color.BLACK));
				txtField.setBackground(colorRed);
				txtField.setForeground(colorBlue);

				panel.add(txtField);

				// Keep track of all text fields through this mapping
				tableTxtFields.put(name, txtField);
				// The direction total cascades into every cell whose key contains the direction
				// name.
				txtField.getDocument().addDocumentListener(new CascadingDocumentListener(name));

				label = new JLabel("L", JLabel.CENTER);
				panel.add(label);
				label.setForeground(colorBlue);
				label.setBounds(25, 65, 30, 30);
				label.setFont(letterFont);
				label.setBackground(Color.cyan);
				label.setOpaque(true);

				label = new JLabel("T", JLabel.CENTER);
				panel.add(label);
				label.setForeground(colorBlue);
				label.setBounds(95, 65, 30, 30);
				label.setFont(letterFont);
				label.setBackground(Color.GREEN);
				label.setOpaque(true);

				label = new JLabel("R", JLabel.CENTER);
				panel.add(label);
				label.setForeground(colorBlue);
				label.setBounds(165, 65, 30, 30);
				label.setFont(letterFont);
				label.setBackground(Color.YELLOW);
				label.setOpaque(true);

				int pos_x = 5;
				int pos_y = 100;

				int intersectionRows = num * 2;

				// There are 2*num+2 rows. Rows 0 and 1 are "All AM" and "All PM". From row 2 on,
				// row i maps to intersection i/2, with AM on even rows. For num = 6, rows 2 and 3
				// are "No. 1" and rows 12 and 13 are "No. 6". Keys read like "No. 1 AM Southbound
				// L".
				for (int i = 0; i <= intersectionRows + 1; i++) {
					// x position to start at
					pos_x = 15;

					for (int j = 0; j < 3; j++) {
						// Create key string and text field
						String strKey = "";
						txtField = new JTextField("0");
						txtField.setHorizontalAlignment(JTextField.CENTER);
						txtField.setBounds(pos_x, pos_y, 65, 25);
						txtField.setBorder(BorderFactory.createLineBorder(Color.BLACK));

						// Add text field to panel at specific location
						panel.add(txtField);

						// Increment position x
						pos_x += 65;

						// Update string based on No./AM/PM/L,T,R. Only
						// update text field properties if it is the
						// first or second element
						strKey += (i == 0 || i == 1) ? "All" : ("No. " + i / 2);
						if (i == 0 || i == 1) {
							txtField.setBackground(colorRed);
							txtField.setForeground(Color.WHITE);
						}
						strKey += " " + ((i % 2 == 0) ? "AM" : "PM") + " " + name;

						if (j == 0) {
							strKey += " L";
						} else if (j == 1) {
							strKey += " T";
						} else {
							strKey += " R";
						}

						// Keep track of all text fields through this mapping
						tableTxtFields.put(strKey, txtField);

						// Only add document listeners to first two elements
						if (i == 0 || i == 1) {
							// Only the "All" cells cascade. Per-intersection cells are bound to
							// intersection fields later, in actionPerformed.
							txtField.getDocument().addDocumentListener(new CascadingDocumentListener(strKey));
						}
					}

					// Increment y position
					pos_y += 25;
				}

				return panel;
			}
		});
		// Set mnemonic for Volume button
		buttonMap.get("Volume").setMnemonic(KeyEvent.VK_V);

		// Add action listener for print button
		buttonMap.get("Print").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Show dialog for save as jpg
				int returnValue = fileChooser.showSaveDialog(frame);

				// If user chooses save as dialog
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					BufferedImage myImage = new BufferedImage(frame.getWidth(), frame.getHeight(),
							BufferedImage.TYPE_INT_RGB);
					frame.paintAll(myImage.createGraphics());

					try {
						// Write image to file and print it
						ImageIO.write(myImage, "jpg",
								new File(fileChooser.getSelectedFile().toString() + ".jpg"));
						// The path printed is the same path just written.
						PrintImage.printImage(fileChooser.getSelectedFile().toString() + ".jpg");
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}
		});
		// Set mnemonic for Print button
		buttonMap.get("Print").setMnemonic(KeyEvent.VK_P);

		// Add action listener for distance button click
		buttonMap.get("Calculate Distance").addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// nodeLocation keeps track of node location.
				// distance keeps track of total distance
				int nodeLocation = 0;
				int distance = 0;
				TreeMap<String, String> mapOfValues = new TreeMap<>();

				for (String key : txtFieldMap.keySet()) {
					if (key.contains("distance")) {
						String value = txtFieldMap.get(key).getText();
						int txtFieldValue = Integer.parseInt(value.equals("") ? "0" : value);
						mapOfValues.put(key, value);
						distance += txtFieldValue;
					}
				}

				// Every scaling step below divides by this total, so when the distances sum to zero
				// the layout stays as it is. Empty fields count as zero.
				int optimalDistance = distance;
				if (optimalDistance == 0)
					return;
				int difference = 0;
				System.out.println(distance + ", " + optimalDistance);

				distance = 0;
				for (String key : mapOfValues.keySet()) {
					String value = mapOfValues.get(key);
					int txtFieldValue = Integer.parseInt(value.equals("") ? "0" : value);

					// Scaled gaps of 50 pixels or less are too short to show, so each one adds the
					// raw distance it would need to reach 50 pixels. Example: distances 1000, 100
					// and 1000 total 2100. The 100 scales to 550*100/2100 = 26, so it adds
					// (50-26)*2100/550 = 91.
					if ((550 * txtFieldValue) / optimalDistance < 51) {
						// Accumulate extra distance needed to widen short gaps
						// to 50 pixels
						difference = (50 - (550 * txtFieldValue) / optimalDistance) * optimalDistance / 550;
						distance += difference;
					}
				}

				// Widening grows the total, so the pass below rescales against 2191 in that
				// example rather than 2100. A gap just above 50 pixels can drop under the limit
				// there and be widened too.
				optimalDistance += distance;
				System.out.println(distance + ", " + optimalDistance);

				for (String key : mapOfValues.keySet()) {
					String value = mapOfValues.get(key);
					int txtFieldValue = Integer.parseInt(value.equals("") ? "0" : value);

					// A short gap is replaced by the distance that scales to about 50 pixels of
					// the new total: 50*2191/550 = 199. That gap is later placed as 550*199/2191 =
					// 49 pixels, and each 1000 as 251.
					if ((550 * txtFieldValue) / optimalDistance < 51) {
						txtFieldValue = 50 * optimalDistance / 550;
						mapOfValues.put(key, "" + txtFieldValue);
					}
				}

				int x = navigationBarButtons.get(0).getX();
				int y = navigationBarButtons.get(0).getY();
				int width = navigationBarButtons.get(0).getWidth();
				int height = navigationBarButtons.get(0).getHeight();

				// The first intersection's am, pm and distance fields serve as templates. Their
				// size and cross-axis coordinate are reused for every moved field.
				int amHeight = txtFieldMap.get("1am").getHeight();
				int amWidth = txtFieldMap.get("1am").getWidth();
				int pmHeight = txtFieldMap.get("1pm").getHeight();
				int pmWidth = txtFieldMap.get("1pm").getWidth();

				int amX = txtFieldMap.get("1am").getX();
				int amY = txtFieldMap.get("1am").getY();
				int pmX = txtFieldMap.get("1pm").getX();
				int pmY = txtFieldMap.get("1pm").getY();
				int distanceX = txtFieldMap.get("1distance").getX();
				int distanceY = txtFieldMap.get("1distance").getY();
				int distanceWidth = txtFieldMap.get("1distance").getWidth();
				int distanceHeight = txtFieldMap.get("1distance").getHeight();

				nodeLocation = isEastWest ? x : y;

				int singleIntersectionX = SingleIntersection.navigationBarButtons.get(0).getX();
				int singleIntersectionY = SingleIntersection.navigationBarButtons.get(0).getY();

				// Circle 0 and its fields stay where they are. Gap k moves circle k and the am/pm
				// fields keyed k+1, because those keys are 1-based.
				int i = 1;

				// Keys are visited in string order, and gap k is paired with circle k. For indices
				// 1 to 9 that string order is intersection order.
				for (String key : mapOfValues.keySet()) {
					String value = mapOfValues.get(key);
					int txtFieldValue = Integer.parseInt(value.equals("") ? "0" : value);

					// Scale distance to screen pixels
					txtFieldValue = 550 * txtFieldValue / optimalDistance;
					nodeLocation += txtFieldValue;
					singleIntersectionY += txtFieldValue;

					if (isEastWest) {
						navigationBarButtons.get(i).setBounds(nodeLocation, y, width, height);
						// The distance field goes halfway back from the new circle, between it and
						// the previous one.
						txtFieldMap.get(key).setBounds(nodeLocation - txtFieldValue / 2, distanceY, distanceWidth,
								distanceHeight);
						txtFieldMap.get(i + 1 + "am").setBounds(nodeLocation, amY, amWidth, amHeight);
						txtFieldMap.get(i + 1 + "pm").setBounds(nodeLocation, pmY, pmWidth, pmHeight);
					} else {
						navigationBarButtons.get(i).setBounds(x, nodeLocation, width, height);
						txtFieldMap.get(key).setBounds(distanceX, nodeLocation - txtFieldValue / 2, distanceWidth,
								distanceHeight);
						txtFieldMap.get(i + 1 + "am").setBounds(amX, nodeLocation, amWidth, amHeight);
						txtFieldMap.get(i + 1 + "pm").setBounds(pmX, nodeLocation, pmWidth, pmHeight);
					}

					// The single-intersection navigation bar buttons shift along Y by the same
					// scaled gaps in both orientations.
					SingleIntersection.navigationBarButtons.get(i).setBounds(singleIntersectionX, singleIntersectionY,
							width, height);
					i++;
				}
			}
		});
	}

	/**
	 * Parsing function for opening a file
	 * 
	 * @param filename
	 *            Name of file
	 * @param br
	 *            Buffered reader associated with loading file
	 */
	public void parser(String filename, BufferedReader br) {
		try {
			String sCurrentLine = "";
			String key = "";
			String value = "";

			int i = 0;

			while ((sCurrentLine = br.readLine()) != null) {
				// Continue to next line if current line is empty
				if (sCurrentLine.trim().isEmpty()) {
					continue;
				}

				// Currently in new entry. Call single intersection's parser
				// function and reading into new intersection
				if (sCurrentLine.contains("=====================")) {
					// The reader is handed to the intersection, whose parser starts at the line
					// after the separator. This loop resumes wherever that parser stops.
					// Blocks go to intersections in file order, and an extra block ends the load
					// with the format message.
					singleIntersections.get(i).parser(filename, br);
					i++;
					continue;
				}

				// Get key and value currently being parsed
				key = sCurrentLine.substring(0, sCurrentLine.indexOf("->")).trim();
				// Lines have the form "key -> [value]". The value runs from the first '[' to just
				// before the last character, so "num -> [6]" gives key "num" and value "6". A line
				// without "->" throws and ends the load with the format message.
				value = sCurrentLine.substring(sCurrentLine.indexOf("[") + 1, sCurrentLine.length() - 1);

				// Set each UI component accordingly
				if (key.equals("comments")) {
					// This rebuilds the whole form and all maps from the static settings, in new
					// windows that replace the old ones. Settings written before the comments line,
					// such as num and throughLanes, shape the new form, and every field line after
					// it fills the rebuilt fields.
					if (frame != null) {
						frame.dispose();
						for (SingleIntersection s : singleIntersections)
							s.frame.dispose();
					}
					createAndShowGUI();
					// "#####" stands for a line break in saved comments, so a typed "#####" comes
					// back as a line break.
					comments.setText(value.replace("#####", "\n"));
				} else if (key.equals("isEastWest")) {
					isEastWest = Boolean.parseBoolean(value);
				} else if (key.equals("num")) {
					num = Integer.parseInt(value);
				} else if (key.equals("throughLanes")) {
					throughLanes = Integer.parseInt(value);
				} else {
					// An unknown key throws here and ends the load with the format message. Lines
					// already applied stay applied.
					txtFieldMap.get(key).setText(value);
				}
			}
		} catch (IOException excep) {
			excep.printStackTrace();
		} catch (Exception excep) {
			// Display dialog if there is a file format error
			JOptionPane.showMessageDialog(frame, "File " + filename + " has incompatible format.");
		}
	}

	/**
	 * Write UI components to String
	 * 
	 * @return String with accumulated values
	 */
	public String getContentsOfObject() {
		// String holds all data to be written to file
		String fileContents = "";

		// Append values for String holding data to be written
		fileContents += "isEastWest -> [" + isEastWest + "]\n";
		fileContents += "num -> [" + num + "]\n";
		fileContents += "throughLanes -> [" + throughLanes + "]\n";
		// The order matters to parser: settings first, then comments, whose line rebuilds the
		// form, then the field lines.
		fileContents += "comments -> [" + comments.getText().replace("\n", "#####") + "]\n";

		// For all public mappings, get keys and value and write to file
		for (String key : txtFieldMap.keySet()) {
			// Lines are written in TreeMap key order. parser matches each key back to txtFieldMap,
			// so keys must stay unique and unchanged between save and load.
			fileContents += key + " -> [" + txtFieldMap.get(key).getText() + "]\n";
		}

		for (SingleIntersection s : singleIntersections) {
			// This line of 31 '=' contains the 21-'=' marker parser looks for. Each intersection
			// block follows it.
			fileContents += "\n\n\n===============================\n";
			fileContents += s.getContentsOfObject() + "\n\n";
		}

		return fileContents;
	}

	/**
	 * Method to make all panels on right side
	 * 
	 * @param panel
	 *            Main panel
	 * @param map
	 *            Map to make panels with
	 * @param title
	 *            Title of panel
	 * @param col1
	 *            Column 1 value of panel
	 * @param col2
	 *            Column 2 value of panel
	 * @param x
	 *            Coordinate of panel
	 * @param y
	 *            Coordinate of panel
	 * @param height
	 *            Height of panel
	 */
	public void rightPanelAux(Container panel, Map<String, String> map, String title, String col1, String col2, int x,
			int y, int height) {
		JPanel subPanel = new JPanel();
		subPanel.setLayout(null);
		subPanel.setBorder(BorderFactory.createTitledBorder(title));

		JButton button = new JButton("Default");

		int heightFactor = 20;

		JLabel label = new JLabel(col1, JLabel.CENTER);
		subPanel.add(label);
		label.setBounds(0, heightFactor, 100, 20);

		label = new JLabel(col2, JLabel.CENTER);
		subPanel.add(label);
		label.setBounds(100, heightFactor, 70, 20);

		// Rows start at y = 40 and advance 25 each, with the Default button below them. The seven
		// lane use factor rows end at 215, inside the panel height of 250.
		heightFactor *= 2;

		for (String key : map.keySet()) {
			label = new JLabel(key, JLabel.CENTER);
			JTextField txtField = new JTextField(map.get(key));
			subPanel.add(label);
			subPanel.add(txtField);

			txtField.setHorizontalAlignment(JTextField.CENTER);
			txtField.setBorder(BorderFactory.createLoweredBevelBorder());
			label.setBounds(10, heightFactor, 100, 20);
			txtField.setBounds(100, heightFactor, 70, 20);

			heightFactor += 25;
		}

		subPanel.add(button);
		button.setBounds(40, heightFactor, 120, 20);

		panel.add(subPanel);
		subPanel.setBounds(x, y, 200, height);
	}

	/**
	 * Implements all code to be placed on the right panel
	 * 
	 * @param rightPanel
	 *            Panel to add all components to
	 */
	public void addComponentsToRightPanel(Container rightPanel) {
		// Create map for each lane factor
		LUF_map = new TreeMap<>();
		// Digit keys sort before "Dbl Left" and "Tpl Right", so lane counts come first.
		LUF_map.put("1", "1.00");
		LUF_map.put("2", "0.55");
		LUF_map.put("3", "0.4");
		LUF_map.put("4", "0.3");
		LUF_map.put("5", "0.24");
		LUF_map.put("Dbl Left", "0.6");
		LUF_map.put("Tpl Right", "0.45");
		rightPanelAux(rightPanel, LUF_map, "Lane Use Factor", "Number of Lanes", "Factor", 1000, 10, 250);

		// Create map for each level of service
		LOS_map = new TreeMap<>();
		// The padding aligns the labels, and the keys still sort A to F.
		LOS_map.put("A     <=", "1000");
		LOS_map.put("B     <=", "1150");
		LOS_map.put("C     <=", "1300");
		LOS_map.put("D     <=", "1450");
		LOS_map.put("E     <=", "1600");
		LOS_map.put("F      >", "1600");
		rightPanelAux(rightPanel, LOS_map, "Level of Service", "Level", "CLV", 1000, 280, 220);

		// Create map for PCE values by opposing volume
		PCE_map = new TreeMap<>();
		// The leading spaces make TreeMap order follow volume, because a space sorts before '<',
		// and '<' sorts before '>'.
		PCE_map.put(" <200", "1.1");
		PCE_map.put(" <600", "2.0");
		PCE_map.put(" <800", "3.0");
		PCE_map.put("<1000", "4.0");
		PCE_map.put(">=1000", "5.0");
		rightPanelAux(rightPanel, PCE_map, "PCE", "Opposing Volume", "PCE", 1000, 510, 200);
	}

	/**
	 * Create and show GUI for multiple intersections form
	 */
	private void createAndShowGUI() {
		// Mapping of button name/text fields to button/text fields
		buttonMap = new TreeMap<>();
		// The maps and lists start empty on every call. A call from parser drops the references to
		// the earlier form's fields.
		txtFieldMap = new TreeMap<>();

		// List of single intersections
		singleIntersections = new ArrayList<>();

		// Create file chooser for save and save as operations
		fileChooser = new JFileChooser();

		// List to hold navigation bar buttons
		navigationBarButtons = new ArrayList<>();

		// Create and set up the window.
		frame = new JFrame("Critical Lane Volume");
		// Closing this window ends the JVM, while the Volume window only disposes itself.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Add components to the window
		addComponentsToPane(frame, frame.getContentPane());

		// Set size of multiple intersection form
		frame.setSize(new Dimension(1300, 1300));
		frame.setResizable(false);
		frame.setVisible(true);
	}

	/**
	 * Main method for Critical Lane Volume
	 * 
	 * @param args
	 *            Command line arguments
	 */
	public static void main(String[] args) {
		MultipleIntersections multiIntersections = new MultipleIntersections();
		multiIntersections.createAndShowGUI();

		for (String s : txtFieldMap.keySet()) {
			if (s.contains("distance")) {
				System.out.println(s + "," + txtFieldMap.get(s).getText());
			}
		}
	}
}
