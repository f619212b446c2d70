/*
 * Checked exception for a FailedToInsertInstanceException fault. Both constructors store the fault
 * bean as given, and the WebFault namespace is the base RDF namespace rather than the Exporter
 * sub-namespace.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "FailedToInsertInstanceException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class FailedToInsertInstanceException_Exception extends Exception {

    private FailedToInsertInstanceException faultInfo;

    public FailedToInsertInstanceException_Exception(String message, FailedToInsertInstanceException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public FailedToInsertInstanceException_Exception(String message, FailedToInsertInstanceException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public FailedToInsertInstanceException getFaultInfo() {
        return faultInfo;
    }

}
