/*
 * Checked exception for a FailedToRemovePropertyException fault. Both constructors keep the fault
 * bean unchanged for getFaultInfo, and the WebFault namespace is the base RDF one, not Exporter's.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "FailedToRemovePropertyException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class FailedToRemovePropertyException_Exception extends Exception {

    private FailedToRemovePropertyException faultInfo;

    public FailedToRemovePropertyException_Exception(String message, FailedToRemovePropertyException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public FailedToRemovePropertyException_Exception(String message, FailedToRemovePropertyException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public FailedToRemovePropertyException getFaultInfo() {
        return faultInfo;
    }

}
