/*
 * Drives the VRP window's panel in a real Swing frame: the fields are filled and the validate
 * button clicked on the event thread, then the test waits on the panel's worker thread and reads
 * the message area back on the event thread. The second test makes the tree graph as well, then
 * runs the viewBox dialog on that graph. Both tests are skipped when there is no display, and
 * after each test the frame is disposed and Main's GUI is cleared.
 */
package gr.calmeria.ics.vrp.vrpgui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import gr.calmeria.ics.vrp.corevrp.Main;
import gr.calmeria.ics.vrp.svggraph.command.RDF2SVG;
import gr.calmeria.ics.vrp.svggraph.command.RDF2SVGTest;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The VRP window's panel validates a file and shows the verdict in its message area. */
public class VRPPanelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JFrame frame;

    @After
    public void close() throws Exception {
        // Clears Main's GUI before the frame goes, as the other tests also do before running Main.
        new Main().setGUI(null);
        if (frame != null)
            SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void validatesAFileAndShowsTheVerdict() throws Exception {
        assumeFalse("needs a display (scripts/xvfb.sh)", GraphicsEnvironment.isHeadless());
        File in = tmp.newFile("small.rdf");
        Files.write(in.toPath(), ("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
                + "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\">\n"
                + "<rdfs:Class rdf:about=\"http://example.org/ex#Person\"/>\n</rdf:RDF>\n").getBytes(StandardCharsets.UTF_8));
        File svg = new File(tmp.getRoot(), "small.svg");
        // A one-element array lets the event-thread lambda hand the panel back, since captured
        // locals must be effectively final.
        VRPPanel[] panel = new VRPPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("VRP");
            panel[0] = new VRPPanel(frame);
            frame.getContentPane().add(panel[0]);
            frame.pack();
            frame.setVisible(true);
            panel[0].input.setText(in.getPath());
            panel[0].svg.setSelected(true);
            panel[0].svgOutput.setText(svg.getPath());
            // The click starts validation on the panel's worker; invokeAndWait returns only after
            // it, so the worker field can be read next.
            panel[0].validate.doClick();
        });
        // Waits at most sixty seconds; if the worker has not finished by then, the assertions run
        // on whatever messages exist.
        panel[0].worker.join(60000);
        String[] text = new String[1];
        // The message area is read on the event thread, like every other Swing access here.
        SwingUtilities.invokeAndWait(() -> text[0] = panel[0].messages.getText());
        assertTrue(text[0], text[0].contains("The file " + in.getPath() + " is a valid RDF-File."));
        assertTrue(text[0], text[0].contains("SVG output file: " + svg.getPath()));
        assertTrue(svg.length() > 0);
    }

    @Test
    public void graphAfterValidationAndItsViewBox() throws Exception {
        assumeFalse("needs a display (scripts/xvfb.sh)", GraphicsEnvironment.isHeadless());
        File in = tmp.newFile("agents.rdf");
        Files.write(in.toPath(), RDF2SVGTest.ONTOLOGY.getBytes(StandardCharsets.UTF_8));
        File graph = new File(tmp.getRoot(), "graph.svg");
        // The static RDF2SVG switches must be set here because RDF2SVGTest's @Before does not run
        // for this class.
        RDF2SVG.generateClasses(true);
        RDF2SVG.generateRootClassLeaves(true);
        VRPPanel[] panel = new VRPPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("VRP");
            panel[0] = new VRPPanel(frame);
            frame.getContentPane().add(panel[0]);
            frame.pack();
            frame.setVisible(true);
            // The graph output path goes on the panel's static Main before validation starts.
            VRPPanel.main.setsvggraphoutput(graph.getPath());
            panel[0].input.setText(in.getPath());
            panel[0].svggraph.setSelected(true);
            panel[0].validate.doClick();
        });
        panel[0].worker.join(60000);
        String[] text = new String[1];
        // Polls up to 600 times at 100 ms, about sixty seconds, because the graph message can
        // appear after the joined worker has ended.
        for (int i = 0; i < 600 && (text[0] == null || !text[0].contains("SVG graph output file")); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> text[0] = panel[0].messages.getText());
        }
        assertTrue(text[0], text[0].contains("SVG graph output file: " + graph.getPath()));
        // Set Viewbox: frame Agent, Android and Teacher in a copy
        File framed = new File(tmp.getRoot(), "framed.svg");
        SVGViewBoxDialog[] dialog = new SVGViewBoxDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new SVGViewBoxDialog(new JDialog(frame));
            dialog[0].file.setText(graph.getPath());
            dialog[0].outfile.setText(framed.getPath());
            dialog[0].root.setText("Agent");
            dialog[0].leftLeave.setText("Android");
            dialog[0].rightLeave.setText("Teacher");
            // The click runs the rewrite at once, since the message is read straight after it in
            // the same event-thread task.
            dialog[0].ok.doClick();
            text[0] = dialog[0].message.getText();
            dialog[0].dispose();
        });
        assertTrue(text[0], text[0].contains("Viewbox succesfully updated"));
        assertTrue(framed.length() > 0);
    }
}
