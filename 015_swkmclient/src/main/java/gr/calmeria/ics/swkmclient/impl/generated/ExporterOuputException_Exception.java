/*
 * Checked exception raised from the fetch operations of Exporter for an ExporterOuputException
 * fault. Both constructors store the fault bean unchanged, and getFaultInfo returns it as given,
 * including null if null was passed.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "ExporterOuputException", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter")
public class ExporterOuputException_Exception extends Exception {

    private ExporterOuputException faultInfo;

    public ExporterOuputException_Exception(String message, ExporterOuputException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public ExporterOuputException_Exception(String message, ExporterOuputException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public ExporterOuputException getFaultInfo() {
        return faultInfo;
    }

}
