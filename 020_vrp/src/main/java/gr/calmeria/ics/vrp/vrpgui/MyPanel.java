package gr.calmeria.ics.vrp.vrpgui;

import javax.swing.JPanel;

/**
 * A panel that shows VRP's messages. Main.gui holds one, and Output hands it every message;
 * important ones are verdicts and results.
 */
public abstract class MyPanel extends JPanel {

	public abstract void outln(String string, boolean important);

	public abstract void out(String string, boolean important);
}
