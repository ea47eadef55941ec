/*
 * Shows the start window, which offers a choice between single and multiple intersection analysis.
 * main schedules createAndShowGUI on the Swing event thread. That method creates the frame, lets
 * addComponentsToPane fill its content pane, then sizes and shows it. Each button first hides and
 * disposes this frame. The first two buttons then call main of the next screen, and Exit simply
 * closes the window.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MainForm
{

    public static void addComponentsToPane(final JFrame frame,
            Container pane)
    {
        Color colorGreen = new Color(0, 100, 0);
        Color colorBrown = new Color(150, 100, 0);
        
        // With no layout manager, every component keeps only the bounds given by its setBounds
        // call, so a component added without one has zero size and does not appear.
        pane.setLayout(null);
        pane.setBackground(new Color(255,255,170));
        
        // add organizations
        ImageIcon image = new ImageIcon(MainForm.class.getResource("SHA_logo.gif"));
        // The icon sits above its caption because the text is placed at the bottom and centred;
        // the second logo uses the same settings at x=190.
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
        
        // add instructions
        label = new JLabel("<html>Please choose the analysis type:</html>");
        label.setFont(new Font("Arial",Font.BOLD,18));
        label.setForeground(colorBrown);
        pane.add(label);
        label.setBounds(25, 130, 300, 70);
        label.setBorder(null);
        
        
        // buttons
        JButton b1 = new JButton("Single Intersection");
        JButton b2 = new JButton("Multiple Intersection");
        JButton b3 = new JButton("Exit");
        pane.add(b1);
        pane.add(b2);
        pane.add(b3);
        // The buttons are 50 pixels tall and start 70 pixels apart (200, 270, 340), which leaves a
        // 20-pixel gap between them.
        b1.setBounds(75, 200, 200, 50);
        b2.setBounds(75, 270, 200, 50);
        b3.setBounds(75, 340, 200, 50);
        
        // add credits
        image = new ImageIcon(MainForm.class.getResource("attap_logo.gif"));
        label = new JLabel(image);
        pane.add(label);
        label.setBounds(30, 380, 270, 90);
        label.setBorder(null);
        
        
        // adding listeners
        b1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // The frame is hidden and disposed before the next screen is opened, so only one
                // window of the flow is on screen at a time.
                frame.setVisible(false);
                frame.dispose();
                // create new frame
                SingleIntersection.main(null);
            }
        });
        // MultipleIntersectionLoad.main only queues its window on the event thread, so the new
        // frame is built after this handler returns.
        b2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                frame.setVisible(false);
                frame.dispose();
                // create new frame
                MultipleIntersectionLoad.main(null);
            }
        });
        // This button disposes the frame without calling System.exit, unlike closing the window
        // with the title-bar button.
        b3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                frame.setVisible(false);
                frame.dispose();
            }
        });
    }
    
    
    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    private static void createAndShowGUI()
    {
        //Create and set up the window.
        JFrame frame = new JFrame("Critical Lane Volume");
        // The title-bar close button ends the whole program, while the screen's own buttons only
        // dispose this frame.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Set up the content pane.
        addComponentsToPane(frame, frame.getContentPane());

        //Display the window.
        frame.setSize(350, 500);
        // Absolute bounds do not change when the window is resized, so resizing is turned off to
        // keep the layout at the fixed 350x500 size.
        frame.setResizable(false);
        frame.setVisible(true);
    }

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
