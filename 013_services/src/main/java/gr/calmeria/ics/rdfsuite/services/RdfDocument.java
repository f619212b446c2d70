package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.util.Args;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A representation of an RDF document to be stored in the RDF Suite.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RdfDocument {

	private String uri;
	private String content;
	private Format format;
	
	/**
	 * No-arg constructor for JAXB, which fills fields directly through FIELD access and so does
	 * not pass through Args.notNull.
	 */
	private RdfDocument() {}
	
	public RdfDocument(String uri, String content, Format format) {
		// All three must be non-null, because equals and hashCode dereference them without checks.
		Args.notNull(uri, content, format);
		
		this.uri = uri;
		this.content = content;
		this.format = format;
	}
	
	public RdfDocument(RdfDocument copy) {
		this(copy.uri, copy.content, copy.format);
	}
	
	public String getURI() {
		return uri;
	}
	
	public VersionedUri getVersionedURI() {
		// Parsed from uri on every call; nothing is cached.
		return VersionedUri.parse(uri);
	}
	
	public String getContent() {
		return content;
	}
	
	public Format getFormat() {
		return format;
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof RdfDocument)) {
			return false;
		}
		
		RdfDocument that = (RdfDocument) o;
		return uri.equals(that.uri) && content.equals(that.content) && format.equals(that.format);
	}
	
	@Override
	public int hashCode() {
		return uri.hashCode() + content.hashCode() + format.hashCode();
	}
	
	@Override
	public String toString() {
		return "{uri='" + uri + "', format: " + format + "}";
	}

	/**
	 * Returns a modified version of this object with its base URI replaced by the URI argument passed.
	 * 
	 * @param baseUri new URI
	 * @return this RDF document, with the URI replaced by {@code baseUri}
	 */
	public RdfDocument withBase(String baseUri) {
		// Returns a new document and leaves this one unchanged.
		return new RdfDocument(baseUri, content, format);
	}

}
