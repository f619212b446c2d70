package gr.calmeria.ics.rdfsuite.services;

/**
 * Defines the storage model according to which namespace and graphs part of a namespace
 * are linguistically treated.
 * 
 */
public enum SpaceType {

    /**
     * It enforces an explicit containment of graphs by their namespace, especially when
     * their URIs have the same prefix. Conventionally, any graph is part of a namespace iff
     * its prefix is a substring of the namespace prefix.
     */
    NAMESPACE,

    /**
     * It considers all graphs as to be uniquely identified, wrt to containment by namespaces.
     * This enables the storage of various namespace and dependencies definitions in one 
     * unique graph, which is then identified by the associated ID. Upon request, the stored
     * graph file could be retrieved as it is.
     */
    GRAPHSPACE;
}
