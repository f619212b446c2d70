package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.IllegalDocumentException;
import gr.calmeria.ics.rdfsuite.services.exceptions.IllegalParentException;
import gr.calmeria.ics.rdfsuite.services.exceptions.RdfSuiteException;
import gr.calmeria.ics.rdfsuite.services.exceptions.TripleAssignedToForeignSpaceException;
import gr.calmeria.ics.rdfsuite.services.exceptions.VersionIsNotRegisteredException;
import gr.calmeria.ics.rdfsuite.services.exceptions.VersionWasStoredButRegistrationFailedException;

import java.util.Collection;
import java.util.Map;

/**
 * VersionManager encompasses the additional functions required by the version control system, that go beyond
 * the basic {@link Importer} and {@link Exporter} operations.
 */
public interface VersionManager
{
    /**
     * Semantics for specifying multiple updates
     */
    static enum UpdateSemantics
    {
        /**
         * Every delta to a version is created with respect to the target version
         */
        DIRECT,

        /**
         * Conflicts are resolved using the added and deleted triples of the delta
         */
        INFERRED
    }

    /**
     * Imports the specified rdf document into the version-controlled system under a new version
     * which has the specified parents.
     *
     * @param document the rdf document to import
     * @param parents which parents to use for this import
     * @return the new version that was created for the original RDF document
     *
     * @throws IllegalDocumentException if the document is invalid
     * @throws VersionIsNotRegisteredException if the specified parents are not valid, in the sense
     *         that they do not correspond to registered versions.
     * @throws IllegalParentException if the specified parents are invalid
     * @throws VersionWasStoredButRegistrationFailedException when the import succeeds, but version registration doesn't
     * @throws RdfSuiteException if we failed as a matter of having backend storage failures
     */
    VersionedUri importVersion(RdfDocument document, Collection<VersionedUri> parents)
            throws IllegalDocumentException, VersionIsNotRegisteredException,
                   IllegalParentException, VersionWasStoredButRegistrationFailedException,
                   RdfSuiteException;

    /**
     * Imports the specified RDF document into the version-controlled system under a new version
     * which has the specified parents and title.
     *
     * @param document the document to import
     * @param parents the parent versions to assign to the specified document
     * @param title the title to assign to the specified version
     * @return the new version that was created for the original RDF document
     *
     * @throws IllegalDocumentException if the document is invalid
     * @throws VersionIsNotRegisteredException if the specified parents are not registered versions
     * @throws IllegalParentException if the specified parents are invalid
     * @throws VersionWasStoredButRegistrationFailedException when the import succeeds, but version registration doesn't
     * @throws RdfSuiteException if we failed as a matter of having backend storage failures
     */
    VersionedUri importVersion(RdfDocument document, Collection<VersionedUri> parents, String title)
        throws IllegalDocumentException, VersionIsNotRegisteredException,
        IllegalParentException, VersionWasStoredButRegistrationFailedException,
        RdfSuiteException;
    
    /**
     * Creates a set of versions updating their data according to the specified delta. 
     *  
     * @param versions the parents of the versions to create
     * @param delta the changes to apply
     * @param semantics the semantics to use for the update
     * @return a map between the given versions and the created ones
     * @throws VersionIsNotRegisteredException if a specified version is not registered
     * @throws TripleAssignedToForeignSpaceException if a triple is assigned to a foreign space
     * @throws VersionWasStoredButRegistrationFailedException when the import succeeds, but version registration doesn't
     * @throws RdfSuiteException if we failed as a matter of having backend storage failures
     */
    Map<VersionedUri,VersionedUri> createAndImportVersions(Collection<VersionedUri> versions, Delta delta, UpdateSemantics semantics)
            throws VersionIsNotRegisteredException, TripleAssignedToForeignSpaceException,
                   VersionWasStoredButRegistrationFailedException, RdfSuiteException;
}
