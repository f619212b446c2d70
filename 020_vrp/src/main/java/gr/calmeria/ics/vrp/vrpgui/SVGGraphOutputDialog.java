/*
 * Collects the options for SVG graph output: the file name, whether to draw the class and property
 * hierarchies and their sub-options, and the canvas width and height. It also has a button that
 * opens SVGViewBoxDialog. Nothing reaches VRPPanel.main while the dialog is open. The overridden
 * dispose, run by the OK button, checks the file name, makes sure at least one hierarchy is on,
 * raises the size to at least 800x600 and pushes every value through the setsvggraph setters.
 * CheckBoxListener ties each group's sub-options to its parent box, unchecking and disabling them
 * when the parent is cleared.
 */
package gr.calmeria.ics.vrp.vrpgui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;

public class SVGGraphOutputDialog extends JDialog { 
	private JTextField output = new JTextField( "SchemaVisualization.svg", 20 );
	private JButton select_output = new JButton( "Browse" );
        private JCheckBox classes = new JCheckBox( "Generate class hierarchy with:" );
        private JCheckBox classLeaves = new JCheckBox( "Root classes with no children" );
        private JCheckBox classProperties = new JCheckBox( "Properties" );
        private JCheckBox classComments = new JCheckBox( "Comments" );
        private JCheckBox properties = new JCheckBox( "Generate properties hierarchy with:" );
        private JCheckBox propertyLeaves = new JCheckBox( "Root properties with no children" );
        private JCheckBox propertyDomainRange = new JCheckBox( "Domain/Range classes" );
        private JCheckBox propertyComments = new JCheckBox( "Comments" );
	private JComboBox width=new JComboBox(),
		height=new JComboBox();
	private CheckBoxListener cblis=new CheckBoxListener();
	protected Container cont;
        protected JButton ok = new JButton( "        Ok        " );
	private JButton viewbox = new JButton( "   Set Viewbox   " );
	private SVGViewBoxDialog viewboxdialog;

	public SVGGraphOutputDialog(JFrame par){
		// The third argument makes the dialog modal, so the owner frame is blocked until it
		// closes.
		super( par, "SVG Graph options", true );
		
		this.setResizable(false);
		
		JPanel filePane=new JPanel();
		
		// A single viewbox dialog is built here and shown again on each press of Set Viewbox.
		viewboxdialog=new SVGViewBoxDialog(this);

                select_output.setBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED) );
		
		filePane.add(output);
		filePane.add(select_output);
		filePane.setBorder( BorderFactory.createTitledBorder("File name") );
		
		width.addItem("800");
		width.addItem("1024");
		width.addItem("1280");
		width.addItem("1600");
		width.addItem("1920");
		// Editable, so any text can be typed in; dispose parses it and falls back to the minimum
		// if it is not a number.
		width.setEditable(true);
		width.setSelectedItem("1024");
		height.addItem("600");
		height.addItem("768");
		height.addItem("1024");
		height.addItem("1200");
		height.addItem("1440");
		height.setEditable(true);
		height.setSelectedItem("768");
		
		JPanel sizePane1=new JPanel();
		sizePane1.add(new JLabel("Width"));
		sizePane1.add(width);

		JPanel sizePane2=new JPanel();
		sizePane2.add(new JLabel("Height"));
		sizePane2.add(height);
		
		JPanel sizePane=new JPanel();
		sizePane.setLayout(new BoxLayout(sizePane, BoxLayout.X_AXIS));
		sizePane.add(sizePane1);
		sizePane.add(sizePane2);
		sizePane.setBorder( BorderFactory.createTitledBorder("SVG Size") );

		// The same listener is added to the child boxes too, but it only acts when the event comes
		// from classes or properties.
		classes.addItemListener(cblis);
		classLeaves.addItemListener(cblis);
		classProperties.addItemListener(cblis);
		classComments.addItemListener(cblis);
		// All boxes start unchecked. This click selects classes, and the listener then enables and
		// clicks each class sub-option, so the dialog opens with the whole class group checked.
		// The properties click below does the same for its group.
		classes.doClick();
		
		properties.addItemListener(cblis);
		propertyLeaves.addItemListener(cblis);
		propertyDomainRange.addItemListener(cblis);
		propertyComments.addItemListener(cblis);
		properties.doClick();
		
		JPanel classPane = new JPanel();
		classPane.setLayout(new BoxLayout(classPane, BoxLayout.Y_AXIS));
		classPane.setBorder( BorderFactory.createTitledBorder("") );
		classPane.add(classes);
		
		JPanel classPane1 = new JPanel();
		classPane1.setLayout(new BoxLayout(classPane1, BoxLayout.Y_AXIS));
		classPane1.setAlignmentX( LEFT_ALIGNMENT );
		classPane.add(classPane1);

		// In a vertical box this strut adds 30 pixels of width but no height.
		classPane1.add(Box.createRigidArea(new Dimension(30,0)));
		classPane1.add(classProperties);
		classPane1.add(classComments);
		classPane1.add(classLeaves);

		JPanel propertyPane = new JPanel();
		propertyPane.setBorder( BorderFactory.createTitledBorder("") );
		propertyPane.setLayout(new BoxLayout(propertyPane, BoxLayout.Y_AXIS));
		propertyPane.add(properties);

		JPanel propertyPane1 = new JPanel();
		propertyPane1.setLayout(new BoxLayout(propertyPane1, BoxLayout.Y_AXIS));
		propertyPane1.setAlignmentX( LEFT_ALIGNMENT );
		propertyPane.add(propertyPane1);

		propertyPane1.add(Box.createRigidArea(new Dimension(30,0)));
		propertyPane1.add(propertyDomainRange);
		propertyPane1.add(propertyComments);
		propertyPane1.add(propertyLeaves);
		
		JPanel classProperty=new JPanel();
		classProperty.add(classPane);
		classProperty.add(propertyPane);

		JPanel tmpPane1=new JPanel();
		tmpPane1.setLayout(new BoxLayout(tmpPane1,BoxLayout.Y_AXIS));
		tmpPane1.add(filePane);
		tmpPane1.add(classProperty);		
		
		JPanel northPanel=new JPanel();
		northPanel.setLayout(new BorderLayout());
		northPanel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder("Options for output svg files"),
			BorderFactory.createEmptyBorder(10,     //top
                                                        10,     //left
                                                        10,     //bottom
                                                        10)     //right
		));
		
		JPanel tmpPane3=new JPanel();

        	viewbox.setBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED) );
        	ok.setBorder( BorderFactory.createBevelBorder(BevelBorder.RAISED) );
		tmpPane3.add(viewbox);
		
		viewbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewboxdialog.show();
			}
		});

		tmpPane3.add(Box.createRigidArea(new Dimension(100,0)));
		tmpPane3.add(Box.createHorizontalGlue());
		tmpPane3.add(ok);
		
		northPanel.add(tmpPane1,BorderLayout.NORTH);
		northPanel.add(sizePane,BorderLayout.CENTER);
		northPanel.add(tmpPane3,BorderLayout.SOUTH);

		cont=getContentPane();
		cont.setLayout(new BoxLayout(cont,BoxLayout.Y_AXIS));

		cont.add(northPanel);	
        	
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SVGGraphOutputDialog.this.dispose();
			}
		});

		select_output.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				select_file();
			}
		});
		pack();
	}

	/**
	 * Opens a file chooser filtered to directories and .svg files. On approval it writes the
	 * chosen directory plus the file name into the output field.
	 */
	private void select_file() {
		JFileChooser fc = new JFileChooser();

		fc.setDialogTitle("Select file");

		FileFilter ff=	new FileFilter() {
			public boolean accept(File f) {
				// The extension is lowercased before the check, so the chooser lists "A.SVG" as
				// well as "a.svg".
				if (f != null) {
				    if (f.isDirectory()) {
					return true;
				    }
				    String extension = getExtension(f);
				    if ((extension != null) && extension.equals("svg")) {
					return true;
				    }
				}
			return false;
			}

			public String getExtension(File f) {
				if (f != null) {
					String filename = f.getName();
					int i = filename.lastIndexOf('.');
					// A dot in first position, as in ".svg", or in last position, as in "a.",
					// gives no extension, so such files are hidden.
					if ((i>0) && (i<filename.length()-1)) {
						return filename.substring(i+1).toLowerCase();
					}
				}

				return null;
			}

			public String getDescription(){
				return "SVG files (*.svg)";
			}
		};
		fc.setFileFilter(ff);
			
		int rVal=fc.showDialog(this, "Ok");
		if(rVal==JFileChooser.APPROVE_OPTION){
			StringBuffer sb=new StringBuffer();
			sb.append(fc.getCurrentDirectory().toString());
			sb.append(File.separator);
			// Only the file name is taken from the chooser; the directory comes from
			// getCurrentDirectory. A name typed without ".svg" is kept as typed and later rejected
			// by isSVGFormat in dispose.
			sb.append(fc.getSelectedFile().getName());
			output.setText(sb.toString());
		}
	
	}
	
	/**
	 * Pushes every option to VRPPanel.main before closing. The file name goes first, then the
	 * property and class flags, then the size.
	 */
	public void dispose() {
		// If the output filename field is empty then assume default filename
		if( this.output.getText().equals("") )
		    this.output.setText("tree.svg");
		
		String text=output.getText();
		// For a name that fails the check, such as "out.txt", the output becomes "tree.svg" and
		// the field is cleared. Because the field is empty, the next dispose also falls back to
		// "tree.svg".
		if ( isSVGFormat(text) )
		    VRPPanel.main.setsvggraphoutput(text);
		else {
		    VRPPanel.main.setsvggraphoutput("tree.svg");
		    this.output.setText("");
		}
		
		if(!properties.isSelected()) {
			// If both hierarchies are unchecked, classes is clicked back on. Through the listener
			// this also checks every class sub-option, so the class branch below always sends
			// true.
			if(!classes.isSelected()) {
				classes.doClick();
			}
			VRPPanel.main.setsvggraphpropertyhierarchy(false);
			VRPPanel.main.setsvggraphpropertyrootleaves(false);
			VRPPanel.main.setsvggraphpropertydomainrange(false);
			VRPPanel.main.setsvggraphpropertycomments(false);
		}
		else {
			VRPPanel.main.setsvggraphpropertyhierarchy(true);
			VRPPanel.main.setsvggraphpropertyrootleaves(propertyLeaves.isSelected());
			VRPPanel.main.setsvggraphpropertydomainrange(propertyDomainRange.isSelected());
			VRPPanel.main.setsvggraphpropertycomments(propertyComments.isSelected());
		}
		
		if(!classes.isSelected()) {
			VRPPanel.main.setsvggraphclasshierarchy(false);
			VRPPanel.main.setsvggraphclassrootleaves(false);			
			VRPPanel.main.setsvggraphclassproperties(false);
			VRPPanel.main.setsvggraphclasscomments(false);
		}
		else {
			VRPPanel.main.setsvggraphclasshierarchy(true);
			VRPPanel.main.setsvggraphclassrootleaves(classLeaves.isSelected());
			VRPPanel.main.setsvggraphclassproperties(classProperties.isSelected());
			VRPPanel.main.setsvggraphclasscomments(classComments.isSelected());
		}
		
		int w;
		try {
			// Any exception, such as from a non-number like "abc" or a null selection, falls back
			// to 800. A parsed value below 800, such as "640", is then raised to 800, while "2000"
			// is kept.
			w=(Integer.parseInt(width.getSelectedItem().toString()));
		}
		catch(Exception e) { w=800; }

		if(w<800) w=800;

		int h;
		try {
			h=(Integer.parseInt(height.getSelectedItem().toString()));
		}
		catch(Exception e) { h=600; }
		if(h<600) h=600;

		
		// The corrected values are written back into the combo boxes, so a reopened dialog shows
		// what was actually applied.
		width.setSelectedItem(String.valueOf(w));
		height.setSelectedItem(String.valueOf(h));
		VRPPanel.main.setsvggraphsize(w,h);
		
		super.dispose();
	}
	
	/**
	 * Keeps each group's sub-options in step with its parent box. Events from the sub-option boxes
	 * themselves fall through both branches and change nothing.
	 */
	class CheckBoxListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object source=e.getItemSelectable();
			if(source==classes) {
				if(e.getStateChange()==ItemEvent.DESELECTED) {
					// Checked children are clicked off before they are disabled, because doClick
					// on a disabled button does not toggle it.
					if(classLeaves.isSelected()){
						classLeaves.doClick();
					}
					if(classProperties.isSelected()){
						classProperties.doClick();
					}
					if(classComments.isSelected()) {
						classComments.doClick();
					}
					classLeaves.setEnabled(false);
					classProperties.setEnabled(false);
					classComments.setEnabled(false);
				}
				else {
						// Each child is enabled before its doClick for the same reason. Since a
						// deselect leaves every child unchecked, these clicks turn all of them on.
						classLeaves.setEnabled(true);
						classLeaves.doClick();
						classProperties.setEnabled(true);
						classProperties.doClick();
						classComments.setEnabled(true);
						classComments.doClick();
				}
			}
			else if(source==properties) {
				if(e.getStateChange()==ItemEvent.DESELECTED) {
					if(propertyLeaves.isSelected()){
						propertyLeaves.doClick();
					}
					if(propertyDomainRange.isSelected()){
						propertyDomainRange.doClick();
					}
					if(propertyComments.isSelected()){
						propertyComments.doClick();
					}
					propertyLeaves.setEnabled(false);
					propertyDomainRange.setEnabled(false);
					propertyComments.setEnabled(false);
				}
				else {
						propertyLeaves.setEnabled(true);
						propertyLeaves.doClick();
						propertyDomainRange.setEnabled(true);
						propertyDomainRange.doClick();
						propertyComments.setEnabled(true);
						propertyComments.doClick();
				}
			}
		}
	}
	    
    /**
     * This method returns true when we have the "svg" suffix in filename
     */
    private boolean isSVGFormat( String text ) {
        // Returns false when there is no dot or the only dot comes first, as in ".svg". The
        // extension check is case-sensitive, so "map.SVG" returns false even though the chooser
        // lists that file.
        int index = text.lastIndexOf( '.' );
        if( index <=0 )
	    return false;
        String ext = text.substring( index + 1, text.length() );
	if ( !ext.equals("svg") )
	    return false;
        return true;
    }
	
}
