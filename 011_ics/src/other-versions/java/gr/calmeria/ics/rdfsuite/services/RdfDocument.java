/*
 * Holds an RDF document as a uri, its text content and its Format, all three set at construction
 * and exposed only through getters. equals and hashCode combine all three fields, while toString
 * leaves the content out.
 */
package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.util.Args;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Encapsulates an rdf document
 * @see Format
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RdfDocument
{
    private String uri;
    private String content;
    private Format format;

    /**
     * Defined only for JAXB
     */
    private RdfDocument()
    {}

    /**
     * Creates a new instance of this rdf document with the specified uri
     * @param uri the uri to identify this document
     * @param content the content of the document
     * @param format the rdf format of the underlying content
     */
    public RdfDocument(String uri, String content, Format format)
    {
        Args.notNull(uri, content, format);
        this.uri = uri;
        this.content = content;
        this.format = format;
    }

    /**
     * Creates a shallow copy of the specified document
     * @param copy the document to copy data from
     */
    public RdfDocument(RdfDocument copy)
    {
        // Delegates to the public constructor, so a copy passes through the same argument check;
        // the copy refers to the same String and Format objects as the original.
        this(copy.uri, copy.content, copy.format);
    }

    public String getURI()
    {
        return uri;
    }

    public String getContent()
    {
        return content;
    }

    public Format getFormat()
    {
        return format;
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof RdfDocument))
            return false;
        RdfDocument that = (RdfDocument)o;
        // Each field is dereferenced directly, so this relies on all three having been set by the
        // public constructor.
        return this.uri.equals(that.uri) && this.content.equals(that.content) && this.format.equals(that.format);
    }

    @Override
    public int hashCode()
    {
        return this.uri.hashCode() + this.content.hashCode() + this.format.hashCode(); 
    }

    @Override
    public String toString()
    {
        return "{" + "uri='" + uri + "', " + "format: " + format + "}";
    }

    public RdfDocument withBase(String baseUri)
    {
        // Only the uri changes; content and format carry over into a new document, and this one
        // stays unchanged.
        return new RdfDocument(baseUri, content, format);
    }
}
