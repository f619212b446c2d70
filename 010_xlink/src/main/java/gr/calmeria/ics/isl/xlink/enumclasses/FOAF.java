/*
 * Turns the single FOAF constant, name, into its full URI in the FOAF namespace using the given
 * ValueFactory.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

/**
 * The Enum FOAF.
 */
public enum FOAF {
	name;
	String uri;
	String suffix="http://xmlns.com/foaf/0.1/";
	public URI getURI(ValueFactory f)
	{
		switch(this)
		{
		case name: uri=suffix+"name"; return f.createURI(uri);
		default: uri=""; return f.createURI(uri);
		}
	}
}
