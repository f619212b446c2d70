package gr.calmeria.ics.vrp.statistics;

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

    @Test
    public void statisticsOfAKnownHierarchy() throws Exception {
        File in = tmp.newFile("abcd.rdf");
        Files.write(in.toPath(), RDF.getBytes(StandardCharsets.UTF_8));
        Main m = new Main();
        m.setOutputFile(null);
        m.setGUI(null);
        m.setclassLoop(true);
        m.setpropertyLoop(true);
        m.setsubsetSubpropertyDomainRange(true);
        m.settyping(true);
        m.setsourceTargetTypes(true);
        for (int i = 0; i < 4; i++)
            m.enableModelStatistics(i, true);
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            assertNotNull(m.start(in.getPath()));
        } finally {
            System.setOut(stdout);
        }
        String s = out.toString().replace("\r", "");
        // general counts: the twelve built-in classes and A to D; p, q and the three used
        assertTrue(s, s.contains("Statements: 14\nClasses: 16\nProperties: 5\nOther resources: 3\n"));
        // plain classes: A has three descendants, B and C one; D has three ancestors
        String resource = s.substring(s.indexOf("Hierarchy: http://www.w3.org/2000/01/rdf-schema#Resource"));
        String descendants = resource.substring(resource.indexOf("#Descendants"), resource.indexOf("#Ancestors"));
        assertTrue(descendants, descendants.contains("\n0\t11\n") && descendants.contains("\n1\t2\n")
                && descendants.contains("\n3\t1\n"));
        String ancestors = resource.substring(resource.indexOf("#Ancestors"), resource.indexOf("Property Hierarchies"));
        assertTrue(ancestors, ancestors.contains("\n3\t1\n") && ancestors.contains("\n1\t2\n"));
        // properties: five nodes, q one level under p
        String properties = s.substring(s.indexOf("Property Hierarchies Statistics"));
        assertTrue(properties, properties.contains("Number of hierarchy nodes: 5\n")
                && properties.contains("Maximum Depth: 1\n") && properties.contains("Number of paths: 1\n"));
        // instances: D has two, B one, the other fourteen classes none
        String instances = s.substring(s.indexOf("Instances/Class"));
        assertTrue(instances, instances.contains("\n0\t14\n") && instances.contains("\n1\t1\n")
                && instances.contains("\n2\t1\n"));
    }
}
