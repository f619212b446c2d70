/*
 * Tests the in-memory RDF_Model. It reads an RDF/XML schema with an instance and a TriG document
 * into namespaces and graphspaces, then answers hierarchy, type and triple queries. Each test
 * builds its own model, so no state is shared. Reads that fail must leave the model empty. Reified
 * statements and literals are also built by hand and checked.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gr.calmeria.ics.rdfsuite.services.exceptions.ParsingException;
import gr.calmeria.ics.rdfsuite.services.exceptions.TrigException;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Graphspace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Individual;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSuiteNS;
import gr.calmeria.ics.rdfsuite.trig.TrigParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RDF_ModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The set assertions compare these strings, so they hold only because a resource's toString
	 * gives its URI.
	 */
	private static Set<String> uris(Collection<?> resources) {
		Set<String> s = new HashSet<String>();
		for (Object r : resources)
			s.add(r.toString());
		return s;
	}

	/** A schema as PoweRGen writes it, with two instances, read as SimpleInstanceGenerator reads it. */
	@Test
	public void readsRdfXmlAndAnswersSchemaQueries() throws Exception {
		// The file's own path followed by "#" becomes the schema's namespace and is passed as the
		// base, so rdf:ID="Class0" resolves to ns + "Class0".
		File f = tmp.newFile("schema.rdfs");
		FileWriter w = new FileWriter(f);
		w.write("<?xml version=\"1.0\"?>\n<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
				+ " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\">\n"
				+ "<rdfs:Class rdf:ID=\"Class0\"/>\n<rdfs:Class rdf:ID=\"Class1\"/>\n<rdfs:Class rdf:ID=\"Class2\"/>\n"
				+ "<rdf:Description rdf:about=\"#Class1\"><rdfs:subClassOf rdf:resource=\"#Class0\"/></rdf:Description>\n"
				+ "<rdf:Description rdf:about=\"#Class2\"><rdfs:subClassOf rdf:resource=\"#Class1\"/></rdf:Description>\n"
				+ "<rdf:Property rdf:ID=\"Prop0\"><rdfs:domain rdf:resource=\"#Class1\"/><rdfs:range rdf:resource=\"#Class2\"/></rdf:Property>\n"
				+ "<rdf:Property rdf:ID=\"Prop1\"><rdfs:subPropertyOf rdf:resource=\"#Prop0\"/></rdf:Property>\n"
				+ "<rdf:Description rdf:about=\"#a\"><rdf:type rdf:resource=\"#Class2\"/><rdfs:label>A</rdfs:label>"
				+ "<Prop1 xmlns=\"" + f.getPath() + "#\" rdf:resource=\"#b\"/></rdf:Description>\n"
				+ "</rdf:RDF>\n");
		w.close();
		String ns = f.getPath() + "#";

		RDF_Model model = new RDF_Model();
		model.read(f.getPath(), ns, RDF_Model.RDF_XML, true, false);

		// rdfs:Resource is counted among the classes alongside the three the file declares.
		assertEquals(new HashSet<String>(Arrays.asList(RDFSchemaNS.Resource, ns + "Class0", ns + "Class1", ns + "Class2")),
				uris(model.getClasses(false, false)));
		assertEquals(new HashSet<String>(Arrays.asList(ns + "Prop0", ns + "Prop1")), uris(model.getProperties(false, false)));
		IRDF_Namespace schema = model.getNamespace(ns);
		IRDF_Class c0 = schema.getClass(ns + "Class0"), c1 = schema.getClass(ns + "Class1"), c2 = schema.getClass(ns + "Class2");
		// Direct descendants give only Class1, while getDescendants also reaches Class2 through
		// Class1.
		assertEquals(Arrays.asList(c1), c0.getDirectDescendants());
		assertEquals(new HashSet<IRDF_Class>(Arrays.asList(c1, c2)), new HashSet<IRDF_Class>(c0.getDescendants()));
		// isSubClassOf follows the chain Class2 to Class1 to Class0 upward only, so the reverse
		// question is false.
		assertTrue(c2.isSubClassOf(model, ns + "Class0"));
		assertFalse(c0.isSubClassOf(model, ns + "Class2"));
		IRDF_Property p0 = schema.getProperty(ns + "Prop0"), p1 = schema.getProperty(ns + "Prop1");
		assertEquals(Arrays.asList(c1), p0.getDomains());
		assertEquals(Arrays.asList(c2), p0.getRanges());
		assertTrue(p1.isSubPropertyOf(model, ns + "Prop0"));
		assertFalse(p0.isSubPropertyOf(model, ns + "Prop1"));

		IRDF_Individual a = model.getClassInstance(ns + "a");
		// getTypes gives only the declared rdf:type, while getAllTypes also adds the superclasses
		// Class1 and Class0.
		assertEquals(Arrays.asList(c2), a.getTypes());
		assertEquals(new HashSet<Object>(Arrays.asList(c2, c1, c0)), new HashSet<Object>(a.getAllTypes(model)));
		assertEquals(Arrays.asList(a), c2.getInstances());
		// A plain literal's toString wraps its text in double quotes, which is also the form
		// retrieveTriples takes for a literal object.
		assertEquals("\"A\"", a.getLabels().iterator().next().toString());
		assertEquals(1, a.getSubjectOf(model, ns + "Prop1").size());

		// Subject, predicate and object must all match, so exactly one triple comes back, and
		// swapping subject and object finds none.
		Iterator<IRDF_Triple> it = model.retrieveTriples(ns + "a", ns + "Prop1", ns + "b");
		IRDF_Triple t = it.next();
		assertFalse(it.hasNext());
		assertEquals(schema, t.getNamespace());
		assertTrue(model.retrieveTriples(ns + "a", RDFSchemaNS.label, "\"A\"").hasNext());
		assertFalse(model.retrieveTriples(ns + "b", ns + "Prop1", ns + "a").hasNext());
		assertTrue(model.toTriples(true).contains(Arrays.asList(ns + "Class2", RDFSchemaNS.subClassOf, ns + "Class1")));
		// With false, the model's triple list has the same size as the schema namespace's own
		// list.
		assertEquals(model.toTriples(false).size(), schema.toTriples().size());
	}

	/**
	 * A TriG document: schema triples go to the namespace of their subject, data to the graph's
	 * graphspace, and each named graph is typed in the default graphspace.
	 */
	@Test
	public void trigParserFillsNamespacesAndGraphspaces() throws Exception {
		String base = "http://ex.org/base#";
		// @bprefix binds ":" and serves as the base, so :g1 and :x resolve under base. The
		// datatype is written without angle brackets, and it is read back in <...> form.
		String trig = "@bprefix :\t<" + base + "> .\n@prefix s:\t<http://ex.org/s#> .\n"
				+ "@prefix rdfs:\t<http://www.w3.org/2000/01/rdf-schema#> .\n"
				+ ":g1\n{\n\ts:A rdfs:subClassOf s:B .\n\t:x a s:A ; s:p \"7\"^^http://www.w3.org/2001/XMLSchema#int .\n}\n";
		RDF_Model model = new RDF_Model();
		model.import_default_namespaces();
		model.import_rdfsuite_namespace();
		new TrigParser(new ByteArrayInputStream(trig.getBytes(StandardCharsets.UTF_8)), model, true).parse();

		IRDF_Class a = model.getNamespace("http://ex.org/s#").getClass("http://ex.org/s#A");
		assertTrue(a.isSubClassOf(model, "http://ex.org/s#B"));
		IRDF_Graphspace g1 = model.getGraphspace(base + "g1");
		// g1 receives all three statements inside its braces: the subClassOf, the typing and the
		// s:p triple.
		assertEquals(3, g1.getTriples().size());
		assertTrue(g1.toTriples().contains(Arrays.asList(base + "x", "http://ex.org/s#p", "\"7\"^^<http://www.w3.org/2001/XMLSchema#int>")));
		IRDF_Triple typing = model.retrieveTriples(base + "x", RDFNS.type, "http://ex.org/s#A").next();
		// The data triple belongs to no namespace, while the subClassOf triple is filed under the
		// namespace of its subject s:A. A null object acts as a wildcard in retrieveTriples.
		assertNull(typing.getNamespace());
		assertEquals(model.getNamespace("http://ex.org/s#"),
				model.retrieveTriples("http://ex.org/s#A", RDFSchemaNS.subClassOf, null).next().getNamespace());
		// Parsing also records g1 as an rdfsuite Graph in the DEFAULT# graphspace.
		assertTrue(model.getGraphspace("DEFAULT#").toTriples().contains(Arrays.asList(base + "g1", RDFNS.type, RDFSuiteNS.Graph)));
	}

	/** A document that cannot be read ends read with an unchecked exception of the services. */
	@Test
	public void unreadableDocumentsAreRefused() throws Exception {
		RDF_Model model = new RDF_Model();
		try {
			// The XML is cut off after "<rdf:RDF", so the parser cannot finish it.
			model.read(new ByteArrayInputStream("<rdf:RDF".getBytes(StandardCharsets.UTF_8)), "http://ex.org/a#", RDF_Model.RDF_XML, false, false);
			fail();
		} catch (ParsingException e) {
		}
		try {
			// no base URI, neither given nor declared
			model.read(new ByteArrayInputStream("{ <http://ex.org/a> <http://ex.org/p> <http://ex.org/b> . }".getBytes(StandardCharsets.UTF_8)), null, RDF_Model.TRIG, false, false);
			fail();
		} catch (TrigException e) {
		}
		// Neither failed read may leave a triple behind in the model.
		assertTrue(model.toTriples(true).isEmpty());
	}

	/**
	 * A reified statement reads its rdf:subject, rdf:predicate and rdf:object triples from the
	 * model, a resource named by a bare URI has no annotations to ask a namespace for, and a
	 * literal is written in TriG with its language or datatype marked.
	 */
	@Test
	public void statementsAndBareResourcesAnswerFromWhatTheModelHolds() throws Exception {
		RDF_Model model = new RDF_Model();
		model.import_default_namespaces();
		IRDF_Namespace ns = model.getOrCreateNamespace("http://ex.org/s#");
		// The statement is invalid until its subject, predicate and object have all been
		// registered through the model's add methods.
		RDF_Statement st = new RDF_Statement("http://ex.org/s#st", ns);
		assertFalse(st.valid());
		RDF_Resource anna = new RDF_Resource("http://ex.org/s#anna", ns);
		model.addSubject(st, new RDF_Subject(model, st, anna, false));
		model.addPredicate(st, new RDF_Predicate(model, st, model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.label), false));
		model.addObject(st, new RDF_Object(model, st, "Anna", false));
		assertTrue(st.valid());
		assertEquals(anna, st.getSubject());
		assertEquals(RDFSchemaNS.label, st.getPredicate().getURI());

		// A resource made from a URI alone belongs to no namespace, and every annotation list it
		// has is empty rather than null.
		RDF_Resource bare = new RDF_Resource("http://ex.org/x");
		assertTrue(bare.getComments().isEmpty());
		assertTrue(bare.getLabels().isEmpty());
		assertTrue(bare.getSeeAlsos().isEmpty());
		assertTrue(bare.getTypes().isEmpty());
		// toTrigString quotes the text in single quotes, appends @lang when a language is given,
		// and otherwise appends ^^<datatype>.
		assertEquals("'chat'@fr", new RDF_Literal("fr", "chat", null).toTrigString());
		assertEquals("'7'^^<http://www.w3.org/2001/XMLSchema#int>", new RDF_Literal(null, "7", "http://www.w3.org/2001/XMLSchema#int").toTrigString());
	}
}
