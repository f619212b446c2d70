/*
 * A namespace of a model: the classes and properties whose URIs start with its URI, and the
 * triples that belong to it. Those are the schema triples about its classes and properties, or,
 * for a namespace read from an RDF/XML document, every triple of the document. Comment, label,
 * seeAlso, isDefinedBy and type triples are also filed by the resource they describe.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Comment;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_IsDefinedBy;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Label;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SeeAlso;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Type;
import gr.calmeria.ics.rdfsuite.swkm.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.apache.commons.collections.MultiHashMap;
import org.apache.commons.collections.MultiMap;

public class RDF_Namespace implements IRDF_Namespace {

	private final String uri;
	private final IRDF_Model model;
	private final Map<String, IRDF_Class> classes = new LinkedHashMap<String, IRDF_Class>();
	private final Map<String, IRDF_Property> properties = new LinkedHashMap<String, IRDF_Property>();
	private final Collection<IRDF_Triple> triples = new LinkedHashSet<IRDF_Triple>();
	private final MultiMap comments = new MultiHashMap();
	private final MultiMap labels = new MultiHashMap();
	private final MultiMap seeAlsos = new MultiHashMap();
	private final MultiMap isDefinedBys = new MultiHashMap();
	private final MultiMap types = new MultiHashMap();

	public RDF_Namespace(String uri, IRDF_Model model) {
		this.uri = uri;
		this.model = model;
	}

	public String getURI() {
		return uri;
	}

	public IRDF_Model getModel() {
		return model;
	}

	public IRDF_Class getClass(String uri) {
		return classes.get(uri);
	}

	public Map<String, IRDF_Class> getClasses() {
		return classes;
	}

	public void addClass(IRDF_Class c) {
		classes.put(c.getURI(), c);
	}

	public IRDF_Property getProperty(String uri) {
		return properties.get(uri);
	}

	public Map<String, IRDF_Property> getProperties() {
		return properties;
	}

	public void addProperty(IRDF_Property p) {
		properties.put(p.getURI(), p);
	}

	/**
	 * Files a triple of this namespace and marks it as this namespace's.
	 */
	public void addTriple(IRDF_Triple t) {
		if (!triples.add(t))
			return;
		t.setNamespace(this);
		if (t instanceof IRDF_Comment) comments.put(t.getSubject(), t);
		else if (t instanceof IRDF_Label) labels.put(t.getSubject(), t);
		else if (t instanceof IRDF_SeeAlso) seeAlsos.put(t.getSubject(), t);
		else if (t instanceof IRDF_IsDefinedBy) isDefinedBys.put(t.getSubject(), t);
		else if (t instanceof IRDF_Type) types.put(t.getSubject(), t);
	}

	public Collection<IRDF_Triple> getTriples() {
		return triples;
	}

	private static Collection list(MultiMap map, IRDF_Resource resource) {
		Collection c = (Collection) map.get(resource);
		return c == null ? new ArrayList() : c;
	}

	public Collection<IRDF_Comment> getComment(IRDF_Resource resource) {
		return list(comments, resource);
	}

	public Collection<IRDF_IsDefinedBy> getIsDefinedBy(IRDF_Resource resource) {
		return list(isDefinedBys, resource);
	}

	public Collection<IRDF_Label> getLabel(IRDF_Resource resource) {
		return list(labels, resource);
	}

	public Collection<IRDF_SeeAlso> getSeeAlso(IRDF_Resource resource) {
		return list(seeAlsos, resource);
	}

	public Collection<IRDF_Type> getType(IRDF_Resource resource) {
		return (Collection<IRDF_Type>) types.get(resource);
	}

	public Collection<Collection<String>> toTriples() {
		return RDF_Model.toStrings(triples);
	}

	/**
	 * Takes a triple whose subject lies in this namespace when it is a schema triple (a
	 * subClassOf, subPropertyOf, domain or range triple, a triple typing its subject as a class
	 * or property, or any triple about a class or property already known), and tells whether it
	 * did. Other triples are left to the model.
	 */
	public <T> boolean read_triple(String subject, String predicate, String object, T unused, String graphspaceUri, boolean strict, RDF_Model model) {
		if (!uri.equals(Utils.getNsPart(subject)) || !model.isSchemaTriple(subject, predicate, object))
			return false;
		model.addTriple(subject, predicate, object, this, graphspaceUri);
		return true;
	}

	@Override
	public String toString() {
		return uri;
	}
}
