/*
 * Reads an RDF/XML schema and TriG data into a model and checks how triples come back: grouped by
 * namespace, by graph space and flat. It also checks containsTriple, which answers subclass,
 * subproperty and type questions that the documents only imply. A second test shows that a
 * namespace a document declares is fetched through the model's stream lookup only when the
 * document is read with dependencies.
 */
package gr.calmeria.ics.rdfsuite.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.rdfsuite.services.Deps;
import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.RdfDocument;
import gr.calmeria.ics.rdfsuite.services.SpaceType;
import gr.calmeria.ics.rdfsuite.services.TripleValue;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class ModelUtilsTest {
	private static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	private static final String RDFS = "http://www.w3.org/2000/01/rdf-schema#";
	/**
	 * Both URIs end in '#', so local names are appended directly, as in S + "C".
	 */
	private static final String S = "http://ex.org/s#";
	private static final String D = "http://ex.org/d#";

	/** A schema in RDF/XML, and data in TriG that uses it. */
	private static final RdfDocument SCHEMA = new RdfDocument(S, "<rdf:RDF xmlns:rdf=\"" + RDF + "\" xmlns:rdfs=\"" + RDFS + "\">"
			+ "<rdfs:Class rdf:about=\"" + S + "A\"/>"
			+ "<rdfs:Class rdf:about=\"" + S + "B\"><rdfs:subClassOf rdf:resource=\"" + S + "A\"/></rdfs:Class>"
			+ "<rdfs:Class rdf:about=\"" + S + "C\"><rdfs:subClassOf rdf:resource=\"" + S + "B\"/></rdfs:Class>"
			+ "<rdf:Property rdf:about=\"" + S + "p\"/>"
			+ "<rdf:Property rdf:about=\"" + S + "q\"><rdfs:subPropertyOf rdf:resource=\"" + S + "p\"/></rdf:Property>"
			+ "</rdf:RDF>", Format.RDF_XML);
	/**
	 * The ':' base prefix is bound to D, so :x becomes D + "x". The unnamed braces form the
	 * default graph, which is reported under "DEFAULT#".
	 */
	private static final RdfDocument DATA = new RdfDocument(D, "@bprefix :\t<" + D + "> .\n@prefix s:\t<" + S + "> .\n"
			+ "{\n\t:x a s:C ; s:q \"v\" .\n}\n", Format.TRIG);

	@Test
	public void readsDocumentsAndAnswersTripleQueries() {
		IRDF_Model model = ModelUtils.readAll(ModelUtils.newDefaultModel(), Arrays.asList(SCHEMA, DATA), Deps.WITH);

		Map<String, Collection<TripleValue>> namespaces = ModelUtils.getTriplesFromModel(model, SpaceType.NAMESPACE);
		assertEquals(new HashSet<String>(Arrays.asList(S, D)), namespaces.keySet());
		// D is still a key of the namespace map but holds no triples; its two statements come back
		// under the graph space instead.
		assertTrue(namespaces.get(D).isEmpty());
		assertTrue(namespaces.get(S).contains(new TripleValue(S + "C", RDFS + "subClassOf", S + "B")));
		// The eight schema triples are three class typings, two subClassOf, two property typings
		// and one subPropertyOf.
		assertEquals(8, namespaces.get(S).size());
		Map<String, Collection<TripleValue>> graphspaces = ModelUtils.getTriplesFromModel(model, SpaceType.GRAPHSPACE);
		assertEquals(new HashSet<TripleValue>(Arrays.asList(new TripleValue(D + "x", RDF + "type", S + "C"),
				new TripleValue(D + "x", S + "q", "\"v\""))), new HashSet<TripleValue>(graphspaces.get("DEFAULT#")));
		// Ten flat triples are the eight schema triples plus the two data triples.
		assertEquals(10, ModelUtils.getFlatTriplesFromModel(model, null).size());

		// C subClassOf A is not written; it follows from C to B to A, as does x's type A below.
		assertTrue(ModelUtils.containsTriple(model, new TripleValue(S + "C", RDFS + "subClassOf", S + "A")));
		assertFalse(ModelUtils.containsTriple(model, new TripleValue(S + "A", RDFS + "subClassOf", S + "C")));
		assertTrue(ModelUtils.containsTriple(model, new TripleValue(S + "q", RDFS + "subPropertyOf", S + "p")));
		assertTrue(ModelUtils.containsTriple(model, new TripleValue(D + "x", RDF + "type", S + "A")));
		assertFalse(ModelUtils.containsTriple(model, new TripleValue(D + "y", RDF + "type", S + "A")));
		// getTriple finds nothing here although q is a subproperty of p, while containsTriple
		// above answered an implied type.
		assertNull(ModelUtils.getTriple(model, new TripleValue(D + "x", S + "p", "\"v\"")));
	}

	/** A document that names another namespace brings it in when read with its dependencies. */
	@Test
	public void readWithDependenciesImportsTheNamespacesADocumentDeclares() {
		RdfDocument data = new RdfDocument(D, "<rdf:RDF xmlns:rdf=\"" + RDF + "\" xmlns:s=\"" + S + "\">"
				+ "<s:C rdf:about=\"" + D + "x\"/></rdf:RDF>", Format.RDF_XML);
		IRDF_Model model = ModelUtils.newDefaultModel();
		// Only S resolves to a stream, which holds the schema text; any other URI gives null.
		model.setAvailableStreams(uri -> uri.equals(S) ? IOUtils.toStream(SCHEMA.getContent()) : null);
		ModelUtils.read(model, data, Deps.WITH);
		assertTrue(ModelUtils.containsTriple(model, new TripleValue(D + "x", RDF + "type", S + "A")));

		// Without dependencies the schema is never read, so x's type A cannot be derived.
		model = ModelUtils.read(ModelUtils.newDefaultModel(), data, Deps.WITHOUT);
		assertFalse(ModelUtils.containsTriple(model, new TripleValue(D + "x", RDF + "type", S + "A")));
	}
}
