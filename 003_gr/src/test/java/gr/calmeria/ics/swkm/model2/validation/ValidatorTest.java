/*
 * Checks the model validators on small in-memory RDF models. Most tests build the shared schema,
 * add triples that break one rule, and compare the error codes, messages and suggested triples to
 * add or remove that a ProblemCollector gathers. Other tests check that the stopping entry points
 * throw on the first problem and that a validator skips a problem whose message was marked as
 * repaired. The last test checks that the per-graph validator flags a subject holding two values
 * of one property across graphs.
 */
package gr.calmeria.ics.swkm.model2.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class ValidatorTest {

    /**
     * Kept as text because TextualTriple compares plain strings and the expected cycle message is
     * built from this text.
     */
    private static final String SUB = RdfSchema.SUBCLASSOF.toString();
    private static final String DOMAIN = RdfSchema.DOMAIN.toString();

    /**
     * Uses a new collector on every call, so problems from an earlier validation never carry into
     * the result; only errors are returned.
     */
    private static List<ExtendedValidationProblem> errors(Validator validator, Model model) {
        ProblemCollector collector = new ProblemCollector();
        validator.validate(model, collector);
        return collector.getErrors();
    }

    /**
     * The shared base: class A, subclass B, and property p with domain B and range A. The instance
     * and subproperty tests break exactly these restrictions.
     */
    private static Model schema() {
        Model model = ModelBuilder.newSparse().build();
        model.add().s("A").p(Rdf.TYPE).o(RdfSchema.CLASS);
        model.add().s("B").p(RdfSchema.SUBCLASSOF).o("A");
        model.add().s("p").p(Rdf.TYPE).o(Rdf.PROPERTY);
        model.add().s("p").p(RdfSchema.DOMAIN).o("B");
        model.add().s("p").p(RdfSchema.RANGE).o("A");
        return model;
    }

    @Test
    public void aValidModelHasNoProblem() {
        Model model = schema();
        model.add().s("b").p(Rdf.TYPE).o("B");
        model.add().s("a").p(Rdf.TYPE).o("A");
        model.add().s("b").p("p").o("a");
        assertTrue(errors(Validator.ExtendedValidator(), model).isEmpty());
        // There is no catch here, so the test fails if the valid model makes this call throw.
        Validator.ExtendedValidator().returnFirstProblem(model);
    }

    @Test
    public void cyclesKeepTheirMessageAndListTheirTriples() {
        Model model = schema();
        // With the schema's B subClassOf A this closes the loop A > C > B > A. The message walks
        // it from A, and all three edges are offered for removal.
        model.add().s("A").p(RdfSchema.SUBCLASSOF).o("C");
        model.add().s("C").p(RdfSchema.SUBCLASSOF).o("B");
        List<ExtendedValidationProblem> found = errors(Validator.ExtendedValidator(), model);
        assertEquals(1, found.size());
        ExtendedValidationProblem cycle = found.get(0);
        assertEquals(ErrorCode.CYCLE_IN_SUBCLASSOF, cycle.getErrorCode());
        assertEquals("Cycle in " + SUB + ": A > C > B > A", cycle.getMessage());
        assertEquals(new HashSet<>(java.util.Arrays.asList(new TextualTriple("A", SUB, "C"),
                new TextualTriple("C", SUB, "B"), new TextualTriple("B", SUB, "A"))), cycle.getTriplesToRemove());
    }

    @Test
    public void domainsAndRangesAreCounted() {
        Model model = schema();
        // p now has domains B and A, so one NON_UNIQUE_DOMAIN problem offers both domain triples.
        // q has a range but no domain, so NO_DOMAIN follows: it suggests adding a domain triple
        // for q and removing a q triple. The test expects them in that order.
        model.add().s("p").p(RdfSchema.DOMAIN).o("A");
        model.add().s("q").p(Rdf.TYPE).o(Rdf.PROPERTY);
        model.add().s("q").p(RdfSchema.RANGE).o("A");
        List<ExtendedValidationProblem> found = errors(Validator.ExtendedValidator(), model);
        assertEquals(2, found.size());
        assertEquals(ErrorCode.NON_UNIQUE_DOMAIN, found.get(0).getErrorCode());
        assertEquals(2, found.get(0).getTriplesToRemove().size());
        ExtendedValidationProblem noDomain = found.get(1);
        assertEquals(ErrorCode.NO_DOMAIN, noDomain.getErrorCode());
        TextualTriple wildcard = noDomain.getTriplesToAdd().iterator().next();
        assertEquals("q", wildcard.subjectText());
        assertTrue(wildcard.objectText().startsWith("**_POS"));
        assertEquals("q", noDomain.getTriplesToRemove().iterator().next().subjectText());
    }

    @Test
    public void instancesMustHaveTheRestrictionsTypes() {
        Model model = schema();
        // a is typed A, but p's domain is B, so the first problem suggests typing a as B or
        // dropping "p domain B". The untyped object x gets a second WRONGLY_TYPED_NODE, and the
        // test expects "a lot" to be taken as a literal that cannot fill the class range A.
        model.add().s("a").p(Rdf.TYPE).o("A");
        model.add().s("a").p("p").o("x");
        model.add().s("b").p(Rdf.TYPE).o("B");
        model.add().s("b").p("p").o("a lot");
        List<ExtendedValidationProblem> found = errors(Validator.ExtendedValidator(), model);
        assertEquals(3, found.size());
        assertEquals(ErrorCode.WRONGLY_TYPED_NODE, found.get(0).getErrorCode());
        assertTrue(found.get(0).getTriplesToRemove().contains(new TextualTriple("p", DOMAIN, "B")));
        assertEquals(new TextualTriple("a", Rdf.TYPE.toString(), "B"), found.get(0).getTriplesToAdd().iterator().next());
        assertEquals(ErrorCode.WRONGLY_TYPED_NODE, found.get(1).getErrorCode());
        assertEquals("x", found.get(1).getTriplesToAdd().iterator().next().subjectText());
        assertEquals(ErrorCode.WRONGLY_TYPED_LITERAL, found.get(2).getErrorCode());
    }

    @Test
    public void aSubpropertyNeedsANarrowerDomain() {
        Model model = schema();
        // q narrows p, but q's domain A is wider than p's domain B (B subClassOf A), so
        // INCOMPATIBLE_DOMAIN suggests A subClassOf B. q's range B lies inside A, so no range
        // problem is expected.
        model.add().s("q").p(RdfSchema.SUBPROPERTYOF).o("p");
        model.add().s("q").p(RdfSchema.DOMAIN).o("A");
        model.add().s("q").p(RdfSchema.RANGE).o("B");
        List<ExtendedValidationProblem> found = errors(Validator.ExtendedValidator(), model);
        assertEquals(1, found.size());
        assertEquals(ErrorCode.INCOMPATIBLE_DOMAIN, found.get(0).getErrorCode());
        assertEquals(3, found.get(0).getTriplesToRemove().size());
        assertEquals(new TextualTriple("A", SUB, "B"), found.get(0).getTriplesToAdd().iterator().next());
    }

    @Test
    public void theFirstProblemStopsValidation() {
        Model model = schema();
        // Together with B subClassOf A this makes a two-class cycle. fail() is reached only if a
        // call returns without throwing.
        model.add().s("A").p(RdfSchema.SUBCLASSOF).o("B");
        try {
            Validator.ExtendedValidator().returnFirstProblem(model);
            fail();
        } catch (ExtendedValidationException e) {
            assertEquals(ErrorCode.CYCLE_IN_SUBCLASSOF, e.getProblem().getErrorCode());
        }
        try {
            Validator.ExtendedValidator().validateAndFailOnFirstProblem(model);
            fail();
        } catch (ValidationException e) {
            assertEquals(ErrorCode.CYCLE_IN_SUBCLASSOF, e.getProblem().getErrorCode());
        }
    }

    @Test
    public void repairedProblemsAreNotReported() {
        Model model = schema();
        model.add().s("A").p(RdfSchema.SUBCLASSOF).o("B");
        // The cast is needed to reach setAlreadyRepaired. The first run's message is fed back as
        // repaired, so the identical second run reports nothing, because repairs match on message
        // text.
        Validator.ExtendedValidator validator = (Validator.ExtendedValidator) Validator.ExtendedValidator();
        String message = errors(validator, model).get(0).getMessage();
        validator.setAlreadyRepaired(new HashSet<>(java.util.Collections.singleton(message)));
        assertTrue(errors(validator, model).isEmpty());
    }

    @Test
    public void planetDataWantsOneValuePerCity() {
        Model model = ModelBuilder.newSparse().build();
        // Lisbon has two different population values in two named graphs, while Porto has one in
        // the default graph. So only one ILLEGAL_TRIPLE is expected, listing both Lisbon triples
        // for removal.
        String population = "http://dbpedia.org/ontology/populationTotal";
        model.add().g("http://pt.wikipedia.org/wiki").s("http://x/Lisbon").p(population).o("545245");
        model.add().g("http://en.wikipedia.org/wiki").s("http://x/Lisbon").p(population).o("564657");
        model.add().s("http://x/Porto").p(population).o("237591");
        List<ExtendedValidationProblem> found = errors(Validator.PlanetDataValidator(), model);
        assertEquals(1, found.size());
        assertEquals(ErrorCode.ILLEGAL_TRIPLE, found.get(0).getErrorCode());
        assertEquals(2, found.get(0).getTriplesToRemove().size());
    }
}
