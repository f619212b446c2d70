/*
 * Maps each constant to a URI in the W3C Content vocabulary namespace, created through the
 * caller's ValueFactory.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

public enum CNT {
	chars, ContentAsText;
	String uri;
	String suffix="http://www.w3.org/2011/content/";
	public URI getURI(ValueFactory f)
	{
		switch(this)
		{
		// The uri field is overwritten on each call, so it holds the last URI built.
		case chars: uri=suffix+"chars"; return f.createURI(uri);
		case ContentAsText: uri=suffix+"ContentAsText"; return f.createURI(uri);
		default: uri=""; return f.createURI(uri);
		}
	}
}
