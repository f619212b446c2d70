/*
 * Builds URIs for three SKOS terms (Concept, prefLabel and broader) by joining the SKOS core
 * namespace with each constant's name and passing it to the given ValueFactory.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

/**
 * The Enum SKOS.
 */
public enum SKOS {
	Concept, prefLabel, broader;
	String uri;
	String suffix="http://www.w3.org/2004/02/skos/core#";
	public URI getURI(ValueFactory f)
	{
		switch(this)
		{
		case Concept: uri=suffix+"Concept"; return f.createURI(uri);
		case prefLabel: uri=suffix+"prefLabel"; return f.createURI(uri);
		case broader: uri=suffix+"broader"; return f.createURI(uri);
		default: uri=""; return f.createURI(uri);
		}
	}
}
