/*
 * A modal dialog of five labelled fields with OK and Close buttons. OK clears the message line and
 * passes the trimmed field texts, with the dialog itself, to RDF2SVG.setViewBox, which reports
 * back on that line. The constructor only lays out and packs, so the caller must make the dialog
 * visible. It stays open for repeated tries until Close disposes it.
 */
package gr.calmeria.ics.vrp.vrpgui;

import gr.calmeria.ics.vrp.svggraph.command.RDF2SVG;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * Rewrites the viewBox of a graph SVG so that it frames a root node and two leaves, named by
 * their labels. RDF2SVG.setViewBox does the work and reports back through print and the
 * ...Wrong methods.
 */
public class SVGViewBoxDialog extends JDialog {
	/**
	 * Input and output start with the same file name; every field is trimmed before it is passed
	 * on.
	 */
	JTextField file = new JTextField("SchemaVisualization.svg", 25),
		outfile = new JTextField("SchemaVisualization.svg", 25),
		root = new JTextField(25),
		leftLeave = new JTextField(25),
		rightLeave = new JTextField(25);
	JLabel message = new JLabel(" ");
	JButton ok = new JButton(" OK ");
	private JButton close = new JButton(" Close ");

	public SVGViewBoxDialog(JDialog par) {
		super(par, "Set the viewBox of an SVG graph", true);
		Container cont = getContentPane();
		cont.setLayout(new BorderLayout());
		// Five rows, each a label and then its field; the labels and texts arrays below must keep
		// the same length and order.
		JPanel fields = new JPanel(new GridLayout(5, 2));
		String[] labels = {"SVG file", "Output file", "Root label", "Left leaf label", "Right leaf label"};
		JTextField[] texts = {file, outfile, root, leftLeave, rightLeave};
		for (int i = 0; i < texts.length; i++) {
			fields.add(new JLabel(labels[i]));
			fields.add(texts[i]);
		}
		JPanel okPane = new JPanel();
		ok.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		close.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		okPane.add(ok);
		okPane.add(close);
		JPanel south = new JPanel(new BorderLayout());
		south.add(message, BorderLayout.NORTH);
		south.add(okPane, BorderLayout.SOUTH);
		cont.add(fields, BorderLayout.CENTER);
		cont.add(south, BorderLayout.SOUTH);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reset first, so that reports from an earlier try are not carried into the
				// not-found messages appended during this one.
				message.setText(" ");
				RDF2SVG.setViewBox(SVGViewBoxDialog.this, file.getText().trim(), outfile.getText().trim(),
						root.getText().trim(), leftLeave.getText().trim(), rightLeave.getText().trim());
			}
		});
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SVGViewBoxDialog.this.dispose();
			}
		});
		pack();
	}

	/**
	 * Replaces the whole message line; the ...Wrong methods build on what it leaves.
	 */
	public void print(String text) {
		message.setText(text);
	}

	public void rootWrong() {
		// Appends to the trimmed current text: starting from the reset blank, rootWrong then
		// leftWrong gives "root node not found. left node not found."
		print(message.getText().trim() + " root node not found.");
	}

	public void leftWrong() {
		print(message.getText().trim() + " left node not found.");
	}

	public void rightWrong() {
		print(message.getText().trim() + " right node not found.");
	}
}
