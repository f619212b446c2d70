/*
 * Maps four RDF Schema terms (Literal, Resource, label and subClassOf) to full URIs in the RDFS
 * namespace, each made by the caller's ValueFactory.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

/**
 * The Enum RDFS.
 */
public enum RDFS {
	Literal, Resource, label, subClassOf;
	String uri;
	/**
	 * Ends with '#', so appending a term name gives, for example, the namespace followed by label.
	 */
	String suffix="http://www.w3.org/2000/01/rdf-schema#";
	public URI getURI(ValueFactory f)
	{
		switch(this)
		{
		case Literal: uri=suffix+"Literal"; return f.createURI(uri);
		case Resource: uri=suffix+"Resource"; return f.createURI(uri);
		case label: uri=suffix+"label"; return f.createURI(uri);
		case subClassOf: uri=suffix+"subClassOf"; return f.createURI(uri);
		default: uri=""; return f.createURI(uri);
		}
	}
}
