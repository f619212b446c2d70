package gr.calmeria.ics.rdfsuite.vrp.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Schema_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

public class HierarchyLabelerTest {

	private static final String NS = "http://example.org/zoo#";

	private static String schema(String body) {
		return "<?xml version=\"1.0\"?>\n<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
				+ " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xml:base=\"" + NS.substring(0, NS.length() - 1) + "\">\n"
				+ "<rdfs:Class rdf:ID=\"Animal\"/>\n"
				+ "<rdfs:Class rdf:ID=\"Bird\"><rdfs:subClassOf rdf:resource=\"#Animal\"/></rdfs:Class>\n"
				+ "<rdfs:Class rdf:ID=\"Fish\"><rdfs:subClassOf rdf:resource=\"#Animal\"/></rdfs:Class>\n"
				+ "<rdfs:Class rdf:ID=\"Eagle\"><rdfs:subClassOf rdf:resource=\"#Bird\"/></rdfs:Class>\n"
				+ "<rdf:Property rdf:ID=\"eats\"/>\n"
				+ "<rdf:Property rdf:ID=\"hunts\"><rdfs:subPropertyOf rdf:resource=\"#eats\"/></rdf:Property>\n"
				+ body + "</rdf:RDF>\n";
	}

	private static void read(RDF_Model model, String rdf) throws Exception {
		model.read(new ByteArrayInputStream(rdf.getBytes(StandardCharsets.UTF_8)), NS, RDF_Model.RDF_XML, true, false);
	}

	private static IntervalLabel label(RDF_Model model, String name) {
		return ((IRDF_Schema_Resource) model.retrieveResource(NS + name)).getTree_label();
	}

	private static RDF_Model model(String body) throws Exception {
		RDF_Model model = new RDF_Model();
		model.import_default_namespaces();
		model.import_rdfsuite_namespace();
		read(model, schema(body));
		return model;
	}

	/**
	 * HierarchyLabel (through createLabels) gives every class and property an interval that lies in
	 * those of its superclasses and superproperties, and in no other.
	 */
	@Test
	public void labelsNestAsTheHierarchies() throws Exception {
		RDF_Model model = model("");
		model.createLabels();

		IntervalLabel animal = label(model, "Animal"), bird = label(model, "Bird"), fish = label(model, "Fish"),
				eagle = label(model, "Eagle");
		assertTrue(bird.isContained(animal) && fish.isContained(animal) && eagle.isContained(bird));
		assertFalse(fish.isContained(bird) || eagle.isContained(fish));
		assertTrue(label(model, "hunts").isContained(label(model, "eats")));
	}

	/**
	 * HierarchyLabeler labels a new hierarchy with room to spare; a class added later gets an
	 * interval inside its superclass's (LabelMemoryUpdater), and the labels already given stay.
	 */
	@Test
	public void aNewClassFitsUnderItsSuperclass() throws Exception {
		RDF_Model model = model("");
		HierarchyLabeler labeler = new HierarchyLabeler(model);
		labeler.labelHierarchies(model.createClassDag());
		IntervalLabel bird = label(model, "Bird"), eagle = label(model, "Eagle");
		assertTrue(eagle.isContained(bird) && bird.isContained(label(model, "Animal")));

		read(model, schema("<rdfs:Class rdf:ID=\"Salmon\"><rdfs:subClassOf rdf:resource=\"#Fish\"/></rdfs:Class>\n"));
		assertNull(label(model, "Salmon"));
		labeler.labelHierarchies(model.createClassDag());

		IntervalLabel salmon = label(model, "Salmon");
		assertNotNull(salmon);
		assertTrue(salmon.isContained(label(model, "Fish")));
		assertFalse(salmon.isContained(bird));
		assertEquals(eagle, label(model, "Eagle"));
	}

	/**
	 * A class with two superclasses lies in the interval of one; the other holds its interval as
	 * a propagated label. When a new sibling finds no room and the class is moved
	 * (LabelMemoryUpdater), the propagated label follows it.
	 */
	@Test
	public void aSecondSuperclassFollowsItsSubclassWhenItIsRelabelled() throws Exception {
		String duck = "<rdfs:Class rdf:ID=\"Duck\"><rdfs:subClassOf rdf:resource=\"#Bird\"/><rdfs:subClassOf rdf:resource=\"#Fish\"/></rdfs:Class>\n";
		RDF_Model model = model(duck);
		HierarchyLabeler labeler = new HierarchyLabeler(model);
		labeler.labelHierarchies(model.createClassDag());
		IRDF_Schema_Resource duckClass = (IRDF_Schema_Resource) model.retrieveResource(NS + "Duck");
		IRDF_Schema_Resource bird = (IRDF_Schema_Resource) model.retrieveResource(NS + "Bird");
		IntervalLabel fish = label(model, "Fish"), full = new IntervalLabel(fish.getIndex() + 8, fish.getPost() - 1);
		// Duck fills the rest of Fish's interval
		bird.getDirectPropagatedLabels().clear();
		duckClass.setTree_label(full);
		bird.addDirectPropagatedLabel(full);

		read(model, schema(duck + "<rdfs:Class rdf:ID=\"Carp\"><rdfs:subClassOf rdf:resource=\"#Fish\"/></rdfs:Class>\n"));
		labeler.labelHierarchies(model.createClassDag());
		assertFalse(label(model, "Duck").toString().equals(full.toString()));
		assertEquals(1, bird.getDirectPropagatedLabels().size());
		assertEquals(label(model, "Duck").toString(), bird.getDirectPropagatedLabels().first().toString());
	}

	/** The class DAG of a hierarchy with a cycle (Bird and Eagle) still counts every ancestor. */
	@Test(timeout = 10000)
	public void ancestorsAreCountedAboveACycle() throws Exception {
		RDF_Model model = model("<rdfs:Class rdf:about=\"#Bird\"><rdfs:subClassOf rdf:resource=\"#Eagle\"/></rdfs:Class>\n"
				+ "<rdfs:Class rdf:ID=\"Chick\"><rdfs:subClassOf rdf:resource=\"#Eagle\"/></rdfs:Class>\n");
		RDF_DAG dag = model.createClassDag();
		dag.getAllAncestors();
		assertEquals(3, ((ArrayList<?>) dag.getdag().get(model.retrieveResource(NS + "Chick"))).get(3));
	}
}
