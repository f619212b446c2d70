/*
 * Checked exception wrapping a FailedToRemoveInstanceException fault bean. It is declared under
 * the base RDF namespace, and the bean is stored separately from the exception message and
 * optional cause.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "FailedToRemoveInstanceException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class FailedToRemoveInstanceException_Exception extends Exception {

    private FailedToRemoveInstanceException faultInfo;

    public FailedToRemoveInstanceException_Exception(String message, FailedToRemoveInstanceException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public FailedToRemoveInstanceException_Exception(String message, FailedToRemoveInstanceException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public FailedToRemoveInstanceException getFaultInfo() {
        return faultInfo;
    }

}
