package gr.calmeria.ics.rdfsuite.services;

/**
 * SWKM supports the use of XML-based standard notations that can be
 * used for representing RDF triples and annotations of RDF statement groups.
 * For instance, the RDF/XML specification endorsed by the World Wide Web Consortium
 * for the exchange of RDF triples defines an XML vocabulary that can be used in writing the
 * standard RDF triples.
 * 
 * This enum does not include the notation used by SWKM for the annotations 
 * of named graphs.
 */
public enum Format {
	
	/** 
	 * XML format for pure (i.e untriplesalized) RDF triples.
	 */
    RDF_XML,
    
    /** 
	 * Extended support for annotations of named graphs.
	 */
    TRIG;
}
