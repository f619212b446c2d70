/*
 * Runs the RDF2SVG command on a small class and property hierarchy written to a temporary folder,
 * then reads the SVG it writes beside the input back as XML. Vertex positions come from the
 * transform on the parent of each labelled text, and edge counts come from plain substring splits
 * of the file. The generation switches and size are set through static RDF2SVG calls before every
 * test, so they are shared with any other test in the same run. The viewBox tests read positions
 * from the first output, then check the copy that setViewBox writes and what it prints to standard
 * output.
 */
package gr.calmeria.ics.vrp.svggraph.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.vrp.corevrp.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The tree graph of a file's hierarchies, and the viewBox rewrite, as the command runs them. */
public class RDF2SVGTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Agent has Person and Robot, Person has Android, Student and Teacher; Android is a Robot too. */
    public static final String ONTOLOGY = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
            + "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\">\n"
            + cls("Agent") + cls("Person", "Agent") + cls("Robot", "Agent") + cls("Student", "Person")
            + cls("Teacher", "Person") + cls("Android", "Person", "Robot") + cls("Car")
            + "<rdf:Property rdf:about=\"http://example.org/ex#knows\"/>\n"
            + "<rdf:Property rdf:about=\"http://example.org/ex#teaches\"><rdfs:subPropertyOf rdf:resource=\"http://example.org/ex#knows\"/></rdf:Property>\n"
            + "</rdf:RDF>\n";

    /**
     * Builds one rdfs:Class element with one rdfs:subClassOf child per name in supers, so
     * cls("Car") gives a root class and cls("Android", "Person", "Robot") gives a class with two
     * parents.
     */
    private static String cls(String name, String... supers) {
        StringBuffer sb = new StringBuffer("<rdfs:Class rdf:about=\"http://example.org/ex#" + name + "\">");
        for (String s : supers)
            sb.append("<rdfs:subClassOf rdf:resource=\"http://example.org/ex#" + s + "\"/>");
        return sb.append("</rdfs:Class>\n").toString();
    }

    /**
     * The RDF2SVG switches are static, so setting all of them here gives every test the same four
     * parts and a 1024 by 768 size, whatever an earlier test changed.
     */
    @Before
    public void everyPart() {
        new Main().setGUI(null);
        RDF2SVG.generateClasses(true);
        RDF2SVG.generateRootClassLeaves(true);
        RDF2SVG.generateProperties(true);
        RDF2SVG.generateRootPropertyLeaves(true);
        RDF2SVG.setSVGSize(1024, 768);
    }

    /** The position of each vertex, by its label. */
    private static Map<String, String> vertices(File svg) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Keeps the parser from loading an external DTD that the SVG doctype may name, so parsing
        // needs no network or catalog.
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = f.newDocumentBuilder().parse(svg);
        Map<String, String> at = new HashMap<>();
        NodeList texts = doc.getElementsByTagName("text");
        for (int i = 0; i < texts.getLength(); i++) {
            Element t = (Element) texts.item(i);
            // Only label texts of class L without their own transform are kept; the value stored
            // is the parent group's transform, which places the vertex. A label that occurs twice
            // keeps the later position.
            if (t.getAttribute("class").equals("L") && t.getAttribute("transform").equals(""))
                at.put(t.getTextContent(), ((Element) t.getParentNode()).getAttribute("transform"));
        }
        return at;
    }

    /**
     * Takes the integer between the first comma and the first closing parenthesis, so
     * "translate(120,340)" gives 340; a decimal or a space there throws NumberFormatException.
     */
    private static int y(String transform) {
        return Integer.parseInt(transform.substring(transform.indexOf(',') + 1, transform.indexOf(')')));
    }

    @Test
    public void graphOfTheClassAndPropertyHierarchies() throws Exception {
        File in = tmp.newFile("agents.rdf");
        Files.write(in.toPath(), ONTOLOGY.getBytes(StandardCharsets.UTF_8));
        new RDF2SVG(in.getPath());
        File svg = new File(tmp.getRoot(), "agents.svg");
        Map<String, String> at = vertices(svg);
        // Nine labels: the seven classes Agent, Person, Robot, Student, Teacher, Android and Car,
        // plus the properties knows and teaches.
        assertEquals(at.keySet().toString(), 9, at.size());
        assertTrue(y(at.get("Agent")) < y(at.get("Person")) && y(at.get("Person")) < y(at.get("Student")));
        // Person and Robot are both direct children of Agent, so they share one level.
        assertEquals(y(at.get("Person")), y(at.get("Robot")));
        assertTrue(y(at.get("knows")) < y(at.get("teaches")));
        String text = new String(Files.readAllBytes(svg.toPath()), StandardCharsets.UTF_8);
        // six subclass edges in the trees; Android under Robot is shown on demand
        assertEquals(6, text.split("class='S'").length - 1 - count(text, "transitivesubclasses", "class='S'"));
        assertEquals(1, count(text, "transitivesubclasses", "class='S'"));
    }

    /** Occurrences of what after the group named. */
    private static int count(String text, String group, String what) {
        // The slice runs from the named group to the @vertices@ group, so the named group must
        // come first in the file; if either is missing, indexOf gives -1 and substring throws.
        String g = text.substring(text.indexOf("<g id='" + group + "'"), text.indexOf("<g id='@vertices@'"));
        return g.split(what).length - 1;
    }

    @Test
    public void viewBoxFramesTheNamedNodes() throws Exception {
        File in = tmp.newFile("agents.rdf");
        Files.write(in.toPath(), ONTOLOGY.getBytes(StandardCharsets.UTF_8));
        new RDF2SVG(in.getPath());
        String svg = new File(tmp.getRoot(), "agents.svg").getPath();
        Map<String, String> at = vertices(new File(svg));
        String framed = new File(tmp.getRoot(), "framed.svg").getPath();
        // Standard output is captured because setViewBox reports failures by printing, and it is
        // restored in finally so a failing call does not leave it redirected.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            RDF2SVG.setViewBox(svg, framed, "Agent", "Android", "Teacher");
            // The misspelled left node makes this second call fail; it must print its message and
            // write no file.
            RDF2SVG.setViewBox(svg, new File(tmp.getRoot(), "wrong.svg").getPath(), "Agent", "Androd", "Teacher");
        } finally {
            System.setOut(stdout);
        }
        String left = at.get("Android");
        int x = Integer.parseInt(left.substring(left.indexOf('(') + 1, left.indexOf(',')));
        String text = new String(Files.readAllBytes(new File(framed).toPath()), StandardCharsets.UTF_8);
        // The viewBox is expected to start 80 left of Android and 100 above Agent, with the size
        // set in everyPart; Android at x 300 and Agent at y 150 would give '220 50 1024 768'.
        assertTrue(text, text.contains("viewBox='" + (x - 80) + " " + (y(at.get("Agent")) - 100) + " 1024 768'"));
        // The framed copy must still parse as XML and keep its vertices.
        assertNotNull(vertices(new File(framed)).get("Agent"));
        assertTrue(out.toString(), out.toString().contains("left node not found"));
        assertFalse(new File(tmp.getRoot(), "wrong.svg").exists());
    }

    /** A graph cut off inside a vertex: the run ends and names the nodes it did not find. */
    @Test(timeout = 60000)
    public void viewBoxOfATruncatedGraphEnds() throws Exception {
        File in = tmp.newFile("agents.rdf");
        Files.write(in.toPath(), ONTOLOGY.getBytes(StandardCharsets.UTF_8));
        new RDF2SVG(in.getPath());
        String text = new String(Files.readAllBytes(new File(tmp.getRoot(), "agents.svg").toPath()), StandardCharsets.UTF_8);
        File cut = tmp.newFile("cut.svg");
        // Keeps the file up to two characters past the first "translate(" after the @vertices@
        // marker, so it ends inside the first vertex's coordinates.
        Files.write(cut.toPath(), text.substring(0, text.indexOf("translate(", text.indexOf("@vertices@")) + 12).getBytes(StandardCharsets.UTF_8));
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            RDF2SVG.setViewBox(cut.getPath(), new File(tmp.getRoot(), "framed.svg").getPath(), "Agent", "Android", "Teacher");
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString(), out.toString().contains("root node not found"));
    }
}
