/*
 * Lays out the input, switch, output and message areas, and creates the Main it drives,
 * registering itself as that Main's GUI. Each press of Validate copies every switch into main,
 * disables the button and runs main.start on a fresh worker thread. The button is enabled again on
 * the event thread once the run ends. While a run is going, the worker calls back into out, outln
 * and clean_file_request, and each of these moves its Swing work onto the event thread.
 */
package gr.calmeria.ics.vrp.vrpgui;

import gr.calmeria.ics.vrp.corevrp.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The VRP window's panel: the input file or URL, the switches that map onto Main's setters, the
 * output files and the message area. It is Main's GUI, so every message of a run lands here;
 * important ones (verdicts, results) are shown in bold. Validation runs on a worker thread.
 */
public class VRPPanel extends MyPanel {

	/** The validator this panel drives; the option dialogs set it too. */
	public static Main main;

	/** The answer to the last overwrite question; Main reads it after clean_file_request. */
	public boolean clean_file;

	/**
	 * Parent frame of the option dialogs opened from this panel.
	 */
	private JFrame owner;
	JTextField input = new JTextField(40);
	private JButton browse = new JButton("Browse");
	JButton validate = new JButton(" Validate ");
	/**
	 * The thread of the latest run; a new one is made per run.
	 */
	Thread worker;

	private JCheckBox classLoop = new JCheckBox("Class loops"),
		propertyLoop = new JCheckBox("Property loops"),
		subsetSubpropertyDomainRange = new JCheckBox("Subproperty domain/range subset"),
		typing = new JCheckBox("Typing"),
		sourceTargetTypes = new JCheckBox("Source/target types"),
		inheritance = new JCheckBox("Domain/range inheritance"),
		typeInfer = new JCheckBox("Type inference"),
		only = new JCheckBox("Syntax only"),
		fetch_all = new JCheckBox("Fetch all namespaces"),
		simple = new JCheckBox("Simple scanner"),
		debug = new JCheckBox("Scanner trace"),
		triples = new JCheckBox("Parser triples"),
		verbose = new JCheckBox("Verbose"),
		graph = new JCheckBox("Model dump"),
		statements = new JCheckBox("Model triples"),
		timeStatistics = new JCheckBox("Time statistics");
	/**
	 * A box's position is the index passed to main.enableModelStatistics, so reordering them
	 * changes which statistic each box switches.
	 */
	private JCheckBox[] modelStatistics = {new JCheckBox("General"), new JCheckBox("Class hierarchies"),
		new JCheckBox("Property hierarchies"), new JCheckBox("Instance distribution")};

	private JTextField outputFile = new JTextField(20);
	private JButton browseOutput = new JButton("Browse");
	JCheckBox svg = new JCheckBox("SVG browser");
	JTextField svgOutput = new JTextField("output.svg", 15);
	/**
	 * Parsed by number when a run starts; text that is not an integer falls back to 800 and 600.
	 */
	private JTextField svgWidth = new JTextField("800", 5), svgHeight = new JTextField("600", 5);
	JCheckBox svggraph = new JCheckBox("SVG graph");
	private JButton svggraphOptions = new JButton(" Graph options... ");
	private JButton namespaces = new JButton(" Namespaces... ");
	private JButton clear = new JButton(" Clear ");

	JTextPane messages = new JTextPane();

	public VRPPanel(JFrame owner) {
		this.owner = owner;
		// One Main per panel, stored in the static field, so building a second panel replaces the
		// instance every user of VRPPanel.main sees.
		main = new Main();
		// Makes this panel the receiver of Main's out/outln messages and clean_file_request
		// questions.
		main.setGUI(this);
		setLayout(new BorderLayout());

		JPanel inPane = new JPanel();
		inPane.add(new JLabel("File or URL"));
		inPane.add(input);
		inPane.add(browse);
		inPane.add(validate);
		inPane.setBorder(BorderFactory.createTitledBorder("Input"));

		JPanel options = new JPanel();
		options.setLayout(new BoxLayout(options, BoxLayout.X_AXIS));
		options.add(group("Constraints", new JCheckBox[] {classLoop, propertyLoop, subsetSubpropertyDomainRange, typing, sourceTargetTypes}));
		options.add(group("Inference", new JCheckBox[] {inheritance, typeInfer}));
		options.add(group("Parser", new JCheckBox[] {only, fetch_all, simple, debug, triples, verbose}));
		options.add(group("Output", new JCheckBox[] {graph, statements, timeStatistics}));
		options.add(group("Model statistics", modelStatistics));

		JPanel outPane = new JPanel();
		outPane.add(new JLabel("Output file"));
		outPane.add(outputFile);
		outPane.add(browseOutput);
		outPane.add(svg);
		outPane.add(svgOutput);
		outPane.add(svgWidth);
		outPane.add(new JLabel("x"));
		outPane.add(svgHeight);
		outPane.add(svggraph);
		outPane.add(svggraphOptions);
		outPane.add(namespaces);
		outPane.add(clear);
		outPane.setBorder(BorderFactory.createTitledBorder("Output"));

		JPanel north = new JPanel();
		north.setLayout(new BoxLayout(north, BoxLayout.Y_AXIS));
		north.add(inPane);
		north.add(options);
		north.add(outPane);
		add(north, BorderLayout.NORTH);

		messages.setEditable(false);
		JScrollPane scroll = new JScrollPane(messages);
		scroll.setPreferredSize(new Dimension(900, 300));
		scroll.setBorder(BorderFactory.createTitledBorder("Messages"));
		add(scroll, BorderLayout.CENTER);

		JButton[] buttons = {browse, validate, browseOutput, svggraphOptions, namespaces, clear};
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choose(input);
			}
		});
		browseOutput.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choose(outputFile);
			}
		});
		validate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				validateInput();
			}
		});
		svggraphOptions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new options dialog, owned by the frame, on each press.
				new SVGGraphOutputDialog(VRPPanel.this.owner).setVisible(true);
			}
		});
		namespaces.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new NSSettingDialog(VRPPanel.this.owner).setVisible(true);
			}
		});
		clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears only what is displayed; main's switches stay as they are.
				messages.setText("");
			}
		});
	}

	/**
	 * Stacks the boxes vertically under a titled border, in array order.
	 */
	private JPanel group(String title, JCheckBox[] boxes) {
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		for (int i = 0; i < boxes.length; i++)
			p.add(boxes[i]);
		p.setBorder(BorderFactory.createTitledBorder(title));
		return p;
	}

	/**
	 * Starts in the working directory; when the chooser is cancelled, the field keeps its text.
	 */
	private void choose(JTextField field) {
		JFileChooser fc = new JFileChooser(".");
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			field.setText(fc.getSelectedFile().getPath());
	}

	/** Hands the switches to Main and runs start on a worker thread. */
	private void validateInput() {
		// Final because the worker thread below reads it; a blank entry stops here, before any
		// switch is changed.
		final String in = input.getText().trim();
		if (in.equals("")) {
			outln("Choose a file or URL to validate.", true);
			return;
		}
		// Each run sets every listed switch afresh, so a box changed since the last run takes
		// effect and no earlier value of these switches survives.
		main.setclassLoop(classLoop.isSelected());
		main.setpropertyLoop(propertyLoop.isSelected());
		main.setsubsetSubpropertyDomainRange(subsetSubpropertyDomainRange.isSelected());
		main.settyping(typing.isSelected());
		main.setsourceTargetTypes(sourceTargetTypes.isSelected());
		main.setinheritance(inheritance.isSelected());
		main.setTypeInfer(typeInfer.isSelected());
		main.setonly(only.isSelected());
		main.setfetch_all(fetch_all.isSelected());
		main.setsimple(simple.isSelected());
		main.setdebug(debug.isSelected());
		main.settriples(triples.isSelected());
		main.setverbose(verbose.isSelected());
		main.setgraph(graph.isSelected());
		main.setstatements(statements.isSelected());
		main.settimeStatistics(timeStatistics.isSelected());
		for (int i = 0; i < modelStatistics.length; i++)
			main.enableModelStatistics(i, modelStatistics[i].isSelected());
		String out = outputFile.getText().trim();
		// A blank field is passed as null rather than as an empty file name.
		main.setOutputFile(out.equals("") ? null : out);
		main.setsvg(svg.isSelected());
		main.setsvgoutput(svgOutput.getText().trim());
		// Example: width "1024" and height "abc" give 1024 by 600.
		main.setsvgsize(number(svgWidth, 800), number(svgHeight, 600));
		main.setsvggraph(svggraph.isSelected());
		// Disabled before the thread starts, so the button cannot begin a second run on the same
		// Main while this one is going.
		validate.setEnabled(false);
		worker = new Thread() {
			public void run() {
				try {
					main.start(in);
				} finally {
					// In finally, so the button comes back even when start throws; invokeLater
					// because Swing components are changed only on the event thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							validate.setEnabled(true);
						}
					});
				}
			}
		};
		worker.start();
	}

	/**
	 * Returns the parsed integer, or otherwise when the text is not one; zero and negative numbers
	 * pass through unchanged.
	 */
	private static int number(JTextField field, int otherwise) {
		try {
			return Integer.parseInt(field.getText().trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Asks whether the output file may be overwritten; the answer is left in clean_file. */
	public void clean_file_request(final String file) {
		// Called from the worker during a run; invokeAndWait blocks the worker until the question
		// is answered, so clean_file is set when this method returns.
		Runnable ask = new Runnable() {
			public void run() {
				clean_file = JOptionPane.showConfirmDialog(VRPPanel.this, "The file " + file
						+ " exists. Overwrite it?", "Output file", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
			}
		};
		// invokeAndWait throws when called on the event thread itself, so there the question is
		// asked directly.
		if (SwingUtilities.isEventDispatchThread())
			ask.run();
		else
			try {
				SwingUtilities.invokeAndWait(ask);
			} catch (Exception e) {
				// If the question could not be asked or the wait was interrupted, the answer is
				// no, and the file is not overwritten.
				clean_file = false;
			}
	}

	public void outln(String string, boolean important) {
		// The newline is added before out, so a line and its end go in as a single append.
		out(string + "\n", important);
	}

	/** Appends on the event thread, in the order the messages come. */
	public void out(final String string, final boolean important) {
		Runnable append = new Runnable() {
			public void run() {
				SimpleAttributeSet style = new SimpleAttributeSet();
				// Bold for important messages, plain otherwise.
				StyleConstants.setBold(style, important);
				Document doc = messages.getDocument();
				try {
					doc.insertString(doc.getLength(), string, style);
				} catch (BadLocationException e) {
				}
				// Moves the caret to the end so the newest message scrolls into view.
				messages.setCaretPosition(doc.getLength());
			}
		};
		// Appends at once on the event thread; calls from the worker are queued without blocking
		// it, and the queue keeps their order.
		if (SwingUtilities.isEventDispatchThread())
			append.run();
		else
			SwingUtilities.invokeLater(append);
	}
}
