package gr.calmeria.ics.vrp.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.vrp.corevrp.Main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Main's model statistics for a small known hierarchy. */
public class RDFModelStatisticsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A has subclasses B and C, D is under both; q is a subproperty of p; two D's and a B. */
    private static final String RDF = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
            + "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:ex=\"http://example.org/ex#\">\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#A\"/>\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#B\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#A\"/></rdfs:Class>\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#C\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#A\"/></rdfs:Class>\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#D\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#B\"/>"
            + "<rdfs:subClassOf rdf:resource=\"http://example.org/ex#C\"/></rdfs:Class>\n"
            + "<rdf:Property rdf:about=\"http://example.org/ex#p\"/>\n"
            + "<rdf:Property rdf:about=\"http://example.org/ex#q\"><rdfs:subPropertyOf rdf:resource=\"http://example.org/ex#p\"/></rdf:Property>\n"
            + "<ex:D rdf:about=\"http://example.org/ex#d1\"/><ex:D rdf:about=\"http://example.org/ex#d2\"/>\n"
            + "<ex:B rdf:about=\"http://example.org/ex#b1\"/>\n"
            + "</rdf:RDF>\n";

    /** Main's output on rdf with the five constraints, the given statistics and, with a, fetching on. */
    private String statistics(String rdf, boolean a, int... which) throws Exception {
        File in = tmp.newFile();
        Files.write(in.toPath(), rdf.getBytes(StandardCharsets.UTF_8));
        Main m = new Main();
        m.setOutputFile(null);
        m.setGUI(null);
        m.setclassLoop(true);
        m.setpropertyLoop(true);
        m.setsubsetSubpropertyDomainRange(true);
        m.settyping(true);
        m.setsourceTargetTypes(true);
        m.setfetch_all(a);
        for (int i : which)
            m.enableModelStatistics(i, true);
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            assertNotNull(m.start(in.getPath()));
        } finally {
            System.setOut(stdout);
        }
        return out.toString().replace("\r", "");
    }

    @Test
    public void statisticsOfAKnownHierarchy() throws Exception {
        String s = statistics(RDF, false, 0, 1, 2, 3);
        // general counts: A to D and the rdfs:Class and rdf:Property they are typed with; p, q and the three used
        assertTrue(s, s.contains("Statements: 14\nClasses: 6\nProperties: 5\nOther resources: 3\n"));
        // plain classes under rdfs:Resource: it has four descendants, A three, B and C one; D has four ancestors
        String resource = s.substring(s.indexOf("Hierarchy: http://www.w3.org/2000/01/rdf-schema#Resource"));
        String descendants = resource.substring(resource.indexOf("#Descendants"), resource.indexOf("#Ancestors"));
        assertTrue(descendants, descendants.contains("\n0\t1\n") && descendants.contains("\n1\t2\n")
                && descendants.contains("\n3\t1\n") && descendants.contains("\n4\t1\n"));
        String ancestors = resource.substring(resource.indexOf("#Ancestors"), resource.indexOf("Property Hierarchies"));
        assertTrue(ancestors, ancestors.contains("\n4\t1\n") && ancestors.contains("\n2\t2\n"));
        // properties: five nodes, q one level under p
        String properties = s.substring(s.indexOf("Property Hierarchies Statistics"));
        assertTrue(properties, properties.contains("Number of hierarchy nodes: 5\n")
                && properties.contains("Maximum Depth: 1\n") && properties.contains("Number of paths: 1\n"));
        // instances: D has two, B one, the other four classes none
        String instances = s.substring(s.indexOf("Instances/Class"));
        assertTrue(instances, instances.contains("\n0\t4\n") && instances.contains("\n1\t1\n")
                && instances.contains("\n2\t1\n"));
    }

    /** Artist > Painter and Artifact > Painting: two class trees. */
    private static final String TREES = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
            + "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\">\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#Artist\"/><rdfs:Class rdf:about=\"http://example.org/ex#Artifact\"/>\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#Painter\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#Artist\"/></rdfs:Class>\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#Painting\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#Artifact\"/></rdfs:Class>\n"
            + "</rdf:RDF>\n";

    /** Both trees hang below rdfs:Resource: its own without fetching, the schema's with it. */
    @Test
    public void classTreesStandBelowResourceWithAndWithoutFetching() throws Exception {
        String s = statistics(TREES, false, 1);
        s = s.substring(s.indexOf("Hierarchy: http://www.w3.org/2000/01/rdf-schema#Resource"));
        assertTrue(s, s.contains("Number of hierarchy nodes: 5\n") && s.contains("Maximum Depth: 2\n"));
        // with fetching, the eleven other built-in classes are under it as well: no namespace is
        // chosen for the output, so the classes that the rdf and rdfs document adds are left out
        s = statistics(TREES, true, 1);
        // the one document of rdf and rdfs is read once: its four unqualified attributes, not eight
        assertEquals(s, 5, s.split("is unqualified").length);
        s = s.substring(s.indexOf("Hierarchy: http://www.w3.org/2000/01/rdf-schema#Resource"));
        assertTrue(s, s.contains("Number of hierarchy nodes: 16\n") && s.contains("Maximum Depth: 2\n"));
    }

    /** rdf:Property described as a plain resource: the class statistics are still given. */
    @Test
    public void propertyDescribedAsAPlainResource() throws Exception {
        String s = statistics(TREES.replace("</rdf:RDF>", "<rdf:Description rdf:about=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#Property\">"
                + "<rdfs:label>property</rdfs:label></rdf:Description></rdf:RDF>"), false, 1);
        s = s.substring(s.indexOf("Hierarchy: http://www.w3.org/2000/01/rdf-schema#Resource"));
        assertTrue(s, s.contains("Number of hierarchy nodes: 5\n"));
    }
}
