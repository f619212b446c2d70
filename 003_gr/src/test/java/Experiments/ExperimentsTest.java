/*
 * Runs the experiment programs' main methods on small data sets from the test resources and checks
 * what they print, by capturing standard output into a string and matching counts, prefixes or
 * substrings in it. The static helpers output and folder are public because other test classes
 * reuse them to silence programs and to locate resource folders.
 */
package Experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Runs the experiment programs on the small data sets under the test resources.
 */
public class ExperimentsTest {

    /**
     * Lets a lambda that throws checked exceptions be passed to output, which a Runnable would not
     * allow.
     */
    public interface Run {
        void run() throws Exception;
    }

    /**
     * Swaps System.out for a UTF-8 buffer with autoflush, restores the original in finally even
     * when the run throws, then decodes the buffer with the same charset; a thrown exception
     * propagates and the captured text is lost.
     */
    public static String output(Run run) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString("UTF-8");
    }

    public static String folder(String name) throws Exception {
        // Turns a classpath resource under the model2 package into a file path ending in a slash
        // so callers can append file names; a missing resource makes getResource return null and
        // toURI fail, and a resource inside a jar fails the File conversion.
        return new File(ExperimentsTest.class.getResource("/gr/calmeria/ics/swkm/model2/" + name).toURI()) + "/";
    }

    /**
     * Counts non-overlapping matches, since find resumes after the previous match: count("aaa",
     * "aa") is 1.
     */
    static int count(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    @Test
    public void testRepairsTheCycleAndTheTwoDomains() throws Exception {
        String out = output(() -> Experiments.Test.main(new String[0]));
        // two ways to break the cycle times two domains to keep
        assertEquals(4, count(out, "Deleted Triples:"));
        // The \S+ lets the predicate appear with any non-space text before subClassOf, such as a
        // full namespace URI.
        assertEquals(2, count(out, "\\(G1_C3, \\S+subClassOf, G1_C2\\)"));
        assertEquals(2, count(out, "\\(G2_P1, \\S+domain, G1_C3\\)"));
    }

    @Test
    public void repairGOFindsTheErrorsAndDeltas() throws Exception {
        String out = output(() -> RepairGO.main(new String[] {folder("go")}));
        assertTrue(out, out.startsWith("18\n3\n"));
        Matcher deltas = Pattern.compile("Deltas: (\\d+)").matcher(out);
        assertTrue(out, deltas.find());
        assertTrue(out, Integer.parseInt(deltas.group(1)) > 0);
    }

    @Test
    public void repairDBpediaListsTheProperties() throws Exception {
        String out = output(() -> RepairDBpedia.main(new String[] {folder("dbpedia")}));
        assertTrue(out, out.startsWith("16\n"));
        assertTrue(out, out.contains("http://dbpedia.org/ontology/populationTotal\n"));
        assertTrue(out, out.contains("http://www.w3.org/2002/07/owl#equivalentProperty\n"));
        assertFalse(out, out.contains("rdf-schema#domain"));
    }

    @Test
    public void testRepairCountsTheSchemaTriples() throws Exception {
        String out = output(() -> TestRepair.main(new String[] {folder("models"), "schema_4_2_2_0.5_1.8_0"}));
        assertEquals("Triples: 13\n", out);
    }

    @Test
    public void planetDataRepairsTheConflictingValues() throws Exception {
        String out = output(() -> PlanetDataExperiments.main(new String[] {folder("planetdata")}));
        assertTrue(out, out.contains("Errors: 4\nErrors in Area: 1\nErrors in Population: 2\nErrors in Date: 1\n"));
        assertTrue(out, out.contains("Height: 4\n"));
    }

    @Test
    public void compareModelsCountsBothWays() throws Exception {
        Model gold = ModelBuilder.newSparse().build();
        gold.add().s("http://x/Lisbon").p("http://x/population").o("545245");
        gold.add().s("http://x/Lisbon").p("http://x/area").o("100");
        Model repaired = ModelBuilder.newSparse().build();
        repaired.add().s("http://x/Lisbon").p("http://x/population").o("564657");
        repaired.add().s("http://x/Porto").p("http://x/population").o("237591");
        String out = output(() -> PlanetDataExperiments.compareModels(gold, repaired));
        assertEquals("1st check returned 2 differences.\n2nd check returned 1 differences.\n", out);
    }
}
