/*
 * Checked exception that the JAX-WS proxy throws from Exporter calls when the server returns an
 * ExporterDBException fault. The fault bean is kept in faultInfo, separate from the exception's
 * own message and cause.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "ExporterDBException", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter")
public class ExporterDBException_Exception extends Exception {

    private ExporterDBException faultInfo;

    public ExporterDBException_Exception(String message, ExporterDBException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ExporterDBException_Exception(String message, ExporterDBException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public ExporterDBException getFaultInfo() {
        return faultInfo;
    }

}
