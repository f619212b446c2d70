/*
 * Exercises the ViolBased repair on small hand-built models and two building blocks of its deltas.
 * Each repair test builds an ErrorsManager from a validator, takes the next error, runs
 * repairError and inspects the deltas collected; the last two tests check wildcard assignment
 * matching in ExtendedRepDelta and hash lookup of TripleSet.
 */
package gr.calmeria.ics.swkm.model2.repair.algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.TripleSet;
import gr.calmeria.ics.swkm.model2.repair.utils.DeltasAssignmentsImpl;
import gr.calmeria.ics.swkm.model2.repair.utils.ErrorsManager;
import gr.calmeria.ics.swkm.model2.repair.utils.RepairProcess;
import gr.calmeria.ics.swkm.model2.repair.utils.ResSet;
import gr.calmeria.ics.swkm.model2.validation.Validator;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class ViolBasedTest {

    /**
     * Splits a subclass cycle across graphs, C2 subClassOf C1 in G1 and C1 subClassOf C2 in G2,
     * and adds a property P with range C1 that an instance i of C1 uses toward an untyped j.
     */
    private static Model invalidSchema() {
        Model model = ModelBuilder.newSparse().build();
        model.add().g("G1").s("C1").p(Rdf.TYPE).o(RdfSchema.CLASS);
        model.add().g("G1").s("C2").p(RdfSchema.SUBCLASSOF).o("C1");
        model.add().g("G2").s("C1").p(RdfSchema.SUBCLASSOF).o("C2");
        model.add().g("G2").s("P").p(Rdf.TYPE).o(Rdf.PROPERTY);
        model.add().g("G2").s("P").p(RdfSchema.RANGE).o("C1");
        model.add().g("G2").s("i").p(Rdf.TYPE).o("C1");
        model.add().g("G2").s("i").p("P").o("j");
        return model;
    }

    @Test
    public void everyRepairingDeltaMakesTheModelValid() {
        Model model = invalidSchema();
        ErrorsManager errors = new ErrorsManager(model, Validator.ExtendedValidator());
        assertEquals(3, errors.getErrors().size());
        RepairProcess.setupLabels(model);
        ViolBased rep = new ViolBased(model, errors, DeltasAssignmentsImpl.fetchAssigningValues(model));
        rep.repairError(model, Validator.ExtendedValidator(), errors.fetchNextError(), new ResSet());

        assertFalse(rep.getRepDeltas().isEmpty());
        int before = model.tripleCount();
        // Each delta is applied, checked and undone in turn, so every one is judged against the
        // same original model rather than one changed by earlier deltas.
        for (ExtendedBitsetsRepDelta delta : rep.getRepDeltas()) {
            ExtendedRepDelta repair = delta.createTraditionalDelta();
            repair.applyToModel(model);
            assertTrue(repair.toString(), rep.isValidModel(model, Validator.ExtendedValidator()));
            repair.undoFromModel(model);
        }
        // the search leaves the model as it found it
        assertEquals(before, model.tripleCount());
    }

    @Test
    public void planetDataKeepsTheValuesOfThePreferredGraph() {
        String population = "http://dbpedia.org/ontology/populationTotal";
        Model model = ModelBuilder.newSparse().build();
        model.add().g("http://en.wikipedia.org/wiki").s("http://x/Lisbon").p(population).o("564657");
        model.add().g("http://pt.wikipedia.org/wiki").s("http://x/Lisbon").p(population).o("545245");
        model.add().g("http://en.wikipedia.org/wiki").s("http://x/Porto").p(population).o("237584");
        model.add().g("http://pt.wikipedia.org/wiki").s("http://x/Porto").p(population).o("237591");
        ErrorsManager errors = new ErrorsManager(model, Validator.PlanetDataValidator());
        ViolBased rep = new ViolBased(model, errors, HashBiMap.<String, Integer>create());
        // The field is set directly before the repair runs; 400000 lies above both Porto values
        // and below both Lisbon values.
        rep.population = 400000;
        // The repair is handed the extended validator while the errors come from the PlanetData
        // validator.
        rep.repairError(model, Validator.ExtendedValidator(), errors.fetchNextError(), new ResSet());

        // The single expected delta deletes the en.wikipedia triple for both cities, leaving
        // 545245 for Lisbon and 237591 for Porto.
        assertEquals(1, rep.getRepDeltas().size());
        ExtendedRepDelta repair = rep.getRepDeltas().get(0).createTraditionalDelta();
        assertEquals(2, repair.getDeletedSet().size());
        assertTrue(repair.getDeletedSet().contains(new TextualTriple("http://x/Lisbon", population, "564657")));
        assertTrue(repair.getDeletedSet().contains(new TextualTriple("http://x/Porto", population, "237584")));
    }

    /** (**_S, p, c) with **_S in {a, b} holds (a, p, **_O) with **_O = {c} when **_S is a. */
    @Test
    public void aSubjectWildcardIsAssignedTheSubjectOfTheOtherDelta() {
        // Every value a wildcard may take is listed here with its own index.
        HashBiMap<String, Integer> constants = HashBiMap.create();
        constants.put("a", 0);
        constants.put("b", 1);
        constants.put("c", 2);
        ExtendedRepDelta delta = new ExtendedRepDelta(constants);
        delta.insertAddedTriple("**_S", "p", "c");
        delta.insertPosElement("**_S", "a");
        delta.insertPosElement("**_S", "b");
        ExtendedRepDelta other = new ExtendedRepDelta(constants);
        other.insertAddedTriple("a", "p", "**_O");
        other.insertPosElement("**_O", "c");
        // The result maps only **_S, to the set built from a alone, since a is the one member of
        // {a, b} that matches the other delta's subject.
        assertEquals(Collections.singletonMap("**_S", delta.createFromTraditionalSet(Collections.singleton("a"))),
                delta.containsAllAssignments(other));
    }

    /** A triple set hashed before a change is found among sets equal to it after the change. */
    @Test
    public void aTripleSetChangedAfterHashingIsFoundAsAnEqualSet() {
        TripleSet changed = new TripleSet(), same = new TripleSet();
        changed.add("a", "p", "b");
        // Computing the hash before the second add checks that hashCode reflects the current
        // triples; HashSet.contains hashes the probe and then calls equals, so a stale hash would
        // miss the equal set.
        changed.hashCode();
        changed.add("a", "p", "c");
        same.add("a", "p", "b");
        same.add("a", "p", "c");
        assertTrue(new HashSet<>(Collections.singleton(same)).contains(changed));
    }
}
