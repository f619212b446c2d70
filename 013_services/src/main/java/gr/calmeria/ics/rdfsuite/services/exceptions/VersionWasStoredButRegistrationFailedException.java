/*
 * Signals that a version was stored but its registration then failed, and carries the version URI,
 * its parent URIs and the underlying cause.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

import gr.calmeria.ics.rdfsuite.services.VersionedUri;

import java.util.Collection;

public class VersionWasStoredButRegistrationFailedException extends RdfSuiteException
{
    private final VersionedUri versionUri;
    /**
     * Both fields are null after the message-and-cause constructor, so callers of the getters must
     * allow for null.
     */
    private final Collection<VersionedUri> parents;

    public VersionWasStoredButRegistrationFailedException(String message, Throwable cause)
    {
        super(message, cause);
        versionUri = null;
        parents = null;
    }

    public VersionWasStoredButRegistrationFailedException(VersionedUri versionUri, Collection<VersionedUri> parents, Throwable cause)
    {
        // The message names only the version; the parents are reachable only through
        // getVersionParents.
        super("Version: '" + versionUri + "' was stored successfully, but registration failed; see enclosed cause", cause);
        this.versionUri = versionUri;
        this.parents = parents;
    }

    public VersionedUri getVersionUri()
    {
        return versionUri;
    }

    public Collection<VersionedUri> getVersionParents()
    {
        // Returns the collection exactly as passed in, without copying or wrapping it.
        return parents;
    }
}
