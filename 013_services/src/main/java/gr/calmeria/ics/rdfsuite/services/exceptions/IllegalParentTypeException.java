/*
 * An RdfSuiteException that records a parent VersionedUri whose SpaceType differed from the
 * expected one, exposing all three values through getters beyond the message.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

import gr.calmeria.ics.rdfsuite.services.SpaceType;
import gr.calmeria.ics.rdfsuite.services.VersionedUri;

public class IllegalParentTypeException extends RdfSuiteException {

    private final VersionedUri parent;
    private final SpaceType type;
    private final SpaceType expectedType;

    /**
     * Wrapping form; parent, type and expectedType are all null here, so the getters may return
     * null.
     */
    public IllegalParentTypeException(String message, Throwable cause) {
        super(message, cause);
        this.parent = null;
        this.type = null;
        this.expectedType = null;
    }

    public IllegalParentTypeException(VersionedUri parent,
            SpaceType parentType, SpaceType expectedType) {
        // Message quotes the parent and both types, e.g. Parent version: 'x' is 'A' type but was
        // expected to be 'B'.
        super("Parent version: '" + parent
                + "' is '" + parentType + "' type "
                + "but was expected to be '" + expectedType + "'");
        this.parent = parent;
        this.type = parentType;
        this.expectedType = expectedType;
    }

    public VersionedUri getParent() {
        return parent;
    }

    public SpaceType getParentType() {
        return type;
    }

    public SpaceType getExpectedType() {
        return expectedType;
    }
}
