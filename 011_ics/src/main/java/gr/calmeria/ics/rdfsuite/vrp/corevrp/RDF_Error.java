/*
 * Reports a problem found in a model to that model's validation parameters, where it joins the
 * validation warnings, and to the log.
 */
package gr.calmeria.ics.rdfsuite.vrp.corevrp;

import gr.calmeria.ics.rdfsuite.swkm.utils.ValidationParams;

import org.apache.log4j.Logger;

public class RDF_Error {

    private static final Logger log = Logger.getLogger(RDF_Error.class);

    private final ValidationParams params;

    public RDF_Error(ValidationParams params) {
        this.params = params;
    }

    /**
     * Counts the warning and records "message (by)" in the validation parameters.
     */
    public void emit_warning(String message, String by) {
        log.warn(by + ": " + message);
        params.warning_counter++;
        params.addValidationWarning(message + " (" + by + ")");
    }
}
