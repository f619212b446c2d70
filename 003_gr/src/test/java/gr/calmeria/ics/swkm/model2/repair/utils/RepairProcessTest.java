/*
 * Runs the repair processes on the gene ontology test data and on a hand-built schema, checking
 * the statistics files they write to a temporary folder and that the model's triple count is
 * unchanged afterwards. Output printed by the repairs is captured through ExperimentsTest.output
 * so it does not reach the console.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Experiments.ExperimentsTest;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.io.Format;
import gr.calmeria.ics.swkm.model2.io.RdfIO;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RepairProcessTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Model geneOntology() throws Exception {
        String go = ExperimentsTest.folder("go");
        Model model = ModelBuilder.newSparse().build();
        // Each file is read with its own base URI so relative identifiers in core.rdfs and go.rdf
        // resolve into separate namespaces before both land in one model.
        RdfIO.read(new File(go + "core.rdfs"), Format.RDFXML).withBase("http://purl.uniprot.org/core.rdfs#").into(model);
        RdfIO.read(new File(go + "20-04-2010/go.rdf"), Format.RDFXML).withBase("http://purl.uniprot.org/go.rdf#").into(model);
        return model;
    }

    private String line(String file) throws Exception {
        List<String> lines = Files.readAllLines(new File(folder.getRoot(), file).toPath());
        assertEquals(1, lines.size());
        return lines.get(0);
    }

    @Test
    public void bothAlgorithmsWriteTheirStatistics() throws Exception {
        String root = folder.getRoot() + "/";
        Model model = geneOntology();
        int triples = model.tripleCount();
        List<ExtendedBitsetsRepDelta> deltas = new ArrayList<>();
        // The list is filled inside the lambda because a captured local variable must be
        // effectively final; the list reference stays fixed while its contents change.
        ExperimentsTest.output(() -> deltas.addAll(RepairProcess.repairWithViolBased(model, root, "go.txt", 3)));
        // The file name is the algorithm name, then _Errors_, then the given file name; its one
        // line has four tab-separated fields, the third being the number of deltas returned.
        String[] stats = line("ViolBased_Errors_go.txt").split("\t");
        assertEquals(4, stats.length);
        assertEquals(String.valueOf(deltas.size()), stats[2]);
        assertTrue(deltas.size() > 0);
        // the search leaves the model as it found it
        assertEquals(triples, model.tripleCount());

        // A fresh model is loaded for the wildcard run, which is expected to return null yet still
        // write a four-field statistics line.
        ExperimentsTest.output(() -> assertNull(RepairProcess.repairWithAlgoWildcards(geneOntology(), root, "go.txt", 3)));
        assertEquals(4, line("WildcardsAlgo_Errors_go.txt").split("\t").length);
    }

    /** One triple of each kind can take one error; a fourth error undoes the ones inserted. */
    @Test(timeout = 10000)
    public void moreSchemaErrorsThanTriplesAreRefused() throws Exception {
        String ns = "http://example.org/insertion#";
        Model model = ModelBuilder.newSparse().build();
        model.add().s(ns + "C1").p(Rdf.TYPE).o(RdfSchema.CLASS);
        model.add().s(ns + "C2").p(Rdf.TYPE).o(RdfSchema.CLASS);
        model.add().s(ns + "C2").p(RdfSchema.SUBCLASSOF).o(ns + "C1");
        model.add().s(ns + "P").p(Rdf.TYPE).o(Rdf.PROPERTY);
        model.add().s(ns + "P").p(RdfSchema.DOMAIN).o(ns + "C1");
        model.add().s(ns + "P").p(RdfSchema.RANGE).o(ns + "C2");
        int triples = model.tripleCount();
        try {
            ErrorsInsertion.violateSchemaConstraints(model, 4);
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(triples, model.tripleCount());
    }
}
