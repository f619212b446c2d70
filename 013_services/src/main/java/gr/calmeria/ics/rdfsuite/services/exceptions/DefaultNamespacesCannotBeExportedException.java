/*
 * An ExporterException subtype that only forwards its arguments to the superclass; unlike some
 * sibling exporter exceptions it offers no cause-only constructor.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class DefaultNamespacesCannotBeExportedException extends ExporterException {

    public DefaultNamespacesCannotBeExportedException() {
        super();
    }

    public DefaultNamespacesCannotBeExportedException(String message) {
        super(message);
    }

    public DefaultNamespacesCannotBeExportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
