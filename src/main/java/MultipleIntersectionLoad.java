import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Second screen: start a new arterial, load one from a file, or go back to the opening screen.
 */
public class MultipleIntersectionLoad {

	public static void addComponentsToPane(final JFrame frame, Container pane) {

	    // set theme colors
		Color colorGreen = new Color(0, 100, 0);
		// Absolute positioning, so each component needs its own setBounds.
		pane.setLayout(null);
		pane.setBackground(new Color(255, 255, 170));

		// add organizations
		ImageIcon image = new ImageIcon(MainForm.class
				.getResource("SHA_logo.gif"));
		JLabel label = new JLabel("Office of Traffic & Safety", image,
				JLabel.LEFT);
		label.setVerticalTextPosition(SwingConstants.BOTTOM);
		label.setHorizontalTextPosition(SwingConstants.CENTER);
		label.setFont(new Font("Times New Roman", Font.PLAIN, 11));
		pane.add(label);
		label.setBounds(50, 10, 130, 100);
		label.setBorder(null);

		// Images are looked up relative to MainForm, not this class, so they must stay beside
		// MainForm on the classpath.
		image = new ImageIcon(MainForm.class
				.getResource("maryland_flag_round.gif"));
		label = new JLabel("Univ. of Maryland", image, JLabel.LEFT);
		label.setVerticalTextPosition(SwingConstants.BOTTOM);
		label.setHorizontalTextPosition(SwingConstants.CENTER);
		label.setFont(new Font("Times New Roman", Font.PLAIN, 11));
		pane.add(label);
		label.setBounds(190, 10, 130, 90);
		label.setBorder(null);

		// add label
		label = new JLabel("Critical Lane Volume");
		label.setFont(new Font("Arial Narrow", Font.BOLD, 30));
		label.setForeground(colorGreen);
		pane.add(label);
		label.setBounds(50, 90, 250, 50);
		label.setBorder(null);
		
		// add buttons
		JButton b1 = new JButton("New Arterial");
		JButton b2 = new JButton("Load On Arterial");
		JButton b3 = new JButton("Back");
		pane.add(b1);
		pane.add(b2);
		pane.add(b3);
		b1.setBounds(75, 180, 200, 50);
		b2.setBounds(75, 250, 200, 50);
		b3.setBounds(75, 320, 200, 50);


		// add credits
		image = new ImageIcon(MainForm.class.getResource("attap_logo.gif"));
		label = new JLabel(image);
		pane.add(label);
		label.setBounds(30, 380, 270, 90);
		label.setBorder(null);

		// adding listeners
		b1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				frame.setVisible(false);
				frame.dispose();
				// create new frame
				MultipleSetUp.main(null);
			}
		});

		/*
		 * Retrieves data from file
		 */
		b2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				BufferedReader br;
				JFileChooser fileChooser = new JFileChooser();

				// Blocks until the dialog closes. On cancel or error nothing happens and this
				// screen stays open.
				int returnVal = fileChooser.showOpenDialog(frame);

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					// create arterial and parses it
					String filename = fileChooser.getSelectedFile().toString();

					try {
						// The parser receives both the path and a reader already opened on it.
						br = new BufferedReader(new FileReader(filename));
						new MultipleIntersections().parser(filename, br);
						// This screen is disposed only once the arterial window shows.
						if (MultipleIntersections.frame != null && MultipleIntersections.frame.isVisible()) {
							frame.setVisible(false);
							frame.dispose();
						}
						br.close();
					} catch (FileNotFoundException e) {
						// error message
						JOptionPane.showMessageDialog(frame, "File "
								+ filename + " does not exist.");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		// back
		b3.addActionListener(new ActionListener() {
			// Returns to the opening screen.
			public void actionPerformed(ActionEvent ae) {
				frame.setVisible(false);
				frame.dispose();
				// create new frame
				MainForm.main(null);
			}
		});

	}

	/**
	 * Create the GUI and show it. For thread safety, this method should be
	 * invoked from the event-dispatching thread.
	 */
	private static void createAndShowGUI() {
		// Create and set up the window.
		JFrame frame = new JFrame("Critical Lane Volume");
		// Closing from the title bar ends the program.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Set up the content pane.
		addComponentsToPane(frame, frame.getContentPane());

		// Display the window.
		frame.setSize(350, 500);
		frame.setResizable(false);
		frame.setVisible(true);
	}

	/**
	 * Arguments are ignored. Other screens pass null.
	 */
	public static void main(String[] args) {
		// Schedule a job for the event-dispatching thread:
		// creating and showing this application's GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}
}
