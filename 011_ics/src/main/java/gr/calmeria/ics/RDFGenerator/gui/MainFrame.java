/*
 * Shows the generator's parameters in a Swing window and lets the user edit them, save them, reset
 * them or run a generation. A single Properties object links everything: it is loaded from the
 * parameters resource, copied into text fields and combo boxes, copied back from those widgets
 * before saving or generating, and finally parsed into a Parameters object for PoweRGen. The
 * constructor must create that Properties object before initComponents, which loads it and then
 * builds the widgets before laying them out. Generation runs on a pooled background thread, and
 * the three buttons stay disabled until it finishes.
 */
package gr.calmeria.ics.RDFGenerator.gui;

import gr.calmeria.ics.RDFGenerator.schema.Parameters;
import gr.calmeria.ics.RDFGenerator.schema.PoweRGen;

import java.awt.Color;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * The main window.
 */
class MainFrame extends JFrame 
{

  /**
   * Class-path resource that the Default Parameters button reloads through the system class
   * loader. It is separate from the working parameters.properties file that Save overwrites.
   */
  private static final String DEFAULT_PROPERTIES = "./default.properties"; 

  // The label of the panel showing the description of a given parameter
  private JLabel numOfSchemas, format, validate, plot, taxonomy, numOfClasses, numOfProps, totalDegreeVRExp,
	p0Label, selfLoops, multipleArcs, attributes, descendantsPDFExp, percentageOfZeros, depth, integralityThreshold,
	depthPercentage, tree, ACCThreshold, CRE;

  // The text fields of the panel showing the values of parameters
  private JTextField numOfSchemasValue, numOfClassesValue, numOfClassesValueStep, numOfClassesValueTo, numOfPropsValue, 
		numOfPropsValueStep, numOfPropsValueTo, totalDegreeVRExpValue, p0Value, selfLoopsValue, multipleArcsValue, 
		attributesValue, descendantsPDFExpValue, percentageOfZerosValue, depthValue, integralityThresholdValue,
		depthPercentageValue, ACCThresholdValue, CREValue;

  // The combo boxes of the panel showing the values of parameters
  private JComboBox formatValue, validateValue, plotValue, taxonomyValue, treeValue;

  // The buttons of the panel
  private JButton save, defaultparams, generate;

  // The properties associated with all parameters
  private Properties properties;
  
  /**
   * Runs each generation off the thread that handles button clicks. The cached pool creates a
   * thread when it needs one and reuses idle threads, so consecutive runs do not each need a new
   * thread.
   */
  private ExecutorService backgroundExec = Executors.newCachedThreadPool();

  /**
   * Initializes this frame.
   */
  public MainFrame()
  {
	// initComponents loads into this object right away, so it has to exist before that call.
	properties = new Properties();
	initComponents();
  }// MainFrame
  


  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents()
  {
	setTitle("Parameters");
	// With a null layout nothing is sized automatically, so every component below needs an
	// explicit setBounds call or it stays zero-sized and invisible.
	setLayout(null);
	// A 920x700 frame fits the 900-wide panels at x=10 and the button row, which ends at
	// y=635+25=660.
	setBounds(100, 0, 920, 700);
	// Closing the window ends the JVM, including any generation still running on the background
	// pool.
	setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

	// Construct the panels
	JPanel schemaPanel = new javax.swing.JPanel((LayoutManager) null);
	// The panels also use null layouts, so child bounds are relative to each panel's corner, and
	// all three panels can reuse the same row coordinates.
	JPanel propertyPanel = new javax.swing.JPanel((LayoutManager) null);
	JPanel subsumptionPanel = new javax.swing.JPanel((LayoutManager) null);

	// Set the titles for the panels
	schemaPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(0, 0, 0), 1, true),
		"Schema generation", javax.swing.border.TitledBorder.LEADING, javax.swing.border.TitledBorder.TOP));
	propertyPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(0, 0, 0), 1, true),
		"Property graph generation", javax.swing.border.TitledBorder.LEADING,
		javax.swing.border.TitledBorder.TOP));
	subsumptionPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(new Color(0, 0, 0), 1, true),
		"Subsumption graph generation", javax.swing.border.TitledBorder.LEADING,
		javax.swing.border.TitledBorder.TOP));

	// Set the bounds of the panels
	schemaPanel.setBounds(10, 5, 900, 210);
	// The panels are stacked vertically: schema 5–215, property 220–380, subsumption 385–625,
	// which leaves room for the buttons at y=635.
	propertyPanel.setBounds(10, 220, 900, 160);
	subsumptionPanel.setBounds(10, 385, 900, 240);

	// Schema generation

	numOfSchemas = new JLabel("The number of schemas :");
	format = new JLabel("The output format of the generated schemas :");
	validate = new JLabel("Validate :");
	plot = new JLabel("Plot :");
	taxonomy = new JLabel(
		"True to generate a taxonomy, false to generate schemas that additionally contain properies :");
	numOfClasses = new JLabel("The number of schema classes :");
	numOfProps = new JLabel("The number of schema properties :");

	// Property graph generation

	totalDegreeVRExp = new JLabel("The PL exponent of the total-degree VR function of the property graph :");
	p0Label = new JLabel("Percentage of classes with total-degree=0 :");
	selfLoops = new JLabel("Percentage of recursive properties :");
	multipleArcs = new JLabel("Percentage of multiple arcs :");
	attributes = new JLabel("Attributes :");

	// Subsumption graph generation
	descendantsPDFExp = new JLabel("The PL exponent of the out-degree PDF of the subsumption graph :");
	percentageOfZeros = new JLabel("The percentages of theclasses the are leaves :");
	depth = new JLabel("The depth of the subsumption graph :");
	integralityThreshold = new JLabel("This parameter is used to manage the non-integer solution variables :");
	depthPercentage = new JLabel("The most populated level of the subsumption graph :");
	tree = new JLabel("Select whether the generated subsumption graph should be a tree or not :");
	ACCThreshold = new JLabel(
		"Sets the threshold over which the noise of the sampling method is acceptable w.r.t the approximation to a PL :");
	CRE = new JLabel(
		"Sets the threshold over which the noise of the sampling mathod is accepltable w.r.t the characteristic PL exponent :");

	// getParameterValues creates the value widgets that the setBounds calls below use, so it runs
	// even when the resource can't be read; missing values leave empty fields and the combo
	// boxes' defaults.
	try {
	    // Load parameters
	    try (InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream("./parameters.properties")) {
		this.properties.load(in);
	    }
	}// try
	catch (Exception e) {
	    // Any failure here, such as a missing resource or a read error, is reported in a dialog
	    // instead of stopping construction.
	    JOptionPane.showMessageDialog(this, "Error: " + e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
	}// catch
	getParameterValues();

	// Location for parameters

	int x = 40;
	int y = 17 + 3;
	int xw = 640;
	int xw2 = 60;
	int xw3 = 60;
	int yh = 22;
	int x2 = x + xw + 10;
	int y2 = 4 + yh;
	numOfSchemas.setBounds(x, y + 0 * y2, xw, yh);
	numOfSchemasValue.setBounds(x2, y + 0 * y2, xw2, yh);

	numOfClasses.setBounds(x, y + 1 * y2, xw, yh);
	numOfClassesValue.setBounds(x2, y + 1 * y2, xw2, yh);
	// The step and to fields follow the value field at 70-pixel offsets: 760 and 830, each 60
	// wide. The last one ends at 890, inside the 900-wide panel.
	numOfClassesValueStep.setBounds(x2 + 70, y + 1 * y2, xw2, yh);
	numOfClassesValueTo.setBounds(x2 + 140, y + 1 * y2, xw2, yh);

	numOfProps.setBounds(x, y + 2 * y2, xw, yh);
	numOfPropsValue.setBounds(x2, y + 2 * y2, xw2, yh);
	numOfPropsValueStep.setBounds(x2 + 70, y + 2 * y2, xw2, yh);
	numOfPropsValueTo.setBounds(x2 + 140, y + 2 * y2, xw2, yh);

	format.setBounds(x, y + 3 * y2, xw, yh);
	formatValue.setBounds(x2, y + 3 * y2, xw3, yh);

	validate.setBounds(x, y + 4 * y2, xw, yh);
	validateValue.setBounds(x2, y + 4 * y2, xw3, yh);

	plot.setBounds(x, y + 5 * y2, xw, yh);
	plotValue.setBounds(x2, y + 5 * y2, xw3, yh);

	taxonomy.setBounds(x, y + 6 * y2, xw, yh);
	taxonomyValue.setBounds(x2, y + 6 * y2, xw3, yh);

	// Add schema generation parameters
	schemaPanel.add(numOfSchemas);
	schemaPanel.add(numOfSchemasValue);
	schemaPanel.add(numOfClasses);
	schemaPanel.add(numOfClassesValue);
	schemaPanel.add(numOfClassesValueStep);
	schemaPanel.add(numOfClassesValueTo);
	schemaPanel.add(numOfProps);
	schemaPanel.add(numOfPropsValue);
	schemaPanel.add(numOfPropsValueStep);
	schemaPanel.add(numOfPropsValueTo);
	schemaPanel.add(format);
	schemaPanel.add(formatValue);
	schemaPanel.add(validate);
	schemaPanel.add(validateValue);
	schemaPanel.add(plot);
	schemaPanel.add(plotValue);
	schemaPanel.add(taxonomy);
	schemaPanel.add(taxonomyValue);

	// Same grid as the schema panel. The coordinates are relative to propertyPanel, so they start
	// again at row 0.
	totalDegreeVRExp.setBounds(x, y + 0 * y2, xw, yh);
	totalDegreeVRExpValue.setBounds(x2, y + 0 * y2, xw2, yh);

	p0Label.setBounds(x, y + 1 * y2, xw, yh);
	p0Value.setBounds(x2, y + 1 * y2, xw2, yh);

	selfLoops.setBounds(x, y + 2 * y2, xw, yh);
	selfLoopsValue.setBounds(x2, y + 2 * y2, xw2, yh);

	multipleArcs.setBounds(x, y + 3 * y2, xw, yh);
	multipleArcsValue.setBounds(x2, y + 3 * y2, xw2, yh);

	attributes.setBounds(x, y + 4 * y2, xw, yh);
	attributesValue.setBounds(x2, y + 4 * y2, xw2, yh);

	// Add property graph generation parameters
	propertyPanel.add(totalDegreeVRExp);
	propertyPanel.add(totalDegreeVRExpValue);
	propertyPanel.add(p0Label);
	propertyPanel.add(p0Value);
	propertyPanel.add(selfLoops);
	propertyPanel.add(selfLoopsValue);
	propertyPanel.add(multipleArcs);
	propertyPanel.add(multipleArcsValue);
	propertyPanel.add(attributes);
	propertyPanel.add(attributesValue);

	descendantsPDFExp.setBounds(x, y + 0 * y2, xw, yh);
	descendantsPDFExpValue.setBounds(x2, y + 0 * y2, xw2, yh);

	percentageOfZeros.setBounds(x, y + 1 * y2, xw, yh);
	percentageOfZerosValue.setBounds(x2, y + 1 * y2, xw2, yh);

	depth.setBounds(x, y + 2 * y2, xw, yh);
	depthValue.setBounds(x2, y + 2 * y2, xw2, yh);

	integralityThreshold.setBounds(x, y + 3 * y2, xw, yh);
	integralityThresholdValue.setBounds(x2, y + 3 * y2, xw2, yh);

	depthPercentage.setBounds(x, y + 4 * y2, xw, yh);
	depthPercentageValue.setBounds(x2, y + 4 * y2, xw2, yh);

	tree.setBounds(x, y + 5 * y2, xw, yh);
	treeValue.setBounds(x2, y + 5 * y2, xw3, yh);

	ACCThreshold.setBounds(x, y + 6 * y2, xw, yh);
	ACCThresholdValue.setBounds(x2, y + 6 * y2, xw2, yh);

	// Row 7 is the lowest row: y=20+182=202, and its bottom at 224 stays inside the 240-high
	// subsumption panel.
	CRE.setBounds(x, y + 7 * y2, xw, yh);
	CREValue.setBounds(x2, y + 7 * y2, xw2, yh);

	// Add subsumption graph generation parameters
	subsumptionPanel.add(descendantsPDFExp);
	subsumptionPanel.add(descendantsPDFExpValue);
	subsumptionPanel.add(percentageOfZeros);
	subsumptionPanel.add(percentageOfZerosValue);
	subsumptionPanel.add(depth);
	subsumptionPanel.add(depthValue);
	subsumptionPanel.add(integralityThreshold);
	subsumptionPanel.add(integralityThresholdValue);
	subsumptionPanel.add(depthPercentage);
	subsumptionPanel.add(depthPercentageValue);
	subsumptionPanel.add(tree);
	subsumptionPanel.add(treeValue);
	subsumptionPanel.add(ACCThreshold);
	subsumptionPanel.add(ACCThresholdValue);
	subsumptionPanel.add(CRE);
	subsumptionPanel.add(CREValue);

	// Add generation panels
	add(schemaPanel);
	add(propertyPanel);
	add(subsumptionPanel);

	// Buttons

	save = new javax.swing.JButton("Save Parameters");
	defaultparams = new javax.swing.JButton("Default Parameters");
	generate = new javax.swing.JButton("Generate");

	// Bounds for buttons

	int wx = 50;
	int wx2 = 340;
	int wx3 = 290;
	int wy = 635;
	int ww = 160;
	int wh = 25;
	save.setBounds(wx, wy, ww, wh);
	defaultparams.setBounds(wx2, wy, ww, wh);
	// The buttons sit 290 pixels apart at x=50, 340 and 340+290=630. Each is 160 wide, so the last
	// one ends at 790.
	generate.setBounds(wx3 + 340, wy, ww, wh);

	// Listeners

	save.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// storeParameters copies the widgets into the properties before writing, so the saved file
		// matches what is on screen.
		storeParameters();
	    }
	});

	defaultparams.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Reloading the defaults overwrites the widgets' current contents, whether or not they
		// were saved.
		loadDefaultParameters();
	    }
	});

	generate.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        // All three buttons are disabled before the task is submitted. A second click
	        // therefore cannot start a concurrent run, or change the properties while the worker
	        // copies and parses them.
	        defaultparams.setEnabled(false);
	        save.setEnabled(false);
	        generate.setEnabled(false);
	        // The slow generation runs on the pool thread so that the window does not freeze while
	        // it runs.
	        backgroundExec.execute(new Runnable() {
	          public void run() {
	            try {
	              generateSchemas();
	            } finally {
	              // The buttons are re-enabled in finally, so they come back even if
	              // generateSchemas throws an unchecked exception. That work is handed to
	              // GuiExecutor instead of running on the worker thread.
	              GuiExecutor.instance().execute(new Runnable() {
	                  public void run() {
	              
          	        defaultparams.setEnabled(true);
          	        save.setEnabled(true);
          	        generate.setEnabled(true);
          	        
	                  }});
	            }
	          }});
	    }
	});

	// Add Buttons
	add(save);
	add(defaultparams);
	add(generate);

	// The frame is shown last, after every component has been added and positioned.
	this.setVisible(true);

    }// initComponents

    /**
     * Updates the values of parameter properties. Namely, for each property it sets as value the text contained
     * in its corresponding text field.
     */
    private void updateParameters() 
    {
	// Copies each text field into its property key as raw text. Nothing is validated here; bad
	// numbers only surface later, when tranform parses them.
	properties.setProperty("numOfSchemas", numOfSchemasValue.getText());
	properties.setProperty("numOfClasses", numOfClassesValue.getText());
	properties.setProperty("numOfClassesStep", numOfClassesValueStep.getText());
	properties.setProperty("numOfClassesTo", numOfClassesValueTo.getText());
	properties.setProperty("numOfProps", numOfPropsValue.getText());
	properties.setProperty("numOfPropsStep", numOfPropsValueStep.getText());
	properties.setProperty("numOfPropsTo", numOfPropsValueTo.getText());
	properties.setProperty("totalDegreeVRExp", totalDegreeVRExpValue.getText());
	properties.setProperty("p0", p0Value.getText());
	properties.setProperty("selfLoops", selfLoopsValue.getText());
	properties.setProperty("multipleArcs", multipleArcsValue.getText());
	properties.setProperty("attributes", attributesValue.getText());
	properties.setProperty("descendantsPDFExp", descendantsPDFExpValue.getText());
	properties.setProperty("percentageOfZeros", percentageOfZerosValue.getText());
	properties.setProperty("depth", depthValue.getText());
	properties.setProperty("integralityThreshold", integralityThresholdValue.getText());
	properties.setProperty("depthPercentage", depthPercentageValue.getText());
	properties.setProperty("ACCThreshold", ACCThresholdValue.getText());
	properties.setProperty("CRE", CREValue.getText());
	// The boolean combo boxes hold Boolean items, so toString gives "true" or "false". Format
	// gives "XML" or "TRIG". These are the strings that tranform and setParameterVaules expect.
	properties.setProperty("plot", plotValue.getSelectedItem().toString());
	properties.setProperty("validate", validateValue.getSelectedItem().toString());
	properties.setProperty("taxonomy", taxonomyValue.getSelectedItem().toString());
	properties.setProperty("tree", treeValue.getSelectedItem().toString());
	properties.setProperty("format", formatValue.getSelectedItem().toString());
    }// updateParameters
    
    /**
     * Saves the parameters.
     */
    private void storeParameters() 
    { 
	updateParameters();

	try {
	    // The resource URL is turned into a File so it can be overwritten in place. This only
	    // works when the resource is a plain file on the class path: File(URI) rejects URIs that
	    // are not file URIs. Any such failure ends in the dialog below.
	    URL url = ClassLoader.getSystemClassLoader().getResource("./parameters.properties");
	    File f = new File(url.toURI());
	    // Every key in properties is written, including the tool paths and any other keys that no
	    // widget edits, so those keep their loaded values.
	    FileOutputStream out = new FileOutputStream(f);
	    try {
		this.properties.store(out, "");
	    } finally {
		out.close();
	    }
	}// try
	catch (Exception e) {
	    JOptionPane.showMessageDialog(this, "Error: " + e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
	}// catch
    }// storeParameters

    /**
     * Loads the default parameters.
     */
    private void loadDefaultParameters() {
	try {
	    // load adds into the existing Properties instead of replacing them. Keys present in the
	    // default file overwrite the current values, and keys absent from it keep whatever was
	    // loaded or edited before.
	    try (InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream(DEFAULT_PROPERTIES)) {
		this.properties.load(in);
	    }
	    // Pushes the reloaded values into the widgets that already exist on screen.
	    setParameterVaules();
	}// try
	catch (Exception e) {
	    JOptionPane.showMessageDialog(this, "Error: " + e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
	}// catch
    }// loadDefaultParameters

    /**
     * Launches the generation of schemas.
     */
    private void generateSchemas() 
    {	
	// This runs on the background thread. The widget values are copied into properties first, on
	// the event thread, so the run uses what is currently on screen.
	PoweRGen gen = new PoweRGen();
	try {
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    updateParameters();
		}
	    });
	    // Parsing errors from tranform, such as NumberFormatException for "abc" or "" and
	    // NullPointerException for a missing key, are caught here along with PoweRGen failures and
	    // shown as an error dialog.
	    gen.generate(tranform(properties));
	}// try
	catch (final Exception e) {
	    GuiExecutor.instance().execute(new Runnable() {
		public void run() {
		    JOptionPane.showMessageDialog(MainFrame.this, "Error: " + e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
		}
	    });
	}// catch
    }// generateSchemas

    /**
     * Converts the given properties to an equivalent set of parameters. Then return them.   
     * 
     * @param props The given set of properties
     * @return The equivalent parameters.
     */
    private Parameters tranform(Properties props) 
    {
	Parameters params = new Parameters();
	// numOfSchemas, numOfClasses, numOfProps and depth must be whole numbers. A depth of "2.5"
	// makes parseInt throw and aborts the run.
	params.setNumOfSchemas(Integer.parseInt(props.getProperty("numOfSchemas")));
	params.setNumOfClasses(Integer.parseInt(props.getProperty("numOfClasses")));
	params.setNumOfProps(Integer.parseInt(props.getProperty("numOfProps")));
	params.setTotalDegreeVRExp(Double.parseDouble(props.getProperty("totalDegreeVRExp")));
	params.setP0(Double.parseDouble(props.getProperty("p0")));
	params.setSelfLoops(Double.parseDouble(props.getProperty("selfLoops")));
	params.setMultipleArcs(Double.parseDouble(props.getProperty("multipleArcs")));
	params.setAttributes(Double.parseDouble(props.getProperty("attributes")));
	params.setDescendantsPMFExp(Double.parseDouble(props.getProperty("descendantsPDFExp")));
	params.setPercentageOfZeros(Double.parseDouble(props.getProperty("percentageOfZeros")));
	params.setDepth(Integer.parseInt(props.getProperty("depth")));
	params.setIntegralityThreshold(Double.parseDouble(props.getProperty("integralityThreshold")));
	params.setDepthPercentage(Double.parseDouble(props.getProperty("depthPercentage")));
	params.setACCThreshold(Double.parseDouble(props.getProperty("ACCThreshold")));
	params.setCRE(Double.parseDouble(props.getProperty("CRE")));
	
	// 0 selects XML output, 1 selects TRIG output
	params.setFormat(1);
	if(props.getProperty("format").equalsIgnoreCase("XML"))
	  params.setFormat(0);
	  
	// parseBoolean returns true only for "true" in any case, so a missing or misspelled value
	// silently becomes false.
	params.setValidate(Boolean.parseBoolean(props.getProperty("validate")));
	params.setTaxonomy(Boolean.parseBoolean(props.getProperty("taxonomy")));
	params.setTree(Boolean.parseBoolean(props.getProperty("tree")));
	params.setPlot(Boolean.parseBoolean(props.getProperty("plot")));
	
        // These paths have no widgets and come straight from the properties file. A missing key
        // passes null to the setter.
        params.setSoplexBinaryPath(props.getProperty("soplexBinaryPath"));
        params.setPathOfGnuplotExecutable(props.getProperty("pathOfGnuplotExecutable"));
        params.setPDFSamplerDir(props.getProperty("PDFSamplerDir"));
        params.setPathOfValidation(props.getProperty("pathOfValidation"));
        params.setDirPath(props.getProperty("dirPath"));

	return params;
    }// tranform

    /**
     * Sets the text of text fields and the selection of combo boxes that describe the value of a parameter
     * with values of the properties. 
     */
    private void setParameterVaules() 
    {
	// Unlike getParameterValues, this reuses the existing widgets and only changes their contents.
	// It also fills the step and to fields from their own keys.
	numOfSchemasValue.setText(this.properties.getProperty("numOfSchemas"));
	numOfClassesValue.setText(this.properties.getProperty("numOfClasses"));
	numOfClassesValueStep.setText(this.properties.getProperty("numOfClassesStep"));
	numOfClassesValueTo.setText(this.properties.getProperty("numOfClassesTo"));
	numOfPropsValue.setText(this.properties.getProperty("numOfProps"));
	numOfPropsValueStep.setText(this.properties.getProperty("numOfPropsStep"));
	numOfPropsValueTo.setText(this.properties.getProperty("numOfPropsTo"));
	totalDegreeVRExpValue.setText(this.properties.getProperty("totalDegreeVRExp"));
	p0Value.setText(this.properties.getProperty("p0"));
	selfLoopsValue.setText(this.properties.getProperty("selfLoops"));
	multipleArcsValue.setText(this.properties.getProperty("multipleArcs"));
	attributesValue.setText(this.properties.getProperty("attributes"));
	descendantsPDFExpValue.setText(this.properties.getProperty("descendantsPDFExp"));
	percentageOfZerosValue.setText(this.properties.getProperty("percentageOfZeros"));
	depthValue.setText(this.properties.getProperty("depth"));
	integralityThresholdValue.setText(this.properties.getProperty("integralityThreshold"));
	depthPercentageValue.setText(this.properties.getProperty("depthPercentage"));
	ACCThresholdValue.setText(this.properties.getProperty("ACCThreshold"));
	CREValue.setText(this.properties.getProperty("CRE"));
	// Index 0 is XML and index 1 is TRIG, matching the item order given in getParameterValues. Any
	// value other than XML selects TRIG.
	formatValue.setSelectedIndex(1);
	 if("XML".equalsIgnoreCase(this.properties.getProperty("format")))
	  formatValue.setSelectedIndex(0);
	// In the boolean combo boxes, index 0 is true and index 1 is false. Any value other than
	// "true", ignoring case, selects false, a missing one too.
	validateValue.setSelectedIndex(1);
	if ("true".equalsIgnoreCase(this.properties.getProperty("validate")))
	    validateValue.setSelectedIndex(0);
	plotValue.setSelectedIndex(1);
	if ("true".equalsIgnoreCase(this.properties.getProperty("plot")))
	    plotValue.setSelectedIndex(0);
	taxonomyValue.setSelectedIndex(1);
	if ("true".equalsIgnoreCase(this.properties.getProperty("taxonomy")))
	    taxonomyValue.setSelectedIndex(0);
	treeValue.setSelectedIndex(1);
	if ("true".equalsIgnoreCase(this.properties.getProperty("tree")))
	    treeValue.setSelectedIndex(0);
    }// setParameterVaules
    
    /**
     * Creates the text fields and combo boxes of the parameters, filled with the values of the properties.
     */
    private void getParameterValues() {
	// Creates the widget objects that initComponents later positions and adds to the panels. This
	// runs once, during construction, and setParameterVaules later refreshes the same objects.
	numOfSchemasValue = new JTextField(this.properties.getProperty("numOfSchemas"));
	numOfClassesValue = new JTextField(this.properties.getProperty("numOfClasses"));
	numOfPropsValue = new JTextField(this.properties.getProperty("numOfProps"));
	totalDegreeVRExpValue = new JTextField(this.properties.getProperty("totalDegreeVRExp"));
	p0Value = new JTextField(this.properties.getProperty("p0"));
	selfLoopsValue = new JTextField(this.properties.getProperty("selfLoops"));
	multipleArcsValue = new JTextField(this.properties.getProperty("multipleArcs"));
	attributesValue = new JTextField(this.properties.getProperty("attributes"));
	descendantsPDFExpValue = new JTextField(this.properties.getProperty("descendantsPDFExp"));
	percentageOfZerosValue = new JTextField(this.properties.getProperty("percentageOfZeros"));
	depthValue = new JTextField(this.properties.getProperty("depth"));
	integralityThresholdValue = new JTextField(this.properties.getProperty("integralityThreshold"));
	depthPercentageValue = new JTextField(this.properties.getProperty("depthPercentage"));
	ACCThresholdValue = new JTextField(this.properties.getProperty("ACCThreshold"));
	CREValue = new JTextField(this.properties.getProperty("CRE"));

	// This item order fixes the index mapping that both this method and setParameterVaules rely
	// on: 0 is XML, 1 is TRIG.
	formatValue = new JComboBox(new String[] { "XML", "TRIG" });
	// The step and to fields are filled from the numOfClassesStep, numOfClassesTo, numOfPropsStep
	// and numOfPropsTo keys.
	numOfClassesValueStep = new JTextField(this.properties.getProperty("numOfClassesStep"));
	numOfClassesValueTo = new JTextField(this.properties.getProperty("numOfClassesTo"));
	numOfPropsValueStep = new JTextField(this.properties.getProperty("numOfPropsStep"));
	numOfPropsValueTo = new JTextField(this.properties.getProperty("numOfPropsTo"));

	formatValue.setSelectedIndex(1);
	 if("XML".equalsIgnoreCase(this.properties.getProperty("format")))
	  formatValue.setSelectedIndex(0);

	// Boolean items make getSelectedItem().toString() yield "true" or "false", the exact strings
	// that updateParameters stores and that parseBoolean accepts.
	validateValue = new JComboBox(new Boolean[] { true, false });
	validateValue.setSelectedIndex(1);
	if ("true".equalsIgnoreCase(this.properties.getProperty("validate")))
	    validateValue.setSelectedIndex(0);

	plotValue = new JComboBox(new Boolean[] { true, false });
	plotValue.setSelectedIndex(1);
	if ("true".equalsIgnoreCase(this.properties.getProperty("plot")))
	    plotValue.setSelectedIndex(0);

	taxonomyValue = new JComboBox(new Boolean[] { true, false });
	taxonomyValue.setSelectedIndex(1);
	if ("true".equalsIgnoreCase(this.properties.getProperty("taxonomy")))
	    taxonomyValue.setSelectedIndex(0);
	treeValue = new JComboBox(new Boolean[] { true, false });
	treeValue.setSelectedIndex(1);
	if ("true".equalsIgnoreCase(this.properties.getProperty("tree")))
	    treeValue.setSelectedIndex(0);
    }// getParameterValues
    
}// MainFrame
