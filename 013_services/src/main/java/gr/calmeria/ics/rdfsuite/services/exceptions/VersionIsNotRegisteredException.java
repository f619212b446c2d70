/*
 * Reports that a parent version is absent from the registry and keeps that VersionedUri for
 * callers; the message-and-cause constructor leaves it null.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

import gr.calmeria.ics.rdfsuite.services.VersionedUri;

public class VersionIsNotRegisteredException extends RdfSuiteException
{
    private final VersionedUri version;

    public VersionIsNotRegisteredException(String message, Throwable cause)
    {
        super(message, cause);
        this.version = null;
    }

    public VersionIsNotRegisteredException(VersionedUri version)
    {
        // Delegates with a null cause, so the message is built the same way as with a cause.
        this(version, null);
    }

    public VersionIsNotRegisteredException(VersionedUri version, Throwable cause)
    {
        // The message quotes the version's string form, and a null version appears as 'null'.
        super("Parent version: '" + version + "' is not registered in the Registry", cause);
        this.version = version;
    }

    public VersionedUri getVersion()
    {
        return version;
    }
}
