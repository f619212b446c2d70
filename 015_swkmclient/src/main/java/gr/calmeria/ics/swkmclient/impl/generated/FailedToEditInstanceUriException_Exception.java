/*
 * Checked exception carrying a FailedToEditInstanceUriException fault bean. Its WebFault namespace
 * is the base RDF namespace rather than the Exporter sub-namespace of the export faults, so faults
 * are matched against that namespace.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "FailedToEditInstanceUriException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class FailedToEditInstanceUriException_Exception extends Exception {

    private FailedToEditInstanceUriException faultInfo;

    public FailedToEditInstanceUriException_Exception(String message, FailedToEditInstanceUriException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public FailedToEditInstanceUriException_Exception(String message, FailedToEditInstanceUriException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public FailedToEditInstanceUriException getFaultInfo() {
        return faultInfo;
    }

}
