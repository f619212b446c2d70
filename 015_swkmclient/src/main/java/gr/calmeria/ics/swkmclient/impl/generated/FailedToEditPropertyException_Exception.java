/*
 * Checked exception wrapping a FailedToEditPropertyException fault bean. It is declared under the
 * base RDF namespace, not the Exporter one, and keeps the bean apart from the message and optional
 * cause.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "FailedToEditPropertyException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class FailedToEditPropertyException_Exception extends Exception {

    private FailedToEditPropertyException faultInfo;

    public FailedToEditPropertyException_Exception(String message, FailedToEditPropertyException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public FailedToEditPropertyException_Exception(String message, FailedToEditPropertyException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public FailedToEditPropertyException getFaultInfo() {
        return faultInfo;
    }

}
