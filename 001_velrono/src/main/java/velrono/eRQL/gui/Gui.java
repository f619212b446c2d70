/*
 * A Swing window lets the user pick an RDF source file, type a query in one of two tabs, and run
 * it through one of two query engines, showing the resulting rows as text. The constructor builds
 * the layout and wires the Execute button and the ALT-ENTER keystrokes to a shared handler. It
 * then restores the file path, both query texts, the window geometry and the selected tab from
 * user preferences, and exit() writes the same keys back before ending the JVM. The handler picks
 * erqlQuery or rqlQuery by the selected tab index, and both format their result through
 * dumpTupels.
 */
package velrono.eRQL.gui;

import edu.stanford.ejalbert.BrowserLauncher;

import velrono.RDF.model.Tuple;
import velrono.RDF.model.Tuples;
import velrono.RDF.model.UriLiteralValue;
import velrono.RDF.model.Value;
import velrono.RQL.engine.RqlEngine;
import velrono.eRQL.engine.eRqlEngine;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;
import javax.swing.filechooser.FileFilter;

public class Gui extends JFrame {

    /**
     * Tab indices: the eRQL tab is added first (index 0) and the RQL tab second (index 1), so
     * getMode() results match these constants only while that addTab order holds.
     */
    private static final int MODE_ERQL = 0;
    private static final int MODE_RQL  = 1;

    private eRqlEngine eRQL = null;
    private RqlEngine  RQL  = null;

    /**
     * Node for the user preferences. The keys read at the end of the constructor must match the
     * keys exit() writes, or saved values are never restored.
     */
    private java.util.prefs.Preferences prefs = null;

    private ByteArrayOutputStream out;

    private Border             JTextFieldBorder = null;
    private JButton            quitButton;
    private JPanel             topPanel;
    private JTabbedPane        queryTabbedPane;
    private JPanel             fileAreaPanel;
    private JLabel             appinfoLabel;
    private JTextField         fileNameTextField;
    private JLabel             fileNameTextFieldLabel;
    private JPanel             erqlQueryPanel;
    private JPanel             rqlQueryPanel;
    private JTextArea          erqlQueryTextArea;
    private JTextArea          rqlQueryTextArea;
    private JScrollPane        rqlQueryScrollPane;
    private JScrollPane        erqlQueryScrollPane;
    private JPanel             resultPanel;
    private JTextArea          resultTextArea;
    private JScrollPane        resultScrollPane;
    private JButton            chooseSourceFileButton;
    private JFileChooser       sourceFileChooser;
    private JPanel             centerPanel;
    private JPanel             bottomPanel;
    private JButton            executeButton;

    /**
     * Cached Class used to find the preferences node; it is filled through classForName the first
     * time a Gui is built.
     */
    static Class guiClass = null;

    public static void main(String[] args) {

        try {
            // If the system look and feel cannot be set, the exception is ignored and Swing keeps
            // its default look.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }

        new Gui().setVisible(true);
    }

    private Gui() {
        super("eRqlEngine");

        // The 640x480 size and centered location are the fallbacks for the window geometry read
        // from preferences below.
        setSize(640, 480);
        this.setLocationRelativeTo(null);

        out = new ByteArrayOutputStream();
        eRQL = new eRqlEngine(out);
        RQL = new RqlEngine();

        // Closing the window through the title bar goes through exit(), so preferences are saved
        // the same way as with the Close button.
        this.addWindowListener(new java.awt.event.WindowAdapter() { public void windowClosing(java.awt.event.WindowEvent e) { exit(); } });

        // topPanel
        getContentPane().add(topPanel = createPanel(), BorderLayout.NORTH);

        fileAreaPanel = createPanel("RDF Data Source");
        topPanel.add(fileAreaPanel, BorderLayout.NORTH);

        // fileNameTextField
        fileAreaPanel.add(fileNameTextField = new JTextField(), BorderLayout.CENTER);
        fileNameTextField.setToolTipText("Enter the full path and filename of a local RDF source file here");
        // Text fields and scroll panes share one cached look-and-feel border, so they look alike.
        fileNameTextField.setBorder(getTextFieldBorder());

        // fileNameTextFieldLabel
        fileAreaPanel.add(fileNameTextFieldLabel = new JLabel("Source File"), BorderLayout.WEST);

        // chooseSourceFileButton
        fileAreaPanel.add(chooseSourceFileButton = new JButton("..."), BorderLayout.EAST);
        chooseSourceFileButton.setToolTipText("Click here to browse for a RDF source file");
        chooseSourceFileButton.addActionListener(new SourceFileChooseButtonHandler(this));

        erqlQueryPanel = createPanel();

        // queryTabbedPane
        queryTabbedPane = new JTabbedPane();
        topPanel.add(queryTabbedPane, BorderLayout.SOUTH);
        queryTabbedPane.addTab("eRQL", erqlQueryPanel);

        rqlQueryPanel = createPanel();
        queryTabbedPane.addTab("RQL", rqlQueryPanel);

        // Alt+E selects the eRQL tab and Alt+R selects the RQL tab.
        queryTabbedPane.setMnemonicAt(0, KeyEvent.VK_E);
        queryTabbedPane.setMnemonicAt(1, KeyEvent.VK_R);

        // erqlQueryPanel
        erqlQueryPanel.add(rqlQueryScrollPane = createScrollPane(erqlQueryTextArea = createTextArea()), BorderLayout.CENTER);
        erqlQueryTextArea.setToolTipText("Enter an eRQL-query here, e. g. PABLO PICASSO");

        // ALT-ENTER KeyStroke (same as Execute-Button)
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,KeyEvent.ALT_MASK);
        // ALT-ENTER in the eRQL area runs the same handler as the Execute button. The handler
        // decides which engine to use from the selected tab, not from the area the key came from.
        ExecuteQueryButtonHandler e = new ExecuteQueryButtonHandler(this);
        erqlQueryTextArea.getKeymap().addActionForKeyStroke(keyStroke, e);

        // The preferred height of 150 fixes how tall the query tabs start inside the top panel.
        erqlQueryPanel.setPreferredSize(new Dimension(640, 150));

        rqlQueryPanel.add(rqlQueryScrollPane = createScrollPane(rqlQueryTextArea = createTextArea()), BorderLayout.CENTER);

        rqlQueryTextArea.setToolTipText("Enter a RQL-query here, e. g. SELECT S,@P,O FROM {S}@P{O}");

        rqlQueryPanel.setPreferredSize(new Dimension(640, 150));

        // centerPanel
        getContentPane().add(centerPanel = createPanel(), BorderLayout.CENTER);

        centerPanel.add(resultPanel = createPanel("Query Result"), BorderLayout.CENTER);

        // executeButton
        centerPanel.add(executeButton = new JButton("Execute! (ALT-ENTER)"), BorderLayout.NORTH);
        executeButton.setToolTipText("Click here to execute the above query");
        executeButton.addActionListener(new ExecuteQueryButtonHandler(this));
        // As the default button, Execute also fires on Enter in components that do not consume
        // Enter, such as the file name field. The text areas use Enter for new lines.
        this.getRootPane().setDefaultButton(executeButton);

        // ALT-ENTER KeyStroke (same as Execute-Button)
        keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,KeyEvent.ALT_MASK);
        e = new ExecuteQueryButtonHandler(this);
        rqlQueryTextArea.getKeymap().addActionForKeyStroke(keyStroke, e);

        // resultTextArea
        resultPanel.add(resultScrollPane = createScrollPane(resultTextArea = createTextArea()), BorderLayout.CENTER);
        resultTextArea.setToolTipText("The result of the query above");
        // Results are shown read-only; each query run replaces the whole text.
        resultTextArea.setEditable(false);

        // bottomPanel
        getContentPane().add(bottomPanel = createPanel(), BorderLayout.SOUTH);

        // quitButton
        bottomPanel.add(quitButton = new JButton("Close"), BorderLayout.EAST);
        quitButton.setToolTipText("Click here to close the application");
        quitButton.addActionListener(new java.awt.event.ActionListener() { public void actionPerformed(ActionEvent e) { exit(); } });

        // AppInfoLabel
        bottomPanel.add(appinfoLabel = new JLabel("eRqlEngine - http://www.erql-project.example/rdf/"), BorderLayout.WEST);
        appinfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        appinfoLabel.setToolTipText("http://www.erql-project.example/rdf/");
        // A plain font of the same name and size replaces the label's default style.
        Font font=new Font(appinfoLabel.getFont().getName(),Font.PLAIN,appinfoLabel.getFont().getSize());
        appinfoLabel.setFont(font);
        // The mouse listener opens whatever the tooltip holds, so the tooltip text must stay the
        // address to open.
        appinfoLabel.addMouseListener(new UrlLabelMouseListener());

        // Set Initial Values
        prefs = java.util.prefs.Preferences.userNodeForPackage(guiClass != null ? guiClass : (guiClass = classForName("velrono.eRQL.gui.Gui")));
        // prefs.get returns a String, so the String overload of setSourceFile is chosen. With no
        // stored value, null clears the field.
        setSourceFile(prefs.get("sourceFile", null));
        erqlQueryTextArea.setText(prefs.get("query", null));
        rqlQueryTextArea.setText(prefs.get("query.rql", null));

        erqlQueryTextArea.requestFocusInWindow();

        // Missing entries fall back to the centered location and the 640x480 size set above.
        this.setLocation(prefs.getInt("windowPositionX", this.getLocation().x), prefs.getInt("windowPositionY", this.getLocation().y));
        this.setSize(prefs.getInt("windowSizeX", this.getSize().width), prefs.getInt("windowSizeY", this.getSize().height));
        this.setExtendedState(prefs.getInt("windowState", this.getExtendedState()));

        // The stored tab index selects the query mode, defaulting to the eRQL tab.
        queryTabbedPane.setSelectedIndex(prefs.getInt("mode", MODE_ERQL));
    }

    /**
     * Returns the selected tab index, which callers compare with MODE_ERQL and MODE_RQL.
     */
    private int getMode() {
        return queryTabbedPane.getSelectedIndex();
    }

    /**
     * Saves the UI state to preferences, then disposes the window and terminates the JVM with
     * status 0; nothing runs after this.
     */
    final void exit() {
        prefs.put("sourceFile", fileNameTextField.getText());
        prefs.put("query", erqlQueryTextArea.getText());
        prefs.put("query.rql", rqlQueryTextArea.getText());

        // The extended state is stored before it is reset to NORMAL, so a maximized window comes
        // back maximized next time.
        int windowState = this.getExtendedState();
        prefs.putInt("windowState", windowState);
        this.setExtendedState(JFrame.NORMAL);

        // Geometry is saved only when the window is not maximized in both directions. For example,
        // MAXIMIZED_BOTH (6) & 6 equals 6, so it is skipped, while MAXIMIZED_HORIZ (2) & 6 gives
        // 2, so position and size are stored.
        if ((windowState & JFrame.MAXIMIZED_BOTH) != JFrame.MAXIMIZED_BOTH) {
            prefs.putInt("windowPositionX", this.getLocation().x);
            prefs.putInt("windowPositionY", this.getLocation().y);
            prefs.putInt("windowSizeX", this.getSize().width);
            prefs.putInt("windowSizeY", this.getSize().height);
        }

        prefs.putInt("mode", queryTabbedPane.getSelectedIndex());

        this.setVisible(false);
        this.dispose();
        System.exit(0);
    }

    /**
     * Wraps a component in a scroll pane that uses the shared text field border.
     */
    private JScrollPane createScrollPane(Component comp) {
        JScrollPane scrollPane = new JScrollPane(comp);
        scrollPane.setBorder(getTextFieldBorder());

        return scrollPane;
    }

    /**
     * Text areas wrap at word boundaries and keep a 5-pixel margin on each side.
     */
    private JTextArea createTextArea() {
        JTextArea textArea = new JTextArea();

        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setMargin(new Insets(5, 5, 5, 5));

        return textArea;
    }

    private JPanel createPanel() {
        return createPanel(null);
    }

    /**
     * A captioned panel gets an etched titled border and 10-pixel gaps. A panel without a caption
     * gets only padding, no horizontal gap and a 5-pixel vertical gap; both use BorderLayout.
     */
    private JPanel createPanel(String caption) {
        JPanel  panel = new JPanel();

        if (caption != null) {
            panel.setLayout(new BorderLayout(10,10));
            panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), caption),
                BorderFactory.createEmptyBorder(2, 5, 5, 5)));
        } else {
            panel.setLayout(new BorderLayout(0,5));
            panel.setBorder(BorderFactory.createEmptyBorder(2, 5, 5, 5));
        }

        return panel;
    }

    /**
     * @return the Border to be used for JTextFields
     */
    private Border getTextFieldBorder() {
            // Lazily fetched from UIManager on first use, after main() has set the look and feel,
            // and reused afterwards.
            if (JTextFieldBorder != null)
                return JTextFieldBorder;
            else
                return JTextFieldBorder = UIManager.getBorder("TextField.border");
    }

    /**
     * The File overload shows the absolute path chosen in the file dialog; the String overload
     * shows a stored path as is.
     */
    private void setSourceFile(File file) {
        fileNameTextField.setText(file.getAbsolutePath());
    }
    private void setSourceFile(String path) {
        fileNameTextField.setText(path);
    }

    /**
     * Runs the eRQL query against the source file and shows the result.
     */
    public void erqlQuery () {
        // If the query throws, the error is printed to the console and shown in the result area.
        Tuples result = null;
        try {
            // The file path and query text are read fresh from the fields on every run, so edits
            // take effect without a restart.
            result = eRQL.query(new File(fileNameTextField.getText()),erqlQueryTextArea.getText());
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
            resultTextArea.setText(e.toString());
            return;
        }

        // Reached only on success; the error branch above returns early after showing the
        // exception text.
        resultTextArea.setText(dumpTupels(result));
    }

    /**
     * Runs the RQL query against the source file and shows the result.
     */
    public void rqlQuery () {
        Tuples result = null;
        // The old result is cleared first, so a stale result is not left on screen while the query
        // runs.
        resultTextArea.setText("");
        try {
            // The data source is set again before every query, so a changed file path applies to
            // the next run.
            RQL.setDataSource(new File(fileNameTextField.getText()));
            result = RQL.query(rqlQueryTextArea.getText());
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
            resultTextArea.setText(e.toString());
            return;
        }

        resultTextArea.setText(dumpTupels(result));
    }

    /**
     * Builds the text shown in the result area: a row count, one line per tuple and a numbered
     * legend of namespaces. URI values print as [k]localName, where k is the 1-based position of
     * their namespace in the order first met.
     */
    private String dumpTupels (Tuples tuples) {
        StringBuffer s = new StringBuffer();
        long t1;
        URI fingerprint;
        Tuple t;
        Value v;
        ArrayList fingerprints = new ArrayList();

        // A null result shows the same text as an empty one.
        if (tuples == null) {
            s.append("0 Rows found.");
            s.append('\n');
            s.append('\n');
        } else {
            s.append(tuples.size());
            s.append(" Rows found.");
            s.append('\n');
            s.append('\n');

            // Tuples are written from last to first, and the values in each tuple from last to
            // first. For two rows whose values use namespaces N1 (row 0) and N2 (row 1), N2 is met
            // first and becomes [1], and N1 becomes [2].
            for (int i = tuples.size() - 1; i >= 0; i--) {
                t = tuples.getTuple(i);
                for (int j = t.getSize() - 1; j >= 0; j--) {
                    v = t.get(j);
                    if (v instanceof UriLiteralValue) {
                        URI namespace = ((UriLiteralValue) v).getNamespace();
                        if (namespace != null) {
                            // indexOf compares with equals, so equal namespace URIs share one
                            // legend number.
                            t1 = fingerprints.indexOf(namespace);
                            if (t1 < 0) {
                                t1 = fingerprints.size();
                                fingerprints.add(namespace);
                            }
                            s.append('[');
                            // Legend numbers are 1-based, while the list index is 0-based.
                            s.append(t1 + 1);
                            s.append(']');
                        }
                        s.append(((UriLiteralValue) v).getLocalName());
                    } else {
                        // Each value is followed by a space, including the last value of a line.
                        String literal = v.toString();

                        // Quotes are added only when a space occurs after the first character. For
                        // example, "a b" is quoted, while " ab", with a space only at index 0, is
                        // printed without quotes.
                        if (literal.indexOf(' ')>0) {
                            s.append('"');
                            s.append(literal);
                            s.append('"');
                        } else
                        s.append(literal);
                    }
                    s.append(' ');
                }
                s.append('\n');
            }

            s.append('\n');

            // The legend lists each namespace once, with the same 1-based number used in the rows.
            for (int i = 0; i < fingerprints.size(); i++) {
                fingerprint = (URI) fingerprints.get(i);
                s.append("[");
                s.append(i + 1);
                s.append("] ");
                s.append(fingerprint.toString());
                s.append('\n');
            }
            s.append('\n');
        }

        return s.toString();
    }

    /**
     *
     * The GUI-Internal Handler class
     *
     */
    private class SourceFileChooseButtonHandler implements ActionListener {

        /**
         * Parent of the open dialog; the no-argument constructor leaves it null.
         */
        private Component dialogParent;

        private SourceFileChooseButtonHandler () {
            this(null);
        }

        /**
         * @param dialogParent The parent of the fileChooserDialog
         */
        private SourceFileChooseButtonHandler (Component dialogParent) {
            this.dialogParent = dialogParent;
        }

        /**
         * The chooser is created once and reused. It offers three filters, all known types, RDF
         * and XML, with RDF selected by default, and each time it starts at the path currently
         * typed in the field.
         */
        private void initSourceFileChooser () {
            FileFilter fileFilter;

            if (sourceFileChooser == null) {
                sourceFileChooser = new JFileChooser();
                sourceFileChooser.setDialogTitle("Choose RDF Source File");
                fileFilter = new RdfFileFilter();
                sourceFileChooser.addChoosableFileFilter(new KnownFileFilter());
                sourceFileChooser.addChoosableFileFilter(fileFilter);
                sourceFileChooser.addChoosableFileFilter(new XmlFileFilter());
                sourceFileChooser.setFileFilter(fileFilter);
            }

            sourceFileChooser.setSelectedFile(new File(fileNameTextField.getText()));

        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            initSourceFileChooser();
            // Only an approved choice changes anything. An existing file replaces the path, while
            // a missing one shows a warning and leaves the field as it was.
            if (sourceFileChooser.showOpenDialog(dialogParent) == JFileChooser.APPROVE_OPTION) {
                if (sourceFileChooser.getSelectedFile().exists()) {
                    setSourceFile(sourceFileChooser.getSelectedFile());
                } else {
                    JOptionPane.showMessageDialog(sourceFileChooser,
                        new StringBuffer().append("The choosen file *) does not exist. Please choose another file.\n\n*) ").append(sourceFileChooser.getSelectedFile().getAbsolutePath()).toString(),
                        "File not found",
                        JOptionPane.WARNING_MESSAGE);
                }
            }
            // Focus returns to the eRQL area whether or not the dialog was confirmed and whichever
            // tab is selected.
            erqlQueryTextArea.requestFocusInWindow();
        }
    }

    private static class UrlLabelMouseListener extends MouseInputAdapter {

        /**
         * Foreground color saved when the mouse enters, so it can be restored when the mouse
         * leaves; it starts as black.
         */
        private Color oldColor;

        private UrlLabelMouseListener() {
            oldColor = Color.BLACK;
        }

        /* (non-Javadoc)
         * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
         */
        public void mouseEntered(MouseEvent e) {
            oldColor = ((JLabel) e.getSource()).getForeground();
            ((JLabel) e.getSource()).setForeground(Color.BLUE);
        }
        /* (non-Javadoc)
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        public void mouseExited(MouseEvent e) {
            ((JLabel) e.getSource()).setForeground(oldColor);
        }
        /* (non-Javadoc)
         * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent e) {
            try {
                // The tooltip text is passed to BrowserLauncher as the address; an IOException is
                // only printed to the console.
                BrowserLauncher.openURL(((JLabel) e.getSource()).getToolTipText());
            } catch (java.io.IOException ex) {
                System.out.println(ex);
            }
        }
    }

    private static class XmlFileFilter extends FileFilter {
         public boolean accept(File f) {
             // Anything that is not a plain file, such as a directory, is accepted so the user can
             // navigate. A file needs the extension "xml" in any case, and a null extension makes
             // equalsIgnoreCase return false.
             return (!f.isFile() || "xml".equalsIgnoreCase(Utils.getExtension(f)));
         }
         public String getDescription() {
             return "XML-Files (*.XML)";
         }
    }

    private static class RdfFileFilter extends FileFilter {
         public boolean accept(File f) {
             // Directories stay visible so navigation still works while this filter is active.
             if (!f.isFile()) {
                 return true;
             }
             return (!f.isFile() || "rdf".equalsIgnoreCase(Utils.getExtension(f)));
         }

         public String getDescription() {
             return "RDF-Files (*.RDF)";
         }
    }

    private static class KnownFileFilter extends FileFilter {

         public boolean accept(File f) {
             if (!f.isFile()) {
                 return true;
             } else {
                 String extension = Utils.getExtension(f);
                 // A file without an extension is rejected; rdf and xml match in any case.
                 return (extension != null && (extension.equalsIgnoreCase("rdf") || extension.equalsIgnoreCase("xml")));
             }
         }

         public String getDescription() {
             return "All known filetypes (*.RDF, *.XML)";
         }

    }

    /**
     * As an AbstractAction it serves both as the button's ActionListener and as the keymap action
     * for ALT-ENTER. Each instance only holds the Gui it drives.
     */
    private static class ExecuteQueryButtonHandler extends AbstractAction {

        private Gui gui;

        private ExecuteQueryButtonHandler(Gui gui) {
            this.gui = gui;
        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) {
            // Focus moves to the active query area first, so after the run the user can keep
            // typing in it.
            if (gui.getMode() == MODE_ERQL) {
                gui.erqlQueryTextArea.requestFocusInWindow();
                gui.erqlQuery();
            } else {
                gui.rqlQueryTextArea.requestFocusInWindow();
                gui.rqlQuery();
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an Error, so callers
     * such as the constructor need not declare it.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
