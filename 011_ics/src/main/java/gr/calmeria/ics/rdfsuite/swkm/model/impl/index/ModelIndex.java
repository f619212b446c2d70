/*
 * Declares the top-level index factory of the model. It has one factory method per kind of index,
 * each keyed by the URI of what it indexes, plus lookups of property and class instances and a
 * triple query over four positions.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl.index;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_PropertyInstance;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Triple;

import java.util.Collection;

/**
 * Index the loaded triples with subject information upto specified sub-graphs
 * For each triple, index information about the subject, predicate and object
 * System builds and updates these indices upon loading and modifying triples
 * Use information from the indexes to produce the actual triples
 * Provides functions to retrieve only the necessary information from the indices
 * Do not index inferred triples, infer and index only upon request
 * INVERSE. index on loading,
 *  do not index on subClassOf(Resource,Resource),type(Resource,http://www.w3.org/2000/01/rdf-schema#Class),
 *  incrementally index on new triples, change index on modifying/removing triples
 * search by value, index by types, index by subject/predicate/object, index by range
 */
public interface ModelIndex {
	
	public NamespaceIndex newNamespaceIndex(String namespaceUri);

	public GraphspaceIndex newGraphspaceIndex(String graphspaceUri);
	
	public ContainerIndex newContainerIndex(String containerUri);
	
	public ResourceIndex newResourceIndex(String resourceUri);
	
	/**
	 * Unlike the other factories, this one keys a property instance index by the whole statement:
	 * subject, predicate, object and graphspace URIs together.
	 */
	public PropertyInstanceIndex newPropertyInstanceIndex(String subjectUri, String predicateUri, String objectUri, String graphspaceUri);
	
	public ClassInstanceIndex newClassInstanceIndex(String classUri);
	
	public Collection<IRDF_PropertyInstance> getPropertyInstances(String propertyUri);
	
	public Collection<IRDF_PropertyInstance> getClassInstancesInstances(String classUri);

	/**
	 * Takes the four positions as URI strings in the order subject, predicate, object, graphspace,
	 * the same order newPropertyInstanceIndex uses.
	 */
	public Collection<IRDF_Triple> retrieveTriples(String subject, String predicate, String object, String graphspace);

}
