/*
 * Runs Main with SVG output on a Person and Student model with one property and two instances,
 * then parses the browser file it writes as XML. Each labelled text is indexed by its label to get
 * its id, and each svg element by its id to get its view. The assertions then look for use
 * elements whose xlink:href points at those ids: Student nested under Person in the class tree,
 * the inherited property in Student's view, and arcs between the views of ann and bob. The two
 * maps are instance fields, so they are filled afresh for each test method.
 */
package gr.calmeria.ics.vrp.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.vrp.corevrp.Main;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Main's SVG browser output, read back as XML. */
public class SVGGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String RDF = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
            + "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:ex=\"http://example.org/ex#\">\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#Person\"/>\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#Student\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#Person\"/></rdfs:Class>\n"
            + "<rdf:Property rdf:about=\"http://example.org/ex#knows\">\n"
            + "  <rdfs:domain rdf:resource=\"http://example.org/ex#Person\"/><rdfs:range rdf:resource=\"http://example.org/ex#Person\"/>\n"
            + "</rdf:Property>\n"
            + "<ex:Student rdf:about=\"http://example.org/ex#ann\"><ex:knows rdf:resource=\"http://example.org/ex#bob\"/></ex:Student>\n"
            + "<ex:Person rdf:about=\"http://example.org/ex#bob\"/>\n"
            + "</rdf:RDF>\n";

    /** The views of the document by id, and the ids of its labels by text. */
    private final Map<String, Element> views = new HashMap<>();
    /**
     * A label that appears on more than one text keeps the id of the last one in document order.
     */
    private final Map<String, String> ids = new HashMap<>();

    @Test
    public void browserShowsTheClassesAndLinksOfTheInput() throws Exception {
        File in = tmp.newFile("people.rdf");
        Files.write(in.toPath(), RDF.getBytes(StandardCharsets.UTF_8));
        String svg = new File(tmp.getRoot(), "people.svg").getPath();
        Main m = new Main();
        m.setclassLoop(true);
        m.setsvg(true);
        m.setsvgoutput(svg);
        m.setsvgsize(800, 600);
        assertNotNull(m.start(in.getPath()));

        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = f.newDocumentBuilder().parse(new File(svg));
        NodeList texts = doc.getElementsByTagName("text");
        for (int i = 0; i < texts.getLength(); i++) {
            Element t = (Element) texts.item(i);
            // Only texts carrying an id are indexed; texts without one would otherwise map a label
            // to an empty id.
            if (!t.getAttribute("id").equals(""))
                ids.put(t.getTextContent(), t.getAttribute("id"));
        }
        NodeList svgs = doc.getElementsByTagName("svg");
        for (int i = 0; i < svgs.getLength(); i++) {
            Element s = (Element) svgs.item(i);
            // Views are keyed by their id attribute; svg elements without one all share the empty
            // key, and the last of them wins.
            views.put(s.getAttribute("id"), s);
        }
        // the class tree holds Person with Student beneath it
        Element tree = views.get("ClassTree");
        Element person = use(tree, "#" + ids.get("Person"));
        assertNotNull(person);
        // Student's use is looked for under the element that holds Person's use, so it must sit in
        // the same group, not just anywhere in the tree.
        assertNotNull(use((Element) person.getParentNode(), "#" + ids.get("Student")));
        // Student inherits knows from Person: the property goes out of its view and comes in
        Element studentView = views.get("view:" + ids.get("Student"));
        // The count covers every descendant of Student's view, nested elements included.
        assertEquals(2, count(studentView, "viewID", "view:" + ids.get("knows")));
        // ann knows bob: an arc from ann's view to bob, and one into bob's view from ann
        assertNotNull(use(views.get("view:" + ids.get("ann")), "#_" + ids.get("bob")));
        assertNotNull(use(views.get("view:" + ids.get("bob")), "#_" + ids.get("ann")));
        // The generator starts class ids with C and resource ids with R.
        assertTrue(ids.get("Student").startsWith("C") && ids.get("ann").startsWith("R"));
    }

    /**
     * Returns the first use below the element whose href matches exactly, or null. The factory is
     * not namespace aware, so the attribute is found by its literal name "xlink:href".
     */
    private static Element use(Element in, String href) {
        NodeList uses = in.getElementsByTagName("use");
        for (int i = 0; i < uses.getLength(); i++)
            if (((Element) uses.item(i)).getAttribute("xlink:href").equals(href))
                return (Element) uses.item(i);
        return null;
    }

    /**
     * Counts descendants only, not the element itself; getAttribute gives "" for a missing
     * attribute, so an empty value would count every element.
     */
    private static int count(Element in, String attribute, String value) {
        int n = 0;
        NodeList all = in.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++)
            if (((Element) all.item(i)).getAttribute(attribute).equals(value))
                n++;
        return n;
    }
}
