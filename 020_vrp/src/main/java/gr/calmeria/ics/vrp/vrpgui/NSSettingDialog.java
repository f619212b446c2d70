/*
 * Lets the user edit the three namespace strings held by rdf, rdfschema and XMLSchema_DT. Each
 * text field is pre-filled from the class's NS value when the dialog is constructed. OK trims each
 * field, passes it to that class's setNS and closes the dialog. Cancel only closes it, so no
 * namespace changes.
 */
package gr.calmeria.ics.vrp.vrpgui;

import gr.calmeria.ics.vrp.corevrp.vocabulary.XMLSchema_DT;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdf;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdfschema;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class NSSettingDialog extends JDialog {
        private JTextField rdf_ns=new JTextField(rdf.NS);
        private JLabel rdf_label=new JLabel("RDF Namespace");
	private JTextField rdfs_ns=new JTextField(rdfschema.NS);
        private JLabel rdfs_label=new JLabel("RDF Schema Namespace");
	private JTextField xmldt_ns=new JTextField(XMLSchema_DT.NS);
        private JLabel xmldt_label=new JLabel("XML Datatype Namespace");

	private JButton ok=new JButton(" OK "),
		cancel=new JButton(" Cancel ");
	
        public NSSettingDialog(JFrame par) {
		// The two-argument JDialog constructor makes a non-modal dialog, so the owner frame stays
		// usable while this one is open.
		super(par,"Change the URLs for basic namespaces");
		Container cont=getContentPane();
		cont.setLayout(new BorderLayout());
		JPanel ns=new JPanel();
		// Five rows of two columns: a blank spacer row, three label/field rows and a closing blank
		// row. GridLayout fills cells row by row, so the add calls below must stay in
		// label-then-field order.
		ns.setLayout(new GridLayout(5,2));

		ns.add(new JLabel());
		ns.add(new JLabel());

		rdf_label.setHorizontalAlignment(JLabel.CENTER);
		ns.add(rdf_label);
		ns.add(rdf_ns);

		rdfs_label.setHorizontalAlignment(JLabel.CENTER);		
		ns.add(rdfs_label);
		ns.add(rdfs_ns);
		
		xmldt_label.setHorizontalAlignment(JLabel.CENTER);		
		ns.add(xmldt_label);
		ns.add(xmldt_ns);

		ns.add(new JLabel());
		ns.add(new JLabel());

				
		JPanel okPane = new JPanel();
		okPane.setAlignmentX(0.5f);
		ok.setAlignmentX(0.5f);
        	ok.setBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED) );
		cancel.setAlignmentX(0.5f);
        	cancel.setBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED) );
		okPane.add(ok);
		okPane.add(cancel);


		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				NSSettingDialog.this.dispose();
			}
		});
		
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An empty or all-blank field is trimmed to an empty string and still passed to
				// setNS.
				rdf.setNS(rdf_ns.getText().trim());
				rdfschema.setNS(rdfs_ns.getText().trim());
				XMLSchema_DT.setNS(xmldt_ns.getText().trim());				
				NSSettingDialog.this.dispose();
			}
		});
	
		cont.add(ns,BorderLayout.CENTER);
		cont.add(okPane,BorderLayout.SOUTH);

		// A fixed size is set instead of calling pack, so the wide fields keep room for long URLs.
		setSize(600, 200);
	}
		
}
