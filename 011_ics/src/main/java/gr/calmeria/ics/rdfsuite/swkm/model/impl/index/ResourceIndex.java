/*
 * Declares read access to a resource's annotation triples (comment, label, seeAlso, isDefinedBy)
 * and its rdf:type triples. Each is returned as a collection of the concrete triple classes rather
 * than their interfaces.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Comment;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_IsDefinedBy;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Label;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_SeeAlso;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Type;

import java.util.Collection;

/**
 * info on the annotations and types of a resource
 */
public interface ResourceIndex {
	public Collection<RDF_Comment> getComments();
	
	public Collection<RDF_Label> getLabels();
	
	public Collection<RDF_SeeAlso> getSeeAlso();
	
	public Collection<RDF_IsDefinedBy> getIsDefinedBy();
	
	public Collection<RDF_Type> getTypes();
}
