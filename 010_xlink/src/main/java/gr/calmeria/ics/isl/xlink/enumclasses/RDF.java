/*
 * Gives the rdf:type property URI, built from the RDF syntax namespace through the caller's
 * ValueFactory.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

/**
 * The Enum RDF.
 */
public enum RDF {
	type;
	String uri;
	String suffix="http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	public URI getURI(ValueFactory f)
	{
		switch(this)
		{
		case type: uri=suffix+"type"; return f.createURI(uri);
		default: uri=""; return f.createURI(uri);
		}
	}
}
