/*
 * A Swing window for viewing and editing six tool and directory paths kept in
 * parameters.properties on the classpath. On construction it loads that resource into a shared
 * static Properties object, seeds one text field per key from it, and places every label, field
 * and button at fixed coordinates. "Save Parameters" copies the field texts back into the
 * properties and writes them to the file the resource resolved to. "Next" closes the window and
 * opens MainFrame without saving, so unsaved edits never reach the properties or the file.
 */
package gr.calmeria.ics.RDFGenerator.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class ConfFrame extends JFrame {
	public static final String PARAMETERS_PROPERTIES = "./parameters.properties";
	private JLabel soplexBinaryPath;
	private JTextField soplexBinaryPathValue;

	private JLabel pathOfGnuplotExecutable;
	private JTextField pathOfGnuplotExecutableValue;

	private JLabel PDFSamplerDir;
	private JTextField PDFSamplerDirValue;

	private JLabel VRSamplerDir;
	private JTextField VRSamplerDirValue;

	private JLabel pathOfValidation;
	private JTextField pathOfValidationValue;

	private JLabel dirPath;
	private JTextField dirPathValue;

	private JButton next;
	private JButton remember;

	/**
	 * Package-visible and static, so it is shared across instances; each construction replaces it
	 * with a freshly loaded object in getJTextFieldValues.
	 */
	static Properties properties;

	public static void main(String[] args) {
		new ConfFrame();
	}

	public ConfFrame() {
		initComponents();
	}

	private void initComponents() {
		setTitle("Paths");
		// With no layout manager, every component stays invisible until it gets an explicit
		// setBounds.
		setLayout(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(300, 300, 600, 280);

		soplexBinaryPath = new JLabel("Soplex Binary Path :");
		pathOfGnuplotExecutable = new JLabel("Path of Gnuplot Executable :");
		PDFSamplerDir = new JLabel("PDF Sampler Dir :");
		VRSamplerDir = new JLabel("VR Sampler Dir :");
		pathOfValidation = new JLabel("Path of Validation :");
		dirPath = new JLabel("Schema Output Directory :");
		next = new JButton("Next");
		remember = new JButton("Save Parameters");
		// Must run before the setBounds calls below, because it is what creates the text fields;
		// calling them first would hit null fields.
		getJTextFieldValues();

		// x is the label column and y is the text-field column, despite its name; rows step down
		// by 30 pixels from 20, so the sixth row sits at 170.
		int x = 40;
		int y = 230;
		int xw1 = 200;
		int xw2 = 350;

		soplexBinaryPath.setBounds(x, 20, xw1, 25);
		soplexBinaryPathValue.setBounds(y, 20, xw2, 25);

		pathOfGnuplotExecutable.setBounds(x, 50, xw1, 25);
		pathOfGnuplotExecutableValue.setBounds(y, 50, xw2, 25);

		PDFSamplerDir.setBounds(x, 80, xw1, 25);
		PDFSamplerDirValue.setBounds(y, 80, xw2, 25);

		VRSamplerDir.setBounds(x, 110, xw1, 25);
		VRSamplerDirValue.setBounds(y, 110, xw2, 25);

		pathOfValidation.setBounds(x, 140, xw1, 25);
		pathOfValidationValue.setBounds(y, 140, xw2, 25);

		dirPath.setBounds(x, 170, xw1, 25);
		dirPathValue.setBounds(y, 170, xw2, 25);

		next.setBounds(y + 100, 210, 140, 25);
		remember.setBounds(x + 80, 210, 140, 25);

		remember.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The properties are updated before storing, so the file gets the current field
				// texts rather than the values loaded at startup.
				updateProperties();
				storeJTextFieldValues();
			}
		});
		next.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				nextActionPerformed();
			}
		});

		add(soplexBinaryPath);
		add(soplexBinaryPathValue);
		add(pathOfGnuplotExecutable);
		add(pathOfGnuplotExecutableValue);
		add(PDFSamplerDir);
		add(PDFSamplerDirValue);
		add(VRSamplerDir);
		add(VRSamplerDirValue);
		add(pathOfValidation);
		add(pathOfValidationValue);
		add(dirPath);
		add(dirPathValue);

		add(next);
		add(remember);

		setVisible(true);
	}

	private void updateProperties() {
		properties.setProperty("soplexBinaryPath", soplexBinaryPathValue.getText());
		properties.setProperty("pathOfGnuplotExecutable", pathOfGnuplotExecutableValue.getText());
		properties.setProperty("PDFSamplerDir", PDFSamplerDirValue.getText());
		properties.setProperty("VRSamplerDir", VRSamplerDirValue.getText());
		properties.setProperty("pathOfValidation", pathOfValidationValue.getText());
		properties.setProperty("dirPath", dirPathValue.getText());
	}

	/**
	 * Discards this window, and anything typed since the last save, before MainFrame is built.
	 */
	private void nextActionPerformed() {
		dispose();
		new MainFrame();
	}

	private void storeJTextFieldValues() {
		try {
			// Writes back to the same classpath resource the values were loaded from
			URL url = ClassLoader.getSystemClassLoader().getResource(PARAMETERS_PROPERTIES);
			// If the resource cannot be found, url is null, and the resulting exception is
			// reported by the dialog below.
			File f = new File(url.toURI());
			try (FileOutputStream out = new FileOutputStream(f)) {
				properties.store(out, "");
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Error: " + e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void getJTextFieldValues() {
		properties = new Properties();
		try (InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream(PARAMETERS_PROPERTIES)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A key missing from the file returns null, which the text field shows as empty.
		soplexBinaryPathValue = new JTextField(properties.getProperty("soplexBinaryPath"));
		pathOfGnuplotExecutableValue = new JTextField(properties.getProperty("pathOfGnuplotExecutable"));
		PDFSamplerDirValue = new JTextField(properties.getProperty("PDFSamplerDir"));
		VRSamplerDirValue = new JTextField(properties.getProperty("VRSamplerDir"));
		pathOfValidationValue = new JTextField(properties.getProperty("pathOfValidation"));
		dirPathValue = new JTextField(properties.getProperty("dirPath"));
	}
}
