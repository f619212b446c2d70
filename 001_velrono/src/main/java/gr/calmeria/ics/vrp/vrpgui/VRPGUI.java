/*
 * Opens the application window: a frame whose content is a scrolling VRPPanel given this frame,
 * sized by pack and shown at once.
 */
package gr.calmeria.ics.vrp.vrpgui;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class VRPGUI extends JFrame
{
    public VRPGUI(String title)
    {
	super(title);
	
	getContentPane().add(new JScrollPane(new VRPPanel(this)));
	pack();
	setVisible(true);
	// Closing the window exits the whole JVM.
	addWindowListener(new WindowAdapter() 
			  {
			      public void windowClosing(WindowEvent e)
			      { System.exit(0); }
			  });
    }
    
    public static void main(String[] args)
    { new VRPGUI("ICS-FORTH VRP 2.5"); }
}
