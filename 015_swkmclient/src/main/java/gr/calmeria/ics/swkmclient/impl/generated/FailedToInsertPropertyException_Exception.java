/*
 * Checked exception holding a FailedToInsertPropertyException fault bean. Its namespace is the
 * base RDF one shared by the other FailedTo faults, not the Exporter namespace of the export
 * faults.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "FailedToInsertPropertyException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class FailedToInsertPropertyException_Exception extends Exception {

    private FailedToInsertPropertyException faultInfo;

    public FailedToInsertPropertyException_Exception(String message, FailedToInsertPropertyException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public FailedToInsertPropertyException_Exception(String message, FailedToInsertPropertyException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public FailedToInsertPropertyException getFaultInfo() {
        return faultInfo;
    }

}
