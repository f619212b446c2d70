/*
 * Supplies Web Annotation (oa) vocabulary terms as URIs. Each constant's own spelling, with its
 * case kept, is appended to the oa namespace and passed to the caller's ValueFactory.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

/**
 * The Enum OA.
 */
public enum OA {
	Annotation, Motivation, tagging, hasBody, hasTarget, motivatedBy, annotatedBy;
	String uri;
	String suffix="http://www.w3.org/ns/oa#";
	/**
	 * Each call rewrites this constant's uri field before creating the URI, so hasBody, for
	 * example, gives the namespace followed by hasBody.
	 */
	public URI getURI(ValueFactory f)
	{
		switch(this)
		{
		case Annotation: uri=suffix+"Annotation"; return f.createURI(uri);
		case Motivation: uri=suffix+"Motivation"; return f.createURI(uri);
		case tagging: uri=suffix+"tagging"; return f.createURI(uri);
		case hasBody: uri=suffix+"hasBody"; return f.createURI(uri);
		case hasTarget: uri=suffix+"hasTarget"; return f.createURI(uri);
		case motivatedBy: uri=suffix+"motivatedBy"; return f.createURI(uri);
		case annotatedBy: uri=suffix+"annotatedBy"; return f.createURI(uri);
		default: uri=""; return f.createURI(uri);
		}
	}
}
