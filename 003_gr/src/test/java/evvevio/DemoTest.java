/*
 * Runs the Demo generator on a copy of a test schema in a temporary folder, then reads back the
 * RDF/XML file it writes, checks the counts of property and typing triples, validates it and
 * checks the info file. Copying keeps the generated files out of the shared test resources.
 */
package evvevio;

import static org.junit.Assert.assertTrue;

import Experiments.ExperimentsTest;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.io.Format;
import gr.calmeria.ics.swkm.model2.io.RdfIO;
import gr.calmeria.ics.swkm.model2.validation.Validator;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DemoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void generatesTheAskedInstancesOfAValidSchema() throws Exception {
        String schema = "schema_4_2_2_0.5_1.8_0";
        Files.copy(new File(ExperimentsTest.folder("models") + schema + ".rdfs").toPath(),
                new File(folder.getRoot(), schema + ".rdfs").toPath(), StandardCopyOption.REPLACE_EXISTING);
        String root = folder.getRoot() + "/";
        // Arguments are the folder, the schema name, then 10 class instances and 6 property
        // instances, which the output file name and info.txt echo as ci10 and pi6.
        ExperimentsTest.output(() -> Demo.main(new String[] {root, schema, "10", "6"}));

        Model generated = ModelBuilder.newSparse().build();
        RdfIO.read(new File(root + schema + "ci10pi6.rdfs"), Format.RDFXML).into(generated);
        // Zipf rounds the 6 property instances up to 3 + 4; random picks may draw a triple twice
        int properties = count(generated, "http://rac#P1") + count(generated, "http://rac#P2");
        assertTrue(String.valueOf(properties), properties >= 3 && properties <= 7);
        // the 6 typings of the schema and one for each of the 10 class instances at least
        assertTrue(count(generated, "http://www.w3.org/1999/02/22-rdf-syntax-ns#type") >= 16);
        Validator.ExtendedValidator().validateAndFailOnFirstProblem(generated);
        assertTrue(new String(Files.readAllBytes(new File(root + "info.txt").toPath())).contains("ci = 10, pi = 6"));
    }

    /**
     * Counts the triples the model returns for the given predicate by iterating over the fetch
     * result.
     */
    private static int count(Model model, String predicate) {
        int n = 0;
        for (Object t : model.triples().p(predicate).fetch()) {
            n++;
        }
        return n;
    }
}
