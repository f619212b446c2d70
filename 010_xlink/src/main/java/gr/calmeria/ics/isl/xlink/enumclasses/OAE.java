/*
 * Supplies terms of the project's own annotation namespace as URIs, such as Entity, detectedAs,
 * position and confidence, for building statements about detected entities. Each getURI call joins
 * the namespace with the constant's exact name and creates the URI through the caller's
 * ValueFactory.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

/**
 * The Enum OAE.
 */
public enum OAE {
	Entity, NEE, usingConfiguration, detectedAs, regardsEntityName, belongsTo, position, score, hasMatchedURI, confidence;
	String uri;
	String suffix="http://www.ics.calmeria.gr/isl/oae/core#";
	
	public URI getURI(ValueFactory f)
	{
		// Each case returns at once, so case order has no effect. A new constant needs its own
		// case here.
		switch(this)
		{
		case NEE: uri=suffix+"NEE"; return f.createURI(uri);
		case Entity: uri=suffix+"Entity"; return f.createURI(uri);
		case usingConfiguration: uri=suffix+"usingConfiguration"; return f.createURI(uri);
		case detectedAs: uri=suffix+"detectedAs"; return f.createURI(uri);
		case regardsEntityName: uri=suffix+"regardsEntityName"; return f.createURI(uri);
		case belongsTo: uri=suffix+"belongsTo"; return f.createURI(uri);
		case position: uri=suffix+"position"; return f.createURI(uri);
		case score: uri=suffix+"score"; return f.createURI(uri);
		case hasMatchedURI: uri=suffix+"hasMatchedURI"; return f.createURI(uri);
		case confidence: uri=suffix+"confidence"; return f.createURI(uri);
		default: uri=""; return f.createURI(uri);
		}
	}
}
