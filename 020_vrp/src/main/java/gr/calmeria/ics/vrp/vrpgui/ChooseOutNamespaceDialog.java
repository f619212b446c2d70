/*
 * Builds one check box per namespace, in sorted order and all ticked, then shows itself modally as
 * the last step of the constructor. The constructor therefore returns only once OK disposes the
 * dialog or the window is closed, so a caller reads getSelectedNS right after new. Each box's
 * label is both what the user sees and what is handed back.
 */
package gr.calmeria.ics.vrp.vrpgui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

/**
 * Modal choice of the namespaces whose resources stay in the output model. Every namespace starts
 * ticked; the dialog is shown by the constructor and getSelectedNS gives the ticked URIs.
 */
public class ChooseOutNamespaceDialog extends JDialog {
	/**
	 * Boxes in the order they were added to the panel; getSelectedNS walks this list.
	 */
	private ArrayList boxes = new ArrayList();
	private JButton ok = new JButton(" OK ");

	public ChooseOutNamespaceDialog(Frame par, Set ns) {
		super(par, "Namespaces of the output model", true);
		Container cont = getContentPane();
		cont.setLayout(new BorderLayout());
		JPanel list = new JPanel();
		list.setLayout(new GridLayout(0, 1));
		// TreeSet sorts the namespaces, so its elements must be mutually comparable, and a null
		// set fails here; the label is each element's toString.
		for (Iterator it = new TreeSet(ns).iterator(); it.hasNext();) {
			JCheckBox box = new JCheckBox(it.next().toString(), true);
			boxes.add(box);
			list.add(box);
		}
		cont.add(new JLabel(" Keep the resources of these namespaces:"), BorderLayout.NORTH);
		cont.add(new JScrollPane(list), BorderLayout.CENTER);
		JPanel okPane = new JPanel();
		ok.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		okPane.add(ok);
		cont.add(okPane, BorderLayout.SOUTH);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Disposing ends the modal wait in setVisible below and lets the constructor
				// return.
				ChooseOutNamespaceDialog.this.dispose();
			}
		});
		pack();
		setLocationRelativeTo(par);
		// Modal, so this call blocks until the dialog is closed.
		setVisible(true);
	}

	/**
	 * Builds a new set from the labels of ticked boxes; with nothing ticked it is empty rather
	 * than null.
	 */
	public HashSet getSelectedNS() {
		HashSet selected = new HashSet();
		for (Iterator it = boxes.iterator(); it.hasNext();) {
			JCheckBox box = (JCheckBox) it.next();
			if (box.isSelected())
				selected.add(box.getText());
		}
		return selected;
	}
}
