package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.IllegalDocumentException;
import gr.calmeria.ics.rdfsuite.services.exceptions.RdfSuiteException;
import gr.calmeria.ics.rdfsuite.services.exceptions.VersionWasStoredButRegistrationFailedException;

import java.util.Collection;
import java.util.Map;

/**
 * An interface for handling some more high level operations for Version Space
 * URIs than those provided by {@link VersionManager}.
 */
public interface VersioningHandler {

    /**
     * Import the retrieved RDF document by placing it into a new NameGraph of
     * Version Space, and assigning to it automatically the local name of
     * (#Version), i.e. a blank node is created as a substitute to a local name
     *
     * The parameter 'inferred' denotes if the document inside just a set of
     * additional (raw) triples, which are merely stored in a new version, or
     * they correspond to an instance of some entity (e.g. WebPage), which
     * defines the new version, and is produced by inference alike a datalog
     * program (including schema and inference rules). This distinction does not
     * affect the behavior of this function, but can be used as additional
     * information. While the created version remains the same in both cases,
     * there may be differences in the corresponding version metadata, or in the
     * meta-data attached to it as the result of successive queries.
     *
     *
     * @param input
     * @param inferred Denotes if the document corresponds to a named-graph type
     * object or is just a set of triples
     * @param parentUris the collection of the parent URIs of the
     * imported version
     * @return
     */
    public VersionedUri importNamedGraphVersion(RdfDocument input, boolean inferred, Collection<VersionedUri> parentUris)
            throws IllegalDocumentException, VersionWasStoredButRegistrationFailedException,
            RdfSuiteException;

    /**
     * Import the retrieved RDF document by placing it into a new NameGraph of
     * Version Space, assigning to it automatically a unique local name but with
     * prefix the one specified
     *
     * @param input
     * @param localNamePrefix The prefix string for the construction of the
     * local
     * @param inferred Denotes if the document corresponds to a named-graph type
     * object or is just a set of triples
     * @param parentUris the collection of the parent URIs of the
     * imported version
     * @return
     */
    public VersionedUri importNamedGraphVersion(RdfDocument input, String localNamePrefix, boolean inferred, Collection<VersionedUri> parentUris)
            throws IllegalDocumentException, VersionWasStoredButRegistrationFailedException,
            RdfSuiteException;

    /**
     * Import the retrieved RDF document by placing it into a new NameGraph of
     * Version Space, with Uri {@code base + "~_~" + version + "#" +
     * localNamePrefix(taken from document)}
     *
     * @param input
     * @param base
     * @param version
     * @param inferred Denotes if the document corresponds to a named-graph type
     * object or is just a set of triples
     * @param parentUris the collection of the parent URIs of the
     * imported version
     * @return
     */
    public VersionedUri importNamedGraphVersion(RdfDocument input, String base, String version, boolean inferred, Collection<VersionedUri> parentUris)
            throws IllegalDocumentException, VersionWasStoredButRegistrationFailedException,
            RdfSuiteException;

    /**
     * Import the retrieved RDF document by placing it into a new NameGraph of
     * Version Space, with Uri {@code base + "~_~" + version + "#" +
     * localNamePrefix(taken from document)}
     *
     * @param input
     * @param properties A mapping from property types to (a) string valued
     * properties
     * @param inferred Denotes if the document corresponds to a named-graph type
     * object or is just a set of triples
     * @param parentUris the collection of the parent URIs of the
     * imported version
     * @return
     */
    public Collection<VersionedUri> importNamedGraphVersion(RdfDocument input, Map<String, String> properties, boolean inferred, Collection<VersionedUri> parentUris) throws IllegalDocumentException,
            VersionWasStoredButRegistrationFailedException, RdfSuiteException;
}
