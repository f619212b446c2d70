package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.IllegalDocumentException;
import gr.calmeria.ics.rdfsuite.services.exceptions.RdfSuiteException;
import gr.calmeria.ics.rdfsuite.services.exceptions.TripleAssignedToForeignSpaceException;
import gr.calmeria.ics.rdfsuite.services.exceptions.VersionWasStoredButRegistrationFailedException;

import java.util.Collection;
import java.util.Map;

/**
 * An interface for handling Version Space URIs.
 */

public interface VersionManager {

    /**
     * Imports the version contained in the passed document, generating its URI
     * automatically, and asserting its parent versions into the registry.
     *
     * @param document
     * @param parents
     * @return
     */
    public VersionedUri importVersion(RdfDocument document,
            Collection<VersionedUri> parents) throws IllegalDocumentException,
            VersionWasStoredButRegistrationFailedException,
            RdfSuiteException;

    /**
     * Imports the version contained in the passed document, setting its version
     * id to be the one passed as the second argument, and computing its base
     * namespace automatically, from the namespaces used.
     *
     * @param document
     * @param parents
     * @param newVersionId
     * @return
     */
    public VersionedUri importVersionWithId(RdfDocument document,
			Collection<VersionedUri> parents, String newVersionId)
            throws IllegalDocumentException,
            VersionWasStoredButRegistrationFailedException,
            RdfSuiteException;

    /**
     * Imports the version contained in the passed document, setting its version
     * id and base namespace to be the ones passed as the arguments, and
     * asserting its parent versions into the registry.
     *
     * @param document
     * @param parents
     * @param newUri
     * @return
     */
    public VersionedUri importVersionWithUri(RdfDocument document,
            Collection<VersionedUri> parents, String newUri)
            throws IllegalDocumentException,
            VersionWasStoredButRegistrationFailedException,
            RdfSuiteException;

    /**
     * Selects how createAndImportVersions builds versions from a delta. DIRECT stores only the
     * updates written in the delta. INFERRED also materializes the subclass and type definitions
     * that the delta and existing versions imply.
     */
    public static enum UpdateSemantics {

        /**
         * With INFERRED, versions created as side effects are left out of the returned map so they
         * receive a distinct ID.
         */
        DIRECT, INFERRED
    }

    /**
     * A yes/no switch passed to createAndImportVersions alongside the update semantics.
     */
    public static enum DataMigration {

        /**
         * DO turns data migration on and DONT turns it off. Beyond that, the two values carry no
         * meaning here.
         */
        DO, DONT
    }

    /**
     * Create versions based on a delta file.
     *
     * If the update semantics passed are 'DIRECT', then the created versions
     * include only the (direct) updates provided in the delta file. If they
     * belong to a meta-class, then they do not affect the set of instances of
     * the metaclass.
     *
     * If the update semantics passed are 'INFERRED', then the created versions
     * are complemented with the inferred updates, and thus any subclass and
     * unit type definitions implied by the delta-file and existing versions are
     * materialized.
     *
     * NOTE: the tuple <old,new> in the returned map means that 'new' is the
     * ID-individualized version of 'old'. In case of inferred semantics, some
     * new versions may be created as side effects, and are not included into
     * map, so as to receive a distinct ID from 'new'.
     *
     * @param parents
     * @param delta
     * @param semantics
     * @param migration
     * @return New versions mapped to their parent (version deltas)
     */
    public Map<VersionedUri, VersionedUri> createAndImportVersions(
            Collection<VersionedUri> parents, Delta delta,
            UpdateSemantics semantics, DataMigration migration)
            throws TripleAssignedToForeignSpaceException,
            VersionWasStoredButRegistrationFailedException,
            RdfSuiteException;
}
